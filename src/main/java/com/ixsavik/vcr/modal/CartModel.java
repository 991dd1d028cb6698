/*
 * Holds a cart response: error and success flags, a message, one customer record and a list of
 * cart items, where each item carries a DiscountBean, a RewardsBean, a list of image strings and a
 * list of DiscountArrayBean entries. CartModel and CustomerBean are plain getter and setter
 * holders with no Parcel support, while CartItemsBean, DiscountBean, RewardsBean and
 * DiscountArrayBean implement Parcelable so cart items can travel through an Android Parcel. Each
 * Parcelable writes its fields in a fixed order in writeToParcel and reads them back in exactly
 * that order in its Parcel constructor. CartItemsBean hands its nested beans to the Parcel, which
 * calls their own writeToParcel and CREATOR, so the four layouts chain into one stream and a
 * change to any one writer must be matched in its reader.
 */
package com.ixsavik.vcr.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Not Parcelable itself, so a whole CartModel cannot be put in a Parcel; only its CartItemsBean
 * entries can, one by one or as a list.
 */
public class CartModel {


    private CustomerBean customer;
    /**
     * error and success are stored independently and nothing here keeps them opposite; a new
     * instance starts with both false until they are set.
     */
    private boolean error;
    private boolean success;
    /**
     * Null until setMessage is called; no default text is supplied.
     */
    private String message;
    /**
     * Starts null, not as an empty list, so callers must check for null before iterating when the
     * items were never set.
     */
    private ArrayList<CartItemsBean> CartItems;

    /**
     * Returns the stored CustomerBean reference, or null if none was set.
     */
    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this model.
     */
    public ArrayList<CartItemsBean> getCartItems() {
        return CartItems;
    }

    /**
     * Keeps the caller's list reference as given; later changes to that list show through
     * getCartItems.
     */
    public void setCartItems(ArrayList<CartItemsBean> CartItems) {
        this.CartItems = CartItems;
    }



    /**
     * Plain holder for one customer record; it does not implement Parcelable, so it cannot be
     * written to a Parcel the way the item beans are.
     */
    public static class CustomerBean {

        /**
         * Primitive int, so an unset id reads as 0 rather than null.
         */
        private int customer_id;
        private String customer_fname;
        private String customer_lname;
        private String customer_Dealer_name;
        private String customer_dealerDetail;
        private String customer_email;
        private String customer_telephone;
        private String customer_status;
        /**
         * Kept as a double, while setCustomer_rewards takes an int that Java widens to double, so
         * a value stored through that setter is always whole, e.g. 25 becomes 25.0.
         */
        private double customer_rewards;
        private String customer_api;
        /**
         * Held as a plain string; nothing in this class reads or checks it.
         */
        private String customer_token;
        private String customer_device;
        /**
         * customer_update and customer_datetime are kept as raw strings; nothing here parses them
         * as dates.
         */
        private String customer_update;
        private String customer_datetime;

        public int getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public String getCustomer_fname() {
            return customer_fname;
        }

        public void setCustomer_fname(String customer_fname) {
            this.customer_fname = customer_fname;
        }

        public String getCustomer_lname() {
            return customer_lname;
        }

        public void setCustomer_lname(String customer_lname) {
            this.customer_lname = customer_lname;
        }

        public String getCustomer_Dealer_name() {
            return customer_Dealer_name;
        }

        public void setCustomer_Dealer_name(String customer_Dealer_name) {
            this.customer_Dealer_name = customer_Dealer_name;
        }

        public String getCustomer_dealerDetail() {
            return customer_dealerDetail;
        }

        public void setCustomer_dealerDetail(String customer_dealerDetail) {
            this.customer_dealerDetail = customer_dealerDetail;
        }

        public String getCustomer_email() {
            return customer_email;
        }

        public void setCustomer_email(String customer_email) {
            this.customer_email = customer_email;
        }

        public String getCustomer_telephone() {
            return customer_telephone;
        }

        public void setCustomer_telephone(String customer_telephone) {
            this.customer_telephone = customer_telephone;
        }

