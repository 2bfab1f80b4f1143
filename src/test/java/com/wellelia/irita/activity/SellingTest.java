/*
 * Robolectric tests of creating and selling: the my tab and the creator application, the
 * released-items lists with sale, auction, take-off, scan check and burn, the type chooser and its
 * forms, a subject's goods list, and an event's dashboard. Each test logs in through creator or
 * TestSupport.logIn, seeds contracts, subjects or orders through HttpService and the app's storage
 * calls, then drives the screens and checks both the screen and the server's store. Payments go
 * through the PwdDialog that password() fills, and confirmations through confirm(). creator sets
 * the fingerprint values so that payments ask for the password, and the @After hook resets two of
 * the static settings afterwards.
 */
package com.wellelia.irita.activity;

import android.app.Activity;
import android.content.Intent;
import com.wellelia.irita.dialog.AuctionTipsDialog;
import com.wellelia.irita.http.api.RetrofitService;
import java.util.HashMap;
import com.wellelia.irita.adapter.my.AuctionOrderApplyListActivity;
import com.wellelia.irita.activity.setting.InviteDownloadActivity;
import androidx.viewpager.widget.ViewPager;
import com.wellelia.irita.activity.merchant.DashboardActivity;
import com.wellelia.irita.activity.merchant.OrderApplyDetailActivity;
import com.wellelia.irita.activity.merchant.OrderApplyListActivity;
import com.wellelia.irita.activity.my.SalesOrderActivity;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.fragement.my.SalesOrderFragment;
import com.wellelia.irita.fragement.home.ProductReleaseFragment;
import android.widget.CheckBox;
import android.widget.ListView;
import com.wellelia.irita.activity.merchant.ChooseContractTypeActivity;
import com.wellelia.irita.activity.merchant.EventsCreateActivity;
import com.wellelia.irita.activity.merchant.EventsCreateCardActivity;
import com.wellelia.irita.activity.my.GoodsListActivity;
import com.wellelia.irita.activity.my.GoodsSettingActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import android.app.Dialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.wellelia.irita.activity.my.PutOnActivity;
import com.wellelia.irita.activity.my.ReleaseActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.AuctionDialog;
import com.wellelia.irita.dialog.PwdDialog;
import com.wellelia.irita.dialog.SaleDialog;
import com.wellelia.irita.dialog.VerifyCollectionDialog;
import com.wellelia.irita.fragement.my.CollectionReleaseFragment;
import com.wellelia.irita.tool.HttpService;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;
import org.robolectric.android.controller.ActivityController;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.activity.assets.OrderListActivity;
import com.wellelia.irita.activity.log.ScoreTaskActivity;
import com.wellelia.irita.activity.my.ApplyActivity;
import com.wellelia.irita.activity.wallet.AddressActivity;
import com.wellelia.irita.fragement.my.MyFragment;
import com.wellelia.irita.service.storage.exchange.OrderStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating and selling: my tab, my released items, create, goods cards, a contract's dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for every row of the lists
public class SellingTest {

    /** Leaves the password and fingerprint settings as a fresh start has them, for tests run after these. */
    @After
    public void forgetThePassword() {
        // openedFinger, which creator sets to false, is not reset here.
        SystemConfig.pwd = "";
        SystemConfig.openedFingerValue = -2;
    }

