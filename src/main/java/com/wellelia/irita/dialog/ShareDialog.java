/*
 * Shows a grid of share targets and routes each tap to a platform share through Waiter, a Wechat
 * mini-program share through WechatMinShare, or a clipboard copy, then reports back to the host
 * through ClickListenerInterface. The three constructors fill different subsets of the shared
 * fields, and isShowAll and isShowXcx decide in init which entries appear and which Wechat branch
 * runs. The dialog is also the PlatformActionListener handed to WechatMinShare, so SDK completion,
 * error and cancel callbacks land here. When a wallet address is configured, shareMint asks the
 * backend in the background to award a share score. setClicklistener must be called before any tap
 * or SDK callback, because the handlers call the listener directly.
 */
package com.wellelia.irita.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wellelia.irita.R;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.share.DemoUtils;
import com.wellelia.irita.share.WechatMinShare;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.HashMap;

public class ShareDialog extends Dialog implements PlatformActionListener {

    private Context context;
    LinearLayout lin_facebook;

    private String imgUrl = "";
    private String url = "";
    private String title = "";
    private String desc = "";
    private String address = "";

    private String contractAddress = "";
    private String storeAddress = "";
    private String denomType = "";

    private boolean isShowXcx = false;

    private ClickListenerInterface clickListenerInterface;

    /**
     * When true, the Wechat entry opens a mini-program page for address instead of a link share,
     * and the moments and copy entries are hidden.
     */
    private boolean isShowAll = false;

    public interface ClickListenerInterface {

        void doCancel();

        void doConfirm();
    }

