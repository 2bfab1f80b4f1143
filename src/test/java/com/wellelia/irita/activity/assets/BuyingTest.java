/*
 * Tests drive the buying screens under Robolectric against a stub server. Each test first has a
 * seller account deploy an event and list it through HttpService, then logs in a buyer, builds
 * activities and clicks their views. Launched intents are read off the launching activity with
 * next and checked with assertStarted, and are often passed straight into the next buildActivity,
 * so one test walks the detail, models, confirm, pay and order screens in turn. Server effects are
 * read back from the stub store, and asynchronous UI updates are awaited with TestSupport.waitFor.
 * The account set by TestSupport.logIn and the static SystemConfig fields are shared state, so the
 * order of these calls within a test matters.
 */
package com.wellelia.irita.activity.assets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.activity.AuctionActivity;
import com.wellelia.irita.activity.AuctionRecordActivity;
import com.wellelia.irita.activity.BrowserActivity;
import com.wellelia.irita.activity.LoginActivity;
import com.wellelia.irita.activity.home.HomeDetailListActivity;
import com.wellelia.irita.adapter.OrderAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.storage.assetManagement.ContractStorage;
import com.wellelia.irita.tool.HttpService;
import com.wellelia.irita.utility.denum.AssetLevel;
import com.wellelia.irita.utility.dto.ContractDetailDto;
import com.wellelia.irita.utility.vo.AuctionVO;
import com.wellelia.irita.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import stubserver.Store;
import stubserver.StubServer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying: from the product detail through order, payment, my orders and auctions. */
@RunWith(RobolectricTestRunner.class)
public class BuyingTest {
    /** The seller deploys an event of `total` tickets and puts it on sale with `sale`; returns its address. */
    private static String event(String seller, String name, int total, JSONObject sale) {
        // Logging in as the seller comes first so the deploy and sale calls run under that
        // account; every test therefore logs in its buyer only after its last event call.
        TestSupport.logIn(seller);
        JSONObject c = new JSONObject();
        c.put("name", name);
        c.put("total", total);
        c.put("location", "Hall 1");
        // Start is one day (86,400,000 ms) after now and end is two days after, so the event has
        // not begun while the test runs.
        c.put("startTimestamp", System.currentTimeMillis() + 86_400_000L);
        c.put("endTimestamp", System.currentTimeMillis() + 2 * 86_400_000L);
        // The address is read from the data of the deploy response and then written into the
        // caller's sale object, which is changed in place, so the sale call targets the new
        // contract.
        String address = ((JSONObject) HttpService.activity(c).getData()).getString("contractAddress");
        sale.put("contractAddress", address);
        // A failed sale request fails the test here rather than later on a screen that has nothing
        // to show.
        assertTrue(HttpService.sale(sale, 1).getSuccess());
        return address;
    }

    /**
     * The price stays a string so values such as "25.5" reach the server as written; callers add
     * coupon, enroll or auction keys to the returned object before passing it to event.
     */
    private static JSONObject sale(String price, int buyLimit) {
        JSONObject s = new JSONObject();
        s.put("price", price);
        s.put("buyLimit", buyLimit);
        return s;
    }

    /**
     * Callers invoke this again inside waitFor polls and after each auction step, so each call
     * reads the contract detail as it stands at that moment.
     */
    private static ContractDetailDto detail(String address) {
        return ContractStorage.detail(address, AssetLevel.MALL, 1).getData();
    }

