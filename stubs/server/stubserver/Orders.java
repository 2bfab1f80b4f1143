// Test/dev stand-in for the app's server: orders, payment (Alipay/WeChat are billing stand-ins:
// an order is only paid when its amount is zero), transactions, transfers, applications, delivery.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.Store.eq;

class Orders {
    /** OrderStatus codes used here. */
    static final int CLOSED = 0, PRE_SUCCESS = 5, SUCCESS = 21;

    static void routes(StubServer s) {
        s.on("orderInfo/preOrder.do", r -> {
            JSONObject c = Market.contract(r.db, r.need("contractAddress"));
            if (!Market.onSale(c)) throw new Req.Fail("商品未在售");
            int qty = Math.max(1, r.num("quantity", 1)), level = r.num("level", 1);
            String me = r.me().getString("address");
            if (List.of("1", "true").contains(String.valueOf(c.get("enroll"))) && r.str("applyNo") == null) throw new Req.Fail("请先报名");
            List<JSONObject> tokens;
            if (r.str("tokenIds") != null) {
                tokens = Assets.tokens(r, c.getString("address"));
                for (JSONObject a : tokens)
                    if (a.getIntValue("saleStatus") != Market.ON_SALE || a.getString("owner").equals(me)) throw new Req.Fail("资产不可购买");
                qty = tokens.size();
            } else {
                int limit = c.getIntValue("buyLimit");
                int bought = r.db.find("order", eq("contractAddress", c.getString("address")).and(eq("toOwner", me))
                        .and(o -> o.getIntValue("orderStatus") != CLOSED)).stream().mapToInt(o -> o.getIntValue("quantity")).sum();
                if (limit > 0 && bought + qty > limit) throw new Req.Fail("超出限购数量");
                tokens = r.db.find("asset", eq("contractAddress", c.getString("address")).and(eq("owner", c.getString("owner")))
                        .and(eq("saleStatus", Market.ON_SALE)));
                if (tokens.size() < qty) throw new Req.Fail("库存不足");
                tokens = new ArrayList<>(tokens.subList(tokens.size() - qty, tokens.size()));
            }
            BigDecimal unit = tokens.get(0).containsKey("price") && level == 2 ? tokens.get(0).getBigDecimal("price") : Market.price(c);
            if (Market.holdsCoupon(r.db, c, me)) unit = c.getBigDecimal("couponPrice");
            JSONObject o = create(r, c, qty, unit.multiply(BigDecimal.valueOf(qty)), tokens, level);
            o.put("applyId", r.str("applyNo"));
            return view(r, o);
        });
        s.on("orderInfo/findByOrderNo.json", r -> view(r, mine(r)));
        s.on("orderInfo/payEventDetail", r -> {
            JSONObject o = mine(r);
            return r.db.first("payEvent", eq("orderNo", o.getString("orderNo")));
        });
        s.on("orderInfo/close.do", r -> {
            JSONObject o = mine(r);
            if (o.getIntValue("orderStatus") != PRE_SUCCESS) throw new Req.Fail("订单不可取消");
            o.put("orderStatus", CLOSED);
            for (JSONObject a : locked(r.db, o)) a.put("saleStatus", Market.ON_SALE);
            Store.touch(o);
            return o;
        });
        s.on("orderInfo/alipay/pay.do", r -> {
            JSONObject o = payable(r);
            // Answers a plain query string with a fixed app_id and no sign, while Alipay's app
            // payment order string also carries sign, sign_type, charset, timestamp and version,
            // and puts out_trade_no and total_amount inside a biz_content JSON parameter. The
            // Alipay SDK therefore cannot use this string to take a real payment.
            return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.getString("orderNo")
                    + "&total_amount=" + o.getBigDecimal("paymentAmount").toPlainString();
        });
        s.on("orderInfo/wechat/pay.do", r -> weChatPayload(payable(r)));
        s.on("orderInfo/wallet/pay.do", r -> {
            payable(r);
            throw new Req.Fail("余额不足");
        });
        s.on("orderInfo/orderInfoList.page", r -> r.page(sales(r)));
        s.on("orderInfo/orderInfoList.list", Orders::sales);
        s.on("orderInfo/inProgressOrder.page", r -> r.page(pending(r)));
        s.on("orderInfo/inProgressOrder.list", Orders::pending);
        s.on("orderInfo/lockOrder", r -> {
            JSONObject c = Market.contract(r.db, r.need("contractAddress"));
            String issuer = c.getString("owner");
            List<JSONObject> left = r.db.find("asset", eq("contractAddress", c.getString("address")).and(eq("owner", issuer)));
            return left.stream().noneMatch(a -> a.getIntValue("saleStatus") == Market.ON_SALE)
                    && left.stream().anyMatch(a -> a.getIntValue("saleStatus") == Market.LOCKED);
        });
        s.on("orderInfo/apply.do", r -> {
            JSONObject me = r.me();
            JSONObject params = new JSONObject(true);
            for (String k : new String[]{"name", "mobile", "email", "remark"}) params.put(k, r.str(k));
            JSONObject a = new JSONObject();
            a.put("contractId", r.need("contractId"));
            a.put("address", me.getString("address"));
            a.put("tokenId", r.str("tokenId"));
            a.put("params", params.toJSONString());
            a.put("serialNo", "AP" + System.currentTimeMillis());
            r.db.insert("apply", a);
            return a.getLong("id");
        });
        s.on("orderInfo/lastApply.json", r -> r.db.first("apply", eq("address", r.me().getString("address"))));
        s.on("transaction/transactions.page", r -> r.page(transactions(r, r.num("transactionType", 1),
                r.str("owner") != null ? r.str("owner") : r.me().getString("address"), null)));
        s.on("transaction/findBySerialNo.page", r -> r.page(transactions(r, r.num("transactionType", 1),
                r.me().getString("address"), r.need("serialNo"))));
        s.on("transferInfo/save.do", r -> {
            JSONObject me = Market.checkPwd(r);
            String to = r.need("toOwner");
            if (r.db.first("user", eq("address", to)) == null) throw new Req.Fail("接收地址不存在");
            List<JSONObject> tokens = Assets.tokens(r, r.need("contractAddress"));
            for (JSONObject a : tokens) {
                if (!a.getString("owner").equals(me.getString("address"))) throw new Req.Fail("不是持有人");
                if (a.getIntValue("saleStatus") == Market.LOCKED) throw new Req.Fail("资产交易中");
            }
            for (JSONObject a : tokens) give(a, to);
            JSONObject t = Market.data(r);
            t.put("owner", me.getString("address"));
            t.put("toOwner", to);
            t.put("quantity", tokens.size());
            t.put("contractId", tokens.get(0).get("contractId"));
            t.put("tokenIds", r.str("tokenIds") != null ? r.str("tokenIds") : r.str("tokenId"));
            t.put("serialNo", "TR" + System.currentTimeMillis());
            t.put("status", 1);
            return r.db.insert("transfer", t);
        });
        s.on("express/pickGoods.do", r -> {
            JSONObject a = Assets.token(r);
            if (!a.getString("owner").equals(r.me().getString("address"))) throw new Req.Fail("不是持有人");
            if (a.getIntValue("orderStatus") >= Assets.TO_SHIP) throw new Req.Fail("已申请提货");
            JSONObject c = Market.contract(r.db, a.getString("contractAddress"));
            JSONObject e = Market.data(r);
            e.put("owner", a.get("owner"));
            e.put("status", 2);
            r.db.insert("express", e);
            a.put("expressId", e.get("id"));
            a.put("orderStatus", Assets.TO_SHIP);
            BigDecimal fee = c.getBigDecimal("expressPrice") == null ? BigDecimal.ZERO : c.getBigDecimal("expressPrice");
            JSONObject o = create(r, c, 1, fee, List.of(), 3);
            e.put("orderNo", o.getString("orderNo"));
            return o.getString("orderNo");
        });
        s.on("express/send.do", r -> {
            JSONObject e = r.db.get("express", r.need("expressId"));
            if (e == null) throw new Req.Fail("提货单不存在");
            Market.mine(r, e.getString("contractAddress"));
            e.put("expressNumber", r.need("expressNumber"));
            e.put("status", 4);
            JSONObject a = r.db.first("asset", eq("expressId", e.get("id")));
            if (a != null) a.put("orderStatus", Assets.SHIPPED);
            return true;
        });
        s.on("fee/onSale.do", r -> true);
    }

