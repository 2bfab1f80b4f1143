/*
 * Drives five screens of the app through Robolectric. Each test builds an activity with the intent
 * extras it reads, clicks its views, then checks either what the views show or what the stub
 * server now holds. Tests that need the server call TestSupport.server() before logging in with
 * TestSupport.logIn. Work that finishes later is awaited with TestSupport.waitFor on a condition,
 * usually the activity finishing. SystemConfig statics carry choices such as the currency unit and
 * the time-mint flag between screens, so a test sets them to a known value before relying on a
 * change.
 */
package com.wellelia.irita.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.activity.complain.ComplainActivity;
import com.wellelia.irita.activity.merchant.EventsCreateCardActivity;
import com.wellelia.irita.activity.setting.SettingUnitActivity;
import com.wellelia.irita.activity.wallet.AddressActivity;
import com.wellelia.irita.activity.wallet.WalletUpdateActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.tool.HttpService;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.DidUserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens of the settings, wallet, complaint and create jobs: about, unit and time mint, my address, a complaint, a created card. */
@RunWith(RobolectricTestRunner.class)
public class AboutAddressComplaintAndCreateTest {

    @Test
    public void aboutUsShowsTheVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The expected text is the version resource formatted with 1.0, so the test only passes
        // while the screen reports that version name.
        assertEquals(activity.getString(R.string.version, "1.0"),
                ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void addressShowsItsTextAndQrCode() {
        Intent intent = new Intent().putExtra("address", "iaa1example");
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        assertEquals("iaa1example", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_qrcode)).getDrawable());
    }

    @Test
    public void chosenUnitAndTimeMintAreKept() {
        SettingUnitActivity unit = Robolectric.buildActivity(SettingUnitActivity.class).setup().get();
        ListView list = unit.findViewById(R.id.list_rate);
        // The row at position 1 is built by the adapter and clicked directly, without layout; that
        // row is expected to be USD, and the choice only reaches SystemConfig when the top-bar
        // save is pressed.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        unit.findViewById(R.id.topbar_save).performClick();
        assertEquals("USD", SystemConfig.currencyUnit);

        // Forcing the flag to false first makes flipping the switch to true a real change,
        // whatever an earlier test left in the static.
        SystemConfig.openTimeMint = false;
        Intent intent = new Intent().putExtra("action", "timemint");
        WalletUpdateActivity wallet = Robolectric.buildActivity(WalletUpdateActivity.class, intent).setup().get();
        ((Switch) wallet.findViewById(R.id.switch_timemint)).setChecked(!SystemConfig.openTimeMint);
        assertTrue(SystemConfig.openTimeMint);
    }

    @Test
    public void complaintAboutACreatorReachesTheServer() throws Exception {
        TestSupport.server();
        // The first login only supplies the creator's address; the second user is the one who
        // files the complaint.
        String creator = TestSupport.logIn("13800000031").get("address");
        TestSupport.logIn("13800000032");
        DidUserDto merchant = new DidUserDto();
        merchant.setAddress(creator);
        // The complaint screen is given just the address inside the DidUserDto, plus the
        // create_merchant action.
        Intent intent = new Intent().putExtra("merchant", merchant).putExtra("action", "create_merchant");
        ComplainActivity activity = Robolectric.buildActivity(ComplainActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edt_content)).setText("copies my works");
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(activity::isFinishing);
        // Once the screen has finished, the server is asked directly whether a complaint about the
        // creator now exists.
        assertEquals(Boolean.TRUE, UserStorage.complainUserCheck(creator).getData());
    }

    @Test
    public void aCardCreatedWithAPickedCoverIsListedAsMine() throws Exception {
        TestSupport.server();
        TestSupport.logIn("13800000033");
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before the tap, since the test expects the cover tap to
        // open an item dialog at once.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("type", "souvenircard");
        EventsCreateCardActivity activity = Robolectric.buildActivity(EventsCreateCardActivity.class, intent).setup().get();
        activity.findViewById(R.id.img_cover).performClick();
        // Choosing the first dialog item is expected to start a picker for a result, whose intent
        // is answered below with RESULT_OK and a file Uri.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File cover = File.createTempFile("cover", ".png");
        // Only an upload URL is awaited, so the three bytes need not form a real image.
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        TestSupport.waitFor(() -> uploaded(activity));
        ((EditText) activity.findViewById(R.id.edit_name)).setText("Moon Card");
        ((EditText) activity.findViewById(R.id.edit_total)).setText("3");
        ((CheckBox) activity.findViewById(R.id.check_copyright)).setChecked(true);
        activity.findViewById(R.id.btn_sure).performClick();
        TestSupport.waitFor(activity::isFinishing);

        JSONObject query = new JSONObject();
        query.put("pageNumber", 1);
        query.put("pageSize", 10);
        // The first entry on page one of the logged-in user's contracts is taken as the card just
        // made, which relies on this user owning no earlier card listed ahead of it.
        ContractMarketDto mine = HttpService.myContracts(query).getData().getList().get(0);
        assertEquals("Moon Card", mine.getName());
        assertEquals(3, mine.getTotal().intValue());
    }

    /** The cover's URL, once uploaded, is what the screen keeps for the card. */
    private static boolean uploaded(EventsCreateCardActivity activity) throws Exception {
        // The private imgUrl field is read by reflection under its declared name, so renaming it
        // breaks this helper; the cast and isEmpty assume the field holds a non-null string.
        java.lang.reflect.Field f = EventsCreateCardActivity.class.getDeclaredField("imgUrl");
        f.setAccessible(true);
        return !((String) f.get(activity)).isEmpty();
    }
}