        public String getCustomer_status() {
            return customer_status;
        }

        public void setCustomer_status(String customer_status) {
            this.customer_status = customer_status;
        }

        /**
         * Returns the double field, so a value set as the int 7 comes back as 7.0.
         */
        public double getCustomer_rewards() {
            return customer_rewards;
        }

        public void setCustomer_rewards(int customer_rewards) {
            this.customer_rewards = customer_rewards;
        }

        public String getCustomer_api() {
            return customer_api;
        }

        public void setCustomer_api(String customer_api) {
            this.customer_api = customer_api;
        }

        public String getCustomer_token() {
            return customer_token;
        }

        public void setCustomer_token(String customer_token) {
            this.customer_token = customer_token;
        }

        public String getCustomer_device() {
            return customer_device;
        }

        public void setCustomer_device(String customer_device) {
            this.customer_device = customer_device;
        }

        public String getCustomer_update() {
            return customer_update;
        }

        public void setCustomer_update(String customer_update) {
            this.customer_update = customer_update;
        }

        public String getCustomer_datetime() {
            return customer_datetime;
        }

        public void setCustomer_datetime(String customer_datetime) {
            this.customer_datetime = customer_datetime;
        }
    }

    /**
     * Single discount record attached to a cart item; its fields and Parcel layout match
     * DiscountArrayBean field for field, but the two are separate classes and a Parcel entry
     * written by one cannot be read back as the other.
     */
    public static class DiscountBean implements Parcelable {

        /**
         * The int ids default to 0 on a bean built with the no-arg constructor, so 0 cannot be
         * told apart from an id that was never set.
         */
        private int SI_product_discount_id;
        private int ref_product_id;
        private int ref_customer_group_id;
        private int quantity;
        private int priority;
        /**
         * price and Product_discount are doubles and travel through the Parcel as 8-byte doubles,
         * so no precision is lost in the round trip.
         */
        private double price;
        private double Product_discount;
        /**
         * The four date strings are kept and parcelled as text; none of them is parsed here, and a
         * null string reads back as null.
         */
        private String date_start;
        private String date_end;
        private String product_discount_update;
        private String product_discount_datetime;

        public int getSI_product_discount_id() {
            return SI_product_discount_id;
        }

        public void setSI_product_discount_id(int SI_product_discount_id) {
            this.SI_product_discount_id = SI_product_discount_id;
        }

        public int getRef_product_id() {
            return ref_product_id;
        }

        public void setRef_product_id(int ref_product_id) {
            this.ref_product_id = ref_product_id;
        }

        public int getRef_customer_group_id() {
            return ref_customer_group_id;
        }

        public void setRef_customer_group_id(int ref_customer_group_id) {
            this.ref_customer_group_id = ref_customer_group_id;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getProduct_discount() {
            return Product_discount;
        }

        public void setProduct_discount(double Product_discount) {
            this.Product_discount = Product_discount;
        }

        public String getDate_start() {
            return date_start;
        }

        public void setDate_start(String date_start) {
            this.date_start = date_start;
        }

        public String getDate_end() {
            return date_end;
        }

        public void setDate_end(String date_end) {
            this.date_end = date_end;
        }

        public String getProduct_discount_update() {
            return product_discount_update;
        }

        public void setProduct_discount_update(String product_discount_update) {
            this.product_discount_update = product_discount_update;
        }

        public String getProduct_discount_datetime() {
            return product_discount_datetime;
        }

        public void setProduct_discount_datetime(String product_discount_datetime) {
            this.product_discount_datetime = product_discount_datetime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.SI_product_discount_id);
            dest.writeInt(this.ref_product_id);
            dest.writeInt(this.ref_customer_group_id);
            dest.writeInt(this.quantity);
            dest.writeInt(this.priority);
            dest.writeDouble(this.price);
            dest.writeDouble(this.Product_discount);
            dest.writeString(this.date_start);
            dest.writeString(this.date_end);
            dest.writeString(this.product_discount_update);
            dest.writeString(this.product_discount_datetime);
        }