    /**
     * A new order of the caller for a contract (level 1 mall, 2 resale, 3 delivery fee; with
     * tokens locked until paid or closed). An order of amount zero is paid at once.
     */
    static JSONObject create(Req r, JSONObject c, int qty, BigDecimal amount, List<JSONObject> tokens, int level) {
        JSONObject me = buyer(r);
        JSONObject o = new JSONObject();
        o.put("orderNo", "NO" + System.currentTimeMillis() + (r.db.find("order", x -> true).size() + 1));
        o.put("serialNo", o.getString("orderNo"));
        o.put("contractAddress", c.getString("address"));
        o.put("contractId", c.get("id"));
        o.put("quantity", qty);
        o.put("level", level);
        o.put("orderPrice", amount);
        o.put("paymentAmount", amount);
        o.put("paymentCurrency", "CNY");
        o.put("orderStatus", PRE_SUCCESS);
        o.put("owner", tokens.isEmpty() ? c.getString("owner") : tokens.get(0).getString("owner"));
        o.put("toOwner", me.getString("address"));
        o.put("tokenIds", tokens.stream().map(a -> a.getString("tokenId")).collect(Collectors.toList()));
        r.db.insert("order", o);
        for (JSONObject a : tokens) {
            a.put("saleStatus", Market.LOCKED);
            a.put("orderNo", o.getString("orderNo"));
        }
        JSONObject detail = new JSONObject();
        detail.put("amountType", 3);
        detail.put("amount", amount);
        detail.put("orderNo", o.getString("orderNo"));
        JSONObject pe = new JSONObject();
        pe.put("orderNo", o.getString("orderNo"));
        pe.put("amount", amount);
        pe.put("payStatus", 0);
        pe.put("eventType", 3);
        pe.put("payer", me.getString("address"));
        pe.put("payEventDetailsList", List.of(detail));
        r.db.insert("payEvent", pe);
        if (amount.signum() == 0) paid(r.db, o);
        return o;
    }

