/*
 * Drives the app's holding screens end to end under Robolectric, against a server reached through
 * HttpUtils and inspected through TestSupport.server().store(). Each test seeds data with create,
 * which deploys and lists a contract while logged in as the issuer, and buy, which orders while
 * logged in as this test's holder. It then builds activities from real or captured intents, clicks
 * views, polls with TestSupport.waitFor for asynchronous results, and checks both screen text and
 * stored records. Because create, buy and logIn switch the current user, call order decides whose
 * assets later screens and HttpService queries return. Global SystemConfig fields are assigned
 * directly before the steps that depend on them.
 */
package com.wellelia.irita.activity.assets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.activity.PageCardTicketActivity;
import com.wellelia.irita.fragement.card.CardBagFragment;
import com.wellelia.irita.activity.card.PickGoodsActivity;
import com.wellelia.irita.activity.merchant.PoiCitySearchBaidu;
import com.wellelia.irita.activity.my.NewHomePageActivity;
import com.wellelia.irita.activity.my.PickInfoActivity;
import com.wellelia.irita.utility.dto.AssetOwnerDto;
import com.wellelia.irita.entity.ChooseTemplate;
import com.wellelia.irita.dialog.ShareDialog;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.tool.HttpService;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;
import com.wellelia.irita.utility.entity.Balance;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.LogisticsDialog;
import com.wellelia.irita.dialog.PwdDialog;
import com.wellelia.irita.service.utility.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the user holds (card bag, a card's pages, tickets, transfer, sale, delivery). */
@RunWith(RobolectricTestRunner.class)
public class HoldingsTest {
    /**
     * Account that deploys and sells every contract made by create; it is logged in again before
     * each deploy.
     */
    private static final String ISSUER = "13900000071";
    /**
     * Shared by all instances; JUnit builds a new instance per test, so each instance draws the
     * next number, e.g. the first gives holder 13900001001, the second 13900001002.
     */
    private static final java.util.concurrent.atomic.AtomicInteger SEQ = new java.util.concurrent.atomic.AtomicInteger();
    /** Each test's own holder, so lists show only what that test gave them. */
    private final String holder = String.valueOf(13900001000L + SEQ.incrementAndGet());

    /** Posts to the stand-in as the logged-in user; the reply's data. */
    private static Object call(String path, Object... kv) {
        // Turns alternating key/value varargs into the form map; an odd count throws
        // ArrayIndexOutOfBoundsException at kv[i + 1], and a non-String key throws
        // ClassCastException.
        Map<String, Object> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        JSONObject r = JSON.parseObject(HttpUtils.post(HostUrl.API_URL + path, p));
        // A rejected setup call fails the test here with the server's own msg, so later steps
        // never run on half-made data.
        assertTrue(path + ": " + r.getString("msg"), r.getBooleanValue("success"));
        // Returned untyped; callers cast it to the shape each endpoint sends.
        return r.get("data");
    }

    /** The issuer creates a contract of a type and puts it on sale; returns its address. */
    private static String create(String name, int type, String price, int total) {
        // Leaves the issuer logged in, so anything after create and before the next logIn or buy
        // runs as the issuer.
        TestSupport.logIn(ISSUER);
        // The type is an index into this array: 1 gives "activity" (tickets), 2 "souvenir", 3
        // "goodscard", 4 "vipcard"; 0 gives an empty segment and values above 4 throw.
        String kind = new String[]{"", "activity", "souvenir", "goodscard", "vipcard"}[type];
        // The sale window runs from an hour ago to a day ahead, so a buy made straight away falls
        // inside it; the express price of 6 is later checked as the delivery payment.
        String address = ((JSONObject) call("contract/deploy/" + kind + ".do", "name", name, "total", total,
                "imgUrl", "a.png", "location", "Hall 1", "expressPrice", "6",
                "startTimestamp", System.currentTimeMillis() - 3600000, "endTimestamp", System.currentTimeMillis() + 86400000)).getString("contractAddress");
        // Listing needs the address the deploy returned, so these two calls must stay in this
        // order.
        call("contract/sale/" + kind + ".do", "contractAddress", address, "price", price);
        return address;
    }

    /** The holder buys (free items are paid at once). */
    private void buy(String address, int qty) {
        // Switches to this test's holder, so screens built after buy show the holder's assets.
        TestSupport.logIn(holder);
        call("orderInfo/preOrder.do", "contractAddress", address, "quantity", qty);
    }

    /**
     * Reads the text of one child view from each row the recycler view has laid out, top to
     * bottom.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        // A RecyclerView creates its row views only during layout, so without measure and layout
        // getChildCount stays 0; a 5000-pixel height leaves room for every row these tests create.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        List<String> out = new ArrayList<>();
        // Rows outside the laid-out area would be missing, and a row lacking the id throws a
        // NullPointerException.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    /**
     * The card bag fragment only exists once its tab has been shown, so this returns null until
     * then and callers poll it.
     */
    private static Fragment bag(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof CardBagFragment) return f;
        return null;
    }

    /**
     * The child index equals the adapter position only because the list was laid out from the top
     * and never scrolled.
     */
    private static void tap(RecyclerView rv, int pos) {
        rv.getChildAt(pos).performClick();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    @Test
    public void cardBagListsMyCardsSortedAndMyTickets() throws Exception {
        String alpha = create("Alpha card", 2, "0", 3);
        String beta = create("Beta card", 2, "0", 3);
        String show = create("Spring show", 1, "0", 3);
        buy(beta, 1);
        // Gives the Beta purchase and the later Alpha purchase different receipt times for the
        // receive-time order.
        Thread.sleep(5);
        buy(alpha, 2);
        buy(show, 2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tabticket)).performClick();
        // Clicking the tab adds the card bag fragment; wait until it is attached before searching
        // it.
        TestSupport.waitFor(() -> bag(main) != null);
        ViewPager pager = bag(main).getView().findViewById(R.id.mViewPager);
        // Asks the pager's adapter for the page at position 0, the cards list.
        Fragment cards = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView rv = cards.getView().findViewById(R.id.recyclerView);
        // Three rows: one per Alpha card and one for Beta; the ticket does not count.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(List.of("Alpha card", "Alpha card", "Beta card"), texts(rv, R.id.title_text));

        // The type label opens the sort chooser, which is then the latest dialog.
        cards.getView().findViewById(R.id.tv_type).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.card_choose_createtime);
        // Sorting by creation time puts Beta first, the contract created after Alpha.
        TestSupport.waitFor(() -> texts(rv, R.id.title_text).get(0).equals("Beta card"));
        cards.getView().findViewById(R.id.tv_type).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.card_choose_creater);
        // Grouping by creator merges all three cards from the one issuer into a single row whose
        // count reads 3.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1 && texts(rv, R.id.nums).get(0).equals("3"));

        cards.getView().findViewById(R.id.tv_type).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.card_choose_receivetime);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Lays the rows out again after the adapter changed, since tap relies on getChildAt.
        texts(rv, R.id.title_text);
        tap(rv, 2);
        // getNextStartedActivity consumes the captured intent, so each check sees only the latest
        // start.
        assertEquals(PageCardTicketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Page 3 of the pager is the tickets list.
        pager.setCurrentItem(3);
        Fragment tickets = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        TestSupport.waitFor(() -> tickets.getView() != null);
        RecyclerView trv = tickets.getView().findViewById(R.id.recyclerView);
        // The show's two tickets form one row, whose valid count ends in " 2".
        TestSupport.waitFor(() -> trv.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Spring show"), texts(trv, R.id.tv_assets_title));
        assertTrue(texts(trv, R.id.tv_num_valid).get(0).endsWith(" 2"));
        tap(trv, 0);
        assertEquals(TicketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** My cards as the card bag hands them to PageCardTicketActivity. */
    private static ArrayList<SouvenirAssetDto> myCards(String denomType) {
        // Same query the card bag sends: first page of ten, sort type "1", filtered by contract
        // type as a string; more than ten cards would be cut off.
        JSONObject q = new JSONObject();
        q.put("denomType", denomType);
        q.put("pageNumber", 1);
        q.put("pageSize", 10);
        q.put("sortType", "1");
        // Copied into an ArrayList so it can travel as a Serializable intent extra.
        return new ArrayList<>(HttpService.mySouvenirs(q).getData().getList());
    }

    /** The holder buys one of a new card of a type; their cards of that type. */
    private ArrayList<SouvenirAssetDto> own(String name, int type) {
        // Two units are minted and one bought, which leaves the holder logged in for later calls.
        buy(create(name, type, "0", 2), 1);
        return myCards(String.valueOf(type));
    }

    /** The stored message with this text. */
    private static JSONObject memo(String content) {
        // Null until the message is stored, which is why callers poll it.
        return TestSupport.server().store().first("words", w -> content.equals(w.getString("content")));
    }

    /**
     * Matches on contract and token id together, since token ids such as "1" repeat across
     * contracts.
     */
    private static JSONObject token(String address, String tokenId) {
        return TestSupport.server().store().first("asset", a -> a.getString("contractAddress").equals(address)
                && a.getString("tokenId").equals(tokenId));
    }

    /** Opens the first card of the list as the card bag does and waits for its detail. */
    private static PageCardTicketActivity cardPage(ArrayList<SouvenirAssetDto> list, String name) throws Exception {
        // Position 0 selects the first card in the passed list, as a tap on the first row would.
        PageCardTicketActivity page = Robolectric.buildActivity(PageCardTicketActivity.class,
                new Intent().putExtra("list", list).putExtra("position", 0)).setup().get();
        // The name appears only after the detail request returns, so its text marks the page as
        // loaded.
        TestSupport.waitFor(() -> text(page.getSupportFragmentManager().getFragments().get(0).getView(), R.id.tv_name).equals(name));
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the QR code the image view shows, or null while it shows none. */
    private static String qr(ImageView img) {
        // Returns null until the view holds a bitmap, so callers can poll.
        if (!(img.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) img.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Copies the bitmap into packed ARGB ints, the input RGBLuminanceSource expects.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            // ZXing throws when no code is found, e.g. while the image is still blank; that is
            // caught so waitFor keeps polling.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** Waits for the screen's code image; its QR code holds the token shown, the contract, me and a time since then. */
    private static void assertCode(View v, int img, String contract, long since) throws Exception {
        TestSupport.waitFor(() -> qr(v.findViewById(img)) != null);
        // The code's text is a JSON object with tokenId, contractAddress, owner and refreshTime.
        JSONObject code = JSON.parseObject(qr(v.findViewById(img)));
        assertEquals(text(v, R.id.tv_token_no), "NO." + code.getString("tokenId"));
        assertEquals(contract, code.getString("contractAddress"));
        assertEquals(SystemConfig.address, code.getString("owner"));
        // refreshTime must lie between the moment the caller noted before opening the screen and
        // now, both in milliseconds.
        assertTrue(code.getLongValue("refreshTime") >= since && code.getLongValue("refreshTime") <= System.currentTimeMillis());
    }

    /**
     * Native graphics makes bitmaps hold real pixels, without which the QR code could not be
     * decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardPageShowsDetailAndTakesItOffSale() throws Exception {
        ArrayList<SouvenirAssetDto> list = own("Gamma card", 2);
        String card = list.get(0).getContractAddress();
        String tokenId = list.get(0).getTokenId();
        // Runs as the holder, since own logged them in; listing the token at 5 makes the page
        // offer the off-sale button.
        call("asset/savePutOnShelfInfo.do", "contractAddress", card, "tokenIds", tokenId, "price", "5");

        // Taken before the page opens, as the lower bound for the code's refreshTime.
        long opened = System.currentTimeMillis();
        PageCardTicketActivity page = cardPage(list, "Gamma card");
        View v = page.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("NO." + tokenId, text(v, R.id.tv_token_no));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_offsale).getVisibility());
        // The code image is shown only after this tap.
        v.findViewById(R.id.lin_address_qrcode).performClick();
        assertCode(v, R.id.img_asset_ewm, card, opened);

        v.findViewById(R.id.tv_offsale).performClick();
        // Checks both the stored status and the page's on-sale control reappearing.
        TestSupport.waitFor(() -> token(card, tokenId).getIntValue("saleStatus") == 0);
        TestSupport.waitFor(() -> v.findViewById(R.id.lin_onsale_ing).getVisibility() == View.VISIBLE);

        // The minter row opens the issuer's home page with the issuer's address as the "address"
        // extra.
        v.findViewById(R.id.lin_minter).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(NewHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(list.get(0).getIssuerAddr(), home.getStringExtra("address"));
        v.findViewById(R.id.topbar_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    private static Balance myTicket() {
        JSONObject q = new JSONObject();
        q.put("pageNumber", 1);
        q.put("pageSize", 10);
        // The first ticket row of the current user's first page; throws if the user has none.
        return HttpService.myTickets(q).getData().getList().get(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ticketUnlocksByPasswordAndShowsItsCode() throws Exception {
        // A ticket contract of three units, two bought, so tokens "1" and "2" belong to the
        // holder.
        String show = create("Summer show", 1, "0", 3);
        buy(show, 2);
        // Set before the activity is built; with these values the unlock below is expected to end
        // in a PwdDialog.
        SystemConfig.openedFinger = false;
        SystemConfig.openedFingerValue = -2;
        long opened = System.currentTimeMillis();
        TicketActivity t = Robolectric.buildActivity(TicketActivity.class, new Intent().putExtra("obj", myTicket())).setup().get();
        // "1/2" marks the first of the holder's two tickets as shown.
        TestSupport.waitFor(() -> text(t.getWindow().getDecorView(), R.id.tv_number).equals("1/2"));
        View v = t.getWindow().getDecorView();
        assertEquals("Summer show", text(v, R.id.tv_name));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_open_ewm).getVisibility());

        v.findViewById(R.id.tv_open_ewm).performClick();
        // Unlocking one without picking a token only shows a toast.
        v.findViewById(R.id.ticket_unlock).performClick();
        assertEquals(t.getString(R.string.ticket_choose_token), ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.tv_open_ewm).performClick();
        v.findViewById(R.id.ticket_unlock_all).performClick();
        // Cancelling the first confirmation dialog leaves the password dialog as the latest one.
        click(ShadowDialog.getLatestDialog(), R.id.btn_cancel);
        Dialog pwd = ShadowDialog.getLatestDialog();
        assertTrue(pwd instanceof PwdDialog);
        click(pwd, R.id.tv_sure);
        // An empty password keeps the dialog open.
        assertTrue(pwd.isShowing());
        ((EditText) pwd.findViewById(R.id.wallet_send_pwd)).setText("secret123");
        click(pwd, R.id.tv_sure);
        // Unlock all changes both stored tokens, not just the one on screen.
        TestSupport.waitFor(() -> token(show, "1").getBooleanValue("unlocked") && token(show, "2").getBooleanValue("unlocked"));
        TestSupport.waitFor(() -> v.findViewById(R.id.lin_refreshtime).getVisibility() == View.VISIBLE);
        assertCode(v, R.id.img_ewm, show, opened);
    }

    @Test
    public void ticketsAreGivenToAnAddress() throws Exception {
        // logIn returns the account's fields; this test needs only the friend's address to send
        // to.
        String friend = TestSupport.logIn("13900000073").get("address");
        String show = create("Autumn show", 1, "0", 3);
        buy(show, 2);
        TicketActivity t = Robolectric.buildActivity(TicketActivity.class, new Intent().putExtra("obj", myTicket())).setup().get();
        TestSupport.waitFor(() -> text(t.getWindow().getDecorView(), R.id.tv_number).equals("1/2"));
        t.findViewById(R.id.tv_send).performClick();
        Intent give = shadowOf(t).getNextStartedActivity();
        // Robolectric does not start the captured intent, so it is replayed into a new
        // TransferActivity.
        TransferActivity tr = Robolectric.buildActivity(TransferActivity.class, give).setup().get();
        ListView rows = tr.findViewById(R.id.list_tokens);
        ((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.checkbox_token)).setChecked(true);
        ((EditText) tr.findViewById(R.id.edt_to_address)).setText("iaa1short");
        tr.findViewById(R.id.btn_sure).performClick();
        // An address of the wrong form is turned down with a toast and nothing is sent.
        assertEquals(tr.getString(R.string.transfer_address_error), ShadowToast.getTextOfLatestToast());
        ((EditText) tr.findViewById(R.id.edt_to_address)).setText(friend);
        // Set before confirming; the password field filled next is then expected on screen.
        SystemConfig.openedFingerValue = 0;
        tr.findViewById(R.id.btn_sure).performClick();
        ((EditText) tr.findViewById(R.id.edt_memo)).setText("Tickets for you");
        ((EditText) tr.findViewById(R.id.wallet_send_pwd)).setText("secret123");
        tr.findViewById(R.id.tv_send).performClick();
        TestSupport.waitFor(() -> tr.isFinishing());
        // Waiting on the memo and the finished screen alone; ownership is then read from the
        // stored tokens.
        TestSupport.waitFor(() -> memo("Tickets for you") != null); // the memo goes to the friend after the tickets
        assertEquals(friend, token(show, "1").getString("owner"));
        assertEquals(friend, token(show, "2").getString("owner"));

        // a card, from its page, confirmed by a fingerprint match (the device's reader: Robolectric's)
        ArrayList<SouvenirAssetDto> list = own("Delta card", 2);
        String card = list.get(0).getContractAddress();
        PageCardTicketActivity page = cardPage(list, "Delta card");
        View v = page.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.lin_transfer).getVisibility());
        v.findViewById(R.id.lin_transfer).performClick();
        TransferCardActivity tc = Robolectric.buildActivity(TransferCardActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) tc.findViewById(R.id.edt_to_address)).setText(friend);
        ((EditText) tc.findViewById(R.id.edt_memo)).setText("A card for you");
        // Declares the fingerprint feature and an enrolled print on Robolectric's shadow reader,
        // so the app finds a usable reader.
        shadowOf(tc.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager reader = Shadow.extract(tc.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        // Global flag turned on here and back off at the end, so later tests start without it.
        SystemConfig.openedFinger = true;
        tc.findViewById(R.id.btn_login).performClick();
        // Completes the authentication the confirm click began.
        reader.authenticationSucceeds();
        TestSupport.waitFor(() -> tc.isFinishing());
        assertEquals(friend, token(card, list.get(0).getTokenId()).getString("owner"));
        TestSupport.waitFor(() -> memo("A card for you") != null);
        // The memo must be stored with the friend as its receiver.
        assertEquals(friend, memo("A card for you").getString("receiverAddress"));
        SystemConfig.openedFinger = false;
    }

    @Test
    public void aCardIsPutOnSaleAtAPrice() throws Exception {
        String card = create("Epsilon card", 2, "0", 2);
        buy(card, 1);
        // Made as the holder; afterwards the holder's balance is expected to exceed one once
        // MainActivity has loaded it.
        call("score/mining/time.do", "time", 5000);
        // Zeroed first so the wait passes only on a freshly loaded value.
        SystemConfig.balance = BigDecimal.ZERO;
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> SystemConfig.balance.compareTo(BigDecimal.ONE) > 0);

        ArrayList<SouvenirAssetDto> list = myCards("2");
        String tokenId = list.get(0).getTokenId();
        PageCardTicketActivity page = cardPage(list, "Epsilon card");
        View v = page.getSupportFragmentManager().getFragments().get(0).getView();
        v.findViewById(R.id.tv_onsale).performClick();
        TokenOnsaleCardActivity sale = Robolectric.buildActivity(TokenOnsaleCardActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        EditText price = sale.findViewById(R.id.edt_price);
        sale.findViewById(R.id.btn_sure).performClick();
        // An empty price is refused with the input_empty error on the field.
        assertEquals(sale.getString(R.string.input_empty), String.valueOf(price.getError()));
        price.setText("8");
        // Set before confirming, after which the password field and commit button are used.
        SystemConfig.openedFingerValue = 0;
        sale.findViewById(R.id.btn_sure).performClick();
        ((EditText) sale.findViewById(R.id.wallet_send_pwd)).setText("secret123");
        sale.findViewById(R.id.wallet_send_commit).performClick();
        TestSupport.waitFor(() -> sale.isFinishing());
        assertEquals(1, token(card, tokenId).getIntValue("saleStatus"));
        // compareTo ignores scale, so a stored 8.00 still equals 8.
        assertEquals(0, new BigDecimal("8").compareTo(token(card, tokenId).getBigDecimal("price")));
    }

    @Test
    public void deliveryIsAskedWithACityAndTheSellerEntersTheTrackingNumber() throws Exception {
        // A goods card (type 3), whose page offers delivery.
        ArrayList<SouvenirAssetDto> list = own("Tea box", 3);
        String goods = list.get(0).getContractAddress();
        String tokenId = list.get(0).getTokenId();
        PageCardTicketActivity page = cardPage(list, "Tea box");
        page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btn_th).performClick();
        PickGoodsActivity pick = Robolectric.buildActivity(PickGoodsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        pick.findViewById(R.id.btn_sure).performClick();
        // An empty name is refused with the input_empty error.
        assertEquals(pick.getString(R.string.input_empty), String.valueOf(((EditText) pick.findViewById(R.id.edit_name)).getError()));
        ((EditText) pick.findViewById(R.id.edit_name)).setText("Li Lei");
        ((EditText) pick.findViewById(R.id.edit_phone)).setText("13911112222");

        pick.findViewById(R.id.tv_position_country).performClick();
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        AbsListView rows = choose.findViewById(R.id.template_list);
        // Waits for the first list of places to load before choosing.
        TestSupport.waitFor(() -> rows.getAdapter().getCount() > 1);
        rows.performItemClick(null, 0, 0);
        // The list reloads after the first choice; wait until its first item is at level 0 before
        // choosing again.
        TestSupport.waitFor(() -> rows.getAdapter().getCount() > 0 && ((ChooseTemplate) rows.getAdapter().getItem(0)).getLevel() == 0);
        rows.performItemClick(null, 0, 0);
        // The second choice opens the address search, started asynchronously.
        TestSupport.waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
        PoiCitySearchBaidu poi = Robolectric.buildActivity(PoiCitySearchBaidu.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        ((EditText) poi.findViewById(R.id.edt_address)).setText("1 Tea Road");
        poi.findViewById(R.id.tv_done).performClick();
        TestSupport.waitFor(() -> true);
        String city = text(pick.getWindow().getDecorView(), R.id.tv_position_country);
        // The chosen place has been written back into the pick screen.
        assertTrue(city.length() > 0);
        pick.findViewById(R.id.btn_sure).performClick();
        TestSupport.waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent pay = shadowOf(pick).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The token record points at the delivery record through its expressId.
        JSONObject express = TestSupport.server().store().get("express", token(goods, tokenId).get("expressId"));
        // The stored location is the chosen place and the street joined with no separator.
        assertEquals(city + "1 Tea Road", express.getString("location"));
        assertEquals(express.getString("orderNo"), pay.getStringExtra("orderNo"));
        // 6.0 is the expressPrice given at deploy.
        assertEquals(6.0, pay.getDoubleExtra("price", 0), 0);

        // The issuer sees delivery requests; asset status 3 filters the owners list to them.
        TestSupport.logIn(ISSUER);
        JSONObject q = new JSONObject();
        q.put("contractAddress", goods);
        q.put("assetStatus", 3);
        AssetOwnerDto buyer = HttpService.asset_ownerPage(q).getData().getList().get(0);
        PickInfoActivity info = Robolectric.buildActivity(PickInfoActivity.class, new Intent().putExtra("obj", buyer)).setup().get();
        assertEquals("Li Lei", text(info.getWindow().getDecorView(), R.id.name));
        ((EditText) info.findViewById(R.id.edit_kd)).setText("SF1234567");
        info.findViewById(R.id.btn_sure).performClick();
        TestSupport.waitFor(() -> info.isFinishing());
        // The issuer's tracking number is saved on the same delivery record.
        assertEquals("SF1234567", express.getString("expressNumber"));

        // the holder sees the tracking number on the card's page and confirms receipt
        TestSupport.logIn(holder);
        // The holder logs in again to view their own goods card.
        PageCardTicketActivity again = cardPage(myCards("3"), "Tea box");
        View v = again.getSupportFragmentManager().getFragments().get(0).getView();
        v.findViewById(R.id.btn_wl).performClick();
        TestSupport.waitFor(() -> true);
        LogisticsDialog shown = (LogisticsDialog) again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LogisticsDialog).findFirst().get();
        assertEquals("SF1234567", text(shown.getDialog().getWindow().getDecorView(), R.id.code));
        // With a tracking number the button reads qr_text and now confirms receipt.
        assertEquals(again.getString(R.string.qr_text), text(v, R.id.btn_th));
        v.findViewById(R.id.btn_th).performClick();
        // Confirming sets the stored order status to 5.
        TestSupport.waitFor(() -> token(goods, tokenId).getIntValue("orderStatus") == 5);
    }

    @Test
    public void aTicketIsCommentedWithStarsAndFivePhotos() throws Exception {
        String show = create("Winter show", 1, "0", 3);
        buy(show, 1);
        TicketCommendActivity c = Robolectric.buildActivity(TicketCommendActivity.class,
                new Intent().putExtra("contractAddress", show)).setup().get();
        // Granted so choosing a photo is not held up by a permission request.
        shadowOf(c.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        int[] slots = {R.id.rela_describe1, R.id.rela_describe2, R.id.rela_describe3, R.id.rela_describe4, R.id.rela_describe5};
        // a photo that cannot be uploaded is reported, and its slot is chosen again
        c.findViewById(slots[0]).performClick();
        // First item of the source chooser, then a result pointing at a file that does not exist
        // in the cache directory, which must fail with upload_fail.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(c.getCacheDir(), "gone.png"))));
        TestSupport.waitFor(() -> c.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        for (int i = 0; i < slots.length; i++) {
            File photo = File.createTempFile("photo" + i, ".png");
            // Each photo is a real three-byte file, enough for the upload to succeed.
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            c.findViewById(slots[i]).performClick();
            AlertDialog from = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(from).clickOnItem(0);
            Intent picked = shadowOf(c).getNextStartedActivityForResult().intent;
            shadowOf(c).receiveResult(picked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            int next = i + 1;
            // Each upload reveals the next slot; the last one reveals none, so the loop ends once
            // next equals the slot count.
            TestSupport.waitFor(() -> next == slots.length || c.findViewById(slots[next]).getVisibility() == View.VISIBLE);
        }
        // the last slot shows nothing more once uploaded: wait for its URL
        java.lang.reflect.Field urls = TicketCommendActivity.class.getDeclaredField("describeImg");
        urls.setAccessible(true);
        TestSupport.waitFor(() -> String.valueOf(urls.get(c)).split(",").length == 5);
        ((RatingBar) c.findViewById(R.id.ratingBar)).setRating(4);
        // Four stars sets the star_4 text.
        assertEquals(c.getString(R.string.star_4), text(c.getWindow().getDecorView(), R.id.tv_score_des));
        ((EditText) c.findViewById(R.id.edt_content)).setText("Great night");
        c.findViewById(R.id.create).performClick();
        TestSupport.waitFor(() -> c.isFinishing());
        JSONObject comment = TestSupport.server().store().first("comment", x -> show.equals(x.getString("contractAddress")));
        assertEquals("Great night", comment.getString("content"));
        // The stored comment keeps all five image URLs, comma-joined.
        assertEquals(5, comment.getString("imgUrl").split(",").length);
    }

    @Test
    public void aCouponCardIsLinkedAndASeatImageShown() throws Exception {
        // Two type-4 contracts the chooser should list, and one goods contract it should not.
        String coupon = create("Coupon card", 4, "0", 2);
        create("Member card", 4, "0", 2);
        String goods = create("Rice bag", 3, "0", 2);
        CardConnectActivity pick = Robolectric.buildActivity(CardConnectActivity.class,
                new Intent().putExtra("type", 1).putExtra("contractAddress", goods)).setup().get();
        ListView rows = pick.findViewById(R.id.swipeListView);
        // At least two rows, since earlier tests may have left other cards from the same issuer.
        TestSupport.waitFor(() -> rows.getAdapter().getCount() >= 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) names.add(((ContractMarketDto) rows.getAdapter().getItem(i)).getName());
        assertTrue(names.containsAll(List.of("Coupon card", "Member card")) && !names.contains("Rice bag"));
        rows.performItemClick(null, names.indexOf("Coupon card"), 0);
        // Choosing a row finishes with result code 5 and the chosen contract as the "obj" extra.
        assertEquals(5, shadowOf(pick).getResultCode());
        assertEquals(coupon, ((ContractMarketDto) shadowOf(pick).getResultIntent().getSerializableExtra("obj")).getContractAddress());

        SeatImgActivity seat = Robolectric.buildActivity(SeatImgActivity.class,
                new Intent().putExtra("imgurl", "seat.png").putExtra("title", "Hall 1 seats")).setup().get();
        // The title extra is shown in the banner, and back finishes the screen.
        assertEquals("Hall 1 seats", text(seat.getWindow().getDecorView(), R.id.banner_text));
        seat.findViewById(R.id.topbar_back).performClick();
        assertTrue(seat.isFinishing());
    }
}
