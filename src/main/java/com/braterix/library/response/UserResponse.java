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
     * @param oauthId   用户Id
     * @param oauthType 用户注册类型
     * @return
     */
    public Observable<BaseResponse<User>> oauthLogin(String oauthId, String oauthType) {
        return observe(getService(UserService.class).oauthLogin(oauthId, oauthType));
    }

    /**
     * 第三方注册
     *
     * @param oauthId    用户Id
     * @param oauthType  用户注册类型
     * @param name       用户名
     * @param headimgurl 用户头像
     * @param phone      手机号
     * @param code       验证码
     * @param password   密码
     * @param inviteCode 邀请码
     * @return
     */
    public Observable<BaseResponse<User>> oauthRegister(String oauthId, String oauthType, String name,
                                                        String headimgurl, String phone, String code, String password, String inviteCode) {
        return observe(getService(UserService.class).oauthRegister(oauthId, oauthType, name, headimgurl, phone,
                code, password, inviteCode));
    }

    /**
     * 登陆
     *
     * @param account    用户名
     * @param password   密码
     * @param deviceHash 设备号
     * @return
     */
    public Observable<BaseResponse<User>> login(String account, String password, String deviceHash) {
        // Forwards to the service method named Login, with a capital L.
        return observe(getService(UserService.class).Login(account, password, deviceHash));
    }

    /**
     * 发送验证码
     *
     * @param phone 邮箱/手机号
     * @param type  1 注册，2忘记密码，3添加密码，4修改手机，5绑定邮箱
     * @param style 1手机 2邮箱
     * @return
     */
    public Observable<BaseResponse<String>> sendCode(String phone, int type, int style) {
        // type picks the purpose (1 register, 2 forgot password, 3 add password, 4 change phone, 5
        // bind email). style picks the channel (1 phone, 2 email), so phone may hold an email
        // address.
        return observe(getService(UserService.class).sendCode(phone, type, style));
    }

    /**
     * 注册
     *
     * @param account    手机号
     * @param phone      手机号
     * @param name       昵称
     * @param password   密码
     * @param code       验证码
     * @param inviteCode 邀请码
     */
    public Observable<BaseResponse<User>> register(String account, String name, String password, String phone, String code, String inviteCode) {
        // The parameter order is account, name, password, phone, code, inviteCode. That differs
        // from the order of the doc tags above, so callers must follow the signature.
        return observe(getService(UserService.class).register(account, name, password, phone, code, inviteCode));
    }

    /**
     * 修改密码
     *
     * @param phone    手机号
     * @param password 密码
     * @param code     验证码
     */
    public Observable<BaseResponse<String>> updatePwd(String phone, String password, String code) {
        return observe(getService(UserService.class).updatePwd(phone, password, code));

    }

    /**
     * 修改头像
     *
     * @param token   app_id
     * @param headimg 头像
     */
    public Observable<BaseResponse<String>> updateHeadimg(String token, String headimg) {
        return observe(getService(UserService.class).updateHeadimg(token, headimg));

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
    public Observable<BaseResponse<String>> earnCoin(int type, long value, String token) {
        // value is a long, and the type/value pair is forwarded unchanged.
        return observe(getService(UserService.class).earnCoin(type, value, token));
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
     * @param code     验证码
     * @return
     */
    public Observable<BaseResponse<String>> updatePhone(String phone, String code) {
        return observe(getService(UserService.class).updatePhone(phone, code));
    }

    /**
     * 没绑定手机修改密码
     *
     * @param phone       手机号
     * @param oldpassword 旧密码
     * @param newpassword 新密码
     * @return
     */
    public Observable<BaseResponse<String>> updateFormerPwd(String phone, String oldpassword, String newpassword) {
        // Forwards to the service method formerPwd. This path takes the old and new password
        // instead of a verification code.
        return observe(getService(UserService.class).formerPwd(phone, oldpassword, newpassword));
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
     * @param page
     * @param pageSize
     * @param token
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getScoreAll(int page,
                                                           int pageSize,
                                                           String startDate,
                                                           String token) {
        // startDate is the only date filter here. There is no end date.
        return observe(getService(UserService.class).getScoreAll(page, pageSize, startDate, token));
    }

    /**
     * 获取呜币记录
     */
    public Observable<BaseResponse<ModelFrom<OrderInfo>>> getCoinAll(int page,
                                                                     int pageSize,
                                                                     int type,
                                                                     int isReceive,
                                                                     String startDate,
                                                                     String token) {
        // type and isReceive are passed through as ints, unchecked.
        return observe(getService(UserService.class).getCoinAll(page, pageSize, type, isReceive, startDate, token));
    }

    /**
     * 获取呜币记录
     */
    public Observable<BaseResponse<ModelFrom<OrderInfo>>> getUserPrivilegeAll(int page,
                                                                              int pageSize,
                                                                              String startDate,
                                                                              String token) {
        // Has the same doc and arguments as getCoinAll but calls the service's
        // getUserPrivilegeAll.
        return observe(getService(UserService.class).getUserPrivilegeAll(page, pageSize, startDate, token));
    }


    /**
     * 服务分红记录
     *
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getIncomes(String date,
                                                          String role,
                                                          int page,
                                                          int pageSize,
                                                          String keyword,
                                                          String token) {
        // The argument order is date, role, page, pageSize, keyword, token, the same as
        // getTeacherIncomes and getExpenses.
        return observe(getService(UserService.class).getIncomes(date, role, page, pageSize, keyword, token));
    }

    /**
     * 服务分红老师列表
     *
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getTeacherIncomes(String date,
                                                                 String role,
                                                                 int page,
                                                                 int pageSize,
                                                                 String keyword,
                                                                 String token) {
        // This overload, without userId, fetches the list. The overload below, with userId and a
        // String type in place of keyword, fetches the details.
        return observe(getService(UserService.class).getTeacherIncomes(date, role, page, pageSize, keyword, token));
    }

    /**
     * 服务分红老师  详情列表
     *
     * @param userId
     * @param date
     * @param role
     * @param page
     * @param pageSize
     * @param type
     * @param token
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getTeacherIncomes(int userId,
                                                                 String date,
                                                                 String role,
                                                                 int page,
                                                                 int pageSize,
                                                                 String type,
                                                                 String token) {
        // userId comes first, and type replaces keyword in fifth place.
        return observe(getService(UserService.class).getTeacherIncomes(userId, date, role, page, pageSize, type, token));
    }

    /**
     * 服务分红记录
     *
     * @param token app_id
     * @return
     */
    public Observable<BaseResponse<OrderFrom>> getExpenses(String date,
                                                           String role,
                                                           int page,
                                                           int pageSize,
                                                           String keyword,
                                                           String token) {
        // Mirrors getIncomes with the same argument order, but calls getExpenses.
        return observe(getService(UserService.class).getExpenses(date, role, page, pageSize, keyword, token));
    }

    /**
     * 服务分红老师  详情列表
     */
    public Observable<BaseResponse<OrderFrom>> getExpenses(int userId,
                                                           String date,
                                                           String role,
                                                           int page,
                                                           int pageSize,
                                                           String type,
                                                           String token) {
        // The detail overload of getExpenses, shaped like the detail overload of
        // getTeacherIncomes.
        return observe(getService(UserService.class).getExpenses(userId, date, role, page, pageSize, type, token));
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
        // userId is a long here, but complaints takes it as a String.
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
     * @param userId  用户ID
     * @param type    类型
     * @param content 理由
     * @param images  图片
     * @param token   app_id
     * @return Observable
     */
    public Observable<BaseResponse<String>> complaints(String userId, String type, String content, String images, String token) {
        return observe(getService(UserService.class).complaints(userId, type, content, images, token));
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
    public Observable<BaseResponse<UserDetails>> getUserDetails(int type, long userId, String token) {
        // Takes an extra int type ahead of userId. The two-argument overload below calls a
        // different service method.
        return observe(getService(UserService.class).getUserDetails(type, userId, token));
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
     * @param token
     * @param key   配置项key int 1 、消息榜订阅提醒，推荐是否可见，3、自己的粉丝僤推荐是否可见 ，4、版本更新 5、新关注/粉 6、关注/粉收益  int 0  不可见 ；1可见
     * @param value
     * @return
     */
    public Observable<BaseResponse<String>> updateConfig(String token, int key, String value) {
        // key is an int, but value is sent as a String even where the doc describes 0/1 values.
        return observe(getService(UserService.class).updateConfig(token, key, value));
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
     * @param token
     * @param mail       邮箱
     * @param code       验证码
     * @param password   用户登录密码,修改手机号 需要验证
     * @param googleCode 谷歌验证码
     * @return
     */
    public Observable<BaseResponse<String>> bindEmail(String token, String mail, String code, String password, String googleCode) {
        // This five-argument overload sends a code, password and googleCode. The three-argument
        // overload below instead sends type as a String ("1" bind, "0" unbind).
        return observe(getService(UserService.class).bindEmail(token, mail, code, password, googleCode));
    }

    /**
     * 绑定邮箱
     *
     * @param token
     * @param type   (1 邮箱，0 解绑)
     * @param mail   邮箱
     * @return
     */
    public Observable<BaseResponse<String>> bindEmail(String token, String type, String mail) {
        return observe(getService(UserService.class).bindEmail(token, type, mail));
    }

    /**
     * 绑定/解绑用户手机号
     *
     * @return
     */
    public Observable<BaseResponse<String>> bindCode(String token, String phone, int type, String code) {
        // bindCode and bindCompare take the same arguments in the same order. Only the service
        // method differs.
        return observe(getService(UserService.class).bindCode(token, phone, type, code));
    }

    /**
     * 验证验证码是否正确
     *
     * @return
     */
    public Observable<BaseResponse<String>> bindCompare(String token, String phone, int type, String code) {
        return observe(getService(UserService.class).bindCompare(token, phone, type, code));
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
     * @param token    app_id
     * @param code     验证码
     * @param password 密码
     * @return Observable
     * 返回类型：BaseResponse<GoogleSecret>
     */
    public Observable<BaseResponse<GoogleSecret>> getSecret(String token, String code, String password) {
        // Returns a GoogleSecret after checking a code and password. bindSecret below needs only
        // the token.
        return observe(getService(UserService.class).getSecret(token, code, password));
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
     * @param phone    手机号
     * @param code     短信验证码
     * @param password 密码
     * @param token    app_id
     * @return Observable
     * 返回类型：BaseResponse<String>
     */
    public Observable<BaseResponse<String>> bindPhone(String phone, String code, String password, String token) {
        return observe(getService(UserService.class).bindPhone(phone, code, password, token));
    }

    /**
     * 申请认证
     *
     * @param code
     * @param real_name    姓名
     * @param id_card_no   身份证号码
     * @param id_card_img1 身份证正面图(ID)
     * @param id_card_img2 身份证背面图(ID)
     * @param bank_name    银行名称
     * @param bank_no      银行卡号
     * @param mobile       手机号码
     * @param email        邮箱
     * @param address      联系地址
     * @param city         城市
     * @param province     省份
     * @param remark       备注
     * @return
     */
    public Observable<BaseResponse<String>> applyAuth(String code, String real_name, String id_card_no,
                                                      String id_card_img1, String id_card_img2, String bank_name,
                                                      String bank_no, String mobile, String email, String address,
                                                      String city, String province, String remark) {
        // Thirteen positional Strings are forwarded in this exact order. Swapping any two still
        // compiles, so keep this list aligned with UserService.applyAuth.
        return observe(getService(UserService.class).applyAuth(code, real_name, id_card_no, id_card_img1,
                id_card_img2, bank_name, bank_no, mobile, email, address, city, province, remark));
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
     * @param id id
     * @return Observable
     * 返回类型：BaseResponse<ServiceDetails>
     */
    public Observable<BaseResponse<ServiceDetails>> getService(String id) {
        // This String overload shares its name with the inherited getService(Class). Passing
        // UserService.class inside still resolves to the inherited method.
        return observe(getService(UserService.class).getService(id));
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
     * @param target_id 目标id
     * @param amount 金额
     * @param page 页码
     * @param pageSize 每页个数
     * @param token token
     */
    public Observable<BaseResponse<ArrayList<RewardUser>>> getRewardList(long target_id, int amount, int page, int pageSize, String token) {
        return observe(getService(UserService.class).getRewardList(target_id, amount, page, pageSize, token));
    }

    /**
     * 保存用户信息
     *
     * @param gender 性别
     * @param nickname 昵称
     * @param intro 简介
     * @param token token
     */
    public Observable<BaseResponse<String>> saveUser(int gender, String nickname, String intro, String token) {
        return observe(getService(UserService.class).saveUser(gender, nickname, intro, token));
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
     * @param app 类型 1 直播间
     * @param token 13位时间戳随机值
     */
    public Observable<BaseResponse<String>> verifyLoginToken(int app, String token) {
        // app is 1 for the live room, and token is the value named in the doc above.
        return observe(getService(UserService.class).verifyLoginToken(app, token));
    }

    /*
     * 获取用户头像图
     */
    public Observable<BaseResponse<UserHeadimgApply>> getHeadimgApply(String token) {
        return observe(getService(UserService.class).getHeadimgApply(token));
    }
}
