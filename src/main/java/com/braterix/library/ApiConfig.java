package com.braterix.library;

/**
 * The backend's addresses. All of them come from one setting, the system property
 * "braterix.server" (default http://127.0.0.1:8360), read once when this class is loaded; the
 * callers join each address with a path that starts with "/".
 */
public class ApiConfig {

    private static final String SERVER = System.getProperty("braterix.server", "http://127.0.0.1:8360").replaceAll("/+$", "");

    // 接口地址, Retrofit's base is this plus "/"
    public static final String BASE_URL = SERVER;
    // 图片地址
    public static final String IMG_URL = SERVER + "/img";
    // 表情图片 (EMOT_URL + "/emot/qq/" + name)
    public static final String EMOT_URL = IMG_URL;
    // h5 页面 (ACT_URL + "/h5/...")
    public static final String ACT_URL = SERVER;
    // 文件下载
    public static final String FILES_URL = SERVER + "/files";
    // 版本配置, the same page as HomeService.getAndroid
    public static final String CONFIG_URL = SERVER + "/app/config";
    // 消息 socket: the same address with ws:// (wss:// for https)
    public static final String NOTICE_WS = SERVER.replaceFirst("^http", "ws");
}
