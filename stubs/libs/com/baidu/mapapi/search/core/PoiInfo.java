// Stand-in for the Baidu map SDK (no registry serves it), written for this app.
package com.baidu.mapapi.search.core;

/** A place found by a search. */
public class PoiInfo {
    public String name;
    public String city;
}
