/*
 * Plain stand-in for ShareSDK's PlatformActionListener (sign-in and sharing), written for this project from its
 * callers; it is not ShareSDK. Platforms only ever call onCancel.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
