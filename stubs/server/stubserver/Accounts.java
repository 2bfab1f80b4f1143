// Test/dev stand-in for the app's server: accounts (register, login, tokens, SMS/email codes,
// third-party bind, passwords, profile).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Store.eq;

class Accounts {
    /** Last code sent, by mobile or email. */
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RND = new SecureRandom();
    private static final String[] HIDDEN = {"password", "salt", "privateKey", "mnemonic"};
    /** Profile fields passport/sync.do may change; "[do-null]" clears one. */
    private static final String[] PROFILE = {"nickName", "name", "profilePhoto", "description", "gender", "region",
            "mobileCode", "synopsis", "synopsisImage", "homeBackground"};

    static void routes(StubServer s) {
        s.on("sms/getVerificationCode.json", Accounts::sendCode);
        s.on("sms/getCode.do", Accounts::sendCode);
        s.on("email/getCode.do", Accounts::sendCode);
        s.on("user/create.do", r -> {
            String mobile = r.need("mobile");
            checkCode(mobile, r.str("code"));
            if (r.db.first("user", eq("mobile", mobile)) != null) throw new Req.Fail("该手机号已注册");
            return view(r.db, create(r.db, mobile, r.need("salt"), r.str("inviteCode")));
        });
        s.on("user/login.do", r -> {
            JSONObject u = byLogin(r.db, r.need("username"));
            if (u == null) throw new Req.Fail("用户不存在");
            if (!u.getString("password").equals(r.str("password"))) throw new Req.Fail("密码错误");
            return session(r.db, u, false);
        });
        // The code is used as the account key exactly as it arrives, with no call to WeChat or
        // Alipay, so only the same code sent again reaches the bound account; those services issue
        // a fresh one-time code for each authorization, which a real login exchanges for a stable
        // user id.
        s.on("user/wechat/login.do", r -> thirdLogin(r, "wechat:" + r.need("code")));
        s.on("user/aliPay/login.do", r -> thirdLogin(r, "alipay:" + r.need("code")));
        s.on("user/thirdBinDing.do", r -> {
            String mobile = r.need("username"), third = r.need("thirdAccount");
            checkCode(mobile, r.str("code"));
            JSONObject u = r.db.first("user", eq("mobile", mobile));
            if (u == null) u = create(r.db, mobile, r.need("password"), r.str("inviteCode"));
            else if (!u.getString("password").equals(r.str("password"))) throw new Req.Fail("密码错误");
            u.put("thirdAccount", third);
            return session(r.db, u, false);
        });
        s.on("user/findpwd.do", r -> {
            String mobile = r.need("username");
            JSONObject u = byLogin(r.db, mobile);
            if (u == null) throw new Req.Fail("用户不存在");
            checkCode(mobile, r.str("code"));
            u.put("password", r.need("password"));
            Store.touch(u);
            return session(r.db, u, false);
        });
        s.on("user/resetPwd.do", r -> {
            JSONObject u = r.user() != null ? r.user() : byLogin(r.db, r.need("mobile"));
            if (u == null) throw new Req.Fail("用户不存在");
            if (!u.getString("password").equals(r.str("oldsalt"))) throw new Req.Fail("原密码错误");
            u.put("password", r.need("salt"));
            Store.touch(u);
            return true;
        });
        s.on("user/checkPwd.do", r -> {
            if (!r.me().getString("password").equals(r.str("password"))) throw new Req.Fail("密码错误");
            return true;
        });
        s.on("user/cancel/agreement", r -> Config.param(r.db, "cancel.agreement"));
        s.on("user/cancel/account", r -> {
            JSONObject u = r.me();
            if (!u.getString("password").equals(r.str("password"))) throw new Req.Fail("密码错误");
            r.db.remove("user", u.get("id"));
            r.db.find("token", eq("userId", u.get("id"))).forEach(t -> r.db.remove("token", t.get("id")));
            return true;
        });
        s.on("user/info.json", r -> {
            JSONObject u = r.str("aceToken") != null ? r.user() : r.db.first("user", eq("address", r.need("address")));
            if (u == null) throw new Req.Fail(r.str("aceToken") != null ? 401 : 1, r.str("aceToken") != null ? "请先登录" : "用户不存在");
            return view(r.db, u);
        });
        s.on("passport/info.json", r -> {
            JSONObject u = r.str("address") != null ? r.db.first("user", eq("address", r.str("address"))) : r.me();
            if (u == null) throw new Req.Fail("用户不存在");
            JSONObject v = view(r.db, u);
            v.put("hasCollect", r.user() != null && r.db.first("fans", eq("userAddress", u.getString("address"))
                    .and(eq("fansAddress", r.myAddress()))) != null);
            return v;
        });
        s.on("passport/sync.do", r -> {
            JSONObject u = r.me();
            for (String k : PROFILE) {
                String v = r.str(k);
                if ("[do-null]".equals(v)) u.remove(k);
                else if (v != null) u.put(k, v);
            }
            Store.touch(u);
            return view(r.db, u);
        });
        s.on("passport/nameVerify.do", r -> {
            JSONObject other = r.db.first("user", eq("nickName", r.need("name")));
            JSONObject u = r.user();
            if (other != null && (u == null || !other.get("id").equals(u.get("id")))) {
                r.msg = "昵称已被使用";
                return false;
            }
            return true;
        });
        s.on("passport/mobileVerify.do", r -> bind(r, "mobile"));
        s.on("passport/emailVerify.do", r -> bind(r, "email"));
    }

