/*
 * Declares the app's REST calls for Retrofit, and SingletonRestClient turns them into one shared
 * implementation through restAdapter.create. Each method returns void and runs asynchronously,
 * handing the parsed body to the trailing Callback. That Callback is this package's class, so
 * transport and HTTP errors arrive as a RestError. Paths are joined to the configured endpoint:
 * @Path values go into the URL, @Query values are appended to it, and @Field values form the body
 * of @FormUrlEncoded methods. Every call passes through the interceptor that adds the stored
 * X-Authorization header.
 */
package com.ixsavik.vcr.net;

import com.ixsavik.vcr.modal.AboutUs;
import com.ixsavik.vcr.modal.AddAddressResponse;
import com.ixsavik.vcr.modal.AddressListDataModel;
import com.ixsavik.vcr.modal.AddtoCartResponse;
import com.ixsavik.vcr.modal.AllReviewResponse;
import com.ixsavik.vcr.modal.AppPages;
import com.ixsavik.vcr.modal.AutoCompleteModel;
import com.ixsavik.vcr.modal.BannerImages;
import com.ixsavik.vcr.modal.CartModel;
import com.ixsavik.vcr.modal.ChangePasswordModel;
import com.ixsavik.vcr.modal.CityResponse;
import com.ixsavik.vcr.modal.CompanyListData;
import com.ixsavik.vcr.modal.ComplainModel;
import com.ixsavik.vcr.modal.ComplainResponse;
import com.ixsavik.vcr.modal.CountryResponse;
import com.ixsavik.vcr.modal.CountsModel;
import com.ixsavik.vcr.modal.DeleteAdressResponse;
import com.ixsavik.vcr.modal.EnQuiryMessageResponse;
import com.ixsavik.vcr.modal.ImageUploadModel;
import com.ixsavik.vcr.modal.MessageResponse;
import com.ixsavik.vcr.modal.NotificationList;
import com.ixsavik.vcr.modal.OrderDetails;
import com.ixsavik.vcr.modal.OrdersDetails;
import com.ixsavik.vcr.modal.PreviousEnquiry;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.modal.RegistrationInfo;
import com.ixsavik.vcr.modal.RemoveCartModel;
import com.ixsavik.vcr.modal.RemoveComplainModel;
import com.ixsavik.vcr.modal.SendEnquiryResponse;
import com.ixsavik.vcr.modal.SettingsModel;
import com.ixsavik.vcr.modal.ShippingDetailsModel;
import com.ixsavik.vcr.modal.StatesResponse;
import com.ixsavik.vcr.modal.UpdateProfileModel;
import com.ixsavik.vcr.modal.UserInfo;
import com.ixsavik.vcr.modal.UserProfile;
import com.ixsavik.vcr.modal.addRemoveWishList;
import com.ixsavik.vcr.modal.deletenotificationModel;

import java.util.HashMap;

import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * Control Layer for APIs.
 */
public interface VCRAPIInterface {

    /**
     * Sends the credentials, device type, gcmRegisterId and uniqueID as form fields, and Gson
     * parses the reply into UserInfo.
     */
    @FormUrlEncoded
    @POST("/login")
    void login(
            @Field("email") String email,
            @Field("password") String password,
            @Field("deviceType") String deviceType,
            @Field("gcmRegisterId") String gcmRegisterId,
            @Field("uniqueID") String uniqueID,
            Callback<UserInfo> cb);

    /**
     * Parameter order is free because Retrofit places each value by its annotation, so the Java
     * name lastname still goes out as the form field lastName.
     */
    @FormUrlEncoded
    @POST("/registration")
    void userRegistration(
            @Field("email") String email,
            @Field("firstName") String firstName,
            @Field("lastName") String lastname,
            @Field("password") String password,
            @Field("telephone") String telephone,
            @Field("dealer") String dealer,
            @Field("deviceType") String deviceType,
            @Field("gcmRegisterId") String gcmRegisterId,
            @Field("uniqueID") String uniqueID,
            Callback<RegistrationInfo> cb);

    /**
     * Posts with no body and puts the product id only into the URL path; removeWishList does the
     * same against wishlist_delete.
     */
    @POST("/wishlist/{productId}")
    void updateWishList(
            @Path("productId") String id,
            Callback<addRemoveWishList> cb);

    @POST("/wishlist_delete/{productId}")
    void removeWishList(
            @Path("productId") String id,
            Callback<addRemoveWishList> cb);

    /**
     * The int cart id becomes text in the path, so cartId 5 requests /cart_delete/5.
     */
    @POST("/cart_delete/{cartId}")
    void removeProductInCart(@Path("cartId") int cartId,
                             Callback<RemoveCartModel> cb);

