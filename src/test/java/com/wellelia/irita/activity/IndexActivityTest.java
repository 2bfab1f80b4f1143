/*
 * Covers the start screen's privacy step against the stub server. With privacy text it waits for a
 * PrivacyDialog, and agreeing leads to MainActivity; with empty text it skips the dialog and goes
 * home. The second test blanks the stored text and restores it in a finally block so other tests
 * still get the dialog.
 */
package com.wellelia.irita.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.dialog.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void firstRunShowsThePrivacyTextAndAgreeGoesHome() throws Exception {
        TestSupport.server();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must carry the server's privacy content; only a fixed phrase within it is
        // checked.
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("隐私政策"));

        dialog.findViewById(R.id.dialog_sure).performClick();
        // The activity does not finish at the click itself, so its finishing is awaited rather
        // than checked at once.
        TestSupport.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPrivacyWithoutTextGoesStraightHome() throws Exception {
        JSONObject privacy = TestSupport.server().store().first("param", Store.eq("key", "privacy"));
        String content = privacy.getString("privacyContent");
        // An empty privacyContent is the case that skips the dialog.
        privacy.put("privacyContent", "");
        try {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            TestSupport.waitFor(activity::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            privacy.put("privacyContent", content);
        }
    }
}
