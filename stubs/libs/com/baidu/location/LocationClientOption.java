// Stand-in for the Baidu location SDK (no registry serves it), written for this app.
package com.baidu.location;

/** Options of a location request; the stand-in client does not use them. */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private boolean needAddress;
    private boolean needLocationDescribe;
    private boolean needLocationPoiList;
    private boolean needAltitude;

    public LocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public boolean isNeedAddress() { return needAddress; }
    public void setNeedAddress(boolean need) { needAddress = need; }
    public boolean isNeedLocationDescribe() { return needLocationDescribe; }
    public void setNeedLocationDescribe(boolean need) { needLocationDescribe = need; }
    public boolean isNeedLocationPoiList() { return needLocationPoiList; }
    public void setNeedLocationPoiList(boolean need) { needLocationPoiList = need; }
    public boolean isNeedAltitude() { return needAltitude; }
    public void setNeedAltitude(boolean need) { needAltitude = need; }
    /**
     * These setters ignore their arguments here, while Baidu's LocationClientOption keeps the
     * coordinate type, scan span and the other flags for its client to use.
     */
    public void setCoorType(String coorType) { }
    public void setScanSpan(int scanSpan) { }
    public void setNeedDeviceDirect(boolean need) { }
    public void setLocationNotify(boolean notify) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void SetIgnoreCacheException(boolean ignore) { }
    public void setOpenGps(boolean open) { }
    public void setOpenAutoNotifyMode() { }
    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int locSensitivity) { }
}
