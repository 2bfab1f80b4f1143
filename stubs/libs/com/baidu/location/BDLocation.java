// Stand-in for the Baidu location SDK (no registry serves it), written for this app.
package com.baidu.location;

/** A fix; the stand-in client never delivers one. */
public class BDLocation {
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }
}