    static JSONObject byToken(Store db, String token) {
        if (token == null) return null;
        JSONObject t = db.first("token", eq("token", token));
        return t == null ? null : db.get("user", t.get("userId"));
    }

    private static JSONObject byLogin(Store db, String name) {
        JSONObject u = db.first("user", eq("mobile", name));
        return u != null ? u : db.first("user", eq("email", name));
    }

    /** Any type (REGISTER, BINDING, FINDPWD): a 6-digit code for "to" (or "mobile"/"email"). */
    private static Object sendCode(Req r) {
        String to = r.str("to") != null ? r.str("to") : r.str("mobile") != null ? r.str("mobile") : r.need("email");
        String type = r.str("type", "").toUpperCase();
        boolean known = byLogin(r.db, to) != null;
        if (type.equals("REGISTER") && known) throw new Req.Fail("该手机号已注册");
        if (type.equals("FINDPWD") && !known) throw new Req.Fail("用户不存在");
        String code = String.format("%06d", RND.nextInt(1_000_000));
        CODES.put(to, code);
        // Unlike a real SMS or email route, nothing is delivered here: the code reaches only this
        // console and CODES, where checkCode reads it, and the reply carries the address rather
        // than the code.
        System.out.println("stub server: code " + code + " sent to " + to);
        r.msg = "验证码已发送";
        return to;
    }

    private static void checkCode(String to, String code) {
        if (code == null || !code.equals(CODES.get(to))) throw new Req.Fail("验证码错误");
        CODES.remove(to);
    }

    private static JSONObject create(Store db, String mobile, String md5Password, String invitedBy) {
        JSONObject u = new JSONObject();
        u.put("mobile", mobile);
        u.put("mobileCode", "0086");
        u.put("password", md5Password);
        u.put("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.put("address", newAddress());
        u.put("inviteCode", Long.toString(RND.nextInt(Integer.MAX_VALUE), 36).toUpperCase());
        if (invitedBy != null && !invitedBy.isEmpty()) u.put("invitedBy", invitedBy);
        u.put("registerStatus", 1);
        u.put("grade", 0);
        u.put("totalScore", 0);
        u.put("currentScore", 0);
        return db.insert("user", u);
    }

    /**
     * The 38 characters after the prefix are random picks from the bech32 charset, so no key
     * stands behind the address and its bech32 checksum will almost never verify, unlike a chain
     * address derived from a public key.
     */
    static String newAddress() {
        String alphabet = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";
        StringBuilder sb = new StringBuilder("iaa1");
        for (int i = 0; i < 38; i++) sb.append(alphabet.charAt(RND.nextInt(alphabet.length())));
        return sb.toString();
    }

    /** A new token for the user: the login map (all values text). */
    private static JSONObject session(Store db, JSONObject u, boolean firstLogin) {
        JSONObject t = new JSONObject();
        t.put("token", Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong()));
        t.put("userId", u.get("id"));
        db.insert("token", t);
        JSONObject m = new JSONObject();
        m.put("aceToken", t.getString("token"));
        m.put("address", u.getString("address"));
        m.put("mobile", u.getString("mobile"));
        m.put("nickName", u.getString("nickName"));
        m.put("userId", u.getString("id"));
        m.put("firstLogin", String.valueOf(firstLogin));
        if (u.getString("thirdAccount") != null) m.put("thirdAccount", u.getString("thirdAccount"));
        return m;
    }

    /** Third-party login: the account bound to it, else firstLogin with the thirdAccount to bind. */
    private static Object thirdLogin(Req r, String third) {
        JSONObject u = r.db.first("user", eq("thirdAccount", third));
        if (u != null) return session(r.db, u, false);
        JSONObject m = new JSONObject();
        m.put("aceToken", "unbound-" + Long.toHexString(RND.nextLong()));
        m.put("firstLogin", "true");
        m.put("thirdAccount", third);
        return m;
    }

    private static Object bind(Req r, String field) {
        JSONObject u = r.me();
        String to = r.need(field);
        checkCode(to, r.str("code"));
        JSONObject other = r.db.first("user", eq(field, to));
        if (other != null && !other.get("id").equals(u.get("id"))) throw new Req.Fail("已被其他账号绑定");
        u.put(field, to);
        Store.touch(u);
        return view(r.db, u);
    }

    /** The account as the app's DidUserDto, secrets left out. */
    static JSONObject view(Store db, JSONObject u) {
        JSONObject v = u.clone();
        for (String k : HIDDEN) v.remove(k);
        v.put("userId", u.get("id"));
        v.put("userAddress", u.get("address"));
        v.put("bindMobile", u.get("mobile"));
        v.put("bindEmail", u.get("email"));
        v.put("fansNumber", db.find("fans", eq("userAddress", u.getString("address"))).size());
        v.put("haveNew", false);
        return v;
    }
}
