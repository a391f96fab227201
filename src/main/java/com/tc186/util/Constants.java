/*
 * Holds shared string constants: an app key, extra keys for type, ID and title, a push message
 * type value and a push action name.
 */
package com.tc186.util;

public class Constants {

    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    public static final String TYPE = "type";
    public static final String ID = "ID";
    public static final String TITLE = "TITLE";

    /**
     * 消息类型
     */
    public static final String PUSH_LOANDETAIL = "1";

    /**
     * 消息通知
     */
    public static final String ACTION_PUSH_HANDLER ="ACTION_PUSH_HANDLER";
}