    /**
     * The found view is cast to TextView, so the id must name a text view in the activity's
     * layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup on a row view, used for RecyclerView items whose ids repeat in every row.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // Idling first lets clicks that post their startActivity run before the intent is read.
        // Robolectric removes the intent it returns, so a second call yields the next launch or
        // null, which the tests use to assert that nothing started.
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> c, Intent i) {
        // The message names the expected class, so a missing launch fails with a readable reason
        // before the exact class-name comparison.
        assertNotNull("nothing started, expected " + c.getSimpleName(), i);
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    private static JSONObject order(String orderNo) {
        // Returns the first stored order whose orderNo matches, so tests can check quantity,
        // paymentAmount and orderStatus as the server recorded them.
        return TestSupport.server().store().first("order", o -> o.getString("orderNo").equals(orderNo));
    }

    /**
     * Carries the extras OrderConfirmActivity reads: the detail object, the quantity and the total
     * as a string, for example 2 and "14.5" for two tickets at 7.25.
     */
    private static Intent confirm(ContractDetailDto dto, int num, String sum) {
        return new Intent().putExtra("obj", dto).putExtra("num", num).putExtra("sumPrice", sum);
    }

    /** The WeChat app's stand-in: answers a pay request "not paid" (errCode -2) through the SDK's own channel. */
    private static Intent weChatReplies(Activity app) {
        // The response is written into a Bundle as the SDK would, and MMessageActV2 sends it to
        // this app's WXPayEntryActivity. send must report success, and next then picks up the
        // intent Robolectric recorded.
        PayResp resp = new PayResp();
        resp.errCode = -2;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = b;
        assertTrue(MMessageActV2.send(app, args));
        Intent i = next(app);
        assertStarted(WXPayEntryActivity.class, i);
        return i;
    }

    /**
     * Places an order of quantity 1 for the logged-in account without going through the UI. Tests
     * use it to make the buyer hold the coupon card, to take the last ticket, or to fill the order
     * list.
     */
    private static String preOrder(String address) {
        JSONObject o = new JSONObject();
        o.put("contractAddress", address);
        o.put("quantity", 1);
        o.put("level", 1);
        return HttpService.preOrder(o).getData().getOrderNo();
    }

