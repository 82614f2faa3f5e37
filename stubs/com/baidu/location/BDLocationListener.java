/*
 * Plain stand-in for the Baidu location SDK's BDLocationListener (a device), written for this
 * project from its callers; it is not the Baidu SDK. LocationClient calls it on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
