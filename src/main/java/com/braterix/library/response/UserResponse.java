package com.braterix.library.response;

import com.braterix.library.BaseResponse;
import com.braterix.library.ObjectLoader;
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
import com.braterix.library.services.UserService;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Query;

/**
 * Each method passes its arguments straight to the matching UserService call and wraps the result
 * with the inherited observe(). Nothing is checked here, so null or empty values reach the request
 * unchanged. Argument order must match the service method exactly, because most parameters are
 * Strings or ints and a swap still compiles.
 */
public class UserResponse extends ObjectLoader {

    /**
     * 第三方登陆
     *
     * @param type   用户注册类型
     * @param openid 用户Id
     * @return
     */
    public Observable<BaseResponse<User>> oauthLogin(String type, String openid) {
        return observe(getService(UserService.class).oauthLogin(type, openid));
    }

    /**
     * 第三方注册
     *
     * @param type        用户注册类型
     * @param openid      用户Id
     * @param name        用户名
     * @param headimgurl  用户头像
     * @param phone       手机号
     * @param code        验证码
     * @param invite_code 邀请码
     * @param invite_type
     * @return
     */
    public Observable<BaseResponse<User>> oauthRegister(String type, String openid, String name,
                                                        String headimgurl, String phone, String code, String invite_code, String invite_type) {
        return observe(getService(UserService.class).oauthRegister(type, openid, name, headimgurl, phone,
                code, invite_code, invite_type));
    }

    /**
     * 登陆
     *
     * @param userId       用户名
     * @param password     密码
     * @param verify_token
     * @return
     */
    public Observable<BaseResponse<User>> login(String userId, String password, String verify_token) {
        // Forwards to the service method named Login, with a capital L.
        return observe(getService(UserService.class).Login(userId, password, verify_token));
    }

    /**
     * 发送验证码
     *
     * @param itemName   邮箱/手机号
     * @param notifyType 1手机 2邮箱
     * @param exist
     * @return
     */
    public Observable<BaseResponse<String>> sendCode(String itemName, int notifyType, int exist) {
        // notifyType picks the channel (1 phone, 2 email), so itemName may hold an email address.
        return observe(getService(UserService.class).sendCode(itemName, notifyType, exist));
    }

    /**
     * 注册
     *
     * @param email       邮箱
     * @param code        验证码
     * @param nickname    昵称
     * @param password    密码
     * @param invite_code 邀请码
     * @param invite_type
     */
    public Observable<BaseResponse<User>> register(String email, String code, String nickname, String password, String invite_code, String invite_type) {
        // The parameter order is email, code, nickname, password, invite_code, invite_type, the
        // order the service takes, so callers must follow the signature.
        return observe(getService(UserService.class).register(email, code, nickname, password, invite_code, invite_type));
    }

    /**
     * 修改密码
     *
     * @param email    邮箱
     * @param code     验证码
     * @param password 密码
     */
    public Observable<BaseResponse<String>> updatePwd(String email, String code, String password) {
        return observe(getService(UserService.class).updatePwd(email, code, password));

    }

    /**
     * 修改头像
     *
     * @param headimg 头像
     * @param token   app_id
     */
    public Observable<BaseResponse<String>> updateHeadimg(String headimg, String token) {
        return observe(getService(UserService.class).updateHeadimg(headimg, token));

    }

    /**
     * 获取用户信息
     *
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<UserInfo>> getUserInfo(String token) {
        return observe(getService(UserService.class).getUserInfo(token));
    }

    /**
     * 签到
     *
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<String>> sign(String token) {
        return observe(getService(UserService.class).sign(token));
    }

    /**
     * 获取兑换积分接口
     *
     * @param type value(货币兑换比例)
     */
    public Observable<BaseResponse<String>> earnCoin(int type, long item_id, String token) {
        // item_id is a long, and the type/item_id pair is forwarded unchanged.
        return observe(getService(UserService.class).earnCoin(type, item_id, token));
    }

