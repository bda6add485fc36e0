/*
 * Holds app-wide configuration: server base addresses for several environments, broadcast action
 * names, preference and map key names, a build-time developer token, and one mutable static slot
 * for the current user's access token. The user token is written and read only through its static
 * setter and getter.
 */
package com.alleno.driver.tools;

public class AppConstants {


    /**
     * Starts as an empty string and changes only through setUserAccessToken; as a plain static
     * field it lives in memory and is gone when the process ends.
     */
    static String userToken = "";
    public static final String CALLBACK_ACTIVITY_PACKAGE_NAME = "CALLBACK_ACTIVITY_PACKAGE_NAME";
    public static final String CALLBACK_ACTIVITY_CLASS_NAME = "CALLBACK_ACTIVITY_CLASS_NAME";

    //登陆注册相关
    public static final String URL_dev = "http://203.0.113.24:6080/taxi/";//开发
    /**
     * Development trio: API base, registration page, and an auth-progress page whose address ends
     * with a phone query parameter left without a value.
     */
    public static final String reg_dev= "http://203.0.113.20:8183/dadiba-driver-h5/register";//开发
    public static final String renzheng_dev = "http://203.0.113.20:8183/dadiba-driver-h5/register/toAuthProgress?phone=";//开发

    /**
     * Analytics and sharing bases use the same /taxi/ path as the environment API bases.
     */
    public static final String URL_Analytics = "http://203.0.113.6:5991/taxi/";//数据分析
    public static final String URL_SHARE = "http://203.0.113.22:5991/taxi/";

    /**
     * Test trio with the same three-part layout as the development one.
     */
    public static final String URL_test = "http://203.0.113.20:15112/taxi/";//测试
    public static final String reg_test= "http://h5-test.example/dadiba-driver-h5/register" ;//测试
    public static final String renzheng_test = "http://h5-test.example/dadiba-driver-h5/register/toAuthProgress?phone=";//测试

    /**
     * Third trio, again API base, registration page and auth-progress page ending in an unfilled
     * phone parameter.
     */
    public static final String URL_ZS = "http://203.0.113.26:5991/taxi/";
    public static final String reg_zs= "http://h5.example/dadiba-driver-h5/register";
    public static final String renzheng_zs = "http://h5.example/dadiba-driver-h5/register/toAuthProgress?phone=";

    public static final String MYAPPPACKAGE_NAMES = "cn.cjkc";

    public static final long LBSTraceServerID =107558;


    public static final String SHARED_PREFERENCE_NAME = "client_preferences";

    /**
     * Intent action strings; all five share the same dotted prefix and differ only in the final
     * segment.
     */
    public static final String TCP_SUCCESS = "cn.push.android.intent.CONNECTION";
    public static final String TCP_NO_NETWORK = "cn.push.android.intent.TCP_NO_NETWORK";

    public static final String PUSH_REGISTRATION = "cn.push.android.intent.REGISTRATION";
    public static final String PUSH_MESSAGE_RECEIVED = "cn.push.android.intent.MESSAGE_RECEIVED";
    public static final String PUSH_NO_NETWORK = "cn.push.android.intent.NO_NETWORK";

    public static final String HOST = "host";
    public static final String PORT = "port";
    public static final String ID = "id";

    /**
     * Stores the argument as given, so passing null makes getUserAccessToken return null rather
     * than the initial empty string.
     */
    public static void setUserAccessToken(String UserAccessToken) {
        userToken = UserAccessToken;
    }

    public static String getUserAccessToken() {
        return userToken;
    }

    private static final String access_token = "YOUR_DEVELOPER_ACCESS_TOKEN";

    /**
     * Returns a fixed constant, independent of the user token above.
     */
    public static String getDeveloperAccessToken() {
        return access_token;
    }

}
