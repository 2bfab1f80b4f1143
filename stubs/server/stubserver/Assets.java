// Test/dev stand-in for the app's server: assets (the tokens of a contract and who holds them):
// card bag, tickets, details, resale, unlock, validation and delivery states.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.eq;

class Assets {
    /** asset.orderStatus: 1 to validate, 2 used, 3 delivery asked, 4 shipped, 5 received. */
    static final int USED = 2, TO_SHIP = 3, SHIPPED = 4, RECEIVED = 5;

    static void routes(StubServer s) {
        s.on("asset/mySouvenirs.page", r -> {
            String owner = r.str("owner") != null ? r.str("owner") : r.me().getString("address");
            String issuer = r.str("issuerAddr"), type = r.str("denomType"), ids = r.str("tokenIds");
            List<JSONObject> out = new ArrayList<>(), mine = held(r.db, owner);
            // sortType 1: last received first (a token is touched when it changes hands); 2: newest contract first
            mine.sort(Comparator.comparing((JSONObject a) -> "2".equals(r.str("sortType"))
                    ? Market.contract(r.db, a.getString("contractAddress")).getLongValue("id") : a.getLongValue("updateTime")).reversed());
            for (JSONObject a : mine) {
                JSONObject c = Market.contract(r.db, a.getString("contractAddress"));
                if (issuer != null && !issuer.equals(c.getString("owner"))) continue;
                if (type != null && !type.equals("0") && !type.equals("-1") ? !type.equals(c.getString("denomType"))
                        : c.getIntValue("denomType") == 1) continue;
                if (ids != null && !Arrays.asList(ids.split(",")).contains(a.getString("tokenId"))) continue;
                out.add(view(r, a));
            }
            return r.page(out);
        });
        s.on("asset/mySouvenirs/issuer.page", r -> {
            Map<String, JSONObject> out = new LinkedHashMap<>();
            for (JSONObject a : held(r.db, r.me().getString("address"))) {
                JSONObject v = view(r, a);
                if (r.str("denomType") != null && !r.str("denomType").equals(v.getString("denomType"))) continue;
                out.computeIfAbsent(v.getString("issuerAddr"), k -> v).merge("count", 1, (x, y) -> (Integer) x + 1);
            }
            out.values().forEach(v -> v.put("assetCount", v.remove("count")));
            return r.page(new ArrayList<>(out.values()));
        });
        s.on("asset/myTickets.page", r -> {
            String owner = r.me().getString("address");
            return r.page(held(r.db, owner).stream().map(a -> a.getString("contractAddress")).distinct()
                    .map(ca -> Market.contract(r.db, ca)).filter(c -> c.getIntValue("denomType") == 1)
                    .map(c -> balance(r, c, owner)).collect(Collectors.toList()));
        });
        s.on("asset/ticketDetail.json", r -> balance(r, Market.contract(r.db, r.need("contractAddress")), r.me().getString("address")));
        s.on("asset/requestUnlockByTokenIds.do", r -> {
            JSONObject me = Market.checkPwd(r);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : tokens(r, r.need("contractAddress"))) {
                if (!a.getString("owner").equals(me.getString("address"))) throw new Req.Fail("不是持有人");
                a.put("unlocked", true);
                out.add(status(a));
            }
            return out;
        });
        s.on("asset/assetInfo.json", r -> info(r, token(r)));
        s.on("asset/detail.json", r -> view(r, token(r)));
        s.on("asset/savePutOnShelfInfo.do", r -> {
            String me = r.me().getString("address");
            for (JSONObject a : tokens(r, r.need("contractAddress"))) {
                if (!a.getString("owner").equals(me)) throw new Req.Fail("不是持有人");
                a.put("saleStatus", Market.ON_SALE);
                a.put("level", 2);
                a.put("price", r.dec("price", "0"));
            }
            r.msg = "上架成功";
            return true;
        });
        s.on("asset/revoke.do", r -> {
            String me = r.me().getString("address");
            String ca = r.str("contractAddress") != null ? r.str("contractAddress") : r.need("address");
            for (JSONObject a : tokens(r, ca)) {
                if (!a.getString("owner").equals(me)) throw new Req.Fail("不是持有人");
                if (a.getIntValue("saleStatus") == Market.ON_SALE) a.put("saleStatus", Market.OFF_SALE);
            }
            r.msg = "已下架";
            return true;
        });
        s.on("asset/sendSouvenir.do", r -> {
            JSONObject a = token(r);
            Market.mine(r, a.getString("contractAddress"));
            a.put("orderStatus", SHIPPED);
            return true;
        });
        s.on("asset/ownerPage.page", r -> {
            JSONObject byId = r.str("contractAddress") == null ? r.db.get("contract", r.str("contractId")) : null;
            JSONObject c = Market.mine(r, byId != null ? byId.getString("address") : r.need("contractAddress"));
            int status = r.num("assetStatus", 0);
            return r.page(r.db.find("asset", eq("contractAddress", c.getString("address")))
                    .stream().filter(a -> !a.getString("owner").equals(c.getString("owner")))
                    .filter(a -> status == 0 || a.getIntValue("orderStatus") == status)
                    .map(a -> ownerView(r, c, a)).collect(Collectors.toList()));
        });
        s.on("asset/validate.do", r -> verify(r, false));
        s.on("asset/validate/goodscard.do", r -> verify(r, true));
        s.on("asset/validate/user/goodscard.do", r -> {
            JSONObject a = token(r);
            if (!a.getString("owner").equals(r.me().getString("address"))) throw new Req.Fail("不是持有人");
            if (a.getIntValue("orderStatus") != SHIPPED) throw new Req.Fail("商品尚未发货");
            a.put("orderStatus", RECEIVED);
            JSONObject e = r.db.get("express", a.get("expressId"));
            if (e != null) e.put("status", 5);
            r.msg = "已确认收货";
            return true;
        });
        s.on("orderInfo/validate.do", r -> verify(r, false));
        s.on("asset/findByContractAddress.page", r -> r.page(r.db.find("asset", eq("contractAddress", r.need("contractAddress")))));
        s.on("asset/findByWalletAddressAndContractAddress.page", r -> r.db.find("asset",
                eq("contractAddress", r.str("contractAddress")).and(eq("owner", r.need("owner")))));
        s.on("contract/userMarket1.page", Assets::resale);
        s.on("contract/userSouvenirMarket.page", Assets::resale);
    }

    /** Tokens a holder keeps (burnt ones left out). */
    static List<JSONObject> held(Store db, String owner) {
        return db.find("asset", eq("owner", owner).and(a -> a.getIntValue("saleStatus") != 21));
    }

    /** The tokens named by tokenIds (or tokenId) of a contract. */
    static List<JSONObject> tokens(Req r, String contractAddress) {
        String ids = r.str("tokenIds") != null ? r.str("tokenIds") : r.need("tokenId");
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject a = r.db.first("asset", eq("contractAddress", contractAddress).and(eq("tokenId", id.trim())));
            if (a == null) throw new Req.Fail("资产不存在: " + id);
            out.add(a);
        }
        return out;
    }

    static JSONObject token(Req r) {
        return tokens(r, r.need("contractAddress")).get(0);
    }

    /** A token as the app's SouvenirAssetDto: its contract's view with the token's own fields. */
    static JSONObject view(Req r, JSONObject a) {
        JSONObject c = Market.contract(r.db, a.getString("contractAddress"));
        JSONObject v = Market.view(r, c);
        for (String k : new String[]{"id", "tokenId", "owner", "saleStatus", "orderStatus", "usedCount", "level", "expressId"})
            v.put(k, a.get(k));
        if (a.containsKey("price")) v.put("price", a.get("price"));
        // a goods card not yet asked for delivery is "not picked up" (the app's Asset.TicketsOrderStatus 2)
        if (c.getIntValue("denomType") == 3 && a.getIntValue("orderStatus") == 0) v.put("orderStatus", 2);
        v.put("assetCount", r.db.find("asset", eq("contractAddress", c.getString("address")).and(eq("owner", a.getString("owner")))).size());
        v.put("totalCount", c.getIntValue("useCount") != 0 ? c.get("useCount") : 1);
        v.put("describe", c.get("synopsis"));
        JSONObject e = r.db.get("express", a.get("expressId"));
        if (e != null) {
            v.put("expressNumber", e.get("expressNumber"));
            v.put("expressStatus", e.get("status"));
        }
        return v;
    }

    private static JSONObject status(JSONObject a) {
        JSONObject s = new JSONObject();
        for (String k : new String[]{"contractAddress", "tokenId", "saleStatus", "price"}) s.put(k, a.get(k));
        // tokenState is the lock (LockState: 0 locked, 1 unlocked); ticketTokenState the ticket's state
        s.put("tokenState", a.getBooleanValue("unlocked") ? 1 : 0);
        s.put("ticketTokenState", a.getIntValue("orderStatus") == USED ? 3 : a.getBooleanValue("unlocked") ? 1 : 5);
        return s;
    }

    /** The caller's tickets of an activity as the app's Balance. */
    private static JSONObject balance(Req r, JSONObject c, String owner) {
        JSONObject v = Market.view(r, c);
        List<JSONObject> mine = r.db.find("asset", eq("contractAddress", c.getString("address")).and(eq("owner", owner)));
        long used = mine.stream().filter(a -> a.getIntValue("orderStatus") == USED).count();
        v.put("owner", owner);
        v.put("totalQuantity", mine.size());
        v.put("burnQuantity", used);
        v.put("availableQuantity", mine.size() - used);
        v.put("assetList", mine.stream().map(Assets::status).collect(Collectors.toList()));
        return v;
    }

    private static JSONObject info(Req r, JSONObject a) {
        JSONObject c = Market.contract(r.db, a.getString("contractAddress"));
        JSONObject issuer = r.db.first("user", eq("address", c.getString("owner")));
        JSONObject owner = r.db.first("user", eq("address", a.getString("owner")));
        JSONObject v = new JSONObject();
        v.put("contractName", c.get("name"));
        v.put("contractImgUrl", c.get("imgUrl"));
        v.put("contractFileUrl", c.get("fileUrl"));
        v.put("contractAddress", c.get("address"));
        v.put("denomType", c.get("denomType"));
        v.put("description", c.get("synopsis"));
        v.put("location", c.get("location"));
        v.put("tokenId", a.get("tokenId"));
        v.put("owner", a.get("owner"));
        v.put("issuerAddress", c.get("owner"));
        v.put("issuesTime", c.get("createTime"));
        v.put("issuesTimeLong", c.get("createTime"));
        if (issuer != null) {
            v.put("issuerName", issuer.get("nickName"));
            v.put("issuesImg", issuer.get("profilePhoto"));
        }
        if (owner != null) {
            v.put("ownerName", owner.get("nickName"));
            v.put("ownerImg", owner.get("profilePhoto"));
        }
        return v;
    }

    private static JSONObject ownerView(Req r, JSONObject c, JSONObject a) {
        JSONObject v = a.clone();
        JSONObject u = r.db.first("user", eq("address", a.getString("owner")));
        v.put("nickName", u == null ? a.get("owner") : u.get("nickName"));
        v.put("name", c.get("name"));
        v.put("denomType", c.get("denomType"));
        v.putIfAbsent("price", Market.price(c));
        v.put("totalCount", c.getIntValue("useCount") != 0 ? c.get("useCount") : 1);
        v.put("expressInfo", r.db.get("express", a.get("expressId")));
        JSONObject apply = r.db.first("apply", eq("contractId", c.get("id")).and(eq("address", a.getString("owner"))));
        if (apply != null) v.put("apply", apply.get("params"));
        return v;
    }

    /** Issuer's check (and, when consume, use) of a holder's token from its QR code. */
    private static Object verify(Req r, boolean consume) {
        JSONObject a = token(r);
        JSONObject c = Market.contract(r.db, a.getString("contractAddress"));
        if (!c.getString("owner").equals(r.me().getString("address"))) throw new Req.Fail("无权核销此资产");
        if (r.str("owner") != null && !r.str("owner").equals(a.getString("owner"))) throw new Req.Fail("持有人不符");
        int total = c.getIntValue("useCount") != 0 ? c.getIntValue("useCount") : 1, used = a.getIntValue("usedCount");
        if (consume) {
            if (total > 0 && used >= total) throw new Req.Fail("已核销完毕");
            a.put("usedCount", ++used);
            if (total > 0 && used >= total) a.put("orderStatus", USED);
            r.msg = "核销成功";
        }
        JSONObject v = new JSONObject();
        v.put("denomType", c.get("denomType"));
        v.put("name", c.get("name"));
        v.put("usedCount", used);
        v.put("totalCount", total);
        v.put("status", total > 0 && used >= total ? 0 : 1);
        v.put("describe", c.get("synopsis"));
        return v;
    }

    /** Holders' tokens on resale (level 2), as ContractGroupDetail. */
    private static Object resale(Req r) {
        String exclude = r.str("excludeOwner"), owner = r.str("assetOwner");
        return r.page(r.db.find("asset", eq("saleStatus", Market.ON_SALE).and(eq("level", 2)).and(eq("owner", owner))
                .and(a -> exclude == null || !exclude.equals(a.getString("owner"))))
                .stream().map(a -> {
                    JSONObject v = view(r, a);
                    v.put("assetOwner", a.get("owner"));
                    return v;
                }).collect(Collectors.toList()));
    }
}