    /** The WeChat Pay request of an order, as the app hands it to the WeChat SDK. */
    static String weChatPayload(JSONObject o) {
        JSONObject w = new JSONObject(true);
        // appid, partnerid and sign are the fixed text "stub", prepayid is only "wx" plus the
        // order number, and noncestr is the order id in hex. WeChat Pay's app request needs the
        // merchant's registered ids, a prepay id issued by WeChat, a random nonce and a valid
        // signature over these fields, so WeChat will not complete a payment from this payload.
        w.put("appid", "stub");
        w.put("partnerid", "stub");
        w.put("prepayid", "wx" + o.getString("orderNo"));
        w.put("noncestr", Long.toHexString(o.getLongValue("id")));
        w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        w.put("package", "Sign=WXPay");
        w.put("sign", "stub");
        return w.toJSONString();
    }

    /** The caller; the app's auction bid carries no session but names its bidder. */
    static JSONObject buyer(Req r) {
        if (r.user() != null || r.str("bidder") == null) return r.me();
        JSONObject u = r.db.first("user", eq("address", r.str("bidder")));
        if (u == null) throw new Req.Fail(401, "请先登录");
        return u;
    }

    /** Completes a paid order: the tokens go to the buyer. */
    static void paid(Store db, JSONObject o) {
        List<JSONObject> tokens = locked(db, o);
        for (JSONObject a : tokens) give(a, o.getString("toOwner"));
        JSONObject c = db.first("contract", eq("address", o.getString("contractAddress")));
        if (c != null && o.getIntValue("level") == 1) c.put("sold", c.getIntValue("sold") + tokens.size());
        o.put("orderStatus", SUCCESS);
        o.put("payTime", System.currentTimeMillis());
        JSONObject pe = db.first("payEvent", eq("orderNo", o.getString("orderNo")));
        if (pe != null) {
            pe.put("payStatus", 1);
            pe.put("payTime", o.get("payTime"));
        }
        Store.touch(o);
    }

    private static void give(JSONObject a, String to) {
        a.put("owner", to);
        a.put("saleStatus", Market.OFF_SALE);
        a.remove("price");
        a.remove("level");
        a.remove("orderNo");
        a.remove("unlocked");
        Store.touch(a);
    }

    private static List<JSONObject> locked(Store db, JSONObject o) {
        return db.find("asset", eq("orderNo", o.getString("orderNo")).and(eq("saleStatus", Market.LOCKED)));
    }

    /** Orders of a contract that were paid. */
    static List<JSONObject> done(Store db, String contractAddress) {
        return db.find("order", eq("contractAddress", contractAddress).and(eq("orderStatus", SUCCESS)));
    }

