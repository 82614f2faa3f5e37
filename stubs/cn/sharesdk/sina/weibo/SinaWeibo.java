/*
 * Plain stand-in for ShareSDK's SinaWeibo (sign-in and sharing), written for this project from its
 * callers; it is not ShareSDK. A platform that, like all here, only reports cancel.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