    /**
     * 获取交易记录接口
     *
     * @param type      货币 1积分 2呜币 3博元 4币 5博豆
     * @param startDate
     * @param endDate
     * @param page
     * @param pageSize
     * @param token
     * @return
     */
    public Observable<BaseResponse<ModelFrom<OrderItem>>> getOrderItem(int type, String startDate, String endDate,
                                                                       int page, int pageSize, String token) {
        // startDate and endDate are Strings passed as given, with no format conversion here.
        return observe(getService(UserService.class).getOrderItem(type, startDate, endDate, page, pageSize, token));
    }

    /**
     * 更新手机号
     *
     * @param phone    手机号
     * @param token    app_id
     * @return
     */
    public Observable<BaseResponse<String>> updatePhone(String phone, String token) {
        return observe(getService(UserService.class).updatePhone(phone, token));
    }

    /**
     * 没绑定手机修改密码
     *
     * @param former   旧密码
     * @param password 新密码
     * @param token    app_id
     * @return
     */
    public Observable<BaseResponse<String>> updateFormerPwd(String former, String password, String token) {
        // Forwards to the service method formerPwd. This path takes the old and new password
        // instead of a verification code.
        return observe(getService(UserService.class).formerPwd(former, password, token));
    }

    /**
     * 获取老资料
     *
     * @return
     */
    public Observable<BaseResponse<ArrayList<Teacher>>> getTeachers() {
        return observe(getService(UserService.class).getTeachers());
    }

    /**
     * 绑定老服务信息接口
     *
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<ServiceInfo>> getServiceInfo(String token) {
        return observe(getService(UserService.class).getServiceInfo(token));
    }

    /**
     * 获取兑换记录
     *
     * @param pageSize
     * @param type
     * @param ltOrderId
     * @param token
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getScoreAll(int pageSize,
                                                           int type,
                                                           String ltOrderId,
                                                           String token) {
        // There is no date filter here. ltOrderId is the cursor the list pages on.
        return observe(getService(UserService.class).getScoreAll(pageSize, type, ltOrderId, token));
    }

    /**
     * 获取呜币记录
     */
    public Observable<BaseResponse<ModelFrom<OrderInfo>>> getCoinAll(int pageSize,
                                                                     int type,
                                                                     int itemType,
                                                                     int ifV,
                                                                     String ltOrderId,
                                                                     String token) {
        // type, itemType and ifV are passed through as ints, unchecked.
        return observe(getService(UserService.class).getCoinAll(pageSize, type, itemType, ifV, ltOrderId, token));
    }

    /**
     * 获取呜币记录
     */
    public Observable<BaseResponse<ModelFrom<OrderInfo>>> getUserPrivilegeAll(int pageSize,
                                                                              int itemType,
                                                                              String ltOrderId,
                                                                              String token) {
        // Has the same doc as getCoinAll, takes fewer of its arguments and calls the service's
        // getUserPrivilegeAll.
        return observe(getService(UserService.class).getUserPrivilegeAll(pageSize, itemType, ltOrderId, token));
    }


