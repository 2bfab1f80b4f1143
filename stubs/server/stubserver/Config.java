// Test/dev stand-in for the app's server: system configuration (privacy, parameters, fees, app
// version, agreements), kept as rows of the "param" table keyed by "key".
package stubserver;

import com.alibaba.fastjson.JSONObject;

import static stubserver.Store.eq;

class Config {
    static void routes(StubServer s) {
        s.on("privacy", r -> param(r.db, "privacy"));
        s.on("config/config.json", r -> {
            JSONObject all = new JSONObject();
            r.db.find("param", x -> x.containsKey("value")).forEach(x -> all.put(x.getString("key"), x.get("value")));
            return all;
        });
        s.on("data/query.json", r -> param(r.db, r.need("key")));
        s.on("data/payTransfer.json", r -> param(r.db, "payTransfer"));
        s.on("data/cost/mint.json", r -> param(r.db, "fee.mint"));
        s.on("data/cost/onSale.json", r -> param(r.db, "fee.onSale"));
        s.on("data/cost/transfer.json", r -> param(r.db, "fee.transfer"));
        s.on("data/copyright.json", r -> param(r.db, "sysParam.copyright"));
        s.on("app/latestVersion.json", r -> {
            String pkg = r.str("packageName"), name = r.str("appName");
            JSONObject app = r.db.first("sysApp", x -> pkg != null && pkg.equals(x.getString("packageName"))
                    || name != null && name.equals(x.getString("appName")));
            return app != null ? app : r.db.first("sysApp", x -> true);
        });
        s.on("page/privacy.html", r -> new StubServer.Raw("text/html;charset=UTF-8",
                "<html><body>" + param(r.db, "privacy").getString("privacyContent") + "</body></html>"));
    }

    /** The "param" row of this key, without its row bookkeeping. */
    static JSONObject param(Store db, String key) {
        JSONObject row = db.first("param", eq("key", key));
        if (row == null) throw new Req.Fail("参数不存在: " + key);
        JSONObject v = (JSONObject) row.clone();
        v.remove("id");
        v.remove("createTime");
        v.remove("updateTime");
        return v;
    }

    private static void put(Store db, String key, Object... kv) {
        JSONObject row = new JSONObject(true);
        row.put("key", key);
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        db.insert("param", row);
    }

    /** The configuration a fresh server starts with. */
    static void seed(Store db, String host) {
        put(db, "privacy", "version", "1", "privacyLink", host + "/api/1.0/page/privacy.html",
                "privacyContent", "欢迎使用本应用。请阅读《用户协议》和《隐私政策》，同意后继续使用。");
        put(db, "time.mining", "value", "0.001", "description", "time mining rate");
        put(db, "admin_account", "value", "iaa1admin", "description", "平台");
        put(db, "payTransfer", "creatDenomNum", "0", "mintNftNum", "0", "onSaleTransferAddress", "iaa1admin");
        put(db, "fee.mint", "fee", "0", "address", "iaa1admin");
        put(db, "fee.onSale", "fee", "0", "address", "iaa1admin");
        put(db, "fee.transfer", "address", "iaa1admin", "platformMallFee", "0.05", "platformMarketFee", "0.05",
                "creatorMallFee", "0.05", "creatorMarketFee", "0.05");
        put(db, "sysParam.copyright", "value", "© Irita. All rights reserved.");
        put(db, "cancel.agreement", "AccountDetail", "注销后，账号下的资料和资产将无法找回。",
                "AccountWarning", "请确认账号内没有未完成的订单。");
        JSONObject app = new JSONObject();
        app.put("appName", "irita");
        app.put("packageName", "com.wellelia.irita");
        app.put("appType", "Android");
        app.put("versionCode", "1");
        app.put("description", "");
        app.put("forceUpgrade", false);
        db.insert("sysApp", app);
    }
}
