/*
 * Enumerates coordinate systems, each with a numeric code and a descriptive label; parseValue maps
 * a code back to its constant.
 */
package com.wellelia.irita.utility.util;

public enum CoordsType {
    WGS84(1, "GPS设备获取的角度坐标，WGS84坐标"),
    SO_GOU(2, "GPS获取的米制坐标、sogou地图所用坐标"),
    GCJ02(3, "google地图、soso地图、aliyun地图、mapabc地图和amap地图所用坐标，国测局（GCJ02）坐标"),
    GCJ02_M(4, "3中列表地图坐标对应的米制坐标"),
    BAI_DU(5, "百度地图采用的经纬度坐标"),
    BAI_DU_M(6, "百度地图采用的米制坐标"),
    MAPBAR(7, "mapbar地图坐标"),
    M51(8, "51地图坐标");

    private final int value;
    private final String name;

    CoordsType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int intValue() {
        return value;
    }

    /**
     * Scans values() in order. Any code without a match, such as 0 or 9, falls back to GCJ02
     * instead of failing.
     */
    public static CoordsType parseValue(int value) {
        CoordsType[] coordsTypes = values();
        for (CoordsType coordsType : coordsTypes) {
            if (coordsType.intValue() == value){
                return coordsType;
            }
        }
        return GCJ02;
    }

}
