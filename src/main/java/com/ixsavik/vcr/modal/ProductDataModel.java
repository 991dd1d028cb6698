/*
 * Holds one product reply as read-only values: the outer object carries the status, paging totals,
 * price bounds, filter groups, products and reviews, and nested types describe each part.
 * FilterBean, ChildsBean, ProductsBean and ProductsBean's three nested types implement Parcelable.
 * Each of them writes its fields to a Parcel in writeToParcel and reads them back in the same
 * order through a protected Parcel constructor reached from its CREATOR. The outer class,
 * PricesBean and ReviewsBean have no Parcel support, so this code never puts them in an Intent.
 * Only three fields in ProductsBean have setters: product_id, IsWishListProduct and is_inCart.
 */
package com.ixsavik.vcr.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Response of the product calls (list by category, search, wishlist, product detail): the
 * products, the price range and filter groups of the result, paging totals, and for the detail the
 * product's reviews.
 */
public class ProductDataModel {

    private boolean success;
    private String message;
    /**
     * Plain counts kept apart from the Products list; nothing here ties them to that list's size.
     */
    private int totalPages;
    private int totalProducts;
    /**
     * None of these four is initialised here, so each stays null unless it is filled in; callers
     * check for null before reading or iterating them.
     */
    private PricesBean Prices;
    private ArrayList<FilterBean> Filter;
    private ArrayList<ProductsBean> Products;
    private ArrayList<ReviewsBean> Reviews;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalProducts() {
        return totalProducts;
    }

    public PricesBean getPrices() {
        return Prices;
    }

    /**
     * Returns the list itself rather than a copy, so a caller that adds or removes entries changes
     * this object too; the same holds for getProducts and getReviews.
     */
    public ArrayList<FilterBean> getFilter() {
        return Filter;
    }

    public ArrayList<ProductsBean> getProducts() {
        return Products;
    }

    public ArrayList<ReviewsBean> getReviews() {
        return Reviews;
    }

    /**
     * Price bounds of the result and the step of the price range bar.
     */
    public static class PricesBean {

        /**
         * Whole-number bounds with rangeDiff as the step. For example, minPrice 100, maxPrice 500
         * and rangeDiff 100 give (500 - 100) / 100 = 4 steps.
         */
        private int minPrice;
        private int maxPrice;
        private int rangeDiff;

        public int getMinPrice() {
            return minPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public int getRangeDiff() {
            return rangeDiff;
        }
    }

    /**
     * A filter group with its values. main_id 0 is the brand group. Parcelable, as the list goes
     * to the filter screen in an Intent.
     */
    public static class FilterBean implements Parcelable {

        private int main_id;
        private String main_name;
        private ArrayList<ChildsBean> Childs;

        public int getMain_id() {
            return main_id;
        }

        public String getMain_name() {
            return main_name;
        }

        public ArrayList<ChildsBean> getChilds() {
            return Childs;
        }

        /**
         * Returns 0 because no file descriptors are held; the other Parcelable types here do the
         * same.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is int, string, typed list, and the Parcel constructor must read in
            // exactly this order; swapping two lines would misread every later value.
            dest.writeInt(this.main_id);
            dest.writeString(this.main_name);
            // writeTypedList writes the count and then each child through
            // ChildsBean.writeToParcel; a null list is written as -1 and reads back as null.
            dest.writeTypedList(this.Childs);
        }

        /**
         * Declared protected, so only CREATOR, subclasses and this package can build a FilterBean
         * from a Parcel. It is the only constructor declared, so there is no no-arg constructor.
         */
        protected FilterBean(Parcel in) {
            this.main_id = in.readInt();
            this.main_name = in.readString();
            // Rebuilds each child through ChildsBean.CREATOR into a new ArrayList, so the receiver
            // of an Intent gets copies and not the sender's objects.
            this.Childs = in.createTypedArrayList(ChildsBean.CREATOR);
        }

        /**
         * Android uses this to rebuild a FilterBean from an Intent extra; newArray serves reads of
         * typed arrays.
         */
        public static final Parcelable.Creator<FilterBean> CREATOR = new Parcelable.Creator<FilterBean>() {
            @Override
            public FilterBean createFromParcel(Parcel source) {
                return new FilterBean(source);
            }

            @Override
            public FilterBean[] newArray(int size) {
                return new FilterBean[size];
            }
        };

        /**
         * One value within a filter group, parcelled as its id and then its name.
         */
        public static class ChildsBean implements Parcelable {

            private int child_id;
            private String child_name;

            public int getChild_id() {
                return child_id;
            }

