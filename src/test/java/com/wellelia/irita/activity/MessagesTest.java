/*
 * Exercises the message and points screens against the stub server. Each test logs several users
 * in turn so one can send to another before the viewer logs in last. The helpers log in and load
 * the profile, read list rows whether or not they are laid out, open a row's long-press popup,
 * confirm a dialog, and type and send. Assertions check both what the lists show and what the
 * server's store or the local Room database holds, and the offline switch is turned back off in a
 * finally block.
 */
package com.wellelia.irita.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.activity.log.MyScoreActivity;
import com.wellelia.irita.activity.log.ScoreTaskActivity;
import com.wellelia.irita.activity.message.LeaveMsgDetailActivity;
import com.wellelia.irita.activity.message.LeaveMsgGroupActivity;
import com.wellelia.irita.activity.message.LeaveMsgListActivity;
import com.wellelia.irita.activity.message.SysnewsListActivity;
import com.wellelia.irita.activity.setting.ProfileActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.mintlog.LeaveMsgDao;
import com.wellelia.irita.mintlog.MintTimeLog;
import com.wellelia.irita.mintlog.MintTimeLogDao;
import com.wellelia.irita.mintlog.UptickDatabase;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.utility.dto.DidUserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.eq;

/** Messages and points: conversations, chat, group chat, system news, score tasks and history. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** Logs in and loads the profile as MainActivity does; returns the address. */
    private static String address(String mobile) {
        // SystemConfig.didUser is filled from the server using the address logIn just set, so the
        // session and the profile belong to the same mobile.
        TestSupport.logIn(mobile);
        DidUserDto dto = new DidUserDto();
        dto.setAddress(SystemConfig.address);
        SystemConfig.didUser = new UserStorage().findByAcetoken(dto).getData();
        return SystemConfig.address;
    }

    private static Store store() {
        return TestSupport.server().store();
    }

    /** The row shown at this position (laid out by the list when it can, else built by its adapter). */
    private static View row(AdapterView<?> list, int position) {
        // Child views are indexed from the first visible position, so position minus that offset
        // picks the laid-out row; past the laid-out rows a fresh view from the adapter is used
        // instead, which shows the same data but is not the list's own view.
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        return child != null ? child : ((ListAdapter) list.getAdapter()).getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int count(AdapterView<?> list) {
        return list.getAdapter().getCount();
    }

    /** Long-presses a row; returns the popup it opens. */
    private static View longPress(AdapterView<?> list, int position) {
        // The list's long-click listener is called directly, then the popup most recently shown by
        // the application is returned by its content view.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Confirms the NormalDialog the screen shows. */
    private static void confirm() throws Exception {
        // The dialog may appear only after work that finishes later, so the wait requires one that
        // is showing before its confirm button is clicked.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Types the text and taps send, leaving checks of errors or list growth to the caller.
     */
    private static void send(android.app.Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.edt_content)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void conversationsAreListedOpenedAndDeleted() throws Exception {
        // Bob and Cat register first; the last login decides who sends, so both messages below
        // come from the viewer to them.
        String bob = address("13666110061"), cat = address("13666110062");
        String me = address("13666110060");
        MemberStorage.leaveMsgSave(bob, "hi bob");
        MemberStorage.leaveMsgSave(cat, "hi cat");
        LeaveMsgListActivity activity = Robolectric.buildActivity(LeaveMsgListActivity.class).setup().get();
        AdapterView<?> list = activity.findViewById(R.id.list);
        TestSupport.waitFor(() -> count(list) == 2);
        // Conversations are listed newest first, so Cat's later message is row 0 and Bob is row 1.
        assertEquals("hi cat", text(row(list, 0), R.id.tv_content));
        assertEquals(bob, text(row(list, 1), R.id.tv_address));

        row(list, 1).findViewById(R.id.lin_main).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveMsgDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(bob, open.getStringExtra("receiver"));

        // Deleting Cat's conversation needs the dialog confirmed; afterwards the server keeps no
        // word between the viewer and Cat.
        row(list, 0).findViewById(R.id.delete).performClick();
        confirm();
        TestSupport.waitFor(() -> count(list) == 1);
        assertEquals(bob, text(row(list, 0), R.id.tv_address));
        assertEquals(0, store().find("words", eq("userAddress", me).and(eq("friendAddress", cat))).size());
    }

    @Test
    public void chatSendsCopiesDeletesAndResendsWhatFailedOffline() throws Exception {
        String me = address("13666110070"), bob = address("13666110071");
        // Bob is logged in at this point, so this message goes from Bob to the viewer, who then
        // logs back in.
        MemberStorage.leaveMsgSave(me, "hello from bob");
        address("13666110070");
        Intent intent = new Intent().putExtra("receiver", bob).putExtra("receiverName", "Bob");
        LeaveMsgDetailActivity activity = Robolectric.buildActivity(LeaveMsgDetailActivity.class, intent).setup().get();
        AdapterView<?> list = activity.findViewById(R.id.fresh_list);
        TestSupport.waitFor(() -> count(list) == 1);
        assertEquals("hello from bob", text(row(list, 0), R.id.tv_content));

        // An entry of only blanks counts as empty and sets an error on the field instead of
        // sending.
        send(activity, " ");
        assertEquals(activity.getString(R.string.input_empty),
                String.valueOf(((EditText) activity.findViewById(R.id.edt_content)).getError()));
        send(activity, "first note");
        TestSupport.waitFor(() -> count(list) == 2);
        // The server's copy of the sent note is found under Bob's address.
        assertEquals(1, store().find("words", eq("content", "first note").and(eq("userAddress", bob))).size());

        longPress(list, 0).findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello from bob", clipboard.getText().toString());
        TestSupport.waitFor(() -> activity.getString(R.string.copy_success).equals(ShadowToast.getTextOfLatestToast()));
        // The popup's delete offers removal for the viewer only, so the server drops just the
        // viewer's copy of Bob's message.
        View popup = longPress(list, 0);
        assertEquals(activity.getString(R.string.prop_action_del_me), text(popup, R.id.tv_del));
        popup.findViewById(R.id.tv_del).performClick();
        TestSupport.waitFor(() -> count(list) == 1 && "first note".equals(text(row(list, 0), R.id.tv_content)));
        assertEquals(0, store().find("words", eq("content", "hello from bob").and(eq("userAddress", me))).size());

        LeaveMsgDao dao = UptickDatabase.getInstance(activity).leaveMsgDao();
        // With the server offline the send fails, yet the note still joins the list, is saved in
        // the local Room table and shows the resend icon; the finally block brings the server back
        // even if the wait fails.
        TestSupport.server().offline(true);
        try {
            send(activity, "lost note");
            TestSupport.waitFor(() -> count(list) == 2);
        } finally {
            TestSupport.server().offline(false);
        }
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_repeat).getVisibility());
        assertEquals("lost note", dao.findUserWithAddress(me, bob).get(0).getContent());

        // Resending after the confirm clears the local row, hides the icon and stores the note on
        // the server once.
        row(list, 1).findViewById(R.id.img_repeat).performClick();
        confirm();
        TestSupport.waitFor(() -> dao.findUserWithAddress(me, bob).isEmpty() && count(list) == 2
                && row(list, 1).findViewById(R.id.img_repeat).getVisibility() == View.GONE);
        assertEquals("lost note", text(row(list, 1), R.id.tv_content));
        assertEquals(1, store().find("words", eq("content", "lost note").and(eq("userAddress", bob))).size());
    }

    @Test
    public void groupChatAndSystemNewsShowWhatWasPosted() throws Exception {
        // The owner's group contract is inserted directly into the store, the owner posts the
        // first group message, then a second user opens the group.
        String owner = address("13666110081");
        JSONObject contract = new JSONObject();
        contract.put("address", "iaa1groupcontract");
        contract.put("owner", owner);
        contract.put("name", "Moon Club");
        store().insert("contract", contract);
        MemberStorage.leaveMsgGroupSave("iaa1groupcontract", "welcome all");
        address("13666110080");
        Intent intent = new Intent().putExtra("contractAddress", "iaa1groupcontract").putExtra("name", "Moon Club");
        LeaveMsgGroupActivity group = Robolectric.buildActivity(LeaveMsgGroupActivity.class, intent).setup().get();
        AdapterView<?> list = group.findViewById(R.id.list);
        TestSupport.waitFor(() -> count(list) == 1);
        assertEquals("Moon Club", text(group.getWindow().getDecorView(), R.id.topbar_title));
        send(group, "");
        assertEquals(group.getString(R.string.input_empty),
                String.valueOf(((EditText) group.findViewById(R.id.edt_content)).getError()));
        send(group, "glad to join");
        TestSupport.waitFor(() -> count(list) == 2);
        // Group messages also list newest first, and the store then holds both for this contract.
        assertEquals("glad to join", text(row(list, 0), R.id.tv_content));
        assertEquals(2, store().find("groupWords", eq("contractAddress", "iaa1groupcontract")).size());

        // Three news items go in, one targeted at iOS; the list must show only Android items,
        // newest first, so Maintenance is row 0 and Upgrade row 1.
        for (String[] n : new String[][]{{"Upgrade", "Android"}, {"Maintenance", "Android"}, {"Only iOS", "iOS"}}) {
            JSONObject news = new JSONObject();
            news.put("name", n[0]);
            news.put("content", n[0] + " tonight");
            news.put("pushTarget", n[1]);
            store().insert("sysNews", news);
        }
        SysnewsListActivity sysNews = Robolectric.buildActivity(SysnewsListActivity.class).setup().get();
        AdapterView<?> newsList = sysNews.findViewById(R.id.swipeListView);
        // At least two rows are awaited, since the shared store may already hold news from earlier
        // tests.
        TestSupport.waitFor(() -> count(newsList) >= 2);
        assertEquals("Maintenance", text(row(newsList, 0), R.id.tv_message_title));
        assertEquals("Upgrade tonight", text(row(newsList, 1), R.id.tv_message_content));
    }

    @Test
    public void pointsAreClaimedPerTaskAndListedInTheHistory() throws Exception {
        String ann = address("13666110091"), ben = address("13666110092");
        address("13666110090");
        // Two follow relations with the viewer are recorded, which the task screen shows as +2
        // against a limit of five.
        MemberStorage.followFansSave(ann, SystemConfig.address, "add");
        MemberStorage.followFansSave(ben, SystemConfig.address, "add");
        ScoreTaskActivity activity = Robolectric.buildActivity(ScoreTaskActivity.class).setup().get();
        TextView reg = activity.findViewById(R.id.task_reg), follow = activity.findViewById(R.id.task_subscribe);
        TextView total = activity.findViewById(R.id.tv_my_totalScore);
        TestSupport.waitFor(() -> "+10".equals(reg.getText().toString()) && "+2".equals(follow.getText().toString()));
        assertEquals("0", total.getText().toString());
        assertEquals("(2/5)", text(activity.getWindow().getDecorView(), R.id.tv_task_subscribenum));

        // Claiming registration adds 10 and marks that task done.
        reg.performClick();
        TestSupport.waitFor(() -> "10".equals(total.getText().toString())
                && activity.getString(R.string.scroe_task_done).equals(reg.getText().toString()));
        assertEquals(activity.getString(R.string.scroe_task_succeed), ShadowToast.getTextOfLatestToast());
        follow.performClick();
        TestSupport.waitFor(() -> "12".equals(total.getText().toString()));
        // both follows are paid: nothing more to claim until the next follow
        TestSupport.waitFor(() -> activity.getString(R.string.scroe_task_do).equals(follow.getText().toString()));
        MintTimeLogDao logs = UptickDatabase.getInstance(activity).logDao();
        // Two local time-mint logs are worth 0.06 together: 12 plus 0.06 gives 12.06, while a
        // double claim would have reached 12.12; the claim also empties the log table.
        for (int i = 0; i < 2; i++) {
            MintTimeLog log = new MintTimeLog();
            log.setAddress(SystemConfig.address);
            log.setType("timemint");
            logs.insertMintTimeLog(log);
        }
        // a double tap claims the time points once
        activity.findViewById(R.id.task_time).performClick();
        activity.findViewById(R.id.task_time).performClick();
        TestSupport.waitFor(() -> "12.06".equals(total.getText().toString()));
        assertEquals(0, logs.logCount(SystemConfig.address, "timemint"));

        // The profile task only opens ProfileActivity; no points are checked for it.
        activity.findViewById(R.id.task_personal).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_detail).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        // The history screen is built from the intent the detail link started.
        MyScoreActivity scores = Robolectric.buildActivity(MyScoreActivity.class, history).setup().get();
        RecyclerView rows = scores.findViewById(R.id.swipeListView);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // Measuring and laying out the RecyclerView makes it create child views for the three
        // rows, newest claim first.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("+0.06", text(rows.getChildAt(0), R.id.tv_score));
        assertEquals("+2", text(rows.getChildAt(1), R.id.tv_score));
        assertEquals("+10", text(rows.getChildAt(2), R.id.tv_score));
    }
}