    /** Runs the main looper for a while of its own clock (delayed posts and scroll frames). */
    private static void idleFor(long ms) {
        // The paused looper advances its own clock by ms and runs every task that falls due within
        // that span.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Pays by Alipay or WeChat Pay; both stand-ins answer unpaid, which the app shows as the pay error. */
    private static void payUnpaid(PayActivity pay, boolean weChat) throws Exception {
        // Clearing toasts makes the wait match a toast raised by this payment, because the same
        // PayActivity is paid twice in one test.
        ShadowToast.reset();
        // Both branches expect this same message.
        String error = pay.getString(R.string.wechat_pay_error);
        if (!weChat) {
            pay.findViewById(R.id.lin_alipay).performClick();
            // The Alipay branch only waits for the error toast and then asserts that no screen was
            // started.
            TestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertNull(next(pay));
            return;
        }
        // Clearing logs makes the sendReq failed match come from this click and not from an
        // earlier payment.
        ShadowLog.reset();
        pay.findViewById(R.id.lin_legal_currency).performClick();
        // No WeChat app here: the SDK refuses the request, the WeChat stand-in below answers it.
        TestSupport.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // Building the entry activity with the reply intent is what delivers the result. The error
        // toast must already be showing right after setup, and the activity must have finished
        // itself.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, weChatReplies(pay)).setup().get();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
    }

    @Test
    public void detailBuysAfterLoginAndLikesFavouritesSharesMapsCoupon() throws Exception {
        // The coupon card is free with buyLimit 0; its address goes under couponAdress together
        // with couponPrice 5 on the concert's sale.
        String coupon = event("13900000001", "Coupon card", 2, sale("0", 0));
        JSONObject s = sale("25.5", 3);
        s.put("couponAdress", coupon);
        s.put("couponPrice", "5");
        String address = event("13900000001", "Spring concert", 4, s);
        // Emptying the token and address makes the page treat the buyer as logged out, so the
        // first sale click opens LoginActivity.
        SystemConfig.aceToken = "";
        SystemConfig.address = "";

        // The controller is kept so the test can pause and resume the page and deliver a new
        // intent to it.
        ActivityController<TokenDetailActivity> c = Robolectric.buildActivity(TokenDetailActivity.class,
                new Intent().putExtra("contractAddress", address)).setup();
        TokenDetailActivity detail = c.get();
        TestSupport.waitFor(() -> text(detail, R.id.tv_name).equals("Spring concert"));
        // The 25.5 price is shown with two decimals, and the stock text ends in the total of 4.
        assertEquals("25.50", text(detail, R.id.tv_huodong_price));
        assertTrue(text(detail, R.id.tv_huodong_kucun).endsWith("4"));
        assertEquals("【Coupon card】", text(detail, R.id.tv_vipcard_name));

        detail.findViewById(R.id.lin_sale).performClick();
        assertStarted(LoginActivity.class, next(detail));
        // The models screen is started only after resume, so the page acts on the login when it
        // returns to the foreground.
        c.pause();
        TestSupport.logIn("13900000002");
        c.resume();
        Intent models = next(detail);
        assertStarted(TokenDetailModelsActivity.class, models);
        assertEquals("Spring concert", ((ContractDetailDto) models.getSerializableExtra("obj")).getName());
        // only a holder of the coupon card sees and pays the coupon price
        assertNull(((ContractDetailDto) models.getSerializableExtra("obj")).getCouponPrice());
        // The buyer now holds the coupon card. A fresh models page built from a newly fetched
        // detail shows 5.00, and a new concert order is charged 5. compareTo is used so that 5 and
        // 5.00 count as equal despite their different scales.
        preOrder(coupon);
        TokenDetailModelsActivity holder = Robolectric.buildActivity(TokenDetailModelsActivity.class,
                new Intent().putExtra("obj", detail(address)).putExtra("contractAddress", address)).setup().get();
        assertEquals("5.00", holder.tv_price.getText().toString());
        assertEquals(0, new BigDecimal("5").compareTo(order(preOrder(address)).getBigDecimal("paymentAmount")));

        // Like and collect are sent asynchronously, so the test polls the stored detail until both
        // flags are true.
        detail.findViewById(R.id.lin_like).performClick();
        detail.findViewById(R.id.btn_sc).performClick();
        TestSupport.waitFor(() -> detail(address).getHasLike() && detail(address).getHasCollect());

        // Share opens a dialog, the map row opens BrowserActivity on the showMap.html page, and
        // the coupon row opens HomeDetailListActivity.
        detail.findViewById(R.id.topbar_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.lin_map).performClick();
        Intent map = next(detail);
        assertStarted(BrowserActivity.class, map);
        assertTrue(map.getStringExtra("url").endsWith("/showMap.html"));
        detail.findViewById(R.id.lin_vipcard).performClick();
        assertStarted(HomeDetailListActivity.class, next(detail));

        // a detail without a sign-up start is on sale from the start
        ContractDetailDto unset = detail(address);
        // The changed object reaches the running page through newIntent, and the next sale click
        // must still start the models screen.
        unset.getActivity().setSignStartTime(null);
        c.newIntent(new Intent().putExtra("obj", unset));
        detail.findViewById(R.id.lin_sale).performClick();
        assertStarted(TokenDetailModelsActivity.class, next(detail));
    }

    @Test
    public void detailRefusesLockedStockAndIgnoresLikesBeforeItLoads() throws Exception {
        // There is one ticket with buyLimit 1. The buyer's pre-order takes it, so the page shows
        // stock 0 and the pledge notice, and a sale click starts nothing.
        String address = event("13900000011", "Locked show", 1, sale("3", 1));
        TestSupport.logIn("13900000012");
        preOrder(address);

        TokenDetailActivity detail = Robolectric.buildActivity(TokenDetailActivity.class,
                new Intent().putExtra("contractAddress", address)).setup().get();
        TestSupport.waitFor(() -> detail.findViewById(R.id.tr_pledge_notice).getVisibility() == View.VISIBLE);
        assertEquals("0", text(detail, R.id.tv_huodong_kucun));
        detail.findViewById(R.id.lin_sale).performClick();
        assertNull(next(detail));

        // a like answered after a second detail opened shows on the page that sent it
        List<Runnable> held = new ArrayList<>();
        // The overridden executor stores the like task in held instead of running it. Resetting it
        // before the second page is built lets that page's own loading run normally.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        detail.findViewById(R.id.lin_like).performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The address matches no deployed contract, so this page never gets a detail, and its like
        // and collect clicks must start nothing.
        TokenDetailActivity unknown = Robolectric.buildActivity(TokenDetailActivity.class,
                new Intent().putExtra("contractAddress", "iaa1nosuchcontract")).setup().get();
        held.forEach(Runnable::run);
        ImageView like = detail.findViewById(R.id.img_like);
        // getCreatedFromResId tells which drawable resource was last set on the like icon.
        TestSupport.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.icon_like1_w);
        unknown.findViewById(R.id.lin_like).performClick();
        unknown.findViewById(R.id.btn_sc).performClick();
        assertNull(next(unknown));
    }

