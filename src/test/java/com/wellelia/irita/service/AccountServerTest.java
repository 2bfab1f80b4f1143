/*
 * Runs the account calls of the storage layer and the Retrofit service against the test server
 * that TestSupport.server starts. A helper registers a mobile number by requesting an SMS code,
 * reading back the code the server last sent, creating the user with the lowercase MD5 of the
 * password, and logging in. The tests then check the login session and the refused password, the
 * token lookup that reads SystemConfig.aceToken, how toSign reshapes request parameters, and that
 * a reactive Retrofit call parses the server's reply. setUp clears aceToken so that no session
 * carries over into a test.
 */
package com.wellelia.irita.service;

import com.wellelia.irita.TestSupport;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.http.api.RetrofitService;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account calls of the storage layer and one Retrofit call, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {

    @Before
    public void setUp() {
        TestSupport.server();
        SystemConfig.aceToken = "";
    }

    /**
     * Takes keys and values in turns; a key that is not a String fails the cast, and an odd count
     * fails on the missing value.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> register(String mobile, String pwd) {
        // The code must be requested first, with type REGISTER, because userCreate is checked
        // against the code the server last sent to this number.
        assertTrue(MemberStorage.getVerCode(map("type", "REGISTER", "to", mobile)).getSuccess());
        // The same lowercase MD5 hex of the password goes in as "salt" at creation and as
        // "password" at login, so both sides must hash it identically.
        JsonResult<DidUserDto> created = MemberStorage.userCreate(map("mobile", mobile,
                "salt", MD5Util.MD5(pwd).toLowerCase(), "code", StubServer.lastSmsCode(mobile), "inviteCode", ""));
        // The server's message becomes the assertion message, so a refusal shows why.
        assertTrue(created.getMsg(), created.getSuccess());
        JsonResult<Map<String, String>> login = MemberStorage.userLogin(map("username", mobile, "password", MD5Util.MD5(pwd).toLowerCase()));
        assertTrue(login.getMsg(), login.getSuccess());
        // The returned session holds at least "aceToken" and "address", which the tests read.
        return login.getData();
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() {
        Map<String, String> session = register("13800000001", "secret1");
        assertFalse(session.get("aceToken").isEmpty());

        JsonResult<Map<String, String>> wrong = MemberStorage.userLogin(map("username", "13800000001", "password", MD5Util.MD5("other").toLowerCase()));
        assertFalse(wrong.getSuccess());
        // A wrong password is refused with the server's own error text, compared exactly.
        assertEquals("密码错误", wrong.getMsg());
    }

    @Test
    public void signedRetrofitParamsTravelOnlyAsSign() {
        RetrofitService service = RetrofitService.Companion.getService(RuntimeEnvironment.getApplication());
        HashMap<String, Object> params = new HashMap<>();
        params.put("tokenId", "7");
        // With true, the single parameter is folded into one "sign" entry whose value is Base64
        // that decodes to a non-empty byte array.
        HashMap<String, Object> signed = service.toSign(params, true);
        assertEquals(1, signed.size());
        assertTrue(java.util.Base64.getDecoder().decode((String) signed.get("sign")).length > 0);
        // With false, the parameters come back with "mobileVersion" added.
        assertTrue(service.toSign(params, false).containsKey("mobileVersion"));
    }

    @Test
    public void tokenLookupFindsTheUserOnlyForAValidToken() {
        Map<String, String> session = register("13800000002", "secret2");
        SystemConfig.aceToken = session.get("aceToken");
        // The DTO passed in is empty and only SystemConfig.aceToken changes between the two
        // lookups, so the token alone decides the result.
        JsonResult<DidUserDto> found = new UserStorage().findByAcetoken(new DidUserDto());
        assertNotNull(found.getData());
        assertEquals(session.get("address"), found.getData().getAddress());

        SystemConfig.aceToken = "no-such-token";
        // An unknown token yields a result with null data.
        assertNull(new UserStorage().findByAcetoken(new DidUserDto()).getData());
    }

    @Test
    public void retrofitCallParsesTheServersReply() {
        // blockingFirst waits for the Observable's first reply and the reply is parsed into a map,
        // whose "address" is checked against the value the server sends.
        Map<String, String> fee = RetrofitService.Companion.getService(RuntimeEnvironment.getApplication()).transferFee().blockingFirst();
        assertEquals("iaa1admin", fee.get("address"));
    }
}
