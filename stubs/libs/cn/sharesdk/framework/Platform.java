// Stand-in for ShareSDK (no registry serves it), written for this app.
package cn.sharesdk.framework;

/** A share target. Nothing can be shared from here: each share reports a cancel. */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) listener.onCancel(this, ACTION_SHARE);
    }

    /** What to share; the stand-in sends nothing, so the values are not kept. */
    public static class ShareParams {
        public void setTitle(String title) { }
        public void setText(String text) { }
        public void setUrl(String url) { }
        public void setImageUrl(String imageUrl) { }
        public void setShareType(int shareType) { }
        public void setWxPath(String wxPath) { }
        public void setWxUserName(String wxUserName) { }
    }
}