    @Test
    public void modelsTotalTheChosenQuantityAndRegistrationGoesOnToConfirm() throws Exception {
        // Price 12.5 with buyLimit 0; enroll is sent as the string "true" and sends the sale click
        // to the registration form.
        JSONObject s = sale("12.5", 0);
        s.put("enroll", "true");
        String address = event("13900000021", "Workshop", 6, s);
        TestSupport.logIn("13900000022");
        ContractDetailDto dto = detail(address);
        TokenDetailModelsActivity models = Robolectric.buildActivity(TokenDetailModelsActivity.class,
                new Intent().putExtra("obj", dto).putExtra("contractAddress", address)).setup().get();
        assertEquals("12.50", models.tv_price.getText().toString());
        GridView limits = models.findViewById(R.id.list_buylimit);
        assertEquals(5, limits.getAdapter().getCount());
        ((RadioButton) limits.getAdapter().getView(2, null, limits).findViewById(R.id.checkbox_token)).performClick();
        TestSupport.waitFor(() -> models.tv_price.getText().toString().equals("37.50"));
        ListView prices = models.findViewById(R.id.list_price);
        RadioButton price = prices.getAdapter().getView(0, null, prices).findViewById(R.id.checkbox_token);
        // While the price radio is unchecked, choosing position 1 leaves the total at 37.50;
        // checking it again recalculates for quantity 2, giving 25.00.
        price.setChecked(false);
        ((RadioButton) limits.getAdapter().getView(1, null, limits).findViewById(R.id.checkbox_token)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("37.50", models.tv_price.getText().toString());
        price.setChecked(true);
        TestSupport.waitFor(() -> models.tv_price.getText().toString().equals("25.00"));

        // Because enroll is set, the sale goes to OrderConfirmReginfoActivity with num 2 rather
        // than straight to confirm.
        models.findViewById(R.id.tv_sale).performClick();
        Intent reg = next(models);
        assertStarted(OrderConfirmReginfoActivity.class, reg);
        assertEquals(2, reg.getIntExtra("num", 0));
        OrderConfirmReginfoActivity form = Robolectric.buildActivity(OrderConfirmReginfoActivity.class, reg).setup().get();
        // The mobile field is filled with the buyer's account number once the form loads.
        TestSupport.waitFor(() -> text(form, R.id.edt_mobile).equals("13900000022"));
        form.findViewById(R.id.btn_sure).performClick();
        // Submitting with an empty name puts the input_empty error on the name field, and the form
        // stays open.
        assertEquals(form.getString(R.string.input_empty), String.valueOf(((EditText) form.findViewById(R.id.edt_name)).getError()));
        ((EditText) form.findViewById(R.id.edt_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.edt_email)).setText("ann@example.org");
        form.findViewById(R.id.btn_sure).performClick();
        // Once the name and email are filled in, the form finishes and starts confirm. It carries
        // sumPrice 25, compared after stripTrailingZeros so that "25.00" also passes, and an
        // applyId whose stored params hold the entered name.
        TestSupport.waitFor(form::isFinishing);
        Intent confirm = next(form);
        assertStarted(OrderConfirmActivity.class, confirm);
        assertEquals("25", new BigDecimal(confirm.getStringExtra("sumPrice")).stripTrailingZeros().toPlainString());
        JSONObject apply = TestSupport.server().store().get("apply", confirm.getStringExtra("applyId"));
        assertTrue(apply.getString("params").contains("Ann Lee"));
        OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get();
        // Confirming the order leads on to PayActivity.
        order.findViewById(R.id.btn_sure).performClick();
        TestSupport.waitFor(order::isFinishing);
        assertStarted(PayActivity.class, next(order));

        // Logged in as the account that deployed the event, the same sale click only shows the
        // order_choose_others toast.
        TestSupport.logIn("13900000021");
        models.findViewById(R.id.tv_sale).performClick();
        assertEquals(models.getString(R.string.order_choose_others), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmPlacesTheOrderAndAZeroTotalSucceedsAtOnce() throws Exception {
        String paid = event("13900000031", "Jazz night", 5, sale("7.25", 0));
        String free = event("13900000031", "Open day", 5, sale("0", 0));
        JSONObject s = sale("3", 0);
        s.put("exclusiveAddress", paid);
        // Members only names the jazz night as its exclusiveAddress, which decides the refusal
        // checked at the end of this test.
        String members = event("13900000031", "Members only", 5, s);
        TestSupport.logIn("13900000032");

        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                confirm(detail(paid), 2, "14.5")).setup().get();
        assertEquals("14.50", text(confirm, R.id.tv_order_price));
        confirm.findViewById(R.id.btn_sure).performClick();
        confirm.findViewById(R.id.btn_sure).performClick(); // a second tap while the order is placed
        TestSupport.waitFor(confirm::isFinishing);
        // Despite the double tap, exactly one order exists for the jazz night.
        assertEquals(1, TestSupport.server().store().find("order", Store.eq("contractAddress", paid)).size());
        Intent pay = next(confirm);
        assertStarted(PayActivity.class, pay);
        JSONObject o = order(pay.getStringExtra("orderNo"));
        assertEquals(2, o.getIntValue("quantity"));
        // 2 × 7.25 = 14.5, matching the total passed in the intent.
        assertEquals(0, new BigDecimal("14.5").compareTo(o.getBigDecimal("paymentAmount")));

        OrderConfirmActivity zero = Robolectric.buildActivity(OrderConfirmActivity.class,
                confirm(detail(free), 1, "0")).setup().get();
        // A zero total skips payment: confirm finishes and goes straight to OrderSuccessActivity,
        // which loads the order's name and quantity.
        zero.findViewById(R.id.btn_sure).performClick();
        TestSupport.waitFor(zero::isFinishing);
        Intent success = next(zero);
        assertStarted(OrderSuccessActivity.class, success);
        OrderSuccessActivity done = Robolectric.buildActivity(OrderSuccessActivity.class, success).setup().get();
        TestSupport.waitFor(() -> text(done, R.id.tv_order_contract_name).equals("Open day"));
        assertEquals("1", text(done, R.id.tv_order_num));

        OrderConfirmActivity refused = Robolectric.buildActivity(OrderConfirmActivity.class,
                confirm(detail(members), 1, "3")).setup().get();
        // The buyer's unpaid jazz night order above does not get past this check: the tap shows
        // the zm_des_bot toast and starts nothing.
        refused.findViewById(R.id.btn_sure).performClick();
        assertEquals(refused.getString(R.string.zm_des_bot), ShadowToast.getTextOfLatestToast());
        assertNull(next(refused));
    }

    @Test
    public void payByAlipayOrWeChatShowsUnpaid() throws Exception {
        String address = event("13900000041", "Film club", 3, sale("9", 0));
        TestSupport.logIn("13900000042");
        String orderNo = preOrder(address);

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("orderNo", orderNo)
                .putExtra("source", "fromOrderConfirm")).setup().get();
        // The fee row becomes visible only after the order loads, and its text ends in ¥9, a whole
        // price shown without decimals.
        TestSupport.waitFor(() -> pay.findViewById(R.id.tv_fee_order).getVisibility() == View.VISIBLE);
        assertTrue(text(pay, R.id.tv_fee_order).endsWith("¥9"));
        // Alipay and then WeChat Pay are tried on the same page; afterwards the test expects
        // orderStatus 5 on the stored order.
        payUnpaid(pay, false);
        payUnpaid(pay, true);
        assertEquals(5, order(orderNo).getIntValue("orderStatus"));
    }

    @Test
    public void myOrdersPageByTabAndPayOrCancelFromTheListAndTheDetail() throws Exception {
        String address = event("13900000051", "Poetry evening", 12, sale("4", 0));
        TestSupport.logIn("13900000052");
        List<String> nos = new ArrayList<>();
        // Eleven orders is one more than the first page holds: the list first shows 10, and
        // scrolling loads the 11th.
        for (int i = 0; i < 11; i++) nos.add(preOrder(address));

        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.swipe_listview);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // A very large scroll reaches the end of the list. Three seconds of idling run the scroll
        // frames, and each poll idles 500 ms more until the next page has been appended.
        rv.smoothScrollBy(0, 100_000);
        idleFor(3000);
        TestSupport.waitFor(() -> {
            idleFor(500);
            return rv.getAdapter().getItemCount() == 11;
        });
        rv.scrollToPosition(0);
        idleFor(100);
        // Row 0 holds nos.get(10), the newest order, so the list is ordered newest first.
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(list.getString(R.string.order_state_nopay), text(row, R.id.tv_order_status));
        row.findViewById(R.id.btn_to_pay).performClick();
        Intent pay = next(list);
        assertStarted(PayActivity.class, pay);
        assertEquals(nos.get(10), pay.getStringExtra("orderNo"));
        // After the cancel, the server order must reach status 0. The row is then looked up again
        // on each poll, because rebinding may give position 0 a different holder.
        row.findViewById(R.id.btn_cancel_order).performClick();
        TestSupport.waitFor(() -> order(nos.get(10)).getIntValue("orderStatus") == 0);
        TestSupport.waitFor(() -> {
            idleFor(100);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
            return h != null && text(h.itemView, R.id.tv_order_status).equals(list.getString(R.string.order_state_closed));
        });

        // Row 1 is nos.get(9); its detail screen pays and cancels the same order as the list row
        // does.
        row = rv.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        Intent open = next(list);
        assertStarted(OrderDetailActivity.class, open);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> text(detail, R.id.tv_order_status).equals(list.getString(R.string.order_state_nopay)));
        assertEquals("Poetry evening", text(detail, R.id.tv_order_contract_name));
        detail.findViewById(R.id.btn_to_pay).performClick();
        assertEquals(nos.get(9), next(detail).getStringExtra("orderNo"));
        // The notice row opens a detail page whose web view loads a URL ending in #notice.
        detail.findViewById(R.id.lin_notice).performClick();
        TokenDetailActivity notice = Robolectric.buildActivity(TokenDetailActivity.class, next(detail)).setup().get();
        TestSupport.waitFor(() -> String.valueOf(shadowOf((WebView) notice.findViewById(R.id.web_desc)).getLastLoadedUrl()).endsWith("#notice"));
        detail.findViewById(R.id.btn_cancel_order).performClick();
        TestSupport.waitFor(() -> text(detail, R.id.tv_order_status).equals(list.getString(R.string.order_state_closed)));
        assertEquals(0, order(nos.get(9)).getIntValue("orderStatus"));

