/*
 * Keys and codes for the app's local broadcast. The action is the package name plus a suffix, and
 * the int under the intent key selects exit, progress toggle or a custom code.
 */
package com.alleno.driver.activity.Base;

public class BaseConstants {

    /**
     * 应用内本地广播action的后缀，前面拼接包名
     */
    public static final String BROADCASE_ADDRESS = ".broadcast";
    public static final String BROADCASE_INTENT  = "intent";
    public static final String BROADCASE_TYPE_STATE = "state";
    public static final int BROADCAST_TAG        = 1 << 13;
    public static final int BROADCASE_INTENT_HTTP = 0x9000;
    public static final int BROADCASE_INTENT_PUSH = 0x9001;
    public static final int BROADCASE_INTENT_EXIT = 0x9002;

}
