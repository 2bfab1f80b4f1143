/*
 * Shows a ShareDialog over a bare Robolectric activity, clicks its copy entry and checks that the
 * system clipboard then holds the link given as the third constructor argument, then clicks its
 * WeChat entry and checks that neither listener callback ran.
 */
package com.wellelia.irita.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.wellelia.irita.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void copyPutsTheLinkOnTheClipboardAndWechatNeedsTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends its name here, so an empty string at the end proves that neither
        // doCancel nor doConfirm was called.
        final StringBuilder calls = new StringBuilder();
        ShareDialog dialog = new ShareDialog(activity, "", "http://127.0.0.1/item/7", "Card", "A card");
        dialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                calls.append("cancel");
            }

            @Override
            public void doConfirm() {
                calls.append("confirm");
            }
        });
        dialog.show();

        // Copy must run before the clipboard is read, because the clipboard starts without this
        // link.
        dialog.findViewById(R.id.lin_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/item/7", clipboard.getText().toString());

        dialog.findViewById(R.id.lin_wechat).performClick();
        // Clicking the WeChat entry in this environment reaches neither callback.
        assertEquals("", calls.toString());
    }
}
