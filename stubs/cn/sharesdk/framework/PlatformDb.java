/*
 * Plain stand-in for ShareSDK's PlatformDb (sign-in and sharing), written for this project from its
 * callers; it is not ShareSDK. Nobody ever signs in, so it holds no user: every value\n * is null.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    PlatformDb() {
    }

    public String getUserId() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
