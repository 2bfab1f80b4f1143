package com.wellelia.irita;

import android.os.Looper;

import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in once per sandbox and points the app at it; waits for the app's background work.
 */
public final class TestSupport {
    private static StubServer server;
    private static String owner;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("irita.api.url", server.baseUrl());
            System.setProperty("irita.qr.url", server.baseUrl().replace("api/1.0/", ""));
        }
        // each test class starts from an empty store, so that lists show only what it stored
        String caller = StackWalker.getInstance().walk(s -> s.map(StackWalker.StackFrame::getClassName)
                .filter(c -> c.endsWith("Test")).findFirst().orElse(""));
        if (!caller.equals(owner)) {
            owner = caller;
            server.reset();
        }
        return server;
    }

    /**
     * Registers the mobile with the stand-in (password "secret123") unless it is known, then logs in as LoginActivity
     * does: the session's token, address and password go to SystemConfig. Returns the session.
     */
    public static Map<String, String> logIn(String mobile) {
        server();
        String pwd = MD5Util.MD5("secret123").toLowerCase();
        Map<String, Object> p = new HashMap<>();
        p.put("username", mobile);
        p.put("password", pwd);
        JsonResult<Map<String, String>> login = MemberStorage.userLogin(p);
        if (!login.getSuccess()) {
            p.clear();
            p.put("type", "REGISTER");
            p.put("to", mobile);
            MemberStorage.getVerCode(p);
            p.clear();
            p.put("mobile", mobile);
            p.put("salt", pwd);
            p.put("code", StubServer.lastSmsCode(mobile));
            p.put("inviteCode", "");
            MemberStorage.userCreate(p);
            p.clear();
            p.put("username", mobile);
            p.put("password", pwd);
            login = MemberStorage.userLogin(p);
        }
        SystemConfig.aceToken = login.getData().get("aceToken");
        SystemConfig.address = login.getData().get("address");
        SystemConfig.pwd = "secret123";
        SystemConfig.didUser = null; // a new login: the profile is not loaded yet
        return login.getData();
    }

    /**
     * Runs the main looper until the condition holds (background threads post their results there); its clock moves
     * on with real time, so that frames (layout) and delayed posts run as on a device.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
