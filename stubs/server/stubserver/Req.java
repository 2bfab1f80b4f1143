// Test/dev stand-in for the app's server: one request's parameters and the caller's account.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

public class Req {
    public final String path;
    public final JSONObject p;
    public final Store db;
    /** Extras sent back in JsonResult.map. */
    public final JSONObject map = new JSONObject();
    public String msg = "success";

    Req(String path, JSONObject params, Store db) {
        this.path = path;
        this.p = params;
        this.db = db;
    }

    /** A parameter as text; null when absent or empty. */
    public String str(String key) {
        String v = p.getString(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    public String str(String key, String def) {
        String v = str(key);
        return v == null ? def : v;
    }

    public String need(String key) {
        String v = str(key);
        if (v == null) throw new Fail(400, "缺少参数 " + key);
        return v;
    }

    public long lng(String key, long def) {
        String v = str(key);
        try {
            return v == null ? def : new BigDecimal(v).longValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int num(String key, int def) {
        return (int) lng(key, def);
    }

    public BigDecimal dec(String key, String def) {
        String v = str(key);
        try {
            return new BigDecimal(v == null ? def : v);
        } catch (NumberFormatException e) {
            return new BigDecimal(def);
        }
    }

    /** The account of the aceToken parameter, or null. */
    public JSONObject user() {
        return Accounts.byToken(db, str("aceToken"));
    }

    /** The account of the aceToken parameter; fails when not logged in. */
    public JSONObject me() {
        JSONObject u = user();
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    /** The caller's address, else the address parameter. */
    public String myAddress() {
        JSONObject u = user();
        return u != null ? u.getString("address") : str("address");
    }

    /** A PageQuery of rows, paged by pageNumber and pageSize. */
    public JSONObject page(List<?> all) {
        int size = Math.max(1, num("pageSize", 10));
        int number = Math.max(1, num("pageNumber", 1));
        int from = Math.min(all.size(), (number - 1) * size);
        JSONObject pq = new JSONObject();
        pq.put("list", all.subList(from, Math.min(all.size(), from + size)));
        pq.put("pageNumber", number);
        pq.put("pageSize", size);
        pq.put("totalRow", all.size());
        pq.put("totalPage", (all.size() + size - 1) / size);
        JSONObject paras = p.clone();
        paras.remove("aceToken");
        paras.remove("password");
        paras.remove("sign");
        pq.put("paras", paras);
        return pq;
    }

    /** An error reply: JsonResult with success false and this message. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this(1, msg);
        }
    }
}
