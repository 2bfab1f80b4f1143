/*
 * Robolectric tests that drive the settings screens end to end against a stub server. Each test
 * signs a number in, builds activities with open, clicks their views, then checks the started
 * intent, toast, dialog, the static SystemConfig, NodeClient or HostUrl fields, the stored wallet,
 * or the user record in the stub server's store. Much of the work is asynchronous, so the tests
 * poll with TestSupport.waitFor instead of asserting at once. Tests that change static language or
 * node settings put them back in finally blocks so later tests start from the same values.
 */
package com.wellelia.irita.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.activity.my.YoungSetActivity;
import com.wellelia.irita.activity.setting.AccountCloseActivity;
import com.wellelia.irita.activity.setting.ChooseAreaCodeActivity;
import com.wellelia.irita.activity.setting.InviteDownloadActivity;
import com.wellelia.irita.activity.setting.ProfileActivity;
import com.wellelia.irita.activity.setting.PwdUpdateActivity;
import com.wellelia.irita.activity.setting.SettingActivity;
import com.wellelia.irita.activity.setting.SettingLanguageActivity;
import com.wellelia.irita.activity.setting.SettingNatificationActivity;
import com.wellelia.irita.activity.setting.SettingServiceActivity;
import com.wellelia.irita.activity.setting.SettingWeb3Activity;
import com.wellelia.irita.activity.wallet.WalletUpdateActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.dialog.YoungDialog;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.entity.AreaCode;
import com.wellelia.irita.utility.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings jobs (about, unit and time-mint are in AboutAddressComplaintAndCreateTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void theHubShowsMyAddressOpensAboutAndLogsOut() throws Exception {
        // Each test signs in with its own number, so the user record it reads back from the store
        // is its own.
        signIn("13977000011");
        SettingActivity hub = open(SettingActivity.class, null);
        assertEquals(SystemConfig.address, text(hub, R.id.tv_did));
        hub.findViewById(R.id.tr_wallet_aboutus).performClick();
        // next removes the oldest intent started from hub, so the about intent must be read before
        // the exit click queues another.
        assertEquals(AboutUsActivity.class.getName(), next(hub).getComponent().getClassName());

        hub.findViewById(R.id.tr_wallet_exit).performClick();
        // Logout waits on a confirmation dialog; nothing is expected to be cleared until confirm
        // clicks its button.
        confirm();
        assertEquals(MainActivity.class.getName(), next(hub).getComponent().getClassName());
        // Both the in-memory token and the persisted wallet address are expected to be empty
        // strings, not null.
        assertEquals("", SystemConfig.aceToken);
        assertEquals("", NativeDataService.getInstance().loadWallet(hub).get("address"));
    }

    @Test
    public void theProfileBindsAnEmailAndSavesTheNicknameAndAreaCode() throws Exception {
        signIn("13977000012");
        ProfileActivity profile = open(ProfileActivity.class, null);
        EditText nick = profile.findViewById(R.id.edt_wallet_name);
        // The nickname arrives asynchronously; the expected value ends in the same four digits as
        // the number signed in.
        TestSupport.waitFor(() -> nick.getText().toString().equals("用户0012"));

        ((EditText) profile.findViewById(R.id.edt_email)).setText("moon@example.com");
        profile.findViewById(R.id.tv_sendcode_email).performClick();
        // Sending the email code asks for confirmation first, and the code panel lin_next only
        // shows once the send has gone through.
        confirm();
        TestSupport.waitFor(() -> profile.findViewById(R.id.lin_next).getVisibility() == View.VISIBLE);
        ((EditText) profile.findViewById(R.id.edt_code)).setText(StubServer.lastSmsCode("moon@example.com"));
        // Holds the current profile object so the wait below can tell when it has been replaced.
        Object loaded = SystemConfig.didUser;
        profile.findViewById(R.id.dialog_sure).performClick();
        // The binding is checked on the server's stored user, not on the screen.
        TestSupport.waitFor(() -> "moon@example.com".equals(user("13977000012").getString("email")));
        // a confirmed code reloads the profile into a new object; a code picked before that reload lands would be lost
        TestSupport.waitFor(() -> SystemConfig.didUser != loaded);

        profile.findViewById(R.id.lin_border).performClick();
        // Robolectric does not run started activities, so the chooser's intent is taken from the
        // shadow and the chooser built from it by hand.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChooseAreaCodeActivity chooser = open(ChooseAreaCodeActivity.class, pick);
        ListView codes = chooser.findViewById(R.id.list_area);
        for (int i = 0; i < codes.getCount(); i++) {
            // Only the row with prefix 0044 is clicked; the loop does not stop there, so any
            // further matching row would be clicked too.
            if (((AreaCode) codes.getItemAtPosition(i)).getPrefix().equals("0044")) codes.performItemClick(null, i, i);
        }
        // The chooser's result intent is handed back to the profile as RESULT_OK, standing in for
        // the return from the chooser.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        nick.setText("");
        profile.findViewById(R.id.topbar_save).performClick();
        // An empty nickname is rejected with an error shown on the field itself.
        assertEquals(profile.getString(R.string.input_empty), nick.getError().toString());
        nick.setText("Moon Walker");
        profile.findViewById(R.id.topbar_save).performClick();
        // Once the profile is finishing, the stored user is expected to hold both the new nickname
        // and the 0044 area code.
        TestSupport.waitFor(profile::isFinishing);
        assertEquals("Moon Walker", user("13977000012").getString("nickName"));
        assertEquals("0044", user("13977000012").getString("mobileCode"));
    }

    @Test
    public void thePasswordIsChangedThenTheAccountClosed() throws Exception {
        signIn("13977000013");
        SettingActivity hub = open(SettingActivity.class, null);
        hub.findViewById(R.id.tr_wallet_password).performClick();
        // The password screen is built from the intent the hub started, so it gets whatever extras
        // the hub put on it.
        PwdUpdateActivity pwd = open(PwdUpdateActivity.class, next(hub));
        ((EditText) pwd.findViewById(R.id.edt_wallet_oldpwd)).setText("secret123");
        ((EditText) pwd.findViewById(R.id.edt_wallet_newpwd)).setText("newpass88");
        ((EditText) pwd.findViewById(R.id.edt_wallet_repwd)).setText("newpass89");
        pwd.findViewById(R.id.topbar_save).performClick();
        // The repeat field differs from the new password by one character, which is caught with a
        // toast; the old password is the one signIn stored.
        assertEquals(pwd.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.edt_wallet_repwd)).setText("newpass88");
        pwd.findViewById(R.id.topbar_save).performClick();
        TestSupport.waitFor(pwd::isFinishing);
        // logIn asks the stub server directly, so a true result shows the new password is in force
        // there.
        assertTrue(logIn("13977000013", "newpass88"));

        pwd.findViewById(R.id.tv_close_account).performClick();
        AccountCloseActivity close = open(AccountCloseActivity.class, next(pwd));
        // The warning text loads asynchronously; the test waits until it starts with the expected
        // prefix.
        TestSupport.waitFor(() -> text(close, R.id.tv_content_top).startsWith("注销后"));
        close.findViewById(R.id.tv_cancel_account).performClick();
        confirm();
        // Confirming the first step reveals the password panel.
        assertEquals(View.VISIBLE, close.findViewById(R.id.lin_next).getVisibility());
        ((EditText) close.findViewById(R.id.edt_pwd)).setText("secret123");
        close.findViewById(R.id.tv_commit).performClick();
        TestSupport.waitFor(() -> close.getString(R.string.login_error_wrong_password).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) close.findViewById(R.id.edt_pwd)).setText("newpass88");
        close.findViewById(R.id.tv_commit).performClick();
        TestSupport.waitFor(close::isFinishing);
        assertEquals(MainActivity.class.getName(), next(close).getComponent().getClassName());
        // After the account is closed, the same credentials no longer log in.
        assertFalse(logIn("13977000013", "newpass88"));
    }

    @Test
    public void theInviteCodeIsCopiedAndTheNotificationSwitchesAreKept() throws Exception {
        signIn("13977000014");
        DidUserDto me = new DidUserDto();
        me.setAddress(SystemConfig.address);
        // SystemConfig.didUser is filled from the store through findByAcetoken, with a DTO that
        // carries only the session address, before the invite screen opens.
        SystemConfig.didUser = new UserStorage().findByAcetoken(me).getData();
        InviteDownloadActivity invite = open(InviteDownloadActivity.class, null);
        String code = user("13977000014").getString("inviteCode");
        assertEquals(code, text(invite, R.id.tv_invateCode));
        invite.findViewById(R.id.img_copy).performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button is expected to put the invite code on the clipboard as plain text.
        assertEquals(code, clip.getText().toString());

        SettingNatificationActivity tags = open(SettingNatificationActivity.class, null);
        // The sold switch shows checked once settings arrive; unchecking it is expected to persist
        // without any save click.
        TestSupport.waitFor(() -> ((Switch) tags.findViewById(R.id.switch_sold)).isChecked());
        ((Switch) tags.findViewById(R.id.switch_sold)).setChecked(false);
        SettingNatificationActivity again = open(SettingNatificationActivity.class, null);
        // Waiting on switch_new shows the fresh screen has loaded before sold and soldout are
        // read.
        TestSupport.waitFor(() -> ((Switch) again.findViewById(R.id.switch_new)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.switch_sold)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch_soldout)).isChecked());
    }

    @Test
    public void theChosenLanguageNodeAndEnvironmentApplyAtTheNextStart() throws Exception {
        // Starts the stub server; rpc is kept so the finally block can restore it.
        TestSupport.server();
        String rpc = NodeClient.rpc;
        try {
            // Row 1 of the language list, once saved, switches the language string to zh at once.
            pick(open(SettingLanguageActivity.class, null), 1);
            assertEquals("zh", SystemConfig.appLanguagestr);
            pick(open(SettingWeb3Activity.class, null), 1);
            // Resetting the in-memory values stands in for a fresh start, so the checks after
            // IndexActivity show the choices come back from storage.
            SystemConfig.appLanguage = 0;
            SystemConfig.appLanguagestr = "en";
            NodeClient.rpc = rpc;
            open(IndexActivity.class, null);
            // Row 1 of the language list is stored as appLanguage 2, so the list row and the
            // stored index differ.
            assertEquals(2, SystemConfig.appLanguage);
            assertEquals("zh", SystemConfig.appLanguagestr);
            // Row 1 of the web3 list is expected to leave this RPC address in NodeClient once
            // IndexActivity starts.
            assertEquals("http://sentry-0.mainnet.irisnet.org:26657", NodeClient.rpc);
        } finally {
            NodeClient.rpc = rpc;
            SystemConfig.appLanguage = 0;
            SystemConfig.appLanguagestr = "en";
        }

        SettingServiceActivity env = open(SettingServiceActivity.class, null);
        assertEquals(env.getString(R.string.service_node), text(env, R.id.topbar_title));
        ListView rows = env.findViewById(R.id.list_rate);
        // Clicking the last row and then filling the name, chain ID and API fields defines a
        // custom node.
        rows.performItemClick(null, rows.getCount() - 1, 0);
        // The current API, upload URL and chain id are kept so the finally block can undo the
        // static changes.
        String api = HostUrl.API_URL, upload = HostUrl.API_ID_URL, chain = NodeClient.chainId;
        ((EditText) env.findViewById(R.id.edt_name)).setText("Moon node");
        ((EditText) env.findViewById(R.id.edt_chianID)).setText("moon-1");
        ((EditText) env.findViewById(R.id.edt_api)).setText("http://moon-node.example/api/1.0/");
        env.findViewById(R.id.topbar_save).performClick();
        // Saving a custom node sends the app back to MainActivity rather than applying it in
        // place.
        assertEquals(MainActivity.class.getName(), next(env).getComponent().getClassName());
        try {
            NativeDataService.getInstance().loadNodeClient(env); // as the next start does, before any request
            assertEquals("http://moon-node.example/api/1.0/", HostUrl.API_URL);
            assertEquals("moon-1", NodeClient.chainId);
        } finally {
            // Restored in finally so a failed assertion does not carry the custom node into later
            // tests.
            HostUrl.API_URL = api;
            HostUrl.API_ID_URL = upload;
            NodeClient.chainId = chain;
        }
    }

    @Test
    public void theRegisterLinksSitOnTheirWordsInEnglishAndChineseChosenShowsTheScreensInChinese() throws Exception {
        signIn("13977000016");
        try {
            List<String> english = links(open(RegisterActivity.class, null)); // language left as it comes
            assertEquals("《Privacy Policy》", english.get(0));
            // The first link must be the privacy policy exactly, while the second only has to
            // contain the agreement, so text around it is allowed.
            assertTrue(english.get(1), english.get(1).contains("《User Agreement》"));
            pick(open(SettingLanguageActivity.class, null), 1);
            // The settings title is checked on a newly opened hub after row 1 of the language list
            // is saved.
            assertEquals("设置", text(open(SettingActivity.class, null), R.id.topbar_title));
            RegisterActivity register = open(RegisterActivity.class, null);
            assertEquals("获取验证码", text(register, R.id.btn_vercode)); // a word the layout gives
            // The two link texts join with nothing in between, so any extra characters inside
            // either span would fail.
            assertEquals("《隐私政策》《用户协议》", String.join("", links(register)));
        } finally {
            // Restores the language values the other tests expect.
            SystemConfig.appLanguage = 0;
            SystemConfig.appLanguagestr = "en";
        }
    }

    @Test
    public void fingerprintPaymentIsTurnedOnAfterAMatchAndYouthModeIsSet() throws Exception {
        signIn("13977000015");
        // The feature flag, detected hardware and one enrolled fingerprint are faked so the
        // security screen can offer fingerprint payment.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingers = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingers.setIsHardwareDetected(true);
        fingers.setDefaultFingerprints(1);
        SettingActivity hub = open(SettingActivity.class, null);
        hub.findViewById(R.id.tr_wallet_security).performClick();
        WalletUpdateActivity security = open(WalletUpdateActivity.class, next(hub));
        ((Switch) security.findViewById(R.id.switch_security)).setChecked(true);
        // Turning the switch on first raises a confirmation dialog; confirming it brings up the
        // fingerprint panel.
        confirm();
        assertEquals(View.VISIBLE, security.findViewById(R.id.dialog_finger).getVisibility());
        // Fires the success callback of the pending authentication held by the shadow.
        fingers.authenticationSucceeds();
        TestSupport.waitFor(() -> security.getString(R.string.fingerprint_recognition_success).equals(ShadowToast.getTextOfLatestToast()));
        // Success is expected to hide the panel and set openedFinger; both are polled in one
        // condition.
        TestSupport.waitFor(() -> security.findViewById(R.id.lin_next).getVisibility() == View.GONE && SystemConfig.openedFinger);
        // Reloading the wallet from storage is expected to refresh openedFingerValue, showing it
        // was saved and not only set in memory.
        NativeDataService.getInstance().loadWallet(security);
        assertEquals(1, SystemConfig.openedFingerValue);

        // A bare AppCompatActivity only hosts the youth dialog, which is shown through a fragment
        // manager.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new YoungDialog().show(home.getSupportFragmentManager());
        // The dialog's view exists only after show has run, so the wait also checks that the set
        // button is there.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.set) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
        YoungSetActivity young = open(YoungSetActivity.class, next(home));
        ((Switch) young.findViewById(R.id.purchase_switch)).setChecked(true);
        // A second, new instance reads the purchase switch back, showing the toggle was stored.
        assertTrue(((Switch) open(YoungSetActivity.class, null).findViewById(R.id.purchase_switch)).isChecked());
    }

    /** Logged in as LoginActivity leaves it: session in SystemConfig and the stored wallet. */
    private static void signIn(String mobile) {
        // The login result is copied so the password can be added; mobilePwd matches the old
        // password the tests type.
        Map<String, String> session = new HashMap<>(TestSupport.logIn(mobile));
        session.put("mobilePwd", "secret123");
        NativeDataService.getInstance().saveWallet(RuntimeEnvironment.getApplication(), session);
    }

    private static boolean logIn(String mobile, String pwd) {
        Map<String, Object> p = new HashMap<>();
        p.put("username", mobile);
        // The password is sent as the lowercased MD5 digest of the plain text.
        p.put("password", MD5Util.MD5(pwd).toLowerCase());
        // True only when the stub server accepts the pair.
        return MemberStorage.userLogin(p).getSuccess();
    }

    private static JSONObject user(String mobile) {
        // Reads the first user record with that mobile straight from the stub server's store.
        return TestSupport.server().store().first("user", Store.eq("mobile", mobile));
    }

    /** The texts of the register screen's links, in the order they were set. */
    private static List<String> links(RegisterActivity register) {
        Spanned privacy = (Spanned) ((TextView) register.findViewById(R.id.tv_privacy)).getText();
        List<String> links = new ArrayList<>();
        for (ClickableSpan link : privacy.getSpans(0, privacy.length(), ClickableSpan.class)) {
            // Each ClickableSpan's covered text is taken, so plain text between links is left out.
            links.add(privacy.subSequence(privacy.getSpanStart(link), privacy.getSpanEnd(link)).toString());
        }
        return links;
    }

    /** Clicks a row of a settings list, then save. */
    private static void pick(Activity a, int row) {
        ListView list = a.findViewById(R.id.list_rate);
        // The adapter builds the row's view so the click carries a real view; position and id are
        // both row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        a.findViewById(R.id.topbar_save).performClick();
    }

    private static void confirm() {
        // Throws NullPointerException if no dialog has been shown yet.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the views can be looked up on return; a null
        // intent gets Robolectric's default launch intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity a) {
        // Removes and returns the oldest intent started from the activity, or null if none is
        // left.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        // Casts to TextView, which also covers EditText fields.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
