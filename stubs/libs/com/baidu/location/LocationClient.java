// Stand-in for the Baidu location SDK (no registry serves it), written for this app.
package com.baidu.location;

import android.content.Context;

/** Without the Baidu service no fix is ever delivered to the listener. */
public class LocationClient {
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
    }

    public void stop() {
    }
}
