/*
 * Walks the start screen, the main shell and the login-related screens through Robolectric against
 * the stub server. Several tests edit a record the server's store returns, such as the privacy
 * param or the sysApp row, to change what the app receives. They put the old values back in a
 * finally block so later tests see the defaults. Helpers at the end build a WeChat login reply as
 * the SDK would, fill the shared bind and recover form including the SMS code the server issued,
 * and wait for a privacy dialog newer than one already seen.
 */
package com.wellelia.irita.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.activity.setting.ThirdBindActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.dialog.PrivacyDialog;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.utility.util.MD5Util;
import com.wellelia.irita.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, main shell and account jobs: the privacy dialog (disagree, new policy), the unread dot and update, recovering and binding WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void disagreeClosesTheAppAndANewPolicyVersionAsksAgain() throws Exception {
        // first returns the live record, so changing its fields below changes what the next
        // IndexActivity is sent.
        JSONObject policy = TestSupport.server().store().first("param", Store.eq("key", "privacy"));
        IndexActivity first = startIndex();
        Dialog shown = privacyDialog(null);
        // Disagreeing finishes the start screen and starts nothing else.
        shown.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        startIndex();
        // Passing the earlier dialog makes the wait skip it and return only the one this second
        // start shows.
        Dialog accepted = privacyDialog(shown);
        accepted.findViewById(R.id.dialog_sure).performClick();
        // After agreeing, a third start goes straight to MainActivity and shows no new dialog, so
        // the latest dialog is still the accepted one.
        IndexActivity again = startIndex();
        TestSupport.waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog() == accepted);

        String version = policy.getString("version"), content = policy.getString("privacyContent");
        // Raising the version to 2 means the earlier agreement no longer covers it, so the dialog
        // is shown again, now with the new content.
        policy.put("version", "2");
        policy.put("privacyContent", "隐私政策已更新");
        try {
            startIndex();
            assertEquals("隐私政策已更新", ((TextView) privacyDialog(accepted).findViewById(R.id.dialog_content)).getText().toString());
        } finally {
            policy.put("version", version);
            policy.put("privacyContent", content);
        }
    }

    @Test
    public void mainShowsTheUnreadDotAndOffersANewerVersion() throws Exception {
        // The first user logs in only to get an address, a second user leaves them a message, and
        // the first logs back in so MainActivity finds an unread message.
        String me = TestSupport.logIn("13977000002").get("address");
        TestSupport.logIn("13977000003");
        MemberStorage.leaveMsgSave(me, "hello");
        TestSupport.logIn("13977000002");
        JSONObject app = TestSupport.server().store().first("sysApp", x -> true);
        // A versionCode of 99 is taken to be above the installed build, so MainActivity offers an
        // update whose dialog text starts with the description.
        app.put("versionCode", "99");
        app.put("description", "faster cards");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof NormalDialog
                    && ((TextView) d.findViewById(R.id.tv_content)).getText().toString().startsWith("faster cards")));
            TestSupport.waitFor(() -> SystemConfig.newMsg);
            // Index 1 of the compound drawables is the top one; the tab is expected to use the
            // dotted selector while there is unread mail.
            Drawable my = ((RadioButton) main.findViewById(R.id.tabmy)).getCompoundDrawables()[1];
            assertEquals(R.drawable.tabmy_selector_dian, shadowOf(my).getCreatedFromResId());
        } finally {
            app.put("versionCode", "1");
        }
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        TestSupport.logIn("13977000004");
        // Clearing the token leaves no session, so LoginActivity shows its form with the
        // forgot-password link.
        SystemConfig.aceToken = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_findpwd).performClick();
        // ThirdBindActivity is built from the very intent LoginActivity started, so it gets
        // whatever extras pick the recovery mode; the title check confirms that mode.
        ThirdBindActivity recover = Robolectric.buildActivity(ThirdBindActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(recover.getString(R.string.password_forget), text(recover, R.id.topbar_title));
        // Submitting with empty fields only raises the incomplete-form toast.
        recover.findViewById(R.id.btn_rigister).performClick();
        assertEquals("信息填写不完整", ShadowToast.getTextOfLatestToast());

        fill(recover, "13977000004", "newpass99");
        recover.findViewById(R.id.btn_rigister).performClick();
        TestSupport.waitFor(recover::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(recover).getNextStartedActivity().getComponent().getClassName());
        // The wallet saved on the device must carry the same address as the session.
        assertEquals(SystemConfig.address, NativeDataService.getInstance().loadWallet(recover).get("address"));
        Map<String, Object> p = new HashMap<>();
        p.put("username", "13977000004");
        // The server takes the lowercase hex MD5 of the password, so a successful login here
        // proves the new password was stored.
        p.put("password", MD5Util.MD5("newpass99").toLowerCase());
        assertTrue(MemberStorage.userLogin(p).getSuccess());
    }

    @Test
    public void aFirstWeChatLoginBindsAPhoneThenLogsStraightIn() throws Exception {
        TestSupport.server();
        // A cancelled reply finishes WXEntryActivity straight away with the cancel toast.
        WXEntryActivity cancelled = weChatReturns(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(cancelled.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());

        // The first successful reply with this code has no bound phone yet, so it leads to
        // ThirdBindActivity in its binding mode.
        WXEntryActivity wx = weChatReturns(BaseResp.ErrCode.ERR_OK, "wx-user-5");
        TestSupport.waitFor(wx::isFinishing);
        Intent bind = shadowOf(wx).getNextStartedActivity();
        assertEquals(ThirdBindActivity.class.getName(), bind.getComponent().getClassName());
        ThirdBindActivity binding = Robolectric.buildActivity(ThirdBindActivity.class, bind).setup().get();
        assertEquals(binding.getString(R.string.title_trans_pwd), text(binding, R.id.topbar_title));
        fill(binding, "13977000005", "secret555");
        binding.findViewById(R.id.btn_rigister).performClick();
        TestSupport.waitFor(binding::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
        String address = SystemConfig.address;
        assertFalse(address.isEmpty());

        // Logging out and returning the same WeChat code again skips binding and restores the same
        // wallet address.
        SystemConfig.aceToken = "";
        WXEntryActivity again = weChatReturns(BaseResp.ErrCode.ERR_OK, "wx-user-5");
        TestSupport.waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(address, NativeDataService.getInstance().loadWallet(again).get("address"));
    }

    /** WeChat hands the login result back as its SDK builds it: an intent to the app's WXEntryActivity, with WeChat's token. */
    private static WXEntryActivity weChatReturns(int errCode, String code) {
        // The reply object is written into a Bundle and sent through MMessageActV2, the route
        // WeChat uses; Robolectric records the resulting intent instead of delivering it, so it is
        // taken back from the application's started activities.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The token extra is added by hand, as WeChat itself would include it alongside the reply.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** Mobile, the SMS code it asks for, and the password twice. */
    private static void fill(ThirdBindActivity a, String mobile, String pwd) throws Exception {
        ((EditText) a.findViewById(R.id.edt_userName)).setText(mobile);
        // Tapping the code button makes the stub server issue an SMS code for this mobile, which
        // is polled for and then typed in.
        a.findViewById(R.id.btn_vercode).performClick();
        TestSupport.waitFor(() -> StubServer.lastSmsCode(mobile) != null);
        ((EditText) a.findViewById(R.id.tv_login_verficode)).setText(StubServer.lastSmsCode(mobile));
        ((EditText) a.findViewById(R.id.tv_login_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.tv_login_pwdre)).setText(pwd);
    }

    private static IndexActivity startIndex() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /** The privacy dialog shown after the one given. */
    private static Dialog privacyDialog(Dialog before) throws Exception {
        // The reference comparison with before lets a dialog already handled be ignored; with
        // null, any privacy dialog counts.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
