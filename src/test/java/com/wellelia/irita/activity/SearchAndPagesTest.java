/*
 * Robolectric tests of the search screens, a user's home page, a creator's and a designer's page,
 * and the follow, fan and favourite lists. Each test seeds data over HTTP through post, user and
 * card, or straight into the server's store, then builds the screen and waits through
 * TestSupport.waitFor until the expected titles show. Views are read by collecting the text of
 * every visible TextView under them, and taps go to the child that shows a given title. The next
 * started Intent is then checked for its target class and extras. Because user logs in, the last
 * user made is the one later requests and screens act as, until another login.
 */
package com.wellelia.irita.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.activity.PageCardTicketActivity;
import com.wellelia.irita.activity.assets.ChooseActivity;
import com.wellelia.irita.activity.assets.CreaterPageActivity;
import com.wellelia.irita.activity.assets.DesignerActivity;
import com.wellelia.irita.activity.assets.FollowFansListActivity;
import com.wellelia.irita.activity.assets.FollowListActivity;
import com.wellelia.irita.activity.assets.SearchActivity;
import com.wellelia.irita.activity.assets.SearchCardActivity;
import com.wellelia.irita.activity.assets.SearchCardktActivity;
import com.wellelia.irita.activity.assets.TokenDetailActivity;
import com.wellelia.irita.activity.complain.ComplainActivity;
import com.wellelia.irita.activity.home.BrandActivity;
import com.wellelia.irita.activity.home.BrandSearchActivity;
import com.wellelia.irita.activity.home.HomeDetailListActivity;
import com.wellelia.irita.activity.message.LeaveMsgDetailActivity;
import com.wellelia.irita.activity.my.NewHomePageActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.ShareDialog;
import com.wellelia.irita.fragement.H5Fragment;
import com.wellelia.irita.fragement.SearchIssuerFragment;
import com.wellelia.irita.fragement.SearchWorksFragment;
import com.wellelia.irita.fragement.my.NewHomePageFragment;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.service.utility.HttpUtils;
import com.wellelia.irita.utility.denum.FollowType;
import com.wellelia.irita.utility.dto.ArtistDto;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.DidUserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searches, a user's page, a creator's and an artist's page, fans, follows and favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchAndPagesTest {

    /** Posts to the stand-in as the logged-in user; answers the reply's data. */
    private static Object post(String url, Object... kv) {
        // The varargs are read as key, value pairs: ("nickName", "Ann") becomes {nickName=Ann}. A
        // repeated key keeps its last value, an odd count fails with an index error on the missing
        // value, and a key that is not a String fails the cast.
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        JSONObject res = JSONObject.parseObject(HttpUtils.post(url, m));
        // The whole reply is the assertion message, so a refusal shows what the server answered.
        assertTrue(String.valueOf(res), res.getBooleanValue("success"));
        // May be null when the reply has no data; card casts it to a JSONObject and so needs an
        // object here.
        return res.get("data");
    }

    /** Logs in (registering first) and sets the nick name; answers the address. */
    private static String user(String mobile, String nick) {
        TestSupport.logIn(mobile);
        // The nick name is what the search and page tests later look for on screen.
        post(HostUrl.Passport.SAVE, "nickName", nick);
        return SystemConfig.address;
    }

    /** A souvenir card of the logged-in user, put on sale at 5; more fields as key, value. */
    private static JSONObject card(String name, Object... kv) {
        // total is put in before the extra pairs, and post stores pairs in order, so card("x",
        // "total", "5") would send total 5.
        List<Object> all = new ArrayList<>(List.of("name", name, "total", "2"));
        all.addAll(Arrays.asList(kv));
        JSONObject c = (JSONObject) post(HostUrl.SOUVENIR, all.toArray());
        // The sale uses the address from the create reply. Every card made here is therefore on
        // sale, unlike a bare SOUVENIR post, which usersPage uses for its draft.
        post(HostUrl.sale_souvenir, "contractAddress", c.getString("address"), "price", "5");
        return c;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so an empty layout or a hidden row
        // adds no text.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Depth first, so texts come in layout order: a parent before its children, and children
        // by index.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static boolean shows(View v, String... words) {
        List<String> t = texts(v);
        // Each word must equal a whole text exactly, not part of one; with no words the answer is
        // true.
        for (String w : words) if (!t.contains(w)) return false;
        return true;
    }

    /** The index of the first child of a list or grid that shows this text. */
    private static int at(ViewGroup g, String text) {
        // Counts child views, not adapter positions. The two agree while the list starts at its
        // first row, and the tall h2000dp screen lets every row be laid out.
        for (int i = 0; i < g.getChildCount(); i++) if (texts(g.getChildAt(i)).contains(text)) return i;
        // The message lists everything the group shows, so a failed lookup is readable.
        throw new AssertionError("not shown: " + text + " in " + texts(g));
    }

    /** Taps the item of a list that shows this text. */
    private static void tap(RecyclerView list, String text) {
        list.getChildAt(at(list, text)).performClick();
    }

    /** The view of the first fragment of this class the activity holds. */
    private static View page(FragmentActivity a, Class<?> type) {
        // Throws if the activity holds no such fragment (findFirst is empty) or if the fragment
        // has no view yet.
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().requireView();
    }

    /** Types the key into the field, submits it from the keyboard and waits until the words show. */
    private static void search(Activity a, int field, String key, String... words) throws Exception {
        EditText edit = a.findViewById(field);
        edit.setText(key);
        // Goes through the field's editor action listener, as the keyboard's search key would,
        // rather than through a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Looks at the whole window, so a word shown anywhere on the screen counts.
        TestSupport.waitFor(() -> shows(a.getWindow().getDecorView(), words));
    }

    /** Waits until the screen's load has ended (its isPost flag is down), as it has when a user taps again. */
    private static void settled(Activity a) throws Exception {
        // getDeclaredField looks only at the activity's own class, so the screen must declare
        // isPost itself rather than inherit it.
        Field busy = a.getClass().getDeclaredField("isPost");
        busy.setAccessible(true);
        // Tests call this before each new tap or search, so the tap does not land while a load is
        // still running.
        TestSupport.waitFor(() -> !busy.getBoolean(a));
    }

    private static Intent next(Activity a) {
        // Each call takes the oldest started intent off the shadow's queue, so two calls give two
        // different starts, and a call with nothing queued gives null.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void searchWorksAndIssuers() throws Exception {
        // The seller's nick name is the issuer the search must find; card also puts each work on
        // sale.
        String seller = user("13910000001", "Lunar Studio");
        card("Lunar cat");
        card("Lunar dog");
        card("Solar owl");
        SearchCardktActivity a = Robolectric.buildActivity(SearchCardktActivity.class).setup().get();
        RecyclerView works = page(a, SearchWorksFragment.class).findViewById(R.id.recyclerView);
        RecyclerView issuers = page(a, SearchIssuerFragment.class).findViewById(R.id.recyclerView);
        // Waits for the opening, unfiltered load, so that the later checks see the search's answer
        // and not that load.
        TestSupport.waitFor(() -> works.getChildCount() > 0);
        ((EditText) a.findViewById(R.id.edt_words)).setText("Lunar");
        a.findViewById(R.id.home_done).performClick();
        // Two of the three names hold the key. "Solar owl" must drop out while the issuer list
        // shows the seller.
        TestSupport.waitFor(() -> shows(works, "Lunar cat", "Lunar dog") && !texts(works).contains("Solar owl")
                && shows(issuers, "Lunar Studio"));
        tap(works, "Lunar dog");
        assertEquals(HomeDetailListActivity.class.getName(), next(a).getComponent().getClassName());
        // An issuer row opens that user's home page, with the seller's address as its extra.
        issuers.getChildAt(at(issuers, "Lunar Studio")).performClick();
        Intent page = next(a);
        assertEquals(NewHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(seller, page.getStringExtra("address"));

        ((EditText) a.findViewById(R.id.edt_words)).setText("nothing like this");
        a.findViewById(R.id.home_done).performClick();
        // The empty layout belongs to the works fragment, and texts() treats it as shown only once
        // it is VISIBLE.
        View empty = page(a, SearchWorksFragment.class).findViewById(R.id.empty_layout);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void mallSearchFiltersByCity() throws Exception {
        user("13910000002", "Comet Shop");
        // Area ids are looked up by name in the seeded sysArea table, so the cards' positionId
        // matches what the city chooser returns.
        Object beijing = TestSupport.server().store().first("sysArea", Store.eq("areaName", "北京")).get("id");
        Object shanghai = TestSupport.server().store().first("sysArea", Store.eq("areaName", "上海")).get("id");
        // Two of the three Comet cards are in 北京 and one is in 上海, so the city filter should leave
        // red and gold.
        card("Comet red", "positionId", beijing);
        card("Comet blue", "positionId", shanghai);
        card("Comet gold", "positionId", beijing);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        TestSupport.waitFor(() -> ((ViewGroup) a.findViewById(R.id.swipelistview)).getChildCount() > 0);
        // Lets the opening load end before the search is typed.
        settled(a);
        ((EditText) a.findViewById(R.id.edt_words)).setText("Comet");
        a.findViewById(R.id.home_done).performClick();
        TestSupport.waitFor(() -> shows(root, "Comet red", "Comet blue", "Comet gold"));
        settled(a);

        a.findViewById(R.id.lin_city).performClick();
        // This is the intent the activity started for a result; Robolectric needs that same intent
        // to route the answer back.
        Intent pick = next(a);
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, pick).setup().get();
        AbsListView rows = choose.findViewById(R.id.template_list);
        // Four rows are expected in the chooser's adapter before any row is looked up.
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 4);
        int row = at(rows, "北京");
        // The child index serves as both position and id; it matches the adapter position while
        // the list shows its first row.
        rows.performItemClick(rows.getChildAt(row), row, row);
        // The chooser answers with result code 4, not RESULT_OK, and the search screen is given
        // that same code.
        assertEquals(4, shadowOf(choose).getResultCode());
        shadowOf(a).receiveResult(pick, 4, shadowOf(choose).getResultIntent());
        // The chosen name shows in the city field, and the list reloads with only the 北京 cards.
        assertEquals("北京", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
        TestSupport.waitFor(() -> shows(root, "Comet red", "Comet gold") && !texts(root).contains("Comet blue"));
        settled(a);
        ((EditText) a.findViewById(R.id.edt_words)).setText("no such comet");
        a.findViewById(R.id.home_done).performClick();
        // A key that matches nothing, with the city filter still set, brings up the empty layout.
        TestSupport.waitFor(() -> a.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cardSearchOpensTheCard() throws Exception {
        user("13910000003", "Nova Shop");
        card("Nova one");
        card("Nova two");
        card("Star one");
        SearchCardActivity a = Robolectric.buildActivity(SearchCardActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.grdCards);
        // Waits for the opening load and for its end before typing, so the search does not run on
        // a busy screen.
        TestSupport.waitFor(() -> grid.getChildCount() > 0);
        settled(a);
        search(a, R.id.edt_words, "Nova", "Nova one", "Nova two");
        // search waited only for the Nova names; this second wait makes sure "Star one" has also
        // left the grid.
        TestSupport.waitFor(() -> !texts(grid).contains("Star one"));
        int two = at(grid, "Nova two");
        grid.performItemClick(grid.getChildAt(two), two, two);
        Intent detail = next(a);
        assertEquals(HomeDetailListActivity.class.getName(), detail.getComponent().getClassName());
        // The card travels as the first element of a serializable list under listObj; its name
        // shows that the tapped cell was passed on.
        assertEquals("Nova two", ((ContractMarketDto) ((List<?>) detail.getSerializableExtra("listObj")).get(0)).getName());
    }

    @Test
    public void brandSearchFromTheBrandHall() throws Exception {
        // Three users with one card each. user logs in each time, so each card belongs to the user
        // made just before it.
        String maker = user("13910000004", "Vega Works");
        card("Vega cup");
        user("13910000005", "Vega Lab");
        card("Vega pen");
        user("13910000015", "Pavo Maker");
        card("Pavo pin");
        BrandActivity hall = Robolectric.buildActivity(BrandActivity.class).setup().get();
        // The brand hall's search button must start the brand search screen, and that intent is
        // then used to build it.
        hall.findViewById(R.id.btn_search).performClick();
        Intent open = next(hall);
        assertEquals(BrandSearchActivity.class.getName(), open.getComponent().getClassName());
        BrandSearchActivity a = Robolectric.buildActivity(BrandSearchActivity.class, open).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> grid.getChildCount() > 0);
        search(a, R.id.search_edit, "Vega", "Vega Works", "Vega Lab");
        TestSupport.waitFor(() -> !texts(grid).contains("Pavo Maker"));
        tap(grid, "Vega Works");
        // The tapped brand opens a page that carries that user's address.
        assertEquals(maker, next(a).getStringExtra("address"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void usersPage() throws Exception {
        String owner = user("13910000006", "Orion Gallery");
        card("Orion one");
        card("Orion two");
        // Made without the sale call that card adds, so it is the one item that is not on sale.
        post(HostUrl.SOUVENIR, "name", "Orion draft", "total", "1");
        // From here the test acts as the fan visiting the owner's page.
        String fan = user("13910000007", "Fan Seven");
        NewHomePageActivity a = Robolectric.buildActivity(NewHomePageActivity.class, new Intent().putExtra("address", owner)).setup().get();
        View all = page(a, NewHomePageFragment.class);
        // The header must show the owner's nick name and address, and the works tab must show all
        // three items, the draft included.
        TestSupport.waitFor(() -> shows(a.getWindow().getDecorView(), "Orion Gallery", owner) && shows(all, "Orion one", "Orion two", "Orion draft"));
        all.findViewById(R.id.choose_type).performClick();
        // The type picker opens as a dialog, and its on-sale choice should hide the draft.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_onsale).performClick();
        TestSupport.waitFor(() -> shows(all, "Orion one", "Orion two") && !texts(all).contains("Orion draft"));

        Store db = TestSupport.server().store();
        a.findViewById(R.id.lin_attention).performClick();
        // The fans label is the resource string followed by the count, so after one follow it
        // reads the fans text plus "1".
        TestSupport.waitFor(() -> text(a, R.id.fans).equals(a.getString(R.string.my_home_fans) + 1));
        assertEquals(a.getString(R.string.my_home_concerneded), text(a, R.id.text_attention));
        // The follow is stored as a fans row, with the owner as userAddress and the visitor as
        // fansAddress.
        assertNotNull(db.first("fans", Store.eq("userAddress", owner).and(Store.eq("fansAddress", fan))));
        // A fresh page for the same owner must read the follow back from the server, showing count
        // 1 and the followed label.
        NewHomePageActivity again = Robolectric.buildActivity(NewHomePageActivity.class, new Intent().putExtra("address", owner)).setup().get();
        TestSupport.waitFor(() -> text(again, R.id.fans).equals(a.getString(R.string.my_home_fans) + 1));
        assertEquals(a.getString(R.string.my_home_concerneded), text(again, R.id.text_attention));
        again.findViewById(R.id.lin_attention).performClick();
        // Unfollowing from the second page drops the count to 0, brings back the follow label and
        // deletes the fans row.
        TestSupport.waitFor(() -> text(again, R.id.fans).equals(a.getString(R.string.my_home_fans) + 0));
        assertEquals(a.getString(R.string.my_home_concerned), text(again, R.id.text_attention));
        assertNull(db.first("fans", Store.eq("userAddress", owner).and(Store.eq("fansAddress", fan))));

        a.findViewById(R.id.copy).performClick();
        assertEquals(owner, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals(a.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_message).performClick();
        Intent msg = next(a);
        assertEquals(LeaveMsgDetailActivity.class.getName(), msg.getComponent().getClassName());
        assertEquals(owner, msg.getStringExtra("receiver"));
        a.findViewById(R.id.btn_more).performClick();
        // Confirming the more-menu dialog leads to the complaint screen, which carries the owner's
        // user record.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        Intent complain = next(a);
        assertEquals(ComplainActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals("Orion Gallery", ((DidUserDto) complain.getSerializableExtra("merchant")).getNickName());
        a.findViewById(R.id.btn_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        // The token is emptied before the follow tap, and the expected answer is the toast text
        // checked below.
        SystemConfig.aceToken = "";
        a.findViewById(R.id.lin_attention).performClick();
        TestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // the page comes back on its description tab when the system recreates it
        ActivityController<NewHomePageActivity> shown = Robolectric.buildActivity(NewHomePageActivity.class, new Intent().putExtra("address", owner)).setup();
        ((ViewPager) shown.get().findViewById(R.id.mViewPager)).setCurrentItem(5);
        // recreate destroys the activity and creates it again from saved state. Because the
        // fragments are then searched with anyMatch, an H5Fragment anywhere in the manager passes.
        shown.recreate();
        assertTrue(shown.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof H5Fragment));
    }

    @Test
    public void creatorsCardsAndArtistsPage() throws Exception {
        String creator = user("13910000011", "Lyra Atelier");
        JSONObject harp = card("Lyra harp");
        JSONObject lute = card("Lyra lute");
        JSONObject artist = new JSONObject();
        artist.put("name", "Lyra Painter");
        artist.put("describe", "paints harps");
        artist.put("merchantOwner", creator);
        // Put straight into the store; the two posts below read the id from this same object after
        // the insert.
        TestSupport.server().store().insert("artist", artist);
        // Bell and drum belong to the artist and are not put on sale; the designer page should
        // count both.
        post(HostUrl.SOUVENIR, "name", "Lyra bell", "total", "1", "artistId", artist.get("id"));
        Object drumAt = ((JSONObject) post(HostUrl.SOUVENIR, "name", "Lyra drum", "total", "1", "artistId", artist.get("id"))).get("address");
        String holder = user("13910000012", "Holder");
        // Back to the creator, whose cards are transferred; the holder was logged in only to
        // obtain an address.
        TestSupport.logIn("13910000011");
        // Token 1 of harp and token 1 of lute go to the holder, who then views the creator's page.
        post(HostUrl.Transfer.TRANSFER, "contractAddress", harp.getString("address"), "tokenIds", "1", "toOwner", holder);
        post(HostUrl.Transfer.TRANSFER, "contractAddress", lute.getString("address"), "tokenIds", "1", "toOwner", holder);
        TestSupport.logIn("13910000012");
        // The creator's address, name and denomType 2 are passed to the page through its intent.
        Intent i = new Intent().putExtra("receiver", creator).putExtra("receiverName", "Lyra Atelier").putExtra("denomType", 2);
        CreaterPageActivity page = Robolectric.buildActivity(CreaterPageActivity.class, i).setup().get();
        TestSupport.waitFor(() -> shows(page.getWindow().getDecorView(), "Lyra Atelier", creator, "Lyra harp", "Lyra lute"));
        GridView grid = page.findViewById(R.id.grd_card);
        // The second cell, at position 1, must open the card ticket screen with 1 as its position
        // extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent card = next(page);
        assertEquals(PageCardTicketActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1, card.getIntExtra("position", -1));

        // Only the id is set, and the designer page loads its name, description and products by
        // that id.
        ArtistDto dto = new ArtistDto();
        dto.setId(artist.getLong("id"));
        DesignerActivity painter = Robolectric.buildActivity(DesignerActivity.class, new Intent().putExtra("obj", dto)).setup().get();
        // "( 2 )" is the product count for bell and drum.
        TestSupport.waitFor(() -> shows(painter.getWindow().getDecorView(), "Lyra Painter", "paints harps", "( 2 )", "Lyra bell", "Lyra drum"));
        ListView products = painter.findViewById(R.id.list_product);
        int drum = at(products, "Lyra drum");
        products.performItemClick(products.getChildAt(drum), drum, drum);
        Intent detail = next(painter);
        assertEquals(TokenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(drumAt, detail.getStringExtra("contractAddress"));
        // No artist has this id, so the page must toast instead of showing data.
        dto.setId(987654L);
        Robolectric.buildActivity(DesignerActivity.class, new Intent().putExtra("obj", dto)).setup();
        TestSupport.waitFor(() -> "设计师不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myFansAndFollows() throws Exception {
        String rigel = user("13910000008", "Rigel");
        String deneb = user("13910000009", "Deneb");
        String me = user("13910000010", "Altair");
        // After these two calls, Altair's list with followtype 2 should show Rigel and Deneb, and
        // Rigel's list with followtype 1 should show Altair.
        MemberStorage.followFansSave(rigel, me, "add");
        MemberStorage.followFansSave(deneb, me, "add");
        FollowFansListActivity follows = Robolectric.buildActivity(FollowFansListActivity.class, new Intent().putExtra("followtype", 2)).setup().get();
        GridView list = follows.findViewById(R.id.swipeListView);
        TestSupport.waitFor(() -> shows(list, "Rigel", "Deneb"));
        int r = at(list, "Rigel");
        list.performItemClick(list.getChildAt(r), r, r);
        assertEquals(rigel, next(follows).getStringExtra("address"));

        // Logging in as Rigel shows the same link from the other side.
        TestSupport.logIn("13910000008");
        FollowFansListActivity fans = Robolectric.buildActivity(FollowFansListActivity.class, new Intent().putExtra("followtype", 1)).setup().get();
        GridView fanList = fans.findViewById(R.id.swipeListView);
        TestSupport.waitFor(() -> shows(fanList, "Altair"));
        // followtype 1 titles the list with the fans string.
        assertEquals(fans.getString(R.string.my_home_fans), text(fans, R.id.select_item_title));
        int m = at(fanList, "Altair");
        fanList.performItemClick(fanList.getChildAt(m), m, m);
        assertEquals(me, next(fans).getStringExtra("address"));
    }

    @Test
    public void myFavouriteProducts() throws Exception {
        user("13910000013", "Sirius Shop");
        JSONObject mug = card("Sirius mug");
        JSONObject cap = card("Sirius cap");
        card("Sirius hat");
        String me = user("13910000014", "Collector");
        // The collector follows only mug and cap as products, so hat must stay out of the
        // favourites.
        MemberStorage.followSave(mug.getLongValue("id"), FollowType.Follow_PRODUCT.getValue(), me);
        MemberStorage.followSave(cap.getLongValue("id"), FollowType.Follow_PRODUCT.getValue(), me);
        FollowListActivity a = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.swipe_grid);
        TestSupport.waitFor(() -> shows(grid, "Sirius mug", "Sirius cap"));
        assertFalse(texts(grid).contains("Sirius hat"));
        int c = at(grid, "Sirius cap");
        grid.performItemClick(grid.getChildAt(c), c, c);
        Intent detail = next(a);
        assertEquals(HomeDetailListActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Sirius cap", ((ContractMarketDto) ((List<?>) detail.getSerializableExtra("listObj")).get(0)).getName());
    }
}
