// Stand-in for ShareSDK (no registry serves it), written for this app.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
