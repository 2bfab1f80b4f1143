// Test/dev stand-in for the app's server: contracts (the cards, goods, VIP cards and tickets an
// issuer creates and sells), subjects, auctions, coupons and the market lists built from them.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Store.eq;

class Market {
    /** Request keys that are not contract data. */
    private static final List<String> NOT_DATA = List.of("aceToken", "sign", "password", "lang", "mobileVersion",
            "chainType", "did", "mobileFrom");
    static final int ON_SALE = 1, OFF_SALE = 0, LOCKED = 2;

    static void routes(StubServer s) {
        s.on("contract/create/subject.do", r -> {
            JSONObject me = checkPwd(r);
            JSONObject sub = data(r);
            sub.put("issuer", me.getString("address"));
            sub.put("type", 3);
            r.db.insert("subject", sub);
            sub.put("subjectId", sub.get("id"));
            return sub;
        });
        s.on("contract/deploy/activity.do", r -> deploy(r, 1));
        s.on("contract/deploy/souvenir.do", r -> deploy(r, 2));
        s.on("contract/deploy/goodscard.do", r -> deploy(r, 3));
        s.on("contract/deploy/vipcard.do", r -> deploy(r, 4));
        s.on("contract/deploy.do", r -> deploy(r, r.num("denomType", 2)));
        s.on("contract/check.do", r -> r.db.first("contract", eq("name", r.need("denom"))) == null);
        s.on("contract/sale/souvenir.do", Market::sale);
        s.on("contract/sale/goodscard.do", Market::sale);
        s.on("contract/sale/vipcard.do", Market::sale);
        s.on("contract/sale/activity.do", Market::sale);
        s.on("contract/sell.do", Market::sale);
        s.on("contract/revoke.do", r -> {
            JSONObject c = mine(r, r.str("address") != null ? r.str("address") : r.need("contractAddress"));
            checkPwd(r);
            offSale(r.db, c);
            JSONObject a = r.db.first("auction", eq("contractAddress", c.getString("address")));
            if (a != null && a.getIntValue("auctionStatus") < 6) a.put("auctionStatus", 9);
            r.msg = "已下架";
            return true;
        });
        s.on("contract/activity/end.do", r -> {
            offSale(r.db, mine(r, r.need("contractAddress")));
            return true;
        });
        s.on("contract/burn.do", r -> {
            checkPwd(r);
            List<JSONObject> cs = r.str("subjectId") != null
                    ? r.db.find("contract", eq("subjectId", r.str("subjectId")).and(eq("owner", r.me().getString("address"))))
                    : List.of(mine(r, r.need("contractAddress")));
            for (JSONObject c : cs) {
                offSale(r.db, c);
                for (JSONObject a : r.db.find("asset", eq("contractAddress", c.getString("address"))
                        .and(eq("owner", c.getString("owner"))))) a.put("saleStatus", 21);
                c.put("denomStatus", 21);
            }
            if (r.str("subjectId") != null) r.db.remove("subject", r.str("subjectId"));
            return true;
        });
        s.on("contract/transferToOwn.do", r -> {
            JSONObject c = mine(r, r.need("contractAddress"));
            for (JSONObject a : Assets.tokens(r, c.getString("address"))) a.put("saleStatus", OFF_SALE);
            return true;
        });
        s.on("contract/findOwnerByContractAddress.string", r -> contract(r.db, r.need("contractAddress")).getString("owner"));
        s.on("contract/findByContractAddress.json", r -> view(r, contract(r.db, r.need("contractAddress"))));
        s.on("contract/detail.json", r -> view(r, contract(r.db, r.str("contractAddress") != null
                ? r.str("contractAddress") : r.need("address"))));
        s.on("contract/dashbord.json", r -> {
            JSONObject c = mine(r, r.need("contractAddress"));
            JSONObject v = view(r, c);
            List<JSONObject> sold = Orders.done(r.db, c.getString("address"));
            v.put("income", sold.stream().map(o -> o.getBigDecimal("paymentAmount")).reduce(BigDecimal.ZERO, BigDecimal::add));
            v.put("burnNum", r.db.find("asset", eq("contractAddress", c.getString("address")).and(eq("saleStatus", 21))).size());
            v.put("send", r.db.find("asset", eq("contractAddress", c.getString("address")).and(x -> x.getIntValue("orderStatus") == 4)).size());
            return v;
        });
        s.on("contract/index.page", r -> {
            r.p.put("sortType", r.str("sortType", "1"));
            return r.page(views(r, sorted(r, onSale(r))));
        });
        s.on("contract/mall1.page", r -> {
            JSONObject dto = r.p.getJSONObject("searchDto");
            if (dto != null) dto.forEach(r.p::putIfAbsent);
            return r.page(views(r, sorted(r, onSale(r))));
        });
        s.on("contract/souvenir.page", r -> r.page(views(r, sorted(r, onSale(r)))));
        s.on("nav/recommond.list", r -> {
            r.p.put("sortType", "hotcommond".equals(r.str("commondType")) ? "2" : "1");
            return r.page(views(r, sorted(r, onSale(r))));
        });
        s.on("nav/souvenirRecommond.list", r -> r.page(views(r, sorted(r, onSale(r)))));
        s.on("nav/market/souvenirRecommond.list", r -> r.page(views(r, sorted(r, onSale(r)))));
        s.on("report/hotSouvenir.page", r -> {
            r.p.put("sortType", "2");
            return r.page(views(r, sorted(r, onSale(r))));
        });
        s.on("report/newSouvenir.page", r -> r.page(views(r, sorted(r, onSale(r)))));
        s.on("report/salesRanking.page", r -> {
            r.p.put("sortType", "2");
            return r.page(views(r, sorted(r, onSale(r))));
        });
        s.on("contract/homepage.page", r -> {
            String owner = r.str("owner") != null ? r.str("owner") : r.me().getString("address");
            boolean onlyOnSale = "1".equals(r.str("onsale")) || "true".equals(r.str("onsale"));
            List<JSONObject> cs = r.db.find("contract", eq("owner", owner).and(live()).and(type(r))
                    .and(c -> !onlyOnSale || onSale(c)).and(c -> !"0".equals(r.str("onsale")) || c.getIntValue("sold") > 0));
            return r.page(views(r, sorted(r, cs)));
        });
        s.on("contract/souvenir/search.page", r -> r.page(issuers(r)));
        s.on("contract/merchantSearch.page", r -> r.page(issuers(r)));
        s.on("contract/indexMerchant.page", r -> issuers(r));
        s.on("contract/souvenirtop.page", Market::top);
        s.on("contract/myContracts.page", r -> r.page(views(r, r.db.find("contract",
                eq("owner", r.me().getString("address")).and(live()).and(type(r))))));
        s.on("contract/myContractsGoods.page", r -> r.page(r.db.find("subject", eq("issuer", r.me().getString("address")))
                .stream().map(x -> subject(r, x, false)).collect(Collectors.toList())));
        s.on("contract/myContractsGoodsBySubjectId.page", r -> views(r, r.db.find("contract",
                eq("subjectId", r.need("subjectId")).and(eq("owner", r.me().getString("address"))).and(live()))));
        s.on("contract/goodsBySubjectId.page", r -> {
            JSONObject sub = r.db.get("subject", r.need("subjectId"));
            if (sub == null) throw new Req.Fail("专题不存在");
            return subject(r, sub, true);
        });
        s.on("contract/comment.do", r -> {
            JSONObject me = r.me();
            JSONObject c = data(r);
            c.put("commentBy", me.getString("address"));
            c.put("contractOwner", contract(r.db, r.need("contractAddress")).getString("owner"));
            c.put("approveStatus", 1);
            return r.db.insert("comment", c);
        });
        s.on("contract/comments.json", r -> r.page(r.db.find("comment", eq("contractAddress", r.need("contractAddress")))));
        s.on("coupon/list.json", r -> {
            String me = r.me().getString("address"), except = r.str("contractAddress");
            return r.page(views(r, r.db.find("contract", eq("owner", me).and(live())
                    .and(c -> !c.getString("address").equals(except)))));
        });
        s.on("coupon/last.json", r -> {
            JSONObject c = contract(r.db, r.need("contractAddress"));
            JSONObject d = new JSONObject();
            d.put("contractId", c.get("id"));
            d.put("price", c.get("price"));
            d.put("buyLimit", c.get("buyLimit"));
            d.put("deduction", c.get("couponPrice"));
            d.put("couponContrctAdress", c.get("couponAdress"));
            d.put("exclusiveAddress", c.get("exclusiveAddress"));
            JSONObject coupon = c.getString("couponAdress") == null ? null : r.db.first("contract", eq("address", c.getString("couponAdress")));
            JSONObject excl = c.getString("exclusiveAddress") == null ? null : r.db.first("contract", eq("address", c.getString("exclusiveAddress")));
            if (coupon != null) d.put("couponName", coupon.get("name"));
            if (excl != null) d.put("exclusiveName", excl.get("name"));
            return d;
        });
        s.onPattern("contract/\\d+/(detail|showMap)\\.html", r -> {
            JSONObject c = r.db.get("contract", r.path.split("/")[1]);
            if (c == null) throw new Req.Fail(404, "合约不存在");
            JSONObject v = view(r, c);
            String body = r.path.endsWith("showMap.html")
                    ? "<h3>" + esc(v.get("location")) + "</h3><p>" + esc(v.get("latitude")) + ", " + esc(v.get("longitude")) + "</p>"
                    : "<h2>" + esc(v.get("name")) + "</h2><img src=\"" + esc(v.get("imgUrl")) + "\" style=\"max-width:100%\"/><p>"
                    + esc(v.get("synopsis")) + "</p><p>" + esc(v.get("issuerName")) + "</p>";
            return new StubServer.Raw("text/html;charset=UTF-8", "<html><body>" + body + "</body></html>");
        });
        s.on("timeInfo/timeInfoStatisticsByContractAndTokenId.list", r -> {
            JSONObject c = view(r, contract(r.db, r.need("address")));
            JSONObject par = new JSONObject();
            List<String> ids = Assets.tokens(r, c.getString("address")).stream().map(a -> a.getString("tokenId")).collect(Collectors.toList());
            par.put("assetIds", ids);
            par.put("surplus", ids.size());
            par.put("contractAddress", c.get("address"));
            par.put("contractName", c.get("name"));
            par.put("contractImgUrl", c.get("imgUrl"));
            par.put("contractOwner", c.get("owner"));
            par.put("startTime", c.get("startTime"));
            par.put("endTime", c.get("endTime"));
            JSONObject time = new JSONObject();
            time.put("startTime", c.get("startTime"));
            time.put("endTime", c.get("endTime"));
            time.put("parInfoStatisticsDtoList", List.of(par));
            return List.of(time);
        });
        s.on("auction/bidPrice/before", Market::bid);
        s.on("auction/success", r -> {
            JSONObject a = r.db.first("auction", eq("auctionNo", r.need("auctionNo")));
            if (a == null) throw new Req.Fail("拍卖不存在");
            if (r.user() != null) mine(r, a.getString("contractAddress")); // the app settles by auctionNo alone
            JSONObject top = r.db.first("auctionLog", eq("auctionNo", a.getString("auctionNo")));
            if (top == null) throw new Req.Fail("暂无出价");
            a.put("auctionStatus", 6);
            r.msg = "已成交";
            return null;
        });
    }

