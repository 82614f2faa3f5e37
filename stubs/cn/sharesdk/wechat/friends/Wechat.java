/*
 * Plain stand-in for ShareSDK's Wechat (sign-in and sharing), written for this project from its
 * callers; it is not ShareSDK. A platform that, like all here, only reports cancel.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
