/*
 * Shows the signed-in user's invite code, read from SystemConfig.didUser. The user can copy the
 * code to the clipboard or open a share dialog with an image link built from the API host, the
 * code and the app language. Each action first checks that both the user and the code are non-null
 * and does nothing otherwise. The static handler handles no message codes; onDestroy clears its
 * queue and sets it to null.
 */
package com.wellelia.irita.activity.setting;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.ShareDialog;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.tool.Waiter;

public class InviteDownloadActivity extends BaseActivity implements View.OnClickListener {

    InviteDownloadActivity mContext;
    /**
     * Public static so other code can reach this screen; it is set in onCreate and set to null in
     * onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    public static Handler handler;
    private LinearLayout topbar_back;// 返回按钮
    LinearLayout btn_wallet_copy;
    private TextView topbar_title;
    private TextView tv_invateCode;
    ImageView img_copy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invate_download);
        mContext = this;
        topbar_back = findViewById(R.id.topbar_back);
        topbar_back.setOnClickListener(this);
        btn_wallet_copy = (LinearLayout)findViewById(R.id.btn_wallet_copy);
        topbar_title = (TextView)findViewById(R.id.topbar_title);
        tv_invateCode = (TextView)findViewById(R.id.tv_invateCode);
        img_copy = (ImageView)findViewById(R.id.img_copy);
        topbar_title.setText(getString(R.string.my_invite));
        topbar_title.setVisibility(View.VISIBLE);
        btn_wallet_copy.setOnClickListener(this);
        img_copy.setOnClickListener(this);
        // The switch has no cases, so messages posted here are accepted but have no effect.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                }
            }
        };
        // The code field stays at its layout default when no user or no invite code is loaded.
        if(SystemConfig.didUser != null && SystemConfig.didUser.getInviteCode() != null){
            tv_invateCode.setText(SystemConfig.didUser.getInviteCode());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed before the static reference is dropped, so nothing queued
        // outlives the activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_wallet_copy:
                if (SystemConfig.didUser == null || SystemConfig.didUser.getInviteCode() == null) {
                    break;
                }
                // Every occurrence of api/1.0/ is removed from API_URL before
                // sharing/<code>/<language>/download.png is appended, so an API_URL ending in
                // api/1.0/ yields a link at its host root.
                String shareUrl = HostUrl.API_URL.replace("api/1.0/","") + "sharing/" + SystemConfig.didUser.getInviteCode() +"/"+SystemConfig.appLanguagestr+ "/download.png";
                String title = "This is my Uptick invitation code:" + SystemConfig.didUser.getInviteCode();
                // The two middle arguments are empty strings; only the image link and the title
                // carry content.
                final ShareDialog shareDialog = new ShareDialog(mContext,shareUrl,"","",title);
                shareDialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Both buttons only close the dialog, and each checks isShowing first so a
                        // dialog that is already closed is not dismissed again.
                        if (shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                    @Override
                    public void doCancel() {
                        if (shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                });
                shareDialog.show();
                break;
            case R.id.topbar_back:
                finish();
                break;
            case R.id.img_copy:
                if(SystemConfig.didUser != null && SystemConfig.didUser.getInviteCode() != null){
                    ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    // Only the bare invite code is copied, as plain text, not the share link.
                    cmb.setText(SystemConfig.didUser.getInviteCode());
                    // The error-alert helper is reused here to show the copy-success text.
                    Waiter.alertErrorMessage(getString(R.string.copy_success),getApplicationContext());

                }
                break;
        }
    }


}
