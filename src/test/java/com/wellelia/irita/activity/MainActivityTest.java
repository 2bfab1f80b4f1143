/*
 * Checks MainActivity with no session: home is the first fragment, the ticket and my tabs each
 * send the user to LoginActivity instead of switching, and two back presses close the app.
 */
package com.wellelia.irita.activity;

import android.view.KeyEvent;
import android.widget.RadioButton;

import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.fragement.my.NewHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeFirstCardBagAndMyAskForLoginBackTwiceLeaves() throws Exception {
        TestSupport.server();
        // An empty token is what the tabs treat as logged out.
        SystemConfig.aceToken = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is true at once, so the call only gives queued work its chance to run
        // before the fragment is checked.
        TestSupport.waitFor(() -> true);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof NewHomeFragment);

        ((RadioButton) main.findViewById(R.id.tabticket)).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The refused tab switch leaves the home tab checked.
        assertTrue(((RadioButton) main.findViewById(R.id.tabhome)).isChecked());

        ((RadioButton) main.findViewById(R.id.tabmy)).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A single back press is not expected to leave; the second, right after it, finishes the
        // activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
