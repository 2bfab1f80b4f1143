// Stand-in for the Baidu location SDK (no registry serves it), written for this app.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