    /**
     * removeComplain and removeEnquiry share the RemoveComplainModel reply type, so both replies
     * are parsed against the same fields.
     */
    @POST("/complain_delete/{feedback_id}")
    void removeComplain(@Path("feedback_id") int complainId,
                             Callback<RemoveComplainModel> cb);

    @POST("/enquiry_delete/{enquiry_id}")
    void removeEnquiry(@Path("enquiry_id") int enquiry_id,
                        Callback<RemoveComplainModel> cb);


    /**
     * GET /profile is also declared as getUserProfile. The same reply is parsed into UserInfo here
     * and into UserProfile there, so each caller sees only the fields its model maps.
     */
    @GET("/profile")
    void profile(Callback<UserInfo> cb);

    /**
     * The offset string is appended to the URL, so offset "20" requests /order?offset=20.
     */
    @GET("/order")
    void myOrders(@Query("offset") String number, Callback<OrdersDetails> cb);

    @GET("/apppages")
    void getApppages(@Query("page") String number, Callback<AppPages> cb);

    @GET("/appsettings")
    void aboutUs(Callback<AboutUs> cb);

    @FormUrlEncoded
    @POST("/notifyme")
    void notifyMe(@Field("id") String id, Callback<addRemoveWishList> cb);

    /**
     * order_id is sent as the text of the int, and the reply type ComplainResponse is shared with
     * forgotPassword.
     */
    @FormUrlEncoded
    @POST("/complain")
    void sendComplain(@Field("order_id") int orderId,
                      @Field("messge") String message,
                      Callback<ComplainResponse> cb);

    @FormUrlEncoded
    @POST("/forgotPassword")
    void forgotPassword(@Field("email") String email,
                        Callback<ComplainResponse> cb);

    @FormUrlEncoded
    @POST("/changePassword")
    void changePassword(@Field("old_password") String old__password,
                        @Field("new_password") String new_password,
                        Callback<ChangePasswordModel> cb);

    /**
     * Both settings updates take the setting id in the path and one form value. This one uses POST
     * to settings_update, while updateSoundSettings uses PUT to settings; both parse a
     * SettingsModel.
     */
    @FormUrlEncoded
    @POST("/settings_update/{id}")
    void updateSettings(@Path("id") int id ,@Field("status") int status,
                        Callback<SettingsModel> cb);

    @FormUrlEncoded
    @PUT("/settings/{id}")
    void updateSoundSettings(@Path("id") int id ,
                                @Field("sound") int sound,
                        Callback<SettingsModel> cb);

    /**
     * Repeats the fields of userRegistration except email, password and uniqueID, so none of those
     * three is sent.
     */
    @FormUrlEncoded
    @POST("/profile_update")
    void updateUserProfile(@Field("firstName") String firstName,
                           @Field("lastName") String lastName,
                           @Field("telephone") String telephone,
                           @Field("dealer") String dealer,
                           @Field("deviceType") String deviceType,
                           @Field("gcmRegisterId") String gcmRegisterId,
                           Callback<UpdateProfileModel> cb);

    @GET("/orderDetails/{order_id}")
    void orderDetails(@Path("order_id") int orderId,
                      Callback<OrderDetails> cb);

    @POST("/address_delete/{addressId}")
    void deleteAddress(@Path("addressId") String addressId,
                       Callback<DeleteAdressResponse> cb);

    @POST("/notification_delete/{id}")
    void deleteNotifications(@Path("id") int id,
                       Callback<deletenotificationModel> cb);

    /**
     * Every review value, rating and order_id included, is sent as a string in the form body;
     * getProductReview reads reviews for one product through a query parameter on the same path.
     */
    @FormUrlEncoded
    @POST("/product_review")
    void postProductReview(@Field("product_id") String id,
                           @Field("review_name") String review_name,
                           @Field("review_text") String review_text,
                           @Field("rating") String rating,
                           @Field("order_id") String order_id,
                           Callback<AllReviewResponse> cb);

    @GET("/product_review")
    void getProductReview(@Query("product_id") String id,
                          Callback<AllReviewResponse> cb);

    @GET("/wishlist")
    void getWishList(Callback<ProductDataModel> cb);

    /**
     * The reply uses ProductDataModel, the same model type as the product list, search and
     * wishlist calls.
     */
    @GET("/productDetails/{productId}")
    void getProductDetails(@Path("productId") String id,
                           Callback<ProductDataModel> cb);

    /**
     * Callback<Object> makes Gson parse the reply with no model, into generic maps and lists, so
     * callers get no typed fields.
     */
    @FormUrlEncoded
    @POST("/last_access_datetime")
    void last_access_datetime(@Field("deviceType") String deviceType,
                              Callback<Object> cb);