        list.findViewById(R.id.radio_order_saled).performClick();
        // The sold tab has no orders, so the empty view shows and the adapter is empty.
        TestSupport.waitFor(() -> list.findViewById(R.id.lin_null).getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getAdapter().getItemCount());
        // a tab chosen while another tab's page loads shows only its own orders
        OrderAdapter orders = (OrderAdapter) rv.getAdapter();
        // The current list object is kept so the wait can tell when a new response has replaced
        // it.
        Object shown = orders.list;
        String path = "transaction/transactions.page";
        StubServer.Api transactions = TestSupport.server().route(path);
        CountDownLatch held = new CountDownLatch(1);
        // The wrapped handler blocks on the latch, so the all-tab request is still pending when
        // the sold tab is chosen. After release, the adapter must hold a new list with no items,
        // not the eleven unpaid orders. The original handler is restored afterwards.
        TestSupport.server().on(path, r -> {
            held.await();
            return transactions.call(r);
        });
        list.findViewById(R.id.radio_order_all).performClick();
        list.findViewById(R.id.radio_order_saled).performClick();
        held.countDown();
        TestSupport.waitFor(() -> orders.list != shown);
        TestSupport.server().on(path, transactions);
        assertEquals(0, orders.getItemCount());
    }

    @Test
    public void bidOrBuyOutAnAuctionAndSeeItsBids() throws Exception {
        JSONObject s = sale("10", 1);
        s.put("useType", 1);
        s.put("reservePrice", "10");
        s.put("buyoutPrice", "50");
        // This start time is in seconds and set 60 s in the past, while event's own timestamps are
        // in milliseconds, so the auction is already open.
        s.put("startTimeStamp", System.currentTimeMillis() / 1000 - 60);
        String address = event("13900000061", "Signed poster", 1, s);
        TestSupport.logIn("13900000062");

        AuctionVO noBidYet = detail(address).getAuctionVO();
        noBidYet.setLastBidPrice(null); // before the first bid the last bid may be left out
        AuctionActivity bid = Robolectric.buildActivity(AuctionActivity.class,
                new Intent().putExtra("AuctionVO", noBidYet)).setup().get();
        // The minimum next bid follows a 5% step here: 10 × 1.05 = 10.50 before any bid, and later
        // 12 × 1.05 = 12.60.
        assertTrue(text(bid, R.id.price_text).endsWith("¥ 10.50"));
        ((EditText) bid.findViewById(R.id.price_edit)).setText("10.2");
        bid.findViewById(R.id.btn_create).performClick();
        // 10.2 is below the minimum, so the tip toast ends with the minimum 10.50 and nothing is
        // started.
        assertEquals(bid.getString(R.string.auction_tip1) + " 10.50", ShadowToast.getTextOfLatestToast());
        ((EditText) bid.findViewById(R.id.price_edit)).setText("12");
        bid.findViewById(R.id.btn_create).performClick();
        Intent pay = next(bid);
        assertStarted(PayActivity.class, pay);
        // An accepted bid passes bidPrice to the pay screen exactly as typed, "12".
        assertEquals("12", pay.getStringExtra("bidPrice"));
        payUnpaid(Robolectric.buildActivity(PayActivity.class, pay).setup().get(), false);

        AuctionActivity buyout = Robolectric.buildActivity(AuctionActivity.class,
                new Intent().putExtra("AuctionVO", detail(address).getAuctionVO())).setup().get();
        // Although that payment failed, the freshly fetched detail already raises the minimum to
        // 12.60, and the buyout button shows the 50 price with two decimals.
        assertTrue(text(buyout, R.id.price_text).endsWith("¥ 12.60"));
        assertEquals("Buy Now at ¥50.00", text(buyout, R.id.btn_create_all));
        buyout.findViewById(R.id.btn_create_all).performClick();
        pay = next(buyout);
        // Buyout passes the formatted "50.00", unlike the typed bid.
        assertEquals("50.00", pay.getStringExtra("bidPrice"));
        payUnpaid(Robolectric.buildActivity(PayActivity.class, pay).setup().get(), true);

        AuctionRecordActivity record = Robolectric.buildActivity(AuctionRecordActivity.class,
                new Intent().putExtra("AuctionVO", detail(address).getAuctionVO())).setup().get();
        assertEquals("Starting Price：¥ 10.00    |   Buyout Price：¥ 50.00", text(record, R.id.price_text));
        // The record lists two entries: the 12 bid and the 50 buyout.
        assertEquals(2, ((RecyclerView) record.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
