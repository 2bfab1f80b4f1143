// Test/dev stand-in for the app's server: system configuration (privacy, parameters, fees, app
// version, agreements), kept as rows of the "param" table keyed by "key".
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.stream.Collectors;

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
        s.on("nav/nav.list", r -> r.db.find("nav", eq("commondType", r.str("commondType"))));
        s.on("nav/creator.list", r -> r.page(Market.issuers(r)));
        s.on("contractTemplateType/all", r -> r.db.find("templateType", x -> true));
        s.on("contractTemplate/all", r -> r.db.find("template", x -> true));
        s.on("sysArea/activeProvinceList.list", r -> {
            JSONObject china = r.db.first("sysArea", eq("level", 0));
            return r.db.find("sysArea", eq("parentId", china.get("id")));
        });
        s.on("sysArea/findByParent.list", r -> {
            // 1001 is the app's id of the home country (ChooseActivity's region picker starts there)
            if (!r.need("parentId").equals("1001")) return r.db.find("sysArea", eq("parentId", r.need("parentId")));
            return r.db.find("sysArea", eq("parentId", r.db.first("sysArea", eq("level", 0)).get("id"))).stream()
                    .map(a -> { JSONObject v = a.clone(); v.put("parentId", 1001); return v; }).collect(Collectors.toList());
        });
        s.on("sysArea/country.list", r -> r.db.find("sysArea", r.str("id") != null ? eq("parentId", r.str("id")) : eq("level", 0)));
        s.on("chain/findByChainType.list", r -> r.db.find("chain", eq("chainType", r.str("chainType"))));
        s.on("chain/findSameChainByChainId.list", r -> r.db.find("chain", x -> true));
        s.on("page/privacy.html", r -> new StubServer.Raw("text/html;charset=UTF-8",
                "<html><body>" + param(r.db, "privacy").getString("privacyContent") + "</body></html>"));
    }

    /** The "param" row of this key, without its row bookkeeping. */
    static JSONObject param(Store db, String key) {
        JSONObject row = db.first("param", eq("key", key));
        if (row == null) throw new Req.Fail("参数不存在: " + key);
        JSONObject v = row.clone();
        v.remove("id");
        v.remove("createTime");
        v.remove("updateTime");
        return v;
    }

    private static JSONObject area(Store db, String name, String en, Object parentId, int level) {
        JSONObject a = new JSONObject(true);
        a.put("areaName", name);
        a.put("en", en);
        a.put("parentId", parentId);
        a.put("level", level);
        return db.insert("sysArea", a);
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
        JSONObject china = area(db, "中国", "China", null, 0);
        for (String[] p : new String[][]{{"北京", "Beijing", "北京市"}, {"上海", "Shanghai", "上海市"}, {"广东", "Guangdong", "广州市,深圳市"}}) {
            JSONObject prov = area(db, p[0], p[1], china.get("id"), 1);
            for (String city : p[2].split(",")) area(db, city, city, prov.get("id"), 2);
        }
        for (String[] t : new String[][]{{"艺术", "Art"}, {"潮玩", "Toys"}, {"演出", "Shows"}, {"文旅", "Travel"}}) {
            JSONObject type = new JSONObject(true);
            type.put("name", t[0]);
            type.put("enName", t[1]);
            db.insert("templateType", type);
            JSONObject nav = new JSONObject(true);
            nav.put("name", t[0]);
            nav.put("commondType", "moudle");
            nav.put("queryName", "templateId");
            nav.put("queryValue", type.getString("id"));
            db.insert("nav", nav);
        }
        JSONObject chain = new JSONObject(true);
        chain.put("chainType", "IRITA");
        chain.put("chainId", "irita-stub");
        chain.put("name", "IRITA");
        db.insert("chain", chain);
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