    @Test
    public void myTabShowsProfileAndOpensApplyAddressOrdersAndPoints() throws Exception {
        // logIn answers a map; the address is kept to find the application row at the end.
        String address = TestSupport.logIn("13900000501").get("address");
        MainActivity main = open(MainActivity.class, new Intent());
        ((RadioButton) main.findViewById(R.id.tabmy)).performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyFragment));
        View my = myView(main);
        // The default nick name is expected to end with the last four digits of the mobile:
        // 13900000501 gives 用户0501.
        TestSupport.waitFor(() -> "用户0501".contentEquals(((TextView) my.findViewById(R.id.tv_nickname)).getText()));
        assertEquals("0", ((TextView) my.findViewById(R.id.tv_point)).getText().toString());
        assertEquals(View.GONE, my.findViewById(R.id.lin_name_limited).getVisibility());

        RecyclerView menu = my.findViewById(R.id.recyclerView);
        // The menu is measured and laid out by hand at 1080 by 2000 pixels so that its rows exist
        // as children; child 6 is then the seventh row.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 2000);
        // Each tap is followed by started, which takes that one start off the queue; a tap that
        // starts nothing leaves a null intent and fails there.
        menu.getChildAt(6).performClick();
        started(main, InviteDownloadActivity.class);
        my.findViewById(R.id.lin_address_qrcode).performClick();
        started(main, AddressActivity.class);
        my.findViewById(R.id.lin_myorders).performClick();
        started(main, OrderListActivity.class);
        my.findViewById(R.id.lin_score).performClick();
        started(main, ScoreTaskActivity.class);

        // a new user may not release: the activation dialog leads to the application
        my.findViewById(R.id.btn_mycreate).performClick();
        // For a user without creator grade, confirming the dialog starts the application form.
        confirm();
        started(main, ApplyActivity.class);

        ApplyActivity apply = open(ApplyActivity.class, new Intent());
        apply.findViewById(R.id.btn_apply).performClick();
        // An empty title is reported on the field itself, before anything is sent.
        assertEquals(apply.getString(R.string.input_empty), ((EditText) apply.findViewById(R.id.edit_tops)).getError().toString());
        ((EditText) apply.findViewById(R.id.edit_tops)).setText("Paper cards");
        ((EditText) apply.findViewById(R.id.edit_apply_content)).setText("I draw moons");
        apply.findViewById(R.id.btn_apply).performClick();
        assertEquals(apply.getString(R.string.apply_need_images), ShadowToast.getTextOfLatestToast());
        pickImage(apply, R.id.img_front);
        pickImage(apply, R.id.img_back);
        // The click is repeated until the screen finishes, since the picked images upload in the
        // background.
        TestSupport.waitFor(() -> {
            apply.findViewById(R.id.btn_apply).performClick();
            return apply.isFinishing();
        });
        // The stored application holds the typed title, and the back image is only checked as
        // present.
        JSONObject stored = store().first("apply", Store.eq("address", address));
        assertEquals("Paper cards", stored.getString("tops"));
        assertNotNull(stored.getString("certificatesBack"));
    }

    @Test
    public void releasedCardsGoOnSaleByPriceOrAuctionComeOffAreVerifiedAndBurned() throws Exception {
        // Sun has two units, Moon and Star one each.
        String seller = creator("13900000502");
        String sun = deploy("Sun Card", 2), moon = deploy("Moon Card", 1), star = deploy("Star Card", 1);
        // Star is already auctioned and has a bid, to be settled
        HashMap<String, Object> p = new HashMap<>();
        p.put("contractAddress", star);
        p.put("useType", 1);
        p.put("reservePrice", 5);
        // The password goes as the lower-case MD5 hex of SystemConfig.pwd, the same form that
        // deploy sends.
        p.put("password", MD5Util.MD5(SystemConfig.pwd).toLowerCase());
        HttpService.sale(new JSONObject(p), 2);
        p.clear();
        // The auction number is read back from the store, so the bid targets the auction just
        // made.
        p.put("auctionNo", store().first("auction", Store.eq("contractAddress", star)).getString("auctionNo"));
        p.put("bidPrice", 6);
        // The bid carries the second user's token, taken from their login, so the bidder is not
        // the seller.
        p.put("aceToken", TestSupport.logIn("13900000509").get("aceToken"));
        // blockingFirst waits for the bid's reply, so the bid is stored before any screen loads.
        RetrofitService.Companion.getService(RuntimeEnvironment.getApplication()).onBidPrice(p).blockingFirst();
        // Back to the seller for the screens.
        creator("13900000502");
        MainActivity main = open(MainActivity.class, new Intent());
        ((RadioButton) main.findViewById(R.id.tabmy)).performClick();
        // Taps until some activity is queued; peekNextStartedActivity leaves it in the queue for
        // started to take.
        TestSupport.waitFor(() -> {
            myView(main).findViewById(R.id.btn_mycreate).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        // A creator's tap leads to ReleaseActivity, not to the application form that the new user
        // got in the first test.
        started(main, ReleaseActivity.class);

        ActivityController<ReleaseActivity> ctl = Robolectric.buildActivity(ReleaseActivity.class).setup();
        ReleaseActivity rel = ctl.get();
        RecyclerView rv = fragment(rel, CollectionReleaseFragment.class).requireView().findViewById(R.id.recyclerView);
        // All three deployed cards must be listed before any row is looked up by title.
        TestSupport.waitFor(() -> rv.getChildCount() == 3);
        row(rv, "Star Card").findViewById(R.id.btn_deal).performClick();
        // An always-true wait stands between the tap and the lookup of the dialog the tap opens;
        // the same pattern recurs below.
        TestSupport.waitFor(() -> true);
        fragment(rel, AuctionTipsDialog.class).requireView().findViewById(R.id.btn_sure).performClick();
        TestSupport.waitFor(() -> "已成交".equals(ShadowToast.getTextOfLatestToast()));
        // 6 is the auction status the store must hold after the deal.
        assertEquals(6, store().first("auction", Store.eq("contractAddress", star)).getIntValue("auctionStatus"));

        // two units: a fixed price only, on PutOnActivity
        row(rv, "Sun Card").findViewById(R.id.img_sj).performClick();
        TestSupport.waitFor(() -> true);
        fragment(rel, SaleDialog.class).requireView().findViewById(R.id.left_layout).performClick();
        Intent put = started(rel, PutOnActivity.class);
        assertEquals(sun, put.getStringExtra("address"));

        // one unit: by auction, refused with a wrong password, then confirmed with the password
        for (String typed : new String[]{"nope123", "secret123"}) {
            // Each pass starts again from the row's sell button, so the second pass repeats the
            // whole flow with the right password.
            row(rv, "Moon Card").findViewById(R.id.img_sj).performClick();
            TestSupport.waitFor(() -> true);
            fragment(rel, SaleDialog.class).requireView().findViewById(R.id.right_layout).performClick();
            TestSupport.waitFor(() -> true);
            View auction = fragment(rel, AuctionDialog.class).requireView();
            ((EditText) auction.findViewById(R.id.price1)).setText("5");
            auction.findViewById(R.id.btn_create).performClick();
            password(typed);
            if (typed.equals("nope123")) {
                TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
                // After the refusal no auction row may exist for Moon.
                assertNull(store().first("auction", Store.eq("contractAddress", moon)));
            }
        }
        // The auction made with the right password appears only once its request has answered,
        // hence the wait.
        TestSupport.waitFor(() -> store().first("auction", Store.eq("contractAddress", moon)) != null);

        // The wait after the pause and resume expects the list to show Moon's take-off button.
        ctl.pause().resume();
        TestSupport.waitFor(() -> row(rv, "Moon Card").findViewById(R.id.xiajia).getVisibility() == View.VISIBLE);
        row(rv, "Moon Card").performClick();
        // A tap on the row body, not on a button, opens the contract's dashboard.
        DashboardActivity dash = open(DashboardActivity.class, next(rel));
        dash.findViewById(R.id.lin_dd).performClick();
        AuctionOrderApplyListActivity auctions = open(AuctionOrderApplyListActivity.class, next(dash));
        // Moon's auction list must hold exactly one entry.
        TestSupport.waitFor(() -> ((RecyclerView) auctions.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        row(rv, "Moon Card").findViewById(R.id.xiajia).performClick();
        confirm();
        password("secret123");
        // After confirm and password, taking Moon off sale sets its saleStatus to 0.
        TestSupport.waitFor(() -> contract(moon).getIntValue("saleStatus") == 0);

        // scan a holder's card of this row: it matches
        row(rv, "Moon Card").findViewById(R.id.img_scan).performClick();
        started(rel, CustomScanActivity.class);
        // The scan answer goes to the fragment's own onActivityResult with the zxing request code,
        // as JSON text naming Moon, token 1 and the seller.
        fragment(rel, CollectionReleaseFragment.class).onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"contractAddress\":\"" + moon + "\",\"tokenId\":\"1\",\"owner\":\"" + seller + "\"}"));
        TestSupport.waitFor(() -> fragment(rel, VerifyCollectionDialog.class) != null);
        // Because the scanned card matches the row, the dialog shows the yes text.
        assertEquals(rel.getString(R.string.card_verify_yes),
                ((TextView) fragment(rel, VerifyCollectionDialog.class).requireView().findViewById(R.id.tv_verify_result)).getText().toString());

        row(rv, "Sun Card").findViewById(R.id.img_burn).performClick();
        confirm();
        password("secret123");
        // Burning sets Sun's denomStatus to 21, and the list drops from three rows to two.
        TestSupport.waitFor(() -> contract(sun).getIntValue("denomStatus") == 21);
        TestSupport.waitFor(() -> rv.getChildCount() == 2);
    }

    @Test
    public void chosenTypesOpenTheirFormsWhichCreateAGoodsSubjectAndAnEvent() throws Exception {
        creator("13900000503");
        ReleaseActivity rel = open(ReleaseActivity.class, new Intent());
        // The title bar's right button opens the type chooser.
        rel.findViewById(R.id.rightbtn_text).performClick();
        started(rel, ChooseContractTypeActivity.class);

        // Position 1 of the chooser starts the goods subject form.
        Intent goods = choose(1);
        assertEquals(GoodsSettingActivity.class.getName(), goods.getComponent().getClassName());
        GoodsSettingActivity setting = open(GoodsSettingActivity.class, goods);
        setting.findViewById(R.id.btn_subject_sure).performClick();
        assertEquals(setting.getString(R.string.need_cover), ShadowToast.getTextOfLatestToast());
        // Clicks repeat until the name field shows its error; once the cover has uploaded, the
        // check moves on to the empty name.
        pickImage(setting, R.id.img_subject);
        TestSupport.waitFor(() -> {
            setting.findViewById(R.id.btn_subject_sure).performClick();
            return ((EditText) setting.findViewById(R.id.edit_subject_name)).getError() != null;
        });
        ((EditText) setting.findViewById(R.id.edit_subject_name)).setText("Tea Set");
        setting.findViewById(R.id.btn_subject_sure).performClick();
        TestSupport.waitFor(setting::isFinishing);
        Intent list = started(setting, GoodsListActivity.class);
        // The subjectId passed on names the stored subject that the form created.
        assertEquals("Tea Set", store().get("subject", list.getIntExtra("subjectId", 0)).getString("name"));

        // Position 3 starts the event form, whose card is stored with denomType 1 and the typed
        // total.
        Intent event = choose(3);
        assertEquals(EventsCreateActivity.class.getName(), event.getComponent().getClassName());
        EventsCreateActivity create = open(EventsCreateActivity.class, event);
        createCard(create, "Night Walk", "2");
        TestSupport.waitFor(create::isFinishing);
        JSONObject walk = store().first("contract", Store.eq("name", "Night Walk"));
        assertEquals(1, walk.getIntValue("denomType"));
        assertEquals(2, walk.getIntValue("total"));
    }

    @Test
    public void aSubjectsGoodsCardIsAddedAndPutOnSaleAtAPrice() throws Exception {
        creator("13900000504");
        // The same object is sent twice, with the name changed in between, to make two subjects.
        JSONObject subject = new JSONObject();
        subject.put("imgUrl", "cover.png");
        subject.put("name", "Tea Set");
        HttpService.subject(subject);
        subject.put("name", "Old Set");
        HttpService.subject(subject);
        ReleaseActivity rel = open(ReleaseActivity.class, new Intent());
        RecyclerView series = fragment(rel, ProductReleaseFragment.class).requireView().findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> series.getChildCount() == 2);
        // Deleting Old Set needs confirm and the password; afterwards the list has one row and the
        // store has no Old Set.
        row(series, "Old Set").findViewById(R.id.img_del).performClick();
        confirm();
        password("secret123");
        TestSupport.waitFor(() -> series.getChildCount() == 1);
        assertNull(store().first("subject", Store.eq("name", "Old Set")));
        row(series, "Tea Set").findViewById(R.id.go_goods).performClick();
        // The go_goods intent carries subjectId, which is used both to open the list and to tie
        // Cup to the subject.
        Intent open = next(rel);

        ActivityController<GoodsListActivity> ctl = Robolectric.buildActivity(GoodsListActivity.class, open).setup();
        GoodsListActivity list = ctl.get();
        assertEquals("Tea Set", text(list, R.id.title_name).toString());
        // The first load must end on the empty layout before Cup is added, so Cup appears only
        // after a later reload.
        TestSupport.waitFor(() -> list.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE); // first load
        JSONObject cup = new JSONObject();
        cup.put("name", "Cup");
        cup.put("total", 1);
        cup.put("subjectId", open.getIntExtra("subjectId", 0));
        // Cup is made directly through HttpService, and the Teapot through the add form.
        HttpService.goodscard(cup);
        list.findViewById(R.id.add_goods).performClick();
        // The add button must start the card form; the same createCard helper fills both this form
        // and EventsCreateActivity.
        EventsCreateCardActivity form = open(EventsCreateCardActivity.class, next(list));
        createCard(form, "Teapot", "1");
        TestSupport.waitFor(form::isFinishing);

        ctl.pause().resume();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rv.getChildCount() == 2);
        row(rv, "Teapot").findViewById(R.id.img_sj).performClick();
        TestSupport.waitFor(() -> true);
        fragment(list, SaleDialog.class).requireView().findViewById(R.id.left_layout).performClick();
        Intent sale = started(list, PutOnActivity.class);
        // The goods list sends type 3 to PutOnActivity.
        assertEquals(3, sale.getIntExtra("type", 0));

        PutOnActivity put = open(PutOnActivity.class, sale);
        put.findViewById(R.id.btn_sure).performClick();
        // An empty unit price is refused on the field before the password is asked for.
        assertEquals(put.getString(R.string.input_empty), ((EditText) put.findViewById(R.id.sales_unit_price_edit)).getError().toString());
        ((EditText) put.findViewById(R.id.sales_unit_price_edit)).setText("12.5");
        ((EditText) put.findViewById(R.id.distribution_edit_price)).setText("3");
        put.findViewById(R.id.btn_sure).performClick();
        password("secret123");
        TestSupport.waitFor(put::isFinishing);
        JSONObject teapot = store().first("contract", Store.eq("name", "Teapot"));
        assertEquals(1, teapot.getIntValue("saleStatus"));
        // The price is stored as the typed text "12.5".
        assertEquals("12.5", teapot.getString("price"));
        assertEquals("Tea Set", store().get("subject", teapot.get("subjectId")).getString("name"));

        // burn one card, then take the other off sale: only the first is burned
        ctl.pause().resume();
        TestSupport.waitFor(() -> rv.getChildCount() == 2 && row(rv, "Teapot").findViewById(R.id.xiajia).getVisibility() == View.VISIBLE);
        row(rv, "Cup").findViewById(R.id.img_burn).performClick();
        confirm();
        password("secret123");
        TestSupport.waitFor(() -> store().first("contract", Store.eq("name", "Cup")).getIntValue("denomStatus") == 21);
        TestSupport.waitFor(() -> rv.getChildCount() == 1);
        row(rv, "Teapot").findViewById(R.id.xiajia).performClick();
        confirm();
        password("secret123");
        TestSupport.waitFor(() -> teapot.getIntValue("saleStatus") == 0);
        // Only Cup was burned: the Teapot's denomStatus stays 1 while its saleStatus goes to 0.
        assertEquals(1, teapot.getIntValue("denomStatus"));
    }

    @Test
    public void anEventsDashboardShowsSalesListsOrdersVerifiesATicketAndEnds() throws Exception {
        String mobile = "13900000505";
        creator(mobile);
        JSONObject p = new JSONObject();
        p.put("name", "River Fair");
        p.put("total", 3);
        // The event runs from now until 86_400_000 ms, one day, later.
        p.put("startTimestamp", System.currentTimeMillis());
        p.put("endTimestamp", System.currentTimeMillis() + 86_400_000L);
        // getData is turned into JSON text and parsed back into a JSONObject so that address and
        // id can be read.
        JSONObject made = JSON.parseObject(JSON.toJSONString(HttpService.activity(p).getData()));
        String fair = made.getString("address");
        p.clear();
        p.put("contractAddress", fair);
        p.put("price", "0");
        p.put("password", MD5Util.MD5(SystemConfig.pwd).toLowerCase());
        // The event goes on sale at price "0" through sale with argument 1.
        assertEquals(Boolean.TRUE, HttpService.sale(p, 1).getSuccess());
        String buyer = null;
        // Two buyers apply and each pre-orders one unit; buyer ends up as the second one, whose
        // ticket is scanned below.
        for (String m : new String[]{"13900000506", "13900000507"}) {
            buyer = TestSupport.logIn(m).get("address");
            OrderStorage.apply(made.getLongValue("id"), buyer, "Buyer " + m, "", m, "");
            p.clear();
            p.put("contractAddress", fair);
            p.put("quantity", 1);
            HttpService.preOrder(p);
        }
        creator(mobile);

        ReleaseActivity rel = open(ReleaseActivity.class, new Intent());
        ((ViewPager) rel.findViewById(R.id.mViewPager)).setCurrentItem(3);
        // The pager is moved to page 3 first. tickets answers null until that page exists with a
        // view, so both checks sit inside the wait.
        TestSupport.waitFor(() -> tickets(rel) != null && ((RecyclerView) tickets(rel).requireView().findViewById(R.id.recyclerView)).getChildCount() == 1);
        row(tickets(rel).requireView().findViewById(R.id.recyclerView), "River Fair").performClick();
        Intent open = started(rel, DashboardActivity.class);

        DashboardActivity dash = open(DashboardActivity.class, open);
        // Of 3 units, 2 were pre-ordered: sold is 2 and inventory is 3 - 2 = 1.
        TestSupport.waitFor(() -> "2".contentEquals(text(dash, R.id.tv_pSold)));
        assertEquals("1", text(dash, R.id.tv_pInventory).toString());

        dash.findViewById(R.id.lin_dd).performClick();
        SalesOrderActivity sales = open(SalesOrderActivity.class, next(dash));
        RecyclerView holders = fragment(sales, SalesOrderFragment.class).requireView().findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> holders.getChildCount() == 2);

        dash.findViewById(R.id.img_tj).performClick();
        OrderApplyListActivity orders = open(OrderApplyListActivity.class, next(dash));
        TestSupport.waitFor(() -> "2".contentEquals(text(orders, R.id.tv_num)));
        RecyclerView rows = orders.findViewById(R.id.swipeListView);
        TestSupport.waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        OrderApplyDetailActivity signUp = open(OrderApplyDetailActivity.class, started(orders, OrderApplyDetailActivity.class));
        // Either buyer may come first, so only "Buyer 1390000050", the prefix both names share, is
        // checked.
        assertTrue(text(signUp, R.id.tv_apply_name).toString().startsWith("Buyer 1390000050"));

        dash.findViewById(R.id.lin_verify).performClick();
        // started takes the plain start; the answer is then given through
        // getNextStartedActivityForResult, whose intent carries the request code.
        started(dash, CustomScanActivity.class);
        // The second buyer's token id goes into the scan text together with the event's address
        // and the owner.
        JSONObject ticket = store().first("asset", Store.eq("owner", buyer));
        JSONObject qr = new JSONObject();
        qr.put("contractAddress", fair);
        qr.put("tokenId", ticket.getString("tokenId"));
        qr.put("owner", buyer);
        shadowOf(dash).receiveResult(shadowOf(dash).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", qr.toJSONString()));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(dash.getString(R.string.title_verify_yes), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // Dismissed so that the confirm at the end finds the end-event dialog as the latest one.
        ShadowDialog.getLatestDialog().dismiss();

        dash.findViewById(R.id.lin_endActivity).performClick();
        confirm();
        TestSupport.waitFor(() -> contract(fair).getIntValue("saleStatus") == 0);
    }

    @Test
    public void aWrongPasswordOrAnExpiredSessionShowTheServersAnswerWithoutLeavingOrCrashing() throws Exception {
        creator("13900000508");
        String card = deploy("Rain Card", 1);
        // PutOnActivity is opened directly with type 2, address, name and total extras.
        Intent sale = new Intent().putExtra("type", 2).putExtra("address", card).putExtra("name", "Rain Card").putExtra("total", 1);
        PutOnActivity put = open(PutOnActivity.class, sale);
        ((EditText) put.findViewById(R.id.sales_unit_price_edit)).setText("8");
        put.findViewById(R.id.btn_sure).performClick();
        password("not-my-password");
        TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must leave the screen open and the card off sale.
        assertFalse(put.isFinishing());
        assertEquals(0, contract(card).getIntValue("saleStatus"));

        // An unknown token: the release lists must stay empty, and the test must reach its end
        // without an exception.
        SystemConfig.aceToken = "expired";
        ReleaseActivity rel = open(ReleaseActivity.class, new Intent());
        // About a second in 20 steps of 50 ms, each followed by a wait that returns at once, so
        // background replies have time to arrive before the counts are read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            TestSupport.waitFor(() -> true);
        }
        assertEquals(0, ((RecyclerView) fragment(rel, CollectionReleaseFragment.class).requireView().findViewById(R.id.recyclerView)).getChildCount());
        assertEquals(0, ((RecyclerView) fragment(rel, ProductReleaseFragment.class).requireView().findViewById(R.id.recyclerView)).getChildCount());
    }

    // ---- helpers

    private static Store store() {
        return TestSupport.server().store();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Asserts the activity started this screen next; its intent. */
    private static Intent started(Activity a, Class<?> type) {
        // Takes the oldest started intent; with none started it is null, and the check fails on
        // it.
        Intent i = next(a);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void confirm() {
        // There is no wait here, so the dialog must already be the latest one shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    private static CollectionReleaseFragment tickets(ReleaseActivity rel) {
        // The pager may hold several CollectionReleaseFragment pages; only the one whose type is 1
        // and that has a view counts, else null.
        for (Fragment f : rel.getSupportFragmentManager().getFragments())
            if (f instanceof CollectionReleaseFragment && ((CollectionReleaseFragment) f).getType() == 1 && f.getView() != null)
                return (CollectionReleaseFragment) f;
        return null;
    }

    /** Opens the type chooser and taps the item at this position; the form it starts. */
    private static Intent choose(int position) {
        ChooseContractTypeActivity choose = open(ChooseContractTypeActivity.class, new Intent());
        ListView list = choose.findViewById(R.id.swipeListView);
        // The item view comes from the adapter rather than from the list's children, so the list
        // needs no layout.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(choose);
    }

    /** Fills a create form (cover picked, copyright accepted) and sends it. */
    private static void createCard(EventsCreateCardActivity form, String name, String total) throws Exception {
        // Storage permissions are granted first, so the cover tap goes on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.img_cover).performClick();
        // The first item of the cover dialog starts the image pick for a result.
        shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        File f = File.createTempFile("cover", ".png");
        // Three bytes are enough for a file that the picker's answer can point to.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_total)).setText(total);
        ((CheckBox) form.findViewById(R.id.check_copyright)).setChecked(true);
        // Clicked again while the cover is still uploading; once a click sends the form, no toast comes and no
        // second click is made.
        TestSupport.waitFor(() -> {
            // Toasts are reset on each try, so only a toast from this click counts.
            ShadowToast.reset();
            form.findViewById(R.id.btn_sure).performClick();
            return !form.getString(R.string.need_cover).equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Logs in as a creator (grade 2) who pays with the password dialog. */
    private static String creator(String mobile) {
        String address = TestSupport.logIn(mobile).get("address");
        // The grade is set on the store's user row after the login.
        store().first("user", Store.eq("address", address)).put("grade", 2);
        // Fingerprint off with value 0, so payments ask for the password; the @After hook later
        // sets the value to -2.
        SystemConfig.openedFinger = false;
        SystemConfig.openedFingerValue = 0;
        return address;
    }

    /** A souvenir card deployed through the app's call; its address. */
    private static String deploy(String name, int total) {
        JSONObject p = new JSONObject();
        p.put("name", name);
        p.put("total", total);
        p.put("password", MD5Util.MD5(SystemConfig.pwd).toLowerCase());
        // JsonResult<?> gives data of unknown type, so it is turned into JSON text and parsed back
        // to read the address.
        JsonResult<?> r = HttpService.souvenir(p);
        return JSON.parseObject(JSON.toJSONString(r.getData())).getString("address");
    }

    private static JSONObject contract(String address) {
        return store().first("contract", Store.eq("address", address));
    }

    private static void password(String pwd) throws Exception {
        // Waits for a PwdDialog that is showing, so this also works when the dialog opens only
        // after a request.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PwdDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.wallet_send_pwd)).setText(pwd);
        d.findViewById(R.id.tv_sure).performClick();
    }

    private static View myView(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFragment).findFirst().get().requireView();
    }

    /** The first fragment of this class anywhere in the activity (dialogs and pager pages included). */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Breadth first over the activity's fragments and, for added ones, their child fragments;
        // dialog fragments are held in these managers too.
        java.util.ArrayDeque<Fragment> todo = new java.util.ArrayDeque<>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.poll();
            if (type.isInstance(f)) return type.cast(f);
            // Only an added fragment's child manager is read; the children of others are skipped.
            if (f.isAdded()) todo.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The list row whose title is this text. */
    private static View row(RecyclerView rv, String title) {
        // contentEquals compares the characters of the title, whatever CharSequence type the
        // TextView holds.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (title.contentEquals(((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText())) return rv.getChildAt(i);
        throw new AssertionError("no row " + title);
    }

    private static CharSequence text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the image view and answers the picker with a new file (the upload then runs in the background). */
    private static void pickImage(Activity a, int viewId) throws Exception {
        a.findViewById(viewId).performClick();
        // The tap must start an activity for a result, because its intent is needed to route the
        // answer back.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = File.createTempFile("img", ".png");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }
}