    @FormUrlEncoded
    @POST("/product")
    void productList(@Field("category") String category,
                     @Field("Filter") String filter,
                     @Field("sortCriteria") int sortCriteria,
                     @Query("offset") String offset,
                     @Field("MinPrice") String MinPrice,
                     @Field("MaxPrice") String MaxPrice,
                     @Field("Brands") String   Brands,
                     Callback<ProductDataModel> cb);

    /**
     * This overload posts whatever keys the map holds as form fields, so the caller chooses the
     * names; a key named offset goes into the body here, not into the URL as in the overload
     * above.
     */
    @FormUrlEncoded
    @POST("/product")
    void productList(@FieldMap HashMap<String,String> map,
                     Callback<ProductDataModel> cb);

    /**
     * Here offset is a form field alongside keyword and the filters, and all of them are posted to
     * /search.
     */
    @FormUrlEncoded
    @POST("/search")
    void searchedProductList(
            @Field("category") String category,
            @Field("Filter") String filter,
            @Field("sortCriteria") int sortCriteria,
            @Field("keyword") String keyword,
            @Field("offset") String offset,
            @Field("MinPrice") String MinPrice,
            @Field("MaxPrice") String MaxPrice,
            @Field("Brands") String   Brands,
            Callback<ProductDataModel> cb);

    /**
     * Map form of the search call, in which each entry becomes one form field of the /search body.
     */
    @FormUrlEncoded
    @POST("/search")
    void searchedProductList(@FieldMap HashMap<String,String> map,
                             Callback<ProductDataModel> cb);

    @GET("/counts")
    void getCounts(Callback<CountsModel> cb);

    @GET("/cart")
    void getProductInCart(Callback<CartModel> cb);


    /**
     * Posts with no body and sends only the product id in the path, whereas updateProductInCart
     * targets a cart id.
     */
    @POST("/cart/{productId}")
    void addToCart(@Path("productId") int productId,
                   Callback<AddtoCartResponse> cb);

    @GET("/settings")
    void getSettings(Callback<SettingsModel> cb);

    @GET("/enquiry")
    void previousEnquiryList(Callback<PreviousEnquiry> cb);

    @GET("/notification")
    void getNotifications(Callback<NotificationList> cb);


    /**
     * The quantity goes in the form body under Cart_quantity and the cart id in the path, even
     * though quantity is declared first. The reply is parsed as CartModel, the same type
     * getProductInCart returns.
     */
    @FormUrlEncoded
    @POST("/cart_update/{cartId}")
    void updateProductInCart(@Field("Cart_quantity") int quantity,
                             @Path("cartId") int cartId,
                             Callback<CartModel> cb);

    @GET("/category")
    void category(Callback<BannerImages> cb);

    @GET("/profile")
    void getUserProfile(Callback<UserProfile> cb);

    @GET("/complain")
    void getComplain(Callback<ComplainModel> cb);

    @GET("/address")
    void getAddressList( Callback<AddressListDataModel> cb);

    @GET("/city/{id}")
    void getAllCity(@Path("id") String cid, Callback<CityResponse> cb);

    @GET("/country/")
    void getAllCountry(Callback<CountryResponse> cb);

    @GET("/state/{id}")
    void getAllStates(@Path("id") String sid, Callback<StatesResponse> cb);

    /**
     * Sends a multipart request whose single part is named upload, with the TypedFile supplying
     * the file bytes and their MIME type.
     */
    @Multipart
    @POST("/upload")
    void upload(@Part("upload") TypedFile file,
                Callback<ImageUploadModel> cb);

    /**
     * Both address calls send the same eleven form fields, and updateAddress adds the address id
     * in the path. Both parse an AddAddressResponse, and address_active is sent as its decimal
     * text.
     */
    @FormUrlEncoded
    @POST("/address")
    void addNewAddress(@Field("fname") String fname,
                       @Field("lname") String lname,
                       @Field("address1") String address1,
                       @Field("address2") String address2,
                       @Field("postcode") String postcode,
                       @Field("city") String city,
                       @Field("ref_countryId") String ref_countryId,
                       @Field("ref_stateId") String ref_stateId,
                       @Field("telephone") String telephone,
                       @Field("address_active") int address_active,
                       @Field("ref_cityId") String ref_cityId,
                       Callback<AddAddressResponse> cb);

    @FormUrlEncoded
    @POST("/address_update/{addressId}")
    void updateAddress(@Path("addressId") String addressId,
                       @Field("fname") String fname,
                       @Field("lname") String lname,
                       @Field("address1") String address1,
                       @Field("address2") String address2,
                       @Field("postcode") String postcode,
                       @Field("city") String city,
                       @Field("ref_countryId") String ref_countryId,
                       @Field("ref_stateId") String ref_stateId,
                       @Field("telephone") String telephone,
                       @Field("address_active") int address_active,
                       @Field("ref_cityId") String ref_cityId,
                       Callback<AddAddressResponse> cb);