        /**
         * Leaves every int at 0, both doubles at 0.0 and every string null until the setters are
         * called.
         */
        public DiscountBean() {
        }

        /**
         * Reached through CREATOR when a Parcel is read; it must stay in step with writeToParcel,
         * since any extra or missing read shifts every later field.
         */
        protected DiscountBean(Parcel in) {
            this.SI_product_discount_id = in.readInt();
            this.ref_product_id = in.readInt();
            this.ref_customer_group_id = in.readInt();
            this.quantity = in.readInt();
            this.priority = in.readInt();
            this.price = in.readDouble();
            this.Product_discount = in.readDouble();
            this.date_start = in.readString();
            this.date_end = in.readString();
            this.product_discount_update = in.readString();
            this.product_discount_datetime = in.readString();
        }

        /**
         * The Parcel framework looks this field up by the exact name CREATOR when it rebuilds a
         * DiscountBean, so it must stay public, static and non-null.
         */
        public static final Parcelable.Creator<DiscountBean> CREATOR = new Parcelable.Creator<DiscountBean>() {
            @Override
            public DiscountBean createFromParcel(Parcel source) {
                return new DiscountBean(source);
            }

            @Override
            public DiscountBean[] newArray(int size) {
                return new DiscountBean[size];
            }
        };
    }

    /**
     * One line of the cart; it bundles its own ids and quantities with a nested DiscountBean, a
     * RewardsBean, image strings and a list of DiscountArrayBean, all written into a single Parcel
     * entry.
     */
    public static class CartItemsBean implements Parcelable {

        /**
         * Cart_id, ref_Product_id, ref_Customer_id and product_id are separate ints and nothing
         * here requires product_id to equal ref_Product_id.
         */
        private int Cart_id;
        private int ref_Product_id;
        private int ref_Customer_id;
        private int Cart_quantity;
        private String Cart_update;
        private String Cart_datetime;
        private String name;

        /**
         * Nothing in this class checks that Cart_quantity lies between minimum_quantity and
         * maximum_quantity, or that the minimum is not above the maximum.
         */
        private int maximum_quantity;
        private int minimum_quantity;

        private int product_id;
        private double price;
        /**
         * May be null; a null DiscountBean is written and read back as null.
         */
        private DiscountBean Discount;
        private RewardsBean Rewards;
        /**
         * Parcelled as one byte, 1 for true and 0 for false.
         */
        private boolean IsWishListProduct;
        /**
         * Starts null and is parcelled with writeStringList, so null and an empty list each
         * survive the round trip as what they were.
         */
        private List<String> image;
        /**
         * Starts null on a new bean, but after reading from a Parcel it is always a list, possibly
         * empty.
         */
        private List<DiscountArrayBean> DiscountArray;

        public int getCart_id() {
            return Cart_id;
        }

        public void setCart_id(int Cart_id) {
            this.Cart_id = Cart_id;
        }

        public int getRef_Product_id() {
            return ref_Product_id;
        }

        public void setRef_Product_id(int ref_Product_id) {
            this.ref_Product_id = ref_Product_id;
        }

        public int getRef_Customer_id() {
            return ref_Customer_id;
        }

        public void setRef_Customer_id(int ref_Customer_id) {
            this.ref_Customer_id = ref_Customer_id;
        }

        public int getCart_quantity() {
            return Cart_quantity;
        }

        public void setCart_quantity(int Cart_quantity) {
            this.Cart_quantity = Cart_quantity;
        }

        public String getCart_update() {
            return Cart_update;
        }

        public void setCart_update(String Cart_update) {
            this.Cart_update = Cart_update;
        }

        public String getCart_datetime() {
            return Cart_datetime;
        }

