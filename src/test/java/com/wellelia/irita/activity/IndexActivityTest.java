package com.wellelia.irita.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.dialog.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("隐私政策"));

        dialog.findViewById(R.id.dialog_sure).performClick();
        TestSupport.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