    @GET("/home")
    void home(Callback<BannerImages> cb);

    @FormUrlEncoded
    @POST("/autocomplete")
    void autoComplete(@Field("keyword") String keyword,
                      Callback<AutoCompleteModel> cb);

    /**
     * totalPrice and redeemCash are strings, so their formatting is left to the caller, while
     * totalitem is an int sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("/order")
    void Order(@Field("addressID") String addressID,
               @Field("totalPrice") String totalPrice,
               @Field("totalitem") int totalitem,
               @Field("paymentMethod") String paymentMethod,
               @Field("redeemCash") String redeemCash,
               Callback<ShippingDetailsModel> cb);

    @FormUrlEncoded
    @POST("/paytmtransaction")
    void paytmTransaction(@Field("order_id") String orderID,
                          @Field("data") String data,
                          Callback<AddAddressResponse> cb);

    /**
     * sendMessage and sendMessageEnquiry share the message, type, id and filename fields. The
     * enquiry version adds enquiry_id and parses EnQuiryMessageResponse instead of
     * MessageResponse.
     */
    @FormUrlEncoded
    @POST("/sendMessage")
    void sendMessage(@Field("message") String message,
                        @Field("type") String type,
                        @Field("id") int id,
                        @Field("filename") String filename,
                        Callback<MessageResponse> cb);

    @FormUrlEncoded
    @POST("/sendMessageEnquiry")
    void sendMessageEnquiry(@Field("message") String message,
                            @Field("enquiry_id") int enquiry_id,
                            @Field("type") String type,
                            @Field("id") int id,
                            @Field("filename") String filename,
                            Callback<EnQuiryMessageResponse> cb);

    @FormUrlEncoded
    @POST("/enquiry/{productId}")
    void sendProductEnquiry(@Path("productId") String pid,
                            @Field("notes") String notes,
                            @Field("qty") String qty,
                            @Field("askForDescription") String description,
                            @Field("askForSpecification") String specification,Callback<SendEnquiryResponse> cb);

    /**
     * The message id fills the path, and the enquiry variants below also add enquiry_id as a query
     * parameter; id 7 with enquiry 3 requests /firstMessageEnquiry/7?enquiry_id=3.
     */
    @GET("/firstMessage/{message_id}")
    void loadFirstMessages(@Path("message_id") int id,
                       Callback<MessageResponse> cb);

    @GET("/lastMessage/{message_id}")
    void loadLastMessages(@Path("message_id") int id,
                      Callback<MessageResponse> cb);

    @GET("/firstMessageEnquiry/{message_id}")
    void loadFirstMessageEnquiry(@Path("message_id") int id,
                                 @Query("enquiry_id") int enquiry_id,
                           Callback<EnQuiryMessageResponse> cb);

    @GET("/lastMessageEnquiry/{message_id}")
    void loadLastMessageEnquiry(@Path("message_id") int id,
                                @Query("enquiry_id") int enquiry_id,
                              Callback<EnQuiryMessageResponse> cb);

    /**
     * Callback<Response> skips Gson and returns the raw Retrofit Response. SingletonRestClient
     * buffers every body into a TypedByteArray, so callers can cast the body to read its bytes.
     * The four rapidcommb2b calls that return Response work this way.
     */
    @FormUrlEncoded
    @POST("/rapidcommb2b/enquiry/requestSampleFabric")
    void requestSampleFabric(@Field("productId") String productId,
                             @Field("name") String name,
                             @Field("email") String email,
                             @Field("telephone") String telephone,
                             @Field("address") String address,
                             @Field("deviceId") String deviceId,
                             @Field("deviceType") String deviceType,
                             @Field("gcmRegisterId") String gcmRegisterId,
                       Callback<Response> cb);

    @FormUrlEncoded
    @POST("/rapidcommb2b/logout/logout")
    void Logout(@Field("clientId") String clientId,
                @Field("clientSecret") String clientSecret,
                Callback<Response> cb);

    /**
     * All orders travel as one string field, so the caller serializes them before the call.
     */
    @FormUrlEncoded
    @POST("/rapidcommb2b/order/order")
    void placeOrder(@Field("orders") String orders,
                    Callback<Response> cb);

    @FormUrlEncoded
    @POST("/rapidcommb2b/wishlist/synchronizeWishlist")
    void synchronizeWishlist(@Field("productId") String productId,
                             Callback<Response> cb);

    /**
     * Unlike the other rapidcommb2b calls, this one is parsed by Gson into CompanyListData.
     */
    @FormUrlEncoded
    @POST("/rapidcommb2b/getlist/companyList")
    void getCompanyList(@Field("customerId") String customerId ,
                        Callback<CompanyListData> cb);

}