            public String getChild_name() {
                return child_name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written in the same id-then-name order that the Parcel constructor reads.
                dest.writeInt(this.child_id);
                dest.writeString(this.child_name);
            }

            protected ChildsBean(Parcel in) {
                this.child_id = in.readInt();
                this.child_name = in.readString();
            }

            public static final Parcelable.Creator<ChildsBean> CREATOR = new Parcelable.Creator<ChildsBean>() {
                @Override
                public ChildsBean createFromParcel(Parcel source) {
                    return new ChildsBean(source);
                }

                @Override
                public ChildsBean[] newArray(int size) {
                    return new ChildsBean[size];
                }
            };
        }
    }

    /**
     * A product. Parcelable, as it goes to the enquiry screen in an Intent; every field is
     * parcelled.
     */
    public static class ProductsBean implements Parcelable {

        private int product_id;
        /**
         * May hold HTML entities.
         */
        private String name;
        /**
         * -1 hides the price, 0 means price on request.
         */
        private double price;
        /**
         * Stock; below minimum_quantity the product is out of stock.
         */
        private int quantity;
        /**
         * For example, quantity 2 with minimum_quantity 5 counts as out of stock, because 2 < 5.
         */
        private int minimum_quantity;
        /**
         * The product's own reward points.
         */
        private int points;
        private String model_name;
        /**
         * Null hides the brand row.
         */
        private String manufacturer_name;
        private String description;
        private String specification;
        /**
         * Image file names, appended to the image base URLs.
         */
        private ArrayList<String> image;
        /**
         * One of the three mutable fields, changed through setIsWishListProduct; in a Parcel it
         * travels as a single byte.
         */
        private boolean IsWishListProduct;
        /**
         * 1 when the product is in the customer's cart.
         */
        private int is_inCart;
        private double average_rating;
        private int total_review;
        private int vcr_certified;
        /**
         * The discount of the customer's group; SI_product_discount_id 0 means none.
         */
        private DiscountBean Discount;
        /**
         * May be null; writeParcelable stores a null marker for it, and readParcelable returns
         * null on the other side.
         */
        private RewardsBean Rewards;
        /**
         * Quantity discount tiers.
         */
        private ArrayList<DiscountArrayBean> DiscountArray;

        public int getProduct_id() {
            return product_id;
        }

        /**
         * One of the three setters, which lets a caller give an id to a bean made with the public
         * no-arg constructor.
         */
        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getMinimum_quantity() {
            return minimum_quantity;
        }

        public int getPoints() {
            return points;
        }

        public String getModel_name() {
            return model_name;
        }

        public String getManufacturer_name() {
            return manufacturer_name;
        }

        public String getDescription() {
            return description;
        }

        public String getSpecification() {
            return specification;
        }

        public ArrayList<String> getImage() {
            return image;
        }

        public boolean isIsWishListProduct() {
            return IsWishListProduct;
        }

        public void setIsWishListProduct(boolean IsWishListProduct) {
            this.IsWishListProduct = IsWishListProduct;
        }

        public int getIs_inCart() {
            return is_inCart;
        }

        public void setIs_inCart(int is_inCart) {
            this.is_inCart = is_inCart;
        }

        public double getAverage_rating() {
            return average_rating;
        }

        public int getTotal_review() {
            return total_review;
        }

        public int getVcr_certified() {
            return vcr_certified;
        }

        public DiscountBean getDiscount() {
            return Discount;
        }

        public RewardsBean getRewards() {
            return Rewards;
        }

        public ArrayList<DiscountArrayBean> getDiscountArray() {
            return DiscountArray;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these 19 writes is a contract with the Parcel constructor below; adding
            // a field means adding it at the same place in both.
            dest.writeInt(this.product_id);
            dest.writeString(this.name);
            dest.writeDouble(this.price);
            dest.writeInt(this.quantity);
            dest.writeInt(this.minimum_quantity);
            dest.writeInt(this.points);
            dest.writeString(this.model_name);
            dest.writeString(this.manufacturer_name);
            dest.writeString(this.description);
            dest.writeString(this.specification);
            dest.writeStringList(this.image);
            // A boolean has no direct Parcel write here, so it is stored as byte 1 for true and 0
            // for false.
            dest.writeByte(this.IsWishListProduct ? (byte) 1 : (byte) 0);
            dest.writeInt(this.is_inCart);
            dest.writeDouble(this.average_rating);
            dest.writeInt(this.total_review);
            dest.writeInt(this.vcr_certified);
            // writeParcelable also records the class name so that readParcelable can find
            // DiscountBean's CREATOR; flags are passed through unchanged.
            dest.writeParcelable(this.Discount, flags);
            dest.writeParcelable(this.Rewards, flags);
            // Typed list of tiers; a null list is written as -1 and reads back as null.
            dest.writeTypedList(this.DiscountArray);
        }

