// Stand-in for the Baidu map SDK (no registry serves it), written for this app.
package com.baidu.mapapi;

public enum CoordType { BD09LL }