    private static String esc(Object o) {
        return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** Request fields as a new row, without session and signing keys. */
    static JSONObject data(Req r) {
        JSONObject d = new JSONObject(true);
        r.p.forEach((k, v) -> {
            if (!NOT_DATA.contains(k)) d.put(k, v);
        });
        return d;
    }

    /** The caller; fails when a password is sent and does not match. */
    static JSONObject checkPwd(Req r) {
        JSONObject me = r.me();
        String pwd = r.str("password");
        if (pwd != null && !pwd.equals(me.getString("password"))) throw new Req.Fail("密码错误");
        return me;
    }

    static JSONObject contract(Store db, String address) {
        JSONObject c = db.first("contract", eq("address", address));
        if (c == null) throw new Req.Fail("合约不存在");
        return c;
    }

    static JSONObject mine(Req r, String address) {
        JSONObject c = contract(r.db, address);
        if (!c.getString("owner").equals(r.me().getString("address"))) throw new Req.Fail("无权操作此合约");
        return c;
    }

    private static Predicate<JSONObject> live() {
        return c -> c.getIntValue("denomStatus") != 21;
    }

    /** Filter by the denomType parameter, when it is a type (not empty, not -1). */
    private static Predicate<JSONObject> type(Req r) {
        String t = r.str("denomType");
        return t == null || t.equals("-1") || t.equals("0") ? c -> true : eq("denomType", t);
    }

    static boolean onSale(JSONObject c) {
        return c.getIntValue("saleStatus") == ON_SALE && c.getIntValue("denomStatus") != 21;
    }

    /** Contracts on sale, by denomType, useType, searchKey, templateId and positionId. */
    private static List<JSONObject> onSale(Req r) {
        String key = r.str("searchKey"), useType = r.str("useType");
        return r.db.find("contract", type(r).and(Market::onSale)
                .and(c -> useType == null || useType.equals("-1") || useType.equals(c.getString("useType")))
                .and(c -> key == null || c.getString("name").contains(key))
                .and(eq("templateId", r.str("templateId"))).and(eq("positionId", r.str("positionId"))));
    }

    /** sortType: 1 newest, 2 best-selling, 3 price up, 4 price down, 5 random. */
    private static List<JSONObject> sorted(Req r, List<JSONObject> cs) {
        List<JSONObject> out = new ArrayList<>(cs);
        switch (r.str("sortType", "1").split("\\.")[0]) {
            case "2": out.sort(Comparator.comparing((JSONObject c) -> c.getIntValue("sold")).reversed()); break;
            case "3": out.sort(Comparator.comparing((JSONObject c) -> price(c))); break;
            case "4": out.sort(Comparator.comparing((JSONObject c) -> price(c)).reversed()); break;
            case "5": Collections.shuffle(out); break;
            default: break;
        }
        return out;
    }

    static BigDecimal price(JSONObject c) {
        BigDecimal p = c.getBigDecimal("price");
        return p == null ? BigDecimal.ZERO : p;
    }

    private static Object deploy(Req r, int denomType) {
        JSONObject me = checkPwd(r);
        JSONObject c = data(r);
        c.put("denomType", denomType);
        c.put("owner", me.getString("address"));
        c.put("address", Accounts.newAddress());
        c.putIfAbsent("denomName", c.getString("name"));
        if (c.containsKey("startTimestamp")) c.put("startTime", c.getLong("startTimestamp"));
        if (c.containsKey("endTimestamp")) c.put("endTime", c.getLong("endTimestamp"));
        int total = Math.max(1, Math.min(500, c.getIntValue("total")));
        c.put("total", total);
        c.put("sold", 0);
        c.put("useType", 2);
        c.put("saleStatus", OFF_SALE);
        c.put("denomStatus", 1);
        r.db.insert("contract", c);
        for (int i = 1; i <= total; i++) {
            JSONObject a = new JSONObject();
            a.put("contractAddress", c.getString("address"));
            a.put("contractId", c.get("id"));
            a.put("tokenId", String.valueOf(i));
            a.put("owner", me.getString("address"));
            a.put("saleStatus", OFF_SALE);
            a.put("orderStatus", 0);
            r.db.insert("asset", a);
        }
        return view(r, c);
    }

    /** Puts the issuer's unsold tokens of a contract on sale, at a price or by auction (useType 1). */
    private static Object sale(Req r) {
        JSONObject c = mine(r, r.str("contractAddress") != null ? r.str("contractAddress") : r.need("denomId"));
        checkPwd(r);
        for (String k : new String[]{"price", "buyLimit", "couponAdress", "couponPrice", "exclusiveAddress", "enroll",
                "expressPrice", "expressType", "storeAddress"}) if (r.str(k) != null) c.put(k, r.str(k));
        int useType = r.num("useType", 0);
        c.put("useType", useType);
        c.put("saleStatus", ON_SALE);
        c.put("onSaleTime", System.currentTimeMillis());
        for (JSONObject a : r.db.find("asset", eq("contractAddress", c.getString("address")).and(eq("owner", c.getString("owner")))
                .and(eq("saleStatus", OFF_SALE)))) {
            a.put("saleStatus", ON_SALE);
            a.put("level", 1);
        }
        if (useType == 1) {
            JSONObject a = new JSONObject();
            a.put("auctionNo", "AU" + System.currentTimeMillis() + r.db.find("auction", x -> true).size());
            a.put("contractAddress", c.getString("address"));
            a.put("contractId", c.get("id"));
            a.put("owner", c.getString("owner"));
            a.put("reservePrice", r.dec("reservePrice", "0"));
            a.put("guaranteedPrice", r.dec("guaranteedPrice", "0"));
            a.put("buyoutPrice", r.dec("buyoutPrice", "0"));
            a.put("lastBidPrice", r.dec("reservePrice", "0"));
            a.put("startTime", r.lng("startTimeStamp", System.currentTimeMillis() / 1000) * 1000);
            a.put("endTime", r.lng("endTimeStamp", System.currentTimeMillis() / 1000 + 86_400) * 1000);
            r.db.insert("auction", a);
            c.put("price", a.get("reservePrice"));
        }
        r.msg = "上架成功";
        return null;
    }

    static void offSale(Store db, JSONObject c) {
        c.put("saleStatus", OFF_SALE);
        c.put("useType", 2);
        for (JSONObject a : db.find("asset", eq("contractAddress", c.getString("address")).and(eq("owner", c.getString("owner")))
                .and(eq("saleStatus", ON_SALE)))) a.put("saleStatus", OFF_SALE);
    }

    private static Object bid(Req r) {
        JSONObject me = Orders.buyer(r);
        JSONObject a = r.db.first("auction", eq("auctionNo", r.need("auctionNo")));
        if (a == null) throw new Req.Fail("拍卖不存在");
        JSONObject v = auction(r, a);
        if (v.getIntValue("auctionStatus") != 1) throw new Req.Fail("拍卖未在进行中");
        if (a.getString("owner").equals(me.getString("address"))) throw new Req.Fail("不能竞拍自己的拍品");
        BigDecimal price = r.dec("bidPrice", "0");
        boolean buyout = a.getBigDecimal("buyoutPrice").signum() > 0 && price.compareTo(a.getBigDecimal("buyoutPrice")) >= 0;
        if (!buyout && price.compareTo(a.getBigDecimal("lastBidPrice")) <= 0) throw new Req.Fail("出价需高于当前价格");
        JSONObject c = contract(r.db, a.getString("contractAddress"));
        JSONObject o = Orders.create(r, c, 1, price, List.of(), 1);
        JSONObject log = new JSONObject();
        log.put("auctionNo", a.getString("auctionNo"));
        log.put("bidder", me.getString("address"));
        log.put("nickName", me.getString("nickName"));
        log.put("bidPrice", price);
        log.put("orderNo", o.getString("orderNo"));
        r.db.insert("auctionLog", log);
        a.put("lastBidPrice", price);
        if (buyout) a.put("auctionStatus", 5);
        // The app pays a bid with what this returns (payType 2: WeChat Pay's request).
        return r.num("payType", 1) == 2 ? Orders.weChatPayload(o) : o.getString("orderNo");
    }

    /** An auction as the app's AuctionVO, its status from its times and bids. */
    static JSONObject auction(Req r, JSONObject a) {
        JSONObject v = a.clone();
        JSONObject c = contract(r.db, a.getString("contractAddress"));
        JSONObject issuer = r.db.first("user", eq("address", c.getString("owner")));
        List<JSONObject> logs = r.db.find("auctionLog", eq("auctionNo", a.getString("auctionNo")));
        long now = System.currentTimeMillis();
        if (!a.containsKey("auctionStatus")) {
            int st = now < a.getLongValue("startTime") ? 0 : now < a.getLongValue("endTime") ? 1
                    : logs.isEmpty() ? 3 : a.getBigDecimal("lastBidPrice").compareTo(a.getBigDecimal("guaranteedPrice")) >= 0 ? 5 : 4;
            v.put("auctionStatus", st);
        }
        v.put("name", c.get("name"));
        v.put("imgUrl", c.get("imgUrl"));
        v.put("fileUrl", c.get("fileUrl"));
        v.put("attribute", c.get("urlAttribute"));
        v.put("description", c.get("synopsis"));
        v.put("issuerName", issuer == null ? null : issuer.get("nickName"));
        v.put("profilePhoto", issuer == null ? null : issuer.get("profilePhoto"));
        v.put("auctionLogList", logs);
        v.put("bidCount", logs.size());
        v.put("auctionCount", logs.stream().map(l -> l.getString("bidder")).distinct().count());
        v.put("remainingTime", Math.max(0, a.getLongValue("endTime") - now));
        return v;
    }

    static List<JSONObject> views(Req r, List<JSONObject> cs) {
        return cs.stream().map(c -> view(r, c)).collect(Collectors.toList());
    }

    /** A contract as the app's ContractMarketDto / ContractDetailDto / ContractGroupDetail. */
    static JSONObject view(Req r, JSONObject c) {
        Store db = r.db;
        JSONObject v = c.clone();
        String address = c.getString("address");
        v.put("contractAddress", address);
        v.put("contractId", c.get("id"));
        JSONObject issuer = db.first("user", eq("address", c.getString("owner")));
        if (issuer != null) {
            v.put("issuerName", issuer.get("nickName"));
            v.put("issuerPhoto", issuer.get("profilePhoto"));
            v.put("profilePhoto", issuer.get("profilePhoto"));
            v.put("grade", issuer.get("grade"));
        }
        v.put("issuerAddr", c.get("owner"));
        v.put("issuesTime", c.get("createTime"));
        int onSell = db.find("asset", eq("contractAddress", address).and(eq("owner", c.getString("owner")))
                .and(eq("saleStatus", ON_SALE))).size();
        v.put("onSell", onSell);
        v.put("offSell", db.find("asset", eq("contractAddress", address).and(eq("owner", c.getString("owner")))
                .and(eq("saleStatus", OFF_SALE))).size());
        v.put("inventory", onSell);
        v.put("soldOut", onSale(c) && onSell == 0);
        v.put("canBurn", c.getIntValue("sold") == 0);
        v.put("price", price(c));
        v.put("minPrice", price(c));
        v.put("maxPrice", price(c));
        v.put("loveNum", db.find("follow", eq("followId", c.get("id")).and(eq("followType", 4))).size());
        JSONObject me = r.user();
        String myAddr = me == null ? null : me.getString("address");
        Long cid = c.getLong("id");
        v.put("hasLike", me != null && Social.follows(db, myAddr, cid, 4));
        v.put("hasCollect", me != null && (Social.follows(db, myAddr, cid, 1) || Social.follows(db, myAddr, cid, 3)));
        String excl = c.getString("exclusiveAddress"), coupon = c.getString("couponAdress");
        v.put("hasExclusive", excl == null || excl.isEmpty() || holds(db, excl, myAddr));
        v.put("hasCoupon", coupon != null && !coupon.isEmpty());
        // the coupon price is what a holder of the coupon card pays; the detail page shows every viewer the coupon's deduction
        if (!holdsCoupon(db, c, myAddr)) v.remove("couponPrice");
        if (coupon != null && !coupon.isEmpty()) v.put("coupon", linked(db, coupon, c.get("couponPrice")));
        if (excl != null && !excl.isEmpty()) v.put("exclusive", linked(db, excl, null));
        v.put("couponContrctAdress", coupon);
        JSONObject part = new JSONObject();
        for (String k : new String[]{"name", "imgUrl", "fileUrl", "synopsis", "tags", "describeUrl", "location", "latitude",
                "longitude", "startTime", "endTime", "useCount", "subtitle", "subdescribe", "expressPrice", "expressType",
                "storeAddress", "subjectId", "noticeBuy", "noticeCheckin", "enroll", "unlockCount", "positionId",
                "signStartTime", "signEndTime"})
            if (c.containsKey(k)) part.put(k, c.get(k));
        // An event's sign-up runs from its creation to its end unless the creator set the window.
        part.putIfAbsent("signStartTime", c.get("createTime"));
        part.putIfAbsent("signEndTime", c.get("endTime"));
        part.put("contractAddress", address);
        part.put("contractId", c.get("id"));
        part.put("issuer", c.get("owner"));
        switch (c.getIntValue("denomType")) {
            case 1: v.put("activity", part); break;
            case 2: v.put("souvenir", part); break;
            case 3:
                part.put("subDescribe", c.get("subdescribe"));
                v.put("goodsCard", part);
                JSONObject sub = db.get("subject", c.get("subjectId"));
                if (sub != null) v.put("subject", subject(r, sub, null));
                break;
            case 4: v.put("vipCard", part); break;
            default: break;
        }
        JSONObject a = db.first("auction", eq("contractAddress", address));
        if (a != null && c.getIntValue("useType") == 1) {
            JSONObject av = auction(r, a);
            av.put("auctionVOList", db.find("auction", eq("contractAddress", address)).stream().map(x -> auction(r, x)).collect(Collectors.toList()));
            v.put("auctionVO", av);
            for (String k : new String[]{"auctionNo", "auctionStatus", "lastBidPrice"}) v.put(k, av.get(k));
            v.put("auctionId", a.get("id"));
            v.put("auctionStartTime", a.get("startTime"));
            v.put("auctionEndTime", a.get("endTime"));
            v.put("auctionNoBid", av.getIntValue("bidCount") == 0);
        }
        return v;
    }

    static boolean holdsCoupon(Store db, JSONObject c, String owner) {
        String coupon = c.getString("couponAdress");
        return c.get("couponPrice") != null && coupon != null && !coupon.isEmpty() && holds(db, coupon, owner);
    }

    /** The owner (none when null) holds a token of the contract. */
    private static boolean holds(Store db, String contractAddress, String owner) {
        return owner != null && db.first("asset", eq("contractAddress", contractAddress).and(eq("owner", owner))) != null;
    }

    private static JSONObject linked(Store db, String address, Object deduction) {
        JSONObject c = db.first("contract", eq("address", address));
        if (c == null) return null;
        JSONObject v = new JSONObject();
        for (String k : new String[]{"name", "imgUrl", "fileUrl", "synopsis", "denomType"}) v.put(k, c.get(k));
        v.put("contractAddress", address);
        v.put("contractId", c.get("id"));
        v.put("deduction", deduction);
        return v;
    }

    /** A subject as the app's ContractMarketGoodsDto, with its goods (all, or only those on sale; none if null). */
    static JSONObject subject(Req r, JSONObject sub, Boolean onSaleOnly) {
        JSONObject v = sub.clone();
        v.put("subjectId", sub.get("id"));
        JSONObject issuer = r.db.first("user", eq("address", sub.getString("issuer")));
        if (issuer != null) {
            v.put("issuerName", issuer.get("nickName"));
            v.put("issuerPhoto", issuer.get("profilePhoto"));
            v.put("grade", issuer.get("grade"));
        }
        v.put("issuesTime", sub.get("createTime"));
        if (onSaleOnly != null) v.put("goodsList", views(r, r.db.find("contract", eq("subjectId", sub.get("id")).and(live())
                .and(c -> !onSaleOnly || onSale(c)))));
        return v;
    }

    /** Issuers of live contracts, by searchKey on the nick name, as DidUserDto. */
    static List<JSONObject> issuers(Req r) {
        String key = r.str("searchKey");
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (JSONObject c : r.db.find("contract", live())) {
            JSONObject u = r.db.first("user", eq("address", c.getString("owner")));
            if (u != null && (key == null || String.valueOf(u.get("nickName")).contains(key)))
                out.putIfAbsent(u.getString("address"), Accounts.view(r.db, u));
        }
        for (JSONObject u : out.values()) {
            u.put("issuerName", u.get("nickName"));
            u.put("issuerAddress", u.get("address"));
            u.put("issuerPhoto", u.get("profilePhoto"));
        }
        return new ArrayList<>(out.values());
    }

    /** The recommend block of a home tab: banners, rows by type, issuers and subjects. */
    private static Object top(Req r) {
        String page = r.str("recommendPage", "INDEX");
        JSONObject d = new JSONObject();
        d.put("banner", r.db.find("recommend", eq("commendPage", page)));
        List<JSONObject> all = views(r, r.db.find("contract", Market::onSale));
        d.put("skuNew", all.stream().limit(6).collect(Collectors.toList()));
        d.put("skuSelect", all.stream().sorted(Comparator.comparing((JSONObject c) -> c.getIntValue("sold")).reversed())
                .limit(6).collect(Collectors.toList()));
        d.put("indexCollection", all.stream().filter(c -> c.getIntValue("denomType") == 2).limit(6).collect(Collectors.toList()));
        d.put("indexGoods", all.stream().filter(c -> c.getIntValue("denomType") == 3).limit(6).collect(Collectors.toList()));
        d.put("indexVip", all.stream().filter(c -> c.getIntValue("denomType") == 4).limit(6).collect(Collectors.toList()));
        d.put("merchant", all.stream().map(c -> r.db.first("user", eq("address", c.getString("owner"))))
                .filter(u -> u != null).distinct().limit(6).map(u -> Accounts.view(r.db, u)).collect(Collectors.toList()));
        JSONArray subjects = new JSONArray();
        for (JSONObject sub : r.db.find("subject", x -> true)) {
            JSONObject sv = subject(r, sub, true);
            if (!sv.getJSONArray("goodsList").isEmpty() && subjects.size() < 6) subjects.add(sv);
        }
        d.put("subject", subjects);
        return d;
    }
}
