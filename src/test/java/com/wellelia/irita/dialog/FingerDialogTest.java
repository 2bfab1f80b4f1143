/*
 * Shows FingerDialog_ on a bare activity with no fingerprint reader set up and checks that only
 * fingerError is reported.
 */
package com.wellelia.irita.dialog;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FingerDialogTest {

    @Test
    public void withoutAReaderTheCallerFallsBackToThePassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array so the anonymous listener can append; the joined names show which callbacks
        // fired and in what order.
        final String[] result = {""};
        FingerDialog_ dialog = new FingerDialog_(activity);
        dialog.setClicklistener(new FingerDialog_.ClickListenerInterface() {
            @Override
            public void fingerCancel() {
                result[0] += "cancel";
            }

            @Override
            public void fingerSuccess() {
                result[0] += "success";
            }

            @Override
            public void fingerError() {
                result[0] += "error";
            }
        });
        dialog.show();

        // Exactly "error" means neither cancel nor success fired.
        assertEquals("error", result[0]);
    }
}