    /**
     * Plain link share; address stays empty and both flags stay false, so all default entries show
     * and Wechat shares the link.
     */
    public ShareDialog(Context context, String imgUrl, String url, String title, String desc) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.imgUrl = imgUrl;
        this.title = title;
        this.desc = desc;
        // Relative URLs are resolved against the API host
        if (StringUtils.isNotEmpty(url) && !url.startsWith("http")) {
            this.url = HostUrl.API_URL.replace("/api/1.0","") + url;
        } else {
            this.url = url;
        }
    }

    /**
     * Store share for the mini-program entry; desc stays empty, and the three address fields end
     * up in the mini-program page query built on tap.
     */
    public ShareDialog(Context context, String imgUrl, String url, String title, String contractAddress, String storeAddress, String denomType, boolean isShowXcx) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.imgUrl = imgUrl;
        this.title = title;
        if (StringUtils.isNotEmpty(url) && !url.startsWith("http")) {
            this.url = HostUrl.API_URL.replace("/api/1.0","") + url;
        } else {
            this.url = url;
        }
        this.contractAddress = contractAddress;
        this.storeAddress = storeAddress;
        this.denomType = denomType;
        this.isShowXcx = isShowXcx;
    }

    /**
     * Shop share; address feeds the mini-program page path used by the Wechat entry when isShowAll
     * is true.
     */
    public ShareDialog(Context context, String imgUrl, String url, String title, String desc, String address, boolean isShowAll) {
        super(context, R.style.checkinDialog);
        this.context = context;
        this.imgUrl = imgUrl;
        this.title = title;
        this.desc = desc;
        if (StringUtils.isNotEmpty(url) && !url.startsWith("http")) {
            this.url = HostUrl.API_URL.replace("/api/1.0","") + url;
        } else {
            this.url = url;
        }
        this.address = address;
        this.isShowAll = isShowAll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Inflates the share layout, applies the two visibility flags and gives every entry a click
     * listener.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
    setContentView(view);

        LinearLayout lin_wechat = view.findViewById(R.id.lin_wechat);
        LinearLayout lin_wechatmoments = view.findViewById(R.id.lin_wechatmoments);
        lin_facebook = view.findViewById(R.id.lin_facebook);
        LinearLayout lin_qq = view.findViewById(R.id.lin_qq);
        LinearLayout lin_telegram = view.findViewById(R.id.lin_telegram);
        LinearLayout lin_share_top = view.findViewById(R.id.lin_share_top);
        LinearLayout lin_copy = view.findViewById(R.id.lin_copy);

        LinearLayout lin_twitter = view.findViewById(R.id.lin_twitter);

        LinearLayout lin_xcx = view.findViewById(R.id.lin_xcx);

        if(isShowAll) {
            // INVISIBLE rather than GONE keeps the entries' space, so the other icons do not shift
            // position.
            lin_wechatmoments.setVisibility(View.INVISIBLE);
            lin_copy.setVisibility(View.INVISIBLE);
        }

        // The mini-program entry is only ever made visible here; otherwise it keeps whatever
        // visibility the layout gives it.
        if(isShowXcx) {
            lin_xcx.setVisibility(View.VISIBLE);
        }


        // Each entry gets its own listener instance, and all of them dispatch on the clicked
        // view's id.
        lin_wechat.setOnClickListener(new clickListener());
        lin_wechatmoments.setOnClickListener(new clickListener());
        lin_facebook.setOnClickListener(new clickListener());
        lin_qq.setOnClickListener(new clickListener());
        lin_xcx.setOnClickListener(new clickListener());
        lin_telegram.setOnClickListener(new clickListener());
        lin_share_top.setOnClickListener(new clickListener());

        lin_copy.setOnClickListener(new clickListener());

        lin_twitter.setOnClickListener(new clickListener());
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        System.out.println("分享完成" + action);
        // The Wechat and mini-program tap paths already call shareMint right after starting the
        // share, so Wechat completions are skipped here; completions from other platforms that
        // reach this listener trigger scoring.
        if (!platform.getName().equals(Wechat.NAME)) {
            shareMint();
        }

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Shows the platform name with the failure and then asks the host to close through
        // doCancel.
        Waiter.alertErrorMessage(platform.getName() + " share error", context);
        clickListenerInterface.doCancel();
        System.out.println("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Waiter.alertErrorMessage(platform.getName() + " share cancel", context);
        clickListenerInterface.doCancel();
        System.out.println("分享取消");
    }

    /**
     * Routes a tap by view id to the matching share action; taps on unknown ids do nothing.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.lin_wechat:

                    // If the Wechat client is not installed, the tap ends here without calling the
                    // listener or scoring.
                    if (!DemoUtils.isValidClient("com.tencent.mm")) {
                        return;
                    }

                    if (isShowAll) {
                        WechatMinShare wechatMinShare = new WechatMinShare(ShareDialog.this);

                        // With address "s1", the page path becomes
                        // "pages/index/index?storeAddress=s1".
                        String address = "pages/index/index?storeAddress=" +
                            ShareDialog.this.address;
                        wechatMinShare.shareMin(title, desc,
                            "http://share.vendor.example/sharing/receive.html?lang=zh&contractID=null", imgUrl, address);
                    } else {
                        Waiter.showShareOne(Wechat.NAME, title, desc, url, imgUrl);
                    }

                    // The host is notified and the score requested as soon as the share is
                    // started, not when the SDK reports completion.
                    clickListenerInterface.doConfirm();
                    shareMint();
                    break;
                case R.id.lin_wechatmoments:
                    if (!DemoUtils.isValidClient("com.tencent.mm")) {
                        return;
                    }
                    // Unlike the Wechat entry, this path never calls shareMint, so a moments share
                    // is scored only if a completion callback reaches onComplete.
                    Waiter.showShareOne(WechatMoments.NAME, title, desc, url, imgUrl);
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.lin_copy:
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                    // With no share url, a fixed download page link is copied instead; this entry
                    // shows a message and never calls the listener.
                    if (StringUtils.isEmpty(url)) {
                        cmb.setText("http://www.vendor.example/download/app.html");
                    } else {
                        cmb.setText(url);
                    }

                    Waiter.alertErrorMessage(context.getString(R.string.copy_success), context);
                    break;
                case R.id.lin_facebook:
                    Waiter.showShareOne("Facebook", title, desc, url, imgUrl);
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.lin_share_top:
                    // The top area acts as a close control, reporting a cancel to the host.
                    clickListenerInterface.doCancel();
                    break;
                case R.id.lin_qq:
                    // Any one of these installed packages is enough to let the QQ share proceed.
                    if (!DemoUtils.isValidClientQQ(new String[]{"com.tencent.mobileqq", "com.tencent.mobileqqi", "com.tencent.qqlite", "com.tencent.minihd.qq", "com.tencent.tim"})) {
                        return;
                    }
                    Waiter.showShareOne("QQ", title, desc, url, imgUrl);
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.lin_xcx:
                    if (!DemoUtils.isValidClient("com.tencent.mm")) {
                        return;
                    }

                    WechatMinShare wechatMinShare = new WechatMinShare(ShareDialog.this);

                    // With storeAddress "s", contractAddress "c" and denomType "d", the path is
                    // "pages/index/index?storeAddress=s&contractAddress=c&denomType=d".
                    String address = "pages/index/index?storeAddress=" +
                        ShareDialog.this.storeAddress + "&contractAddress="  + ShareDialog.this.contractAddress + "&denomType="  + ShareDialog.this.denomType;
                    wechatMinShare.shareMin(title, desc,
                        "http://share.vendor.example/sharing/receive.html?lang=zh&contractID=null", imgUrl, address);

                    clickListenerInterface.doConfirm();
                    shareMint();
                    break;
                default:
                    break;
            }

        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Requests a share score from the backend, but only when SystemConfig.address is non-empty;
     * the network call runs off the UI thread and any exception is printed, never rethrown.
     */
    private void shareMint() {
        if (StringUtils.isEmpty(SystemConfig.address)) {
            return;
        }
    new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    UserStorage userStorage = new UserStorage();
                    JsonResult jsonResult = userStorage.mintScore(0l, "share");
                    // The task yields 1 only when the response and its data are both non-null, and
                    // 0 in every other case, including an exception.
                    if (jsonResult != null && jsonResult.getData() != null) {
                        return 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer i) {
        }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