    /** The order of the orderNo parameter, if the caller bought or sold it. */
    private static JSONObject mine(Req r) {
        JSONObject o = r.db.first("order", eq("orderNo", r.need("orderNo")));
        String me = r.me().getString("address");
        if (o == null || !me.equals(o.getString("toOwner")) && !me.equals(o.getString("owner"))) throw new Req.Fail("订单不存在");
        return o;
    }

    private static JSONObject payable(Req r) {
        JSONObject o = mine(r);
        if (o.getIntValue("orderStatus") != PRE_SUCCESS) throw new Req.Fail("订单状态不可支付");
        return o;
    }

    /** An order as the app's OrderInfoDetail. */
    static JSONObject view(Req r, JSONObject o) {
        JSONObject v = o.clone();
        JSONObject c = Market.view(r, Market.contract(r.db, o.getString("contractAddress")));
        v.put("contractName", c.get("name"));
        v.put("name", c.get("name"));
        v.put("contractImgUrl", c.get("imgUrl"));
        v.put("contractOwner", c.get("owner"));
        for (String k : new String[]{"urlAttribute", "denomType", "issuerName", "grade", "location", "startTime", "endTime"})
            v.put(k, c.get(k));
        v.put("issuesTime", c.get("createTime"));
        List<?> ids = o.getJSONArray("tokenIds");
        if (!ids.isEmpty()) v.put("tokenId", ids.get(0));
        BigDecimal each = o.getIntValue("quantity") == 0 ? BigDecimal.ZERO
                : o.getBigDecimal("paymentAmount").divide(BigDecimal.valueOf(o.getIntValue("quantity")), 2, java.math.RoundingMode.DOWN);
        v.put("orderDetailsList", ids.stream().map(id -> {
            JSONObject d = new JSONObject();
            d.put("tokenId", id);
            d.put("orderNo", o.get("orderNo"));
            d.put("payPrice", each);
            d.put("orderPrice", each);
            return d;
        }).collect(Collectors.toList()));
        if (o.getString("applyId") != null) v.put("apply", r.db.get("apply", o.getString("applyId")));
        return v;
    }

    /** Paid orders of the caller's contract (by contractId or contractAddress), as OrderInfoDetail. */
    private static List<JSONObject> sales(Req r) {
        String me = r.me().getString("address");
        return r.db.find("order", eq("owner", me).and(eq("contractId", r.str("contractId")))
                .and(eq("contractAddress", r.str("contractAddress"))).and(o -> o.getIntValue("orderStatus") != CLOSED))
                .stream().map(o -> view(r, o)).collect(Collectors.toList());
    }

    private static List<JSONObject> pending(Req r) {
        String me = r.me().getString("address");
        return r.db.find("order", eq("toOwner", me).and(eq("orderStatus", PRE_SUCCESS)))
                .stream().map(o -> view(r, o)).collect(Collectors.toList());
    }

    /** TransactionType 1 bought, 2 sold, 3 transferred, 4 received; as the app's Transaction. */
    private static List<JSONObject> transactions(Req r, int type, String owner, String serialNo) {
        List<JSONObject> out = new ArrayList<>();
        if (type <= 2) {
            for (JSONObject o : r.db.find("order", eq(type == 1 ? "toOwner" : "owner", owner).and(eq("serialNo", serialNo))
                    .and(o -> o.getIntValue("level") < 3 && (type == 1 || o.getIntValue("orderStatus") == SUCCESS)))) {
                JSONObject v = view(r, o);
                v.put("no", o.get("orderNo"));
                v.put("type", type);
                v.put("status", o.get("orderStatus"));
                v.put("price", o.get("paymentAmount"));
                v.put("contractName", v.get("name"));
                out.add(v);
            }
        } else {
            for (JSONObject t : r.db.find("transfer", eq(type == 3 ? "owner" : "toOwner", owner).and(eq("serialNo", serialNo)))) {
                JSONObject c = Market.view(r, Market.contract(r.db, t.getString("contractAddress")));
                JSONObject v = t.clone();
                v.put("no", t.get("serialNo"));
                v.put("type", type);
                v.put("name", c.get("name"));
                v.put("contractName", c.get("name"));
                v.put("contractImgUrl", c.get("imgUrl"));
                v.put("contractOwner", c.get("owner"));
                v.put("denomType", c.get("denomType"));
                v.put("issuerName", c.get("issuerName"));
                v.put("tokenId", t.getString("tokenIds").split(",")[0]);
                out.add(v);
            }
        }
        return out;
    }
}
