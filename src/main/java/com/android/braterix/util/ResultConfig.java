/*
 * Integer request codes for user account screens, one per action such as login, registration,
 * password reset, profile update and logout; 10007 is not assigned.
 */
package com.android.braterix.util;

public class ResultConfig {
    public static final int USER_LOGIN_CODE = 10001;  //  登录
public static final int USER_REGISTER_CODE = 10002;  // 注册
    public static final int USER_RESET_PWD_CODE = 10003;
    public static final int USER_UPDATE_CODE = 10004;
    public static final int USER_UPDATE_PWD_CODE = 10005;
    public static final int USER_OUT_LOGIN_CODE = 10006;
    public static final int USER_CHECK_MESSAGE_CODE = 10008;
    public static final int USER_CHECK_MESSAGE_TYPE_CODE = 10009;
}