        public void setCart_datetime(String Cart_datetime) {
            this.Cart_datetime = Cart_datetime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public int getMaximum_quantity() {
            return maximum_quantity;
        }

        public void setMaximum_quantity(int maximum_quantity) {
            this.maximum_quantity = maximum_quantity;
        }

        public int getMinimum_quantity() {
            return minimum_quantity;
        }

        public void setMinimum_quantity(int minimum_quantity) {
            this.minimum_quantity = minimum_quantity;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public DiscountBean getDiscount() {
            return Discount;
        }

        public void setDiscount(DiscountBean Discount) {
            this.Discount = Discount;
        }

        public RewardsBean getRewards() {
            return Rewards;
        }

        public void setRewards(RewardsBean Rewards) {
            this.Rewards = Rewards;
        }

        public boolean isIsWishListProduct() {
            return IsWishListProduct;
        }

        public void setIsWishListProduct(boolean IsWishListProduct) {
            this.IsWishListProduct = IsWishListProduct;
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public List<DiscountArrayBean> getDiscountArray() {
            return DiscountArray;
        }

        public void setDiscountArray(List<DiscountArrayBean> DiscountArray) {
            this.DiscountArray = DiscountArray;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.Cart_id);
            dest.writeInt(this.ref_Product_id);
            dest.writeInt(this.ref_Customer_id);
            dest.writeInt(this.Cart_quantity);
            dest.writeString(this.Cart_update);
            dest.writeString(this.Cart_datetime);
            dest.writeString(this.name);
            dest.writeInt(this.maximum_quantity);
            dest.writeInt(this.minimum_quantity);
            dest.writeInt(this.product_id);
            dest.writeDouble(this.price);
            // writeParcelable writes the bean's class name and then calls its writeToParcel with
            // the same flags; a null Discount is written as a null marker and comes back as null.
            dest.writeParcelable(this.Discount, flags);
            dest.writeParcelable(this.Rewards, flags);
            // Encodes the boolean as byte 1 or 0; the reader treats any nonzero byte as true.
            dest.writeByte(this.IsWishListProduct ? (byte) 1 : (byte) 0);
            // Writes a length followed by each string, or a null marker when image is null.
            dest.writeStringList(this.image);
            // writeList stores each element with a type tag and, for these beans, its class name,
            // so the reader needs a class loader that can find DiscountArrayBean; a null list is
            // written as a length of -1.
            dest.writeList(this.DiscountArray);
        }

        public CartItemsBean() {
        }

        /**
         * Mirrors writeToParcel step by step; reading one value too many or too few would shift
         * every later field and can fail on the nested Parcelables.
         */
        protected CartItemsBean(Parcel in) {
            this.Cart_id = in.readInt();
            this.ref_Product_id = in.readInt();
            this.ref_Customer_id = in.readInt();
            this.Cart_quantity = in.readInt();
            this.Cart_update = in.readString();
            this.Cart_datetime = in.readString();
            this.name = in.readString();
            this.maximum_quantity = in.readInt();
            this.minimum_quantity = in.readInt();
            this.product_id = in.readInt();
            this.price = in.readDouble();
            // The class loader lets the Parcel find the class named in the stream and its CREATOR;
            // without it the nested bean cannot be rebuilt.
            this.Discount = in.readParcelable(DiscountBean.class.getClassLoader());
            this.Rewards = in.readParcelable(RewardsBean.class.getClassLoader());
            // A byte of 1 gives true and 0 gives false, matching the write above.
            this.IsWishListProduct = in.readByte() != 0;
            // Builds a new ArrayList from the stream, or returns null when a null marker was
            // written.
            this.image = in.createStringArrayList();
            // readList appends into an existing list, so the list is created first; when a null
            // list was written the length of -1 adds nothing and DiscountArray ends up empty
            // rather than null.
            this.DiscountArray = new ArrayList<DiscountArrayBean>();
            in.readList(this.DiscountArray, DiscountArrayBean.class.getClassLoader());
        }

        /**
         * Looked up by name when a CartItemsBean is read from a Parcel, for example inside a list
         * or by readParcelable.
         */
        public static final Parcelable.Creator<CartItemsBean> CREATOR = new Parcelable.Creator<CartItemsBean>() {
            @Override
            public CartItemsBean createFromParcel(Parcel source) {
                return new CartItemsBean(source);
            }

            @Override
            public CartItemsBean[] newArray(int size) {
                return new CartItemsBean[size];
            }
        };

        /**
         * Nested static class inside CartItemsBean, so outside code names it
         * CartModel.CartItemsBean.RewardsBean; it is written and read as the Rewards field of an
         * item.
         */
        public static class RewardsBean implements Parcelable {

            private int SI_customerGroup_id;
            private String customerGroup_name;
            private String customerGroup_description;
            private String customerGroup_status;
            private int customerGroup_sort_order;
            /**
             * Kept as a string while points is a separate int; nothing here converts one into the
             * other.
             */
            private String customerGroup_rewardPoint;
            private String customerGroup_update;
            private String customerGroup_datetime;
            private int points;

            public int getSI_customerGroup_id() {
                return SI_customerGroup_id;
            }

            public void setSI_customerGroup_id(int SI_customerGroup_id) {
                this.SI_customerGroup_id = SI_customerGroup_id;
            }

            public String getCustomerGroup_name() {
                return customerGroup_name;
            }

            public void setCustomerGroup_name(String customerGroup_name) {
                this.customerGroup_name = customerGroup_name;
            }

            public String getCustomerGroup_description() {
                return customerGroup_description;
            }

            public void setCustomerGroup_description(String customerGroup_description) {
                this.customerGroup_description = customerGroup_description;
            }

            public String getCustomerGroup_status() {
                return customerGroup_status;
            }

            public void setCustomerGroup_status(String customerGroup_status) {
                this.customerGroup_status = customerGroup_status;
            }

            public int getCustomerGroup_sort_order() {
                return customerGroup_sort_order;
            }

            public void setCustomerGroup_sort_order(int customerGroup_sort_order) {
                this.customerGroup_sort_order = customerGroup_sort_order;
            }

            public String getCustomerGroup_rewardPoint() {
                return customerGroup_rewardPoint;
            }

            public void setCustomerGroup_rewardPoint(String customerGroup_rewardPoint) {
                this.customerGroup_rewardPoint = customerGroup_rewardPoint;
            }

            public String getCustomerGroup_update() {
                return customerGroup_update;
            }

            public void setCustomerGroup_update(String customerGroup_update) {
                this.customerGroup_update = customerGroup_update;
            }

            public String getCustomerGroup_datetime() {
                return customerGroup_datetime;
            }

            public void setCustomerGroup_datetime(String customerGroup_datetime) {
                this.customerGroup_datetime = customerGroup_datetime;
            }

            public int getPoints() {
                return points;
            }

            public void setPoints(int points) {
                this.points = points;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.SI_customerGroup_id);
                dest.writeString(this.customerGroup_name);
                dest.writeString(this.customerGroup_description);
                dest.writeString(this.customerGroup_status);
                dest.writeInt(this.customerGroup_sort_order);
                dest.writeString(this.customerGroup_rewardPoint);
                dest.writeString(this.customerGroup_update);
                dest.writeString(this.customerGroup_datetime);
                dest.writeInt(this.points);
            }

            public RewardsBean() {
            }

            /**
             * Must read in exactly the order writeToParcel wrote; reading points before the
             * strings, for instance, would fail or mix values up.
             */
            protected RewardsBean(Parcel in) {
                this.SI_customerGroup_id = in.readInt();
                this.customerGroup_name = in.readString();
                this.customerGroup_description = in.readString();
                this.customerGroup_status = in.readString();
                this.customerGroup_sort_order = in.readInt();
                this.customerGroup_rewardPoint = in.readString();
                this.customerGroup_update = in.readString();
                this.customerGroup_datetime = in.readString();
                this.points = in.readInt();
            }

            /**
             * Used through readParcelable in the CartItemsBean Parcel constructor to rebuild the
             * Rewards field.
             */
            public static final Parcelable.Creator<RewardsBean> CREATOR = new Parcelable.Creator<RewardsBean>() {
                @Override
                public RewardsBean createFromParcel(Parcel source) {
                    return new RewardsBean(source);
                }

                @Override
                public RewardsBean[] newArray(int size) {
                    return new RewardsBean[size];
                }
            };
        }

        /**
         * One entry of an item's DiscountArray list; it shares DiscountBean's field set and Parcel
         * layout but is written under its own class name by writeList.
         */
        public static class DiscountArrayBean implements Parcelable {

            private int SI_product_discount_id;
            private int ref_product_id;
            private int ref_customer_group_id;
            private int quantity;
            private int priority;
            private double price;
            /**
             * Double, like price, and written with writeDouble so the value comes back unchanged.
             */
            private double Product_discount;
            /**
             * Date values stay as strings and are not parsed or compared here.
             */
            private String date_start;
            private String date_end;
            private String product_discount_update;
            private String product_discount_datetime;

            public int getSI_product_discount_id() {
                return SI_product_discount_id;
            }

            public void setSI_product_discount_id(int SI_product_discount_id) {
                this.SI_product_discount_id = SI_product_discount_id;
            }

            public int getRef_product_id() {
                return ref_product_id;
            }

            public void setRef_product_id(int ref_product_id) {
                this.ref_product_id = ref_product_id;
            }

            public int getRef_customer_group_id() {
                return ref_customer_group_id;
            }

            public void setRef_customer_group_id(int ref_customer_group_id) {
                this.ref_customer_group_id = ref_customer_group_id;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getPriority() {
                return priority;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getProduct_discount() {
                return Product_discount;
            }

            public void setProduct_discount(double Product_discount) {
                this.Product_discount = Product_discount;
            }

            public String getDate_start() {
                return date_start;
            }

            public void setDate_start(String date_start) {
                this.date_start = date_start;
            }

            public String getDate_end() {
                return date_end;
            }

            public void setDate_end(String date_end) {
                this.date_end = date_end;
            }

            public String getProduct_discount_update() {
                return product_discount_update;
            }

            public void setProduct_discount_update(String product_discount_update) {
                this.product_discount_update = product_discount_update;
            }

            public String getProduct_discount_datetime() {
                return product_discount_datetime;
            }

            public void setProduct_discount_datetime(String product_discount_datetime) {
                this.product_discount_datetime = product_discount_datetime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.SI_product_discount_id);
                dest.writeInt(this.ref_product_id);
                dest.writeInt(this.ref_customer_group_id);
                dest.writeInt(this.quantity);
                dest.writeInt(this.priority);
                dest.writeDouble(this.price);
                dest.writeDouble(this.Product_discount);
                dest.writeString(this.date_start);
                dest.writeString(this.date_end);
                dest.writeString(this.product_discount_update);
                dest.writeString(this.product_discount_datetime);
            }

            public DiscountArrayBean() {
            }

            /**
             * Any change in the order or number of reads here must match writeToParcel, or every
             * later field in the list entry is read from the wrong position.
             */
            protected DiscountArrayBean(Parcel in) {
                this.SI_product_discount_id = in.readInt();
                this.ref_product_id = in.readInt();
                this.ref_customer_group_id = in.readInt();
                this.quantity = in.readInt();
                this.priority = in.readInt();
                this.price = in.readDouble();
                this.Product_discount = in.readDouble();
                this.date_start = in.readString();
                this.date_end = in.readString();
                this.product_discount_update = in.readString();
                this.product_discount_datetime = in.readString();
            }

            /**
             * Found by name when readList in the CartItemsBean Parcel constructor rebuilds each
             * list element.
             */
            public static final Parcelable.Creator<DiscountArrayBean> CREATOR = new Parcelable.Creator<DiscountArrayBean>() {
                @Override
                public DiscountArrayBean createFromParcel(Parcel source) {
                    return new DiscountArrayBean(source);
                }

                @Override
                public DiscountArrayBean[] newArray(int size) {
                    return new DiscountArrayBean[size];
                }
            };
        }
    }
}