    /**
     * 服务分红记录
     *
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getIncomes(String startDate,
                                                          String endDate,
                                                          int pageSize,
                                                          int page,
                                                          String ltOrderId,
                                                          String token) {
        // The argument order is startDate, endDate, pageSize, page, ltOrderId, token, the same as
        // getTeacherIncomes and getExpenses.
        return observe(getService(UserService.class).getIncomes(startDate, endDate, pageSize, page, ltOrderId, token));
    }

    /**
     * 服务分红老师列表
     *
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getTeacherIncomes(String startDate,
                                                                 String endDate,
                                                                 int pageSize,
                                                                 int page,
                                                                 String ltOrderId,
                                                                 String token) {
        // This overload, without privilege, fetches the list. The overload below, with privilege
        // first, fetches the details.
        return observe(getService(UserService.class).getTeacherIncomes(startDate, endDate, pageSize, page, ltOrderId, token));
    }

    /**
     * 服务分红老师  详情列表
     *
     * @param privilege 特权id
     * @param startDate
     * @param endDate
     * @param pageSize
     * @param page
     * @param ltOrderId
     * @param token
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getTeacherIncomes(int privilege,
                                                                 String startDate,
                                                                 String endDate,
                                                                 int pageSize,
                                                                 int page,
                                                                 String ltOrderId,
                                                                 String token) {
        // privilege comes first, and the rest follow in the order of the list overload.
        return observe(getService(UserService.class).getTeacherIncomes(privilege, startDate, endDate, pageSize, page, ltOrderId, token));
    }

    /**
     * 服务分红记录
     *
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getExpenses(String startDate,
                                                           String endDate,
                                                           int pageSize,
                                                           int page,
                                                           String ltOrderId,
                                                           String token) {
        // Mirrors getIncomes with the same argument order, but calls getExpenses.
        return observe(getService(UserService.class).getExpenses(startDate, endDate, pageSize, page, ltOrderId, token));
    }

    /**
     * 服务分红老师  详情列表
     */
    public Observable<BaseResponse<OrderFrom>> getExpenses(int privilege,
                                                           String startDate,
                                                           String endDate,
                                                           int pageSize,
                                                           int page,
                                                           String ltOrderId,
                                                           String token) {
        // The detail overload of getExpenses, shaped like the detail overload of
        // getTeacherIncomes.
        return observe(getService(UserService.class).getExpenses(privilege, startDate, endDate, pageSize, page, ltOrderId, token));
    }

    /**
     * Searches users by name. The result is a list of Guest entries.
     */
    public Observable<BaseResponse<ArrayList<Guest>>> searchName(String name, String token) {
        return observe(getService(UserService.class).searchName(name, token));
    }

    /**
     * 禁言
     *
     * @param userId
     * @return
     */
    public Observable<BaseResponse<String>> forbidden(long userId, String token) {
        // userId is a long here. It is sent as forbidden_user_id.
        return observe(getService(UserService.class).forbidden(userId, token));
    }

    /**
     * 封禁
     *
     * @param userId
     * @return
     */
    public Observable<BaseResponse<String>> disabled(long userId, String token) {
        return observe(getService(UserService.class).disabled(userId, token));
    }

    /**
     * 举报
     *
     * @param contact
     * @param remarks 理由
     * @param query
     * @param imgs    图片
     * @param token   app_id
     * @return Observable
     */
    public Observable<BaseResponse<String>> complaints(String contact, String remarks, String query, String imgs, String token) {
        return observe(getService(UserService.class).complaints(contact, remarks, query, imgs, token));
    }

    /**
     * 获取粉丝列表
     *
     * @param pageSize
     * @param page
     * @param token
     * @return
     */
    public Observable<BaseResponse<FansFrom>> getFans(@Query("page_size") int pageSize,
                                                      @Query("page") int page,
                                                      @Query("token") String token) {
        // The service takes pageSize before page, the reverse of most other paged calls in this
        // class.
        return observe(getService(UserService.class).getFans(pageSize, page, token));
    }

    /**
     * 获取用户信息
     *
     * @param userId 用户ID
     * @return
     */
    public Observable<BaseResponse<UserDetails>> getUserDetails(int pageSize, long userId, String token) {
        // Takes an extra int pageSize ahead of userId. The two-argument overload below calls a
        // different service method.
        return observe(getService(UserService.class).getUserDetails(pageSize, userId, token));
    }

    /**
     * 获取用户佣金
     *
     * @return Observable
     */
    public Observable<BaseResponse<Integer>> coin(String token) {
        return observe(getService(UserService.class).coin(token));
    }

    /**
     * 用户设置
     *
     * @param key    配置项key int 1 、消息榜订阅提醒，推荐是否可见，3、自己的粉丝僤推荐是否可见 ，4、版本更新 5、新关注/粉 6、关注/粉收益  int 0  不可见 ；1可见
     * @param status
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> updateConfig(String key, int status, String token) {
        // key names the setting as a String, and status is the int 0/1 value the doc describes.
        return observe(getService(UserService.class).updateConfig(key, status, token));
    }

    /**
     * 获取登录相关信息
     *
     * @param token
     * @return
     */
    public Observable<BaseResponse<AccountBind>> getBind(String token) {
        return observe(getService(UserService.class).getBind(token));
    }

