package com.wellelia.irita.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares a page of the app's WeChat mini-program; the result goes to the listener given.
 */
public class WechatMinShare {
    private static final String MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";
    private final PlatformActionListener listener;

    public WechatMinShare(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** webUrl is the page older WeChat versions open instead; path is the mini-program page. */
    public void shareMin(String title, String desc, String webUrl, String imgUrl, String path) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        sp.setTitle(title);
        sp.setText(desc);
        sp.setUrl(webUrl);
        sp.setImageUrl(imgUrl);
        sp.setWxUserName(MINI_PROGRAM_ID);
        sp.setWxPath(path);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }
}
