/*
 * Drives registration and then login through the real screens in one Robolectric test. A phone
 * number gets an SMS code, which the test reads back from StubServer, and registering with that
 * code and a repeated password must end the screen, start MainActivity and leave a token in
 * SystemConfig. The token is then emptied, and LoginActivity must refuse a wrong password with a
 * toast before the right one starts MainActivity again.
 */
package com.wellelia.irita.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.wellelia.irita.R;
import com.wellelia.irita.TestSupport;
import com.wellelia.irita.config.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {
    private static final String MOBILE = "13800138000";

    @Test
    public void registerWithTheSmsCodeThenLogInWithThePassword() throws Exception {
        TestSupport.server();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edt_userName)).setText(MOBILE);
        register.findViewById(R.id.btn_vercode).performClick();
        // The code can only be read back once the send request has reached the server, so the
        // field cannot be filled before this wait.
        TestSupport.waitFor(() -> StubServer.lastSmsCode(MOBILE) != null);
        ((EditText) register.findViewById(R.id.tv_login_verficode)).setText(StubServer.lastSmsCode(MOBILE));
        ((EditText) register.findViewById(R.id.tv_login_pwd)).setText("secret123");
        ((EditText) register.findViewById(R.id.tv_login_pwdre)).setText("secret123");
        ((CheckBox) register.findViewById(R.id.tv_height)).setChecked(true);
        register.findViewById(R.id.btn_rigister).performClick();
        // The screen ends only after its request has answered; only then is there a started
        // activity to inspect.
        TestSupport.waitFor(register::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SystemConfig.aceToken.isEmpty());

        // Emptied so that the check at the end can pass only if the login itself stores a new
        // token.
        SystemConfig.aceToken = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The number used for registration must already be in the login field, though the test
        // never types it there.
        assertEquals(MOBILE, ((EditText) login.findViewById(R.id.edt_userName)).getText().toString());
        ((EditText) login.findViewById(R.id.edt_password)).setText("wrong-pass");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.login_error_wrong_password), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edt_password)).setText("secret123");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SystemConfig.aceToken.isEmpty());
    }
}
