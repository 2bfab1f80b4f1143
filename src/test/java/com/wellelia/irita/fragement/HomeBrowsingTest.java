/*
 * Drives the app's home screens through Robolectric against the test server that TestSupport sets
 * up: each test logs in a fresh mobile number, creates and lists contracts through HttpService,
 * then builds MainActivity or a detail activity and clicks its views. Results are checked in three
 * ways: through the Intents captured by shadowOf(activity), the latest dialog or toast, and the
 * texts read off bound rows. Loads finish asynchronously, so most checks go through
 * TestSupport.waitFor with a condition. The helpers at the bottom find views by text, lay out the
 * window so RecyclerView rows get bound, and stand in for the camera by answering the scan
 * screen's result.
 */
package com.wellelia.irita.fragement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.activity.CustomScanActivity;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.activity.MediaControllerActivity;
import com.wellelia.irita.activity.assets.ChooseActivity;
import com.wellelia.irita.activity.assets.SearchActivity;
import com.wellelia.irita.activity.assets.SearchCardktActivity;
import com.wellelia.irita.activity.assets.TokenDetailActivity;
import com.wellelia.irita.activity.complain.ComplainActivity;
import com.wellelia.irita.activity.home.BrandActivity;
import com.wellelia.irita.activity.home.GoodsDesActivity;
import com.wellelia.irita.activity.home.HomeDetailListActivity;
import com.wellelia.irita.activity.message.LeaveMsgDetailActivity;
import com.wellelia.irita.activity.my.NewHomePageActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.BigPictureDialog;
import com.wellelia.irita.dialog.ScanQrcodeDialog;
import com.wellelia.irita.dialog.ShareDialog;
import com.wellelia.irita.entity.ChooseTemplate;
import com.wellelia.irita.fragement.home.EquityFragment;
import com.wellelia.irita.fragement.home.CollectionFragment;
import com.wellelia.irita.fragement.home.MarvellousFragment;
import com.wellelia.irita.fragement.my.NewHomeFragment;
import com.wellelia.irita.mintlog.MintTimeLog;
import com.wellelia.irita.mintlog.UptickDatabase;
import com.wellelia.irita.tool.HttpService;
import com.wellelia.irita.utility.dto.ContractDetailDto;
import com.wellelia.irita.utility.dto.ContractMarketDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tabs, the curated home pages, an item's detail, a goods subject, the tickets market tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowsingTest {

    @Test
    public void homeTabsSwitchScanSearchAndShowMiningPoints() throws Exception {
        // logIn returns the session map, and its "address" entry is the logged-in user's chain
        // address.
        String me = TestSupport.logIn("13900000101").get("address");
        String card = release(2, "Sun Card", "5", null);
        UptickDatabase db = UptickDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Two time-mining logs for this user go into the local Room database, which the home page
        // reads when it computes its points.
        for (int i = 0; i < 2; i++) {
            MintTimeLog log = new MintTimeLog();
            log.setAddress(me);
            log.setCreateTime(System.currentTimeMillis());
            log.setRate("1");
            log.setType("timemint");
            db.logDao().insertMintTimeLog(log);
        }
        // The expected points use the real row count rather than a literal 2, so the check holds
        // whatever rows the database held before.
        int rows = db.logDao().logCount(me, "timemint");
        String fee = SystemConfig.fee_map.getOrDefault("time.mining", "0.001");
        // Points are rows × 30 × the "time.mining" fee, rounded down to two places; with 2 rows
        // and the default fee 0.001 that is 60 × 0.001 = 0.060, shown as "0.06".
        String points = new BigDecimal(rows * 30).multiply(new BigDecimal(fee)).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewHomeFragment home = (NewHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        TextView point = home.requireView().findViewById(R.id.tv_point);
        TestSupport.waitFor(() -> points.equals(point.getText().toString()));

        // The tab labelled card_type_ticket is the fifth page of the pager, at index 4.
        click(home.requireView(), main.getString(R.string.card_type_ticket));
        assertEquals(4, ((ViewPager) home.requireView().findViewById(R.id.mViewPager)).getCurrentItem());
        // The search button opens a different screen depending on the current tab: SearchActivity
        // on the tickets tab and SearchCardktActivity on the marvellous tab.
        home.requireView().findViewById(R.id.btn_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(home.requireView(), main.getString(R.string.marvellous));
        home.requireView().findViewById(R.id.btn_search).performClick();
        assertEquals(SearchCardktActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A JSON code naming a contract, a token id and an owner opens a ScanQrcodeDialog that
        // shows the contract's name.
        scan(main, home, "{\"contractAddress\":\"" + card + "\",\"tokenId\":\"1\",\"owner\":\"" + me + "\"}");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ScanQrcodeDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Sun Card"));

        // A JSON code whose target is "buy" is refused with the invalid-QR toast.
        scan(main, home, "{\"target\":\"buy\",\"contractAddress\":\"" + card + "\"}");
        assertEquals(main.getString(R.string.title_invalid_qr_code), ShadowToast.getTextOfLatestToast());

        // A bare address as the code opens that user's home page, with the address passed as the
        // "address" extra.
        scan(main, home, me);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(NewHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(me, page.getStringExtra("address"));
    }

    @Test
    public void curatedHomePageSortsItsFeedAndOpensItemsAndPictures() throws Exception {
        TestSupport.logIn("13900000102");
        // The two prices sit far apart, so a price sort must put one of them first.
        release(2, "Cheap Card", "0.01", null);
        release(2, "Dear Card", "9999", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MarvellousFragment page = page(main, MarvellousFragment.class);
        RecyclerView feed = page.requireView().findViewById(R.id.recommend_recyclerview);
        TestSupport.waitFor(() -> feed.getAdapter().getItemCount() >= 2);

        page.requireView().findViewById(R.id.lin_choose_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_price).performClick();
        // The test does not assume which direction the first price sort takes: it waits for either
        // card to lead and notes which one does.
        TestSupport.waitFor(() -> rowTexts(main, feed, 0).contains("Dear Card") || rowTexts(main, feed, 0).contains("Cheap Card"));
        String first = rowTexts(main, feed, 0).contains("Dear Card") ? "Dear Card" : "Cheap Card";
        // Choosing price a second time reverses the order, so the other card must now be first,
        // and the label must read the price choice.
        page.requireView().findViewById(R.id.lin_choose_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_price).performClick();
        String other = first.equals("Dear Card") ? "Cheap Card" : "Dear Card";
        TestSupport.waitFor(() -> rowTexts(main, feed, 0).contains(other));
        assertEquals(page.getString(R.string.home_choose_price),
                ((TextView) page.requireView().findViewById(R.id.tv_choose_type)).getText().toString());

        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeDetailListActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen receives the whole feed as "listObj", not just the clicked row.
        assertEquals(feed.getAdapter().getItemCount(), ((List<?>) open.getSerializableExtra("listObj")).size());

        page.requireView().findViewById(R.id.img_picture).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BigPictureDialog);

        RecyclerView brands = page.requireView().findViewById(R.id.brand_recyclerview);
        TestSupport.waitFor(() -> brands.getAdapter().getItemCount() > 2);
        // Brand row 1's text is read before the click, because the click only hands over an
        // address, which is then matched to its user's nickName in the server's store.
        String shown = rowTexts(main, brands, 1);
        brands.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals(NewHomePageActivity.class.getName(), brand.getComponent().getClassName());
        assertTrue(shown.contains(TestSupport.server().store().first("user", Store.eq("address", brand.getStringExtra("address"))).getString("nickName")));
        page.requireView().findViewById(R.id.btn_brand).performClick();
        assertEquals(BrandActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // pages that arrive after the feeds' views are gone (they left the pager) are dropped
        CollectionFragment cards = page(main, CollectionFragment.class);
        // Neither call has an assertion after it: the test passes if the pause and the main-looper
        // idle after the detach let the started loads end without throwing.
        page.netWork(1);
        cards.netWork(1);
        page.getParentFragmentManager().beginTransaction().detach(page).detach(cards).commitNow();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void equityPageShowsItsHotPicturesAndFeedPictures() throws Exception {
        TestSupport.logIn("13900000103");
        // Type 4 releases a VIP contract, which the equity tab lists.
        release(4, "Gym Pass", "3", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewHomeFragment home = (NewHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        click(home.requireView(), main.getString(R.string.equity));
        EquityFragment page = page(main, EquityFragment.class);
        RecyclerView feed = page.requireView().findViewById(R.id.recommend_recyclerview);
        TestSupport.waitFor(() -> feed.getAdapter().getItemCount() >= 1);
        // The previous dialog is kept so that each check proves a new BigPictureDialog opened and
        // not one left over from an earlier click.
        Dialog before = ShadowDialog.getLatestDialog();
        page.requireView().findViewById(R.id.img_picture_hot).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BigPictureDialog && ShadowDialog.getLatestDialog() != before);
        before = ShadowDialog.getLatestDialog();
        page.requireView().findViewById(R.id.img_picture).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BigPictureDialog && ShadowDialog.getLatestDialog() != before);
    }

    @Test
    public void itemDetailCollectLikeShareComplainMessageAndPlay() throws Exception {
        String owner = TestSupport.logIn("13900000104").get("address");
        String first = release(2, "Reel One", "2", null);
        JSONObject video = new JSONObject();
        // This extra marks the second release as a video with a clip URL; the play button later
        // opens the player with its title.
        video.put("urlAttribute", 3);
        video.put("fileUrl", "http://127.0.0.1/clip.mp4");
        String second = release(2, "Reel Two", "4", video);
        // The session switches to a second user, so the messages screen must name the releasing
        // user as receiver.
        TestSupport.logIn("13900000105");
        ArrayList<ContractMarketDto> list = new ArrayList<>();
        for (String a : new String[]{first, second}) {
            ContractMarketDto dto = new ContractMarketDto();
            dto.setContractAddress(a);
            list.add(dto);
        }
        // The DTOs carry only contract addresses and position 1 selects the second one, so the
        // screen must load "Reel Two" on its own.
        Intent intent = new Intent().putExtra("listObj", list).putExtra("position", 1);
        HomeDetailListActivity activity = Robolectric.buildActivity(HomeDetailListActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Reel Two"));
        // The activity can hold fragments for several list entries, so the view that shows "Reel
        // Two" is the one picked.
        View v = activity.getSupportFragmentManager().getFragments().stream().map(Fragment::getView)
                .filter(x -> x != null && texts(x).contains("Reel Two")).findFirst().get();

        v.findViewById(R.id.img_sc).performClick();
        // The icons are compared by the drawable resource they were created from, which switches
        // to the "yes" image once the server accepts collect and like.
        TestSupport.waitFor(() -> icon(v, R.id.img_sc) == R.drawable.btn_sc_yes);
        v.findViewById(R.id.lin_like).performClick();
        TestSupport.waitFor(() -> icon(v, R.id.img_like) == R.drawable.btn_like_yes);
        // The server's detail confirms that both actions were stored, not just drawn.
        ContractDetailDto stored = HttpService.contract_detail(address(second)).getData();
        assertTrue(stored.getHasCollect() && stored.getHasLike());

        v.findViewById(R.id.btn_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        v.findViewById(R.id.img_message).performClick();
        Intent msg = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveMsgDetailActivity.class.getName(), msg.getComponent().getClassName());
        assertEquals(owner, msg.getStringExtra("receiver"));
        v.findViewById(R.id.btn_more).performClick();
        // The "more" menu opens a confirmation dialog whose confirm button opens the complaint
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertEquals(ComplainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        v.findViewById(R.id.img_video_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaControllerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Reel Two", play.getStringExtra("title"));
    }

    @Test
    public void goodsSubjectShowsItsGoodsAndOpensOne() throws Exception {
        TestSupport.logIn("13900000106");
        JSONObject s = new JSONObject();
        s.put("name", "Tea Set");
        s.put("synopsis", "cups and pots");
        // The subject is created first because each goods release joins it through its subjectId.
        String subjectId = ((JSONObject) HttpService.subject(s).getData()).getString("subjectId");
        JSONObject in = new JSONObject();
        in.put("subjectId", subjectId);
        release(3, "Blue Cup", "6", in);
        release(3, "Red Pot", "8", in);
        GoodsDesActivity activity = Robolectric.buildActivity(GoodsDesActivity.class,
                new Intent().putExtra("subjectId", subjectId)).setup().get();
        TestSupport.waitFor(() -> "Tea Set".equals(((TextView) activity.findViewById(R.id.title_text)).getText().toString()));
        RecyclerView grid = activity.findViewById(R.id.recyclerView_about);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Row order is not fixed, so "Red Pot" may be in either of the two rows.
        assertTrue(rowTexts(activity, grid, 0).contains("Red Pot") || rowTexts(activity, grid, 1).contains("Red Pot"));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeDetailListActivity.class.getName(), open.getComponent().getClassName());
        // The clicked row's index travels as "position" (1 here, -1 if missing) so the detail
        // screen opens on that item.
        assertEquals(1, open.getIntExtra("position", -1));
    }

    @Test
    public void ticketsMarketListsTypesRowsAndFiltersByCity() throws Exception {
        TestSupport.logIn("13900000107");
        JSONObject here = new JSONObject();
        // Reusing this object is fine because release copies its entries into its own request, so
        // the first event keeps positionId 7 and the second gets 8.
        here.put("positionId", 7);
        String fair = release(1, "City Fair", "12", here);
        here.put("positionId", 8);
        release(1, "Town Expo", "15", here);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewHomeFragment home = (NewHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        click(home.requireView(), main.getString(R.string.card_type_ticket));
        HomeFragment market = page(main, HomeFragment.class);
        View v = market.requireView();
        ListView list = v.findViewById(R.id.swipeListView);
        TestSupport.waitFor(() -> rows(list).contains("City Fair") && rows(list).contains("Town Expo"));
        GridView types = v.findViewById(R.id.grd_home_type);
        GridView top = v.findViewById(R.id.grd_home_top);
        TestSupport.waitFor(() -> types.getAdapter().getCount() > 0 && top.getAdapter().getCount() >= 2);

        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The type grid hands the search screen a "nav" object whose text names a templateId.
        assertTrue(search.getSerializableExtra("nav").toString().contains("templateId"));
        // The click position is the last entry of the top grid, though the view passed in is row
        // 0's; the position is what selects the token.
        top.performItemClick(top.getAdapter().getView(0, null, top), top.getAdapter().getCount() - 1, 0);
        assertEquals(TokenDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        v.findViewById(R.id.lin_city).performClick();
        ShadowActivity.IntentForResult city = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChooseActivity.class.getName(), city.intent.getComponent().getClassName());
        ChooseTemplate seven = new ChooseTemplate();
        seven.setId(7L);
        seven.setName("Seven");
        // Answering with a ChooseTemplate of id 7, the same as City Fair's positionId, filters the
        // list down to City Fair alone.
        shadowOf(main).receiveResult(city.intent, 4, new Intent().putExtra("obj", seven));
        TestSupport.waitFor(() -> rows(list).contains("City Fair") && !rows(list).contains("Town Expo"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(fair, shadowOf(main).getNextStartedActivity().getStringExtra("contractAddress"));

        ((RadioButton) v.findViewById(R.id.radio_location)).setChecked(true);
        TestSupport.waitFor(() -> rows(list).contains("Town Expo"));
    }

    // --- helpers ---

    /** Releases a contract of a denomType (1 event, 2 card, 3 goods, 4 VIP) and puts it on sale; its address. */
    private static String release(int type, String name, String price, JSONObject extra) {
        JSONObject c = new JSONObject();
        c.put("name", name);
        // Each release has a total of 2 and an image URL made from the name with spaces turned to
        // underscores, e.g. "Sun Card" becomes "Sun_Card.png".
        c.put("total", 2);
        c.put("imgUrl", "http://127.0.0.1/" + name.replace(' ', '_') + ".png");
        c.put("synopsis", name + " synopsis");
        // The extra is merged last, so its keys override the defaults set above.
        if (extra != null) c.putAll(extra);
        // Types 1, 2 and 3 pick their own endpoint; any other value, 4 included, goes to vipcard.
        Object data = (type == 1 ? HttpService.activity(c) : type == 2 ? HttpService.souvenir(c) : type == 3 ? HttpService.goodscard(c) : HttpService.vipcard(c)).getData();
        String address = ((JSONObject) data).getString("address");
        JSONObject sale = new JSONObject();
        sale.put("contractAddress", address);
        sale.put("price", price);
        // The sale call also gets the type, so it is routed the same way as the release.
        HttpService.sale(sale, type);
        return address;
    }

    private static int icon(View v, int id) {
        // Robolectric's drawable shadow reports the resource id the drawable was loaded from, so
        // the test can compare it with R.drawable values.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static JSONObject address(String a) {
        JSONObject o = new JSONObject();
        o.put("contractAddress", a);
        return o;
    }

    /** The camera stand-in: the scan screen answers with the code as ZXing's result. */
    private static void scan(MainActivity main, NewHomeFragment home, String code) throws Exception {
        // The scan button must start CustomScanActivity for a result, and the reply carries the
        // code under ZXing's "SCAN_RESULT" key with RESULT_OK.
        home.requireView().findViewById(R.id.btn_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CustomScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        TestSupport.waitFor(() -> true);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) throws Exception {
        NewHomeFragment home = (NewHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        List<T> found = new ArrayList<>();
        TestSupport.waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) if (type.isInstance(f)) found.add((T) f);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * RecyclerView binds rows only after measure and layout, so the window is laid out at a fixed
     * 1080×1920 after pending main-looper work has run.
     */
    private static void layout(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns "" when the row has no view holder, so a waitFor on its text keeps polling instead
     * of failing.
     */
    private static String rowTexts(Activity a, RecyclerView rv, int position) {
        layout(a);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? "" : texts(h.itemView);
    }

    /**
     * Each row is built fresh from the adapter with no view to reuse, so every row counts whether
     * or not it is on screen.
     */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(texts(list.getAdapter().getView(i, null, list)));
        return sb.toString();
    }

    /**
     * Walks the tree depth-first and appends each TextView's text followed by '|'; a group holding
     * "A" and "B" gives "A|B|". Buttons count too, as they are TextViews.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Clicks the nearest clickable view holding a text. */
    private static void click(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the whole text exactly, depth-first, returning the first match.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