    /**
     * 绑定邮箱
     *
     * @param email        邮箱
     * @param code         验证码
     * @param originalCode
     * @param targetCode
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> bindEmail(String email, String code, String originalCode, String targetCode, String token) {
        // This five-argument overload sends a code, originalCode and targetCode. The
        // three-argument overload below sends only the email and its code.
        return observe(getService(UserService.class).bindEmail(email, code, originalCode, targetCode, token));
    }

    /**
     * 绑定邮箱
     *
     * @param email  邮箱
     * @param code   验证码
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> bindEmail(String email, String code, String token) {
        return observe(getService(UserService.class).bindEmail(email, code, token));
    }

    /**
     * 绑定/解绑用户手机号
     *
     * @return
     */
    public Observable<BaseResponse<String>> bindCode(String item_type, String itemName, int notifyType, String token) {
        // bindCode and bindCompare take the same argument types in the same order. bindCompare
        // sends the code where bindCode sends the item name, and the service method differs.
        return observe(getService(UserService.class).bindCode(item_type, itemName, notifyType, token));
    }

    /**
     * 验证验证码是否正确
     *
     * @return
     */
    public Observable<BaseResponse<String>> bindCompare(String item_type, String code, int notifyType, String token) {
        return observe(getService(UserService.class).bindCompare(item_type, code, notifyType, token));
    }

    /**
     * 发送验证码
     *
     * @return
     */
    public Observable<BaseResponse<String>> registerCode(String phone) {
        // Takes only a phone and no token, so it can be called before login.
        return observe(getService(UserService.class).registerCode(phone));
    }

    /**
     * 验证验证码是否正确
     *
     * @return
     */
    public Observable<BaseResponse<String>> registerCompare(String phone, String code) {
        return observe(getService(UserService.class).registerCompare(phone, code));
    }

    /**
     * 获取秘钥
     *
     * @param password  密码
     * @param emailCode 验证码
     * @param token     app_id
     * @return Observable
     * 返回类型：BaseResponse<GoogleSecret>
     */
    public Observable<BaseResponse<GoogleSecret>> getSecret(String password, String emailCode, String token) {
        // Returns a GoogleSecret after checking a code and password. bindSecret below needs only
        // the token.
        return observe(getService(UserService.class).getSecret(password, emailCode, token));
    }

    /**
     * 谷歌绑定二维码
     *
     * @param token app_id
     * @return Observable
     * 返回类型：BaseResponse<GoogleSecret>
     */
    public Observable<BaseResponse<GoogleSecret>> bindSecret(String token) {
        return observe(getService(UserService.class).bindSecret(token));
    }

    /**
     * 绑定手机号
     *
     * @param phone        手机号
     * @param code         短信验证码
     * @param originalCode
     * @param token        app_id
     * @return Observable
     * 返回类型：BaseResponse<String>
     */
    public Observable<BaseResponse<String>> bindPhone(String phone, String code, String originalCode, String token) {
        return observe(getService(UserService.class).bindPhone(phone, code, originalCode, token));
    }

    /**
     * 申请认证
     *
     * @param fullName   姓名
     * @param idcard     身份证号码
     * @param sex
     * @param nation
     * @param birthday
     * @param address    联系地址
     * @param validDate
     * @param government
     * @param front_img  身份证正面图(ID)
     * @param back_img   身份证背面图(ID)
     * @param phoneCode
     * @param emailCode
     * @param token
     * @return
     */
    public Observable<BaseResponse<String>> applyAuth(String fullName, String idcard, String sex,
                                                      String nation, String birthday, String address,
                                                      String validDate, String government, String front_img, String back_img,
                                                      String phoneCode, String emailCode, String token) {
        // Thirteen positional Strings are forwarded in this exact order. Swapping any two still
        // compiles, so keep this list aligned with UserService.applyAuth.
        return observe(getService(UserService.class).applyAuth(fullName, idcard, sex, nation,
                birthday, address, validDate, government, front_img, back_img, phoneCode, emailCode, token));
    }

