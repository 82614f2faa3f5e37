/*
 * Plain stand-in for ShareSDK's QQ (sign-in and sharing), written for this project from its
 * callers; it is not ShareSDK. A platform that, like all here, only reports cancel.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
