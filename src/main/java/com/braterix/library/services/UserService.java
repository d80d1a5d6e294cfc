/*
 * Declares the account-side HTTP calls of the client as a Retrofit interface. They cover email,
 * phone and GoogleSecret binding, verification codes, login and registration, profile edits, coin,
 * score and order histories, fans, rewards and service records. Retrofit builds the implementation
 * at run time and resolves each path against its base URL. Each method returns an RxJava
 * Observable, so the request runs only when something subscribes, and the parsed BaseResponse
 * arrives as its item. Most calls carry the session token. sendCode, oauthLogin, oauthRegister,
 * updatePwd, getLoginToken, register, registerCompare, registerCode, verifyLoginToken, Login and
 * getTeachers take none.
 */
package com.braterix.library.services;

import com.braterix.library.BaseResponse;
import com.braterix.library.model.Guest;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.OrderItem;
import com.braterix.library.model.Teacher;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.order.OrderFrom;
import com.braterix.library.model.order.OrderInfo;
import com.braterix.library.model.user.AccountBind;
import com.braterix.library.model.user.FansFrom;
import com.braterix.library.model.user.GoogleSecret;
import com.braterix.library.model.user.RewardUser;
import com.braterix.library.model.user.ServiceDetails;
import com.braterix.library.model.user.ServiceInfo;
import com.braterix.library.model.user.UserBasicInfo;
import com.braterix.library.model.user.UserDetails;
import com.braterix.library.model.user.UserHeadimgApply;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {

    @FormUrlEncoded
    @POST("api/user/bind-email")
    Observable<BaseResponse<String>> bindEmail(@Field("email") String email, @Field("code") String code, @Field("token") String token);

    /**
     * Same path as the shorter bindEmail, with original_code and target_code added. Passing null
     * for both of those sends exactly the shorter request, because null fields are dropped.
     */
    @FormUrlEncoded
    @POST("api/user/bind-email")
    Observable<BaseResponse<String>> bindEmail(@Field("email") String email, @Field("code") String code,
                                               @Field("original_code") String originalCode,
                                               @Field("target_code") String targetCode, @Field("token") String token);

    /**
     * Like the longer bindEmail, but with phone in place of email and no target_code field.
     */
    @FormUrlEncoded
    @POST("api/user/bind-phone")
    Observable<BaseResponse<String>> bindPhone(@Field("phone") String phone, @Field("code") String code,
                                               @Field("original_code") String originalCode,
                                               @Field("token") String token);

    /**
     * A GET, so phone and token go into the URL query string rather than a form body.
     */
    @GET("api/user/update-phone")
    Observable<BaseResponse<String>> updatePhone(@Query("phone") String phone, @Query("token") String token);

    /**
     * Posts only the token and parses the response data into a GoogleSecret, the same type
     * getSecret returns.
     */
    @FormUrlEncoded
    @POST("api/user/bind-secret")
    Observable<BaseResponse<GoogleSecret>> bindSecret(@Field("token") String token);

    /**
     * item_type is sent as a String, while notify_type is a primitive int and so is always
     * present, 0 included. Its counterpart bindCompare posts to check-code with the same item_type
     * and notify_type fields, but takes a code instead of item_name.
     */
    @FormUrlEncoded
    @POST("api/user/get-code")
    Observable<BaseResponse<String>> bindCode(@Field("item_type") String item_type,
                                              @Field("item_name") String itemName,
                                              @Field("notify_type") int notifyType,
                                              @Field("token") String token);

    /**
     * Posts to check-code; the code field here has the same name as the code field in the bind
     * calls.
     */
    @FormUrlEncoded
    @POST("api/user/check-code")
    Observable<BaseResponse<String>> bindCompare(@Field("item_type") String item_type,
                                                 @Field("code") String code,
                                                 @Field("notify_type") int notifyType,
                                                 @Field("token") String token);

    /**
     * Unlike bindSecret, this requires password and email_code fields in addition to the token.
     */
    @FormUrlEncoded
    @POST("api/user/get-secret")
    Observable<BaseResponse<GoogleSecret>> getSecret(@Field("password") String password,
                                                     @Field("email_code") String emailCode,
                                                     @Field("token") String token);

    /**
     * Takes no token. The ints notify_type and exist are always written into the query string.
     */
    @GET("api/user/send-code")
    Observable<BaseResponse<String>> sendCode(@Query("item_name") String itemName, @Query("notify_type") int notifyType, @Query("exist") int exist);

    /**
     * The balance comes back as the BaseResponse data, parsed as a boxed Integer.
     */
    @GET("api/user/coin")
    Observable<BaseResponse<Integer>> coin(@Query("token") String token);

    /**
     * Looks up any user by a primitive long user_id. getPrivacyInfo returns the same UserBasicInfo
     * type but has no user_id.
     */
    @GET("api/user/base-info")
    Observable<BaseResponse<UserBasicInfo>> getBaseInfo(@Query("user_id") long userId, @Query("token") String token);

    @GET("api/user/privacy-info")
    Observable<BaseResponse<UserBasicInfo>> getPrivacyInfo(@Query("token") String token);

    /**
     * The Java parameter ifV is sent under the query name is_v. Every int filter is always sent,
     * while lt_order_id is a String, so passing null leaves it out of the URL.
     */
    @GET("api/coin/list")
    Observable<BaseResponse<ModelFrom<OrderInfo>>> getCoinAll(@Query("page_size") int pageSize,
                                                              @Query("type") int type,
                                                              @Query("item_type") int itemType,
                                                              @Query("is_v") int ifV,
                                                              @Query("lt_order_id") String ltOrderId,
                                                              @Query("token") String token);

    /**
     * Shares the ModelFrom<OrderInfo> result of getCoinAll, but has no type or is_v filter.
     */
    @GET("api/coin/use-right")
    Observable<BaseResponse<ModelFrom<OrderInfo>>> getUserPrivilegeAll(@Query("page_size") int pageSize,
                                                                       @Query("item_type") int itemType,
                                                                       @Query("lt_order_id") String ltOrderId,
                                                                       @Query("token") String token);

    /**
     * Returns an OrderFrom rather than the ModelFrom<OrderInfo> used by the coin lists.
     */
    @GET("api/score/list")
    Observable<BaseResponse<OrderFrom>> getScoreAll(@Query("page_size") int pageSize,
                                                    @Query("type") int type,
                                                    @Query("lt_order_id") String ltOrderId,
                                                    @Query("token") String token);

    /**
     * 获取订单花费
     */
    @GET("api/coin/expenses")
    Observable<BaseResponse<OrderFrom>> getExpenses(@Query("start_date") String startDate, @Query("end_date") String endDate,
                                                    @Query("page_size") int pageSize, @Query("page") int page,
                                                    @Query("lt_order_id") String ltOrderId, @Query("token") String token);

    /**
     * 获取特权花费
     *
     * @param privilege 特权id
     */
    @GET("api/coin/expenses")
    Observable<BaseResponse<OrderFrom>> getExpenses(@Query("privilege") int privilege, @Query("start_date") String startDate,
                                                    @Query("end_date") String endDate, @Query("page_size") int pageSize,
                                                    @Query("page") int page, @Query("lt_order_id") String ltOrderId,
                                                    @Query("token") String token);

    /**
     * Takes the same parameters as the non-privilege getExpenses overload, including both page and
     * lt_order_id; a null start_date, end_date or lt_order_id is dropped from the query.
     */
    @GET("api/coin/incomes")
    Observable<BaseResponse<OrderFrom>> getIncomes(@Query("start_date") String startDate, @Query("end_date") String endDate,
                                                   @Query("page_size") int pageSize, @Query("page") int page,
                                                   @Query("lt_order_id") String ltOrderId, @Query("token") String token);

    /**
     * 获取讲师收入
     */
    @GET("api/coin/teacher-incomes")
    Observable<BaseResponse<OrderFrom>> getTeacherIncomes(@Query("start_date") String startDate, @Query("end_date") String endDate,
                                                          @Query("page_size") int pageSize, @Query("page") int page,
                                                          @Query("lt_order_id") String ltOrderId,
                                                          @Query("token") String token);

    /**
     * @param privilege 特权id
     */
    @GET("api/coin/teacher-incomes")
    Observable<BaseResponse<OrderFrom>> getTeacherIncomes(@Query("privilege") int privilege, @Query("start_date") String startDate,
                                                          @Query("end_date") String endDate, @Query("page_size") int pageSize,
                                                          @Query("page") int page, @Query("lt_order_id") String ltOrderId,
                                                          @Query("token") String token);

    /**
     * Fetches UserInfo for the token's owner; there is no user_id parameter.
     */
    @GET("api/user/user-info")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Query("token") String token);

    /**
     * Retrofit URL-encodes nickname, so spaces and non-ASCII characters are safe to pass. The data
     * is a plain ArrayList of Guest.
     */
    @GET("api/user/search-name")
    Observable<BaseResponse<ArrayList<Guest>>> searchName(@Query("nickname") String nickname,
                                                          @Query("token") String token);

    /**
     * Identifies the account only by type and openid; there is no token.
     */
    @GET("api/user/oauth-login")
    Observable<BaseResponse<User>> oauthLogin(@Query("type") String type, @Query("openid") String openid);


    /**
     * Every argument is a nullable String, so any field the caller passes as null is omitted from
     * the request rather than sent empty.
     */
    @GET("api/user/oauth-register")
    Observable<BaseResponse<User>> oauthRegister(@Query("type") String type, @Query("openid") String openid,
                                                 @Query("nickname") String nickname, @Query("head_img") String head_img,
                                                 @Query("phone") String phone, @Query("code") String code,
                                                 @Query("invite_code") String invite_code,
                                                 @Query("invite_type") String invite_type);


    /**
     * Returns the token owner's bindings as a single AccountBind.
     */
    @GET("api/user/get-bind")
    Observable<BaseResponse<AccountBind>> getBind(@Query("token") String token);

    /**
     * sex is a primitive int and always sent. Note the body field here is head_img, while
     * updateHeadimg uses headimg.
     */
    @FormUrlEncoded
    @POST("api/user/save-info")
    Observable<BaseResponse<String>> saveUser(@Field("sex") int sex, @Field("head_img") String head_img,
                                              @Field("introduction") String introduction,
                                              @Field("token") String token);

    /**
     * Sends the image under the field name headimg; getHeadimgApply reads back a UserHeadimgApply.
     */
    @FormUrlEncoded
    @POST("api/user/update-headimg")
    Observable<BaseResponse<String>> updateHeadimg(@Field("headimg") String headimg, @Field("token") String token);

    /**
     * imgs is a single String field, so several images must be packed into one value by the
     * caller.
     */
    @FormUrlEncoded
    @POST("api/user/complaints")
    Observable<BaseResponse<String>> complaints(@Field("contact") String contact, @Field("remarks") String remarks,
                                                @Field("query") String query,
                                                @Field("imgs") String imgs,
                                                @Field("token") String token);

    /**
     * All identity fields are Strings, each dropped when null. The call carries both phone_code
     * and email_code alongside the token.
     */
    @FormUrlEncoded
    @POST("api/user/apply-auth")
    Observable<BaseResponse<String>> applyAuth(@Field("full_name") String fullName, @Field("idcard") String idcard,
                                               @Field("sex") String sex, @Field("nation") String nation,
                                               @Field("birthday") String birthday, @Field("address") String address,
                                               @Field("valid_date") String validDate,
                                               @Field("government") String government,
                                               @Field("front_img") String front_img,
                                               @Field("back_img") String back_img,
                                               @Field("phone_code") String phoneCode,
                                               @Field("email_code") String emailCode,
                                               @Field("token") String token);

    /**
     * Reads the token owner's pending head image application as a UserHeadimgApply.
     */
    @GET("api/user/headimg-apply")
    Observable<BaseResponse<UserHeadimgApply>> getHeadimgApply(@Query("token") String token);

    /**
     * This overload, which takes page_size, calls api/user/details. The two-argument overload
     * below calls api/user/home, so the argument count alone picks the endpoint even though both
     * return UserDetails.
     */
    @GET("api/user/details")
    Observable<BaseResponse<UserDetails>> getUserDetails(@Query("page_size") int pageSize,
                                                         @Query("user_id") long userId, @Query("token") String token);

    /**
     * Same return type as the three-argument overload but a different path, api/user/home, and no
     * page_size.
     */
    @GET("api/user/home")
    Observable<BaseResponse<UserDetails>> getUserDetails(@Query("user_id") long userId, @Query("token") String token);

    /**
     * A GET with only the token; the response data is a String.
     */
    @GET("api/user/sign")
    Observable<BaseResponse<String>> sign(@Query("token") String token);

    /**
     * The userId parameter is sent under the field name forbidden_user_id.
     */
    @FormUrlEncoded
    @POST("api/user/forbidden")
    Observable<BaseResponse<String>> forbidden(@Field("forbidden_user_id") long userId, @Field("token") String token);

    /**
     * Sends the same forbidden_user_id field as forbidden; only the path differs.
     */
    @FormUrlEncoded
    @POST("api/user/disabled")
    Observable<BaseResponse<String>> disabled(@Field("forbidden_user_id") long userId, @Field("token") String token);

    /**
     * Takes no token, so the account is named only by email. All three values are sent as URL
     * query parameters.
     */
    @GET("api/user/update-pwd")
    Observable<BaseResponse<String>> updatePwd(@Query("email") String email, @Query("code") String code,
                                               @Query("password") String password);

    /**
     * Sends the current password as former and the new one as password, both as query parameters,
     * together with the token.
     */
    @GET("api/user/former-pwd")
    Observable<BaseResponse<String>> formerPwd(@Query("former") String former, @Query("password") String password,
                                               @Query("token") String token);

    /**
     * Pages by page number and page_size, both primitive ints and so always sent; there is no lt_
     * cursor here.
     */
    @GET("api/user/fans")
    Observable<BaseResponse<FansFrom>> getFans(
            @Query("page_size") int pageSize,
            @Query("page") int page,
            @Query("token") String token);

    /**
     * Takes no parameters and returns a String. It shares the slider-img prefix with
     * verifyLoginToken.
     */
    @GET("api/slider-img/token")
    Observable<BaseResponse<String>> getLoginToken();

    /**
     * Registers by email with no token. A null invite_code or invite_type is omitted from the form
     * body.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<BaseResponse<User>> register(@Field("email") String email,
                                            @Field("code") String code,
                                            @Field("nickname") String nickname,
                                            @Field("password") String password,
                                            @Field("invite_code") String invite_code,
                                            @Field("invite_type") String invite_type);

    /**
     * Unlike register, this and registerCode key on phone rather than email.
     */
    @FormUrlEncoded
    @POST("api/user/register-compare")
    Observable<BaseResponse<String>> registerCompare(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/register-code")
    Observable<BaseResponse<String>> registerCode(@Field("phone") String phone);


    /**
     * x_axis is a primitive int, so it is always present in the query, 0 included.
     */
    @GET("api/slider-img/verify")
    Observable<BaseResponse<String>> verifyLoginToken(@Query("x_axis") int x_axis, @Query("img_token") String img_token);

    /**
     * type is an int and item_id a long; both are always sent, and the response data is a String.
     */
    @GET("api/user/earn-coin")
    Observable<BaseResponse<String>> earnCoin(@Query("type") int type,
                                              @Query("item_id") long item_id, @Query("token") String token);

    /**
     * The method is named Login with a capital L. user_id is a String here, where other calls in
     * this interface take it as a long.
     */
    @GET("api/user/login")
    Observable<BaseResponse<User>> Login(@Query("user_id") String userId, @Query("pwd") String password,
                                         @Query("verify_token") String verify_token);

    /**
     * Pages by page number. Every int is always sent, while null date strings are dropped.
     */
    @GET("api/order/all")
    Observable<BaseResponse<ModelFrom<OrderItem>>> getOrderItem(@Query("type") int type,
                                                                @Query("start_date") String start_date,
                                                                @Query("end_date") String end_date,
                                                                @Query("page") int page,
                                                                @Query("page_size") int page_size,
                                                                @Query("token") String token);

    /**
     * amount is a primitive long and pay_type an int, so both always appear in the form body.
     */
    @FormUrlEncoded
    @POST("api/user/reward")
    Observable<BaseResponse<String>> reward(@Field("item_id") long item_id,
                                            @Field("item_type") int item_type,
                                            @Field("seller_id") long seller_id,
                                            @Field("amount") long amount,
                                            @Field("pay_type") int pay_type, @Field("token") String token);

    /**
     * The data is an ArrayList of RewardUser directly, with no wrapper model.
     */
    @GET("api/reward/list")
    Observable<BaseResponse<ArrayList<RewardUser>>> getRewardList(
            @Query("item_id") long item_id,
            @Query("item_type") int item_type,
            @Query("page_size") int page_size,
            @Query("page") int page, @Query("token") String token);

    /**
     * Returns a ServiceDetails, whereas getServiceInfo on the same token returns a ServiceInfo.
     */
    @GET("api/user/service")
    Observable<BaseResponse<ServiceDetails>> getService(@Query("token") String token);

    @GET("api/user/service-info")
    Observable<BaseResponse<ServiceInfo>> getServiceInfo(@Query("token") String token);

    /**
     * Takes no parameters, not even a token; the data is an ArrayList of Teacher.
     */
    @GET("api/user/teachers")
    Observable<BaseResponse<ArrayList<Teacher>>> getTeachers();


    /**
     * Unlike the rest of this interface, it lives under api/app. status is an int and always sent.
     */
    @GET("api/app/update-config")
    Observable<BaseResponse<String>> updateConfig
            (@Query("key") String key, @Query("status") int status, @Query("token") String token);
}