        /**
         * The only public constructor of ProductsBean; every field starts at 0, false or null
         * until it is set or filled in.
         */
        public ProductsBean() {
        }

        /**
         * Reads the 19 values in the exact write order. For example, reading average_rating before
         * is_inCart would turn the bits of the int and double into wrong values for every later
         * field.
         */
        protected ProductsBean(Parcel in) {
            this.product_id = in.readInt();
            this.name = in.readString();
            this.price = in.readDouble();
            this.quantity = in.readInt();
            this.minimum_quantity = in.readInt();
            this.points = in.readInt();
            this.model_name = in.readString();
            this.manufacturer_name = in.readString();
            this.description = in.readString();
            this.specification = in.readString();
            this.image = in.createStringArrayList();
            // Any nonzero byte reads as true, which matches the 1 written for true.
            this.IsWishListProduct = in.readByte() != 0;
            this.is_inCart = in.readInt();
            this.average_rating = in.readDouble();
            this.total_review = in.readInt();
            this.vcr_certified = in.readInt();
            // The class loader lets readParcelable resolve the class name written with the value;
            // a written null comes back as null.
            this.Discount = in.readParcelable(DiscountBean.class.getClassLoader());
            this.Rewards = in.readParcelable(RewardsBean.class.getClassLoader());
            // Needs DiscountArrayBean.CREATOR for each tier and returns a new list.
            this.DiscountArray = in.createTypedArrayList(DiscountArrayBean.CREATOR);
        }

        public static final Parcelable.Creator<ProductsBean> CREATOR = new Parcelable.Creator<ProductsBean>() {
            @Override
            public ProductsBean createFromParcel(Parcel source) {
                return new ProductsBean(source);
            }

            @Override
            public ProductsBean[] newArray(int size) {
                return new ProductsBean[size];
            }
        };

        /**
         * The discount of the customer's group: the discounted unit price and the percent off.
         */
        public static class DiscountBean implements Parcelable {

            private int SI_product_discount_id;
            private double price;
            private double Product_discount;

            public int getSI_product_discount_id() {
                return SI_product_discount_id;
            }

            public double getPrice() {
                return price;
            }

            public double getProduct_discount() {
                return Product_discount;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The Parcel constructor reads id, price and percent in this same order.
                dest.writeInt(this.SI_product_discount_id);
                dest.writeDouble(this.price);
                dest.writeDouble(this.Product_discount);
            }

            protected DiscountBean(Parcel in) {
                this.SI_product_discount_id = in.readInt();
                this.price = in.readDouble();
                this.Product_discount = in.readDouble();
            }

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
         * The reward points of the customer's group.
         */
        public static class RewardsBean implements Parcelable {

            private int points;

            public int getPoints() {
                return points;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The single int that the Parcel constructor reads back.
                dest.writeInt(this.points);
            }

            protected RewardsBean(Parcel in) {
                this.points = in.readInt();
            }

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
         * A quantity discount tier: from this quantity on, the unit price and the percent off.
         */
        public static class DiscountArrayBean implements Parcelable {

            /**
             * Combined with the other tiers: with tiers at 5 and 10, an amount of 7 has reached
             * the 5 tier but not the 10 tier.
             */
            private int quantity;
            private double price;
            private double Product_discount;

            public int getQuantity() {
                return quantity;
            }

            public double getPrice() {
                return price;
            }

            public double getProduct_discount() {
                return Product_discount;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written in the order quantity, price, percent, the same order the Parcel
                // constructor reads.
                dest.writeInt(this.quantity);
                dest.writeDouble(this.price);
                dest.writeDouble(this.Product_discount);
            }

            protected DiscountArrayBean(Parcel in) {
                this.quantity = in.readInt();
                this.price = in.readDouble();
                this.Product_discount = in.readDouble();
            }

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

    /**
     * One review: the rating as a float, the reviewer's name and the text. Unlike the product
     * types it is not Parcelable, so it cannot go into an Intent through this code.
     */
    public static class ReviewsBean {

        private float rating;
        private String review_Name;
        private String review_Text;

        public float getRating() {
            return rating;
        }

        public String getReview_Name() {
            return review_Name;
        }

        public String getReview_Text() {
            return review_Text;
        }
    }
}
