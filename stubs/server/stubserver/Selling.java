// Test/dev stand-in for the app's server: creator applications (the creating and selling area).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import static stubserver.Store.eq;

class Selling {
    static void routes(StubServer s) {
        s.on("passport/apply.do", r -> {
            JSONObject me = r.me();
            if (r.db.first("apply", eq("address", me.getString("address")).and(eq("applyStatus", 0))) != null)
                throw new Req.Fail("申请审核中");
            JSONObject a = Market.data(r);
            a.put("address", me.getString("address"));
            a.put("applyStatus", 0);
            r.msg = "已提交";
            return r.db.insert("apply", a);
        });
    }
}