    /**
     * 获取用户信息
     *
     * @param userId 用户ID
     * @param token  app_id
     * @return Observable
     * 返回类型：BaseResponse<UserDetails>
     */
    public Observable<BaseResponse<UserDetails>> getUserDetails(long userId, String token) {
        // Without the type argument, this calls the service's two-argument getUserDetails.
        return observe(getService(UserService.class).getUserDetails(userId, token));
    }

    /**
     * 获取用户图基础资料
     *
     * @param userId 用户ID  为0是用户自己
     * @param token  app_id
     * @return Observable
     * 返回类型：BaseResponse<UserBasicInfo>
     */
    public Observable<BaseResponse<UserBasicInfo>> getBaseInfo(long userId, String token) {
        // A userId of 0 asks for the caller's own profile, per the doc above.
        return observe(getService(UserService.class).getBaseInfo(userId, token));
    }

    /**
     * 获取用户隐私信息
     *
     * @param token app_id
     * @return Observable
     * 返回类型：BaseResponse<UserBasicInfo>
     */
    public Observable<BaseResponse<UserBasicInfo>> getPrivacyInfo(String token) {
        return observe(getService(UserService.class).getPrivacyInfo(token));
    }

    /**
     * 获取服务详情
     *
     * @param token app_id
     * @return Observable
     * 返回类型：BaseResponse<ServiceDetails>
     */
    public Observable<BaseResponse<ServiceDetails>> getService(String token) {
        // This String overload shares its name with the inherited getService(Class). Passing
        // UserService.class inside still resolves to the inherited method.
        return observe(getService(UserService.class).getService(token));
    }

    /**
     * 打赏
     *
     * @param assoc_id  用户id
     * @param assoc_type 目标类型  1帖子 2短视频
     * @param target_id 目标id
     * @param archive_id 文章ID
     * @param amount 金额
     * @param token token
     */
    public Observable<BaseResponse<String>> reward(long assoc_id, int assoc_type, long target_id, long archive_id, int amount, String token) {
        // assoc_type is 1 for a post and 2 for a short video. amount is an int passed unchanged.
        return observe(getService(UserService.class).reward(assoc_id, assoc_type, target_id, archive_id, amount, token));
    }

    /**
     * 打赏用户收益用户列表
     *
     * @param item_id 目标id
     * @param item_type
     * @param page_size 每页个数
     * @param page 页码
     * @param token token
     */
    public Observable<BaseResponse<ArrayList<RewardUser>>> getRewardList(long item_id, int item_type, int page_size, int page, String token) {
        return observe(getService(UserService.class).getRewardList(item_id, item_type, page_size, page, token));
    }

    /**
     * 保存用户信息
     *
     * @param gender 性别
     * @param head_img
     * @param intro 简介
     * @param token token
     */
    public Observable<BaseResponse<String>> saveUser(int gender, String head_img, String intro, String token) {
        return observe(getService(UserService.class).saveUser(gender, head_img, intro, token));
    }

    /**
     * 获取带登录token的参数
     */
    public Observable<BaseResponse<String>> getLoginToken() {
        // Takes no token argument.
        return observe(getService(UserService.class).getLoginToken());
    }

    /**
     * 验证带登录token的参数
     *
     * @param x_axis
     * @param img_token 13位时间戳随机值
     */
    public Observable<BaseResponse<String>> verifyLoginToken(int x_axis, String img_token) {
        // x_axis is where the slider stopped, and img_token is the value named in the doc above.
        return observe(getService(UserService.class).verifyLoginToken(x_axis, img_token));
    }

    /*
     * 获取用户头像图
     */
    public Observable<BaseResponse<UserHeadimgApply>> getHeadimgApply(String token) {
        return observe(getService(UserService.class).getHeadimgApply(token));
    }
}
