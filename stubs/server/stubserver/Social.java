// Test/dev stand-in for the app's server: messages (words, group words, news), fans and
// follows, artists, points (score tasks and records) and complaints.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.eq;

class Social {
    /** Words.WordsType as the app reads it: 2 (reply) written by the mailbox owner, 1 received; WordsStatus 1 read, 2 unread. */
    static final int WRITTEN = 2, RECEIVED = 1, READ = 1, UNREAD = 2;
    /** Score tasks: action, once or day, points per completion, completions per period. */
    private static final Object[][] TASKS = {
            {"REGISTER", "once", 10, 1}, {"PERSONAL", "once", 5, 1}, {"VERIFY_EMAIL", "once", 5, 1},
            {"VERIFY_PHONE", "once", 5, 1}, {"COLLECT", "day", 1, 5}, {"COMMENT", "day", 1, 5},
            {"FOLLOW", "day", 1, 5}, {"INVITE", "day", 5, 10}, {"SHARE", "day", 1, 3}};

    static void routes(StubServer s) {
        s.on("words/add.do", r -> {
            JSONObject me = r.me();
            String to = r.need("receiver");
            if (r.db.first("user", eq("address", to)) == null) throw new Req.Fail("接收人不存在");
            String serial = "W" + System.nanoTime();
            for (int side = 0; side < 2; side++) {
                JSONObject w = new JSONObject();
                w.put("senderAddress", me.getString("address"));
                w.put("receiverAddress", to);
                w.put("userAddress", side == 0 ? me.getString("address") : to);
                w.put("friendAddress", side == 0 ? to : me.getString("address"));
                w.put("wordsType", side == 0 ? WRITTEN : RECEIVED);
                w.put("wordsStatus", side == 0 ? READ : UNREAD);
                w.put("content", r.need("content"));
                w.put("serialNo", serial);
                w.put("sendTime", System.currentTimeMillis());
                r.db.insert("words", w);
            }
            return true;
        });
        s.on("words/list.page", r -> {
            String me = r.me().getString("address");
            Map<String, JSONObject> last = new LinkedHashMap<>();
            for (JSONObject w : r.db.find("words", eq("userAddress", me))) {
                JSONObject v = last.computeIfAbsent(w.getString("friendAddress"), k -> words(r.db, w));
                if (w.getIntValue("wordsStatus") == UNREAD) v.put("wordsStatus", UNREAD);
            }
            return r.page(new ArrayList<>(last.values()));
        });
        s.on("words/record.page", r -> {
            String me = r.me().getString("address"), friend = r.need("friendAddress");
            List<JSONObject> ws = r.db.find("words", eq("userAddress", me).and(eq("friendAddress", friend)));
            JSONObject page = r.page(ws.stream().map(w -> words(r.db, w)).collect(Collectors.toList()));
            ws.forEach(w -> w.put("wordsStatus", READ));
            return page;
        });
        s.on("words/del.do", r -> {
            JSONObject w = r.db.get("words", r.need("wordsId"));
            if (w == null || !w.getString("userAddress").equals(r.me().getString("address"))) throw new Req.Fail("留言不存在");
            // the writer's own message goes for both ("Delete for Both"), a received one for the owner only
            if (w.getIntValue("wordsType") == WRITTEN) r.db.find("words", eq("serialNo", w.getString("serialNo")))
                    .forEach(x -> r.db.remove("words", x.get("id")));
            r.db.remove("words", w.get("id"));
            return true;
        });
        s.on("words/delAll.do", r -> {
            String me = r.me().getString("address");
            r.db.find("words", eq("userAddress", me).and(eq("friendAddress", r.need("friendAddress"))))
                    .forEach(w -> r.db.remove("words", w.get("id")));
            return true;
        });
        s.on("words/noRead.json", r -> r.db.find("words", eq("userAddress", r.me().getString("address"))
                .and(eq("wordsStatus", UNREAD))).size());
        s.on("words/group/add.do", r -> {
            JSONObject me = r.me();
            Market.contract(r.db, r.need("contractAddress"));
            JSONObject w = new JSONObject();
            w.put("senderAddress", me.getString("address"));
            w.put("userAddress", me.getString("address"));
            w.put("topicId", r.str("contractAddress"));
            w.put("contractAddress", r.str("contractAddress"));
            w.put("topicType", 1);
            w.put("wordsType", 3);
            w.put("content", r.need("content"));
            w.put("sendTime", System.currentTimeMillis());
            r.db.insert("groupWords", w);
            return true;
        });
        s.on("words/group/record.page", r -> r.page(r.db.find("groupWords", eq("contractAddress", r.need("contractAddress")))
                .stream().map(w -> words(r.db, w)).collect(Collectors.toList())));
        s.on("sysNews/list.page", r -> r.page(r.db.find("sysNews", eq("pushTarget", r.str("pushTarget")))));
        s.on("pushNews/all.page", r -> r.page(r.db.find("pushNews", x -> true)));
        s.on("pushNews/all.list", r -> r.db.find("pushNews", x -> true));

        s.on("fans/add.do", r -> {
            String me = r.me().getString("address"), to = r.need("userAddress");
            if (to.equals(me)) throw new Req.Fail("不能关注自己");
            if (r.db.first("user", eq("address", to)) == null) throw new Req.Fail("用户不存在");
            if (r.db.first("fans", eq("userAddress", to).and(eq("fansAddress", me))) == null) {
                JSONObject f = new JSONObject();
                f.put("userAddress", to);
                f.put("fansAddress", me);
                r.db.insert("fans", f);
            }
            return true;
        });
        s.on("fans/remove.do", r -> {
            String me = r.me().getString("address");
            r.db.find("fans", eq("userAddress", r.need("userAddress")).and(eq("fansAddress", me)))
                    .forEach(f -> r.db.remove("fans", f.get("id")));
            return false;
        });
        s.on("fans/isFans.do", r -> r.db.first("fans", eq("userAddress", r.need("userAddress"))
                .and(eq("fansAddress", r.str("fansAddress") != null ? r.str("fansAddress") : r.me().getString("address")))) != null);
        s.on("fans/myFans.page", r -> r.page(fans(r, "userAddress")));
        s.on("fans/myFocus.page", r -> r.page(fans(r, "fansAddress")));
        s.on("follow/follow.do", r -> {
            String me = r.me().getString("address");
            long id = r.lng("followId", 0);
            int type = r.num("followType", 1);
            JSONObject f = r.db.first("follow", eq("did", me).and(eq("followId", id)).and(eq("followType", type)));
            if (f != null) {
                r.db.remove("follow", f.get("id"));
                return false;
            }
            f = new JSONObject();
            f.put("did", me);
            f.put("followId", id);
            f.put("followType", type);
            r.db.insert("follow", f);
            return true;
        });
        s.on("follow/isFollow.info", r -> follows(r.db, r.myAddress() != null ? r.myAddress() : r.str("did"),
                r.lng("followId", 0), r.num("followType", 1)));
        s.on("follow/list.page", r -> {
            String did = r.user() != null ? r.myAddress() : r.need("did");
            List<JSONObject> cs = new ArrayList<>();
            for (JSONObject f : r.db.find("follow", eq("did", did).and(eq("followType", r.str("followType"))))) {
                JSONObject c = r.db.get("contract", f.get("followId"));
                if (c != null) cs.add(Market.view(r, c));
            }
            return r.page(cs);
        });
        s.on("artist/getListByOwner", r -> r.db.find("artist", eq("merchantOwner", r.str("merchantOwner") != null
                ? r.str("merchantOwner") : r.me().getString("address"))));
        s.on("artist/info", r -> {
            JSONObject a = r.db.get("artist", r.need("artistId"));
            if (a == null) throw new Req.Fail("设计师不存在");
            JSONObject v = a.clone();
            List<JSONObject> cs = Market.views(r, r.db.find("contract", eq("artistId", a.get("id"))));
            v.put("contracts", cs);
            v.put("productNum", cs.size());
            return v;
        });

        s.on("score/onceTask.list", r -> tasks(r, "once"));
        s.on("score/dayTask.list", r -> tasks(r, "day"));
        s.on("score/receiveScore.do", r -> {
            JSONObject t = task(r, r.need("action"));
            BigDecimal score = t.getBigDecimal("score");
            if (score.signum() <= 0) throw new Req.Fail("暂无可领取积分");
            return credit(r, score, r.str("action"), t.getString("description"));
        });
        s.on("score/mining/time.do", r -> {
            String rate = Config.param(r.db, "time.mining").getString("value");
            BigDecimal score = new BigDecimal(r.lng("time", 0)).multiply(new BigDecimal(rate));
            if (score.signum() <= 0) throw new Req.Fail("暂无可领取积分");
            return credit(r, score, "TIME", "时间挖矿");
        });
        s.on("score/mining/share.do", r -> {
            JSONObject e = new JSONObject();
            e.put("userAddress", r.me().getString("address"));
            e.put("action", "SHARE");
            r.db.insert("scoreEvent", e);
            return true;
        });
        s.on("score/mining/reward.json", r -> {
            String action = r.need("action");
            BigDecimal sum = r.db.find("scoreLog", eq("userAddress", r.me().getString("address")).and(eq("action", action)))
                    .stream().map(l -> l.getBigDecimal("score")).reduce(BigDecimal.ZERO, BigDecimal::add);
            JSONObject d = new JSONObject();
            d.put("action", action);
            d.put("score", sum);
            d.put("scoreStr", sum.toPlainString());
            return d;
        });
        s.on("score/record.page", r -> r.page(r.db.find("scoreLog", eq("userAddress", r.me().getString("address")))));

        s.on("complaint/create.do", r -> complaint(r, 1));
        s.on("complaint/creator/create.do", r -> complaint(r, 2));
        s.on("complaint/appeal.do", Social::appeal);
        s.on("complaint/creator/appeal.do", Social::appeal);
        s.on("complaint/creator/check.do", r -> r.db.first("complaint", eq("respondent", r.need("respondent"))
                .and(eq("identity", 2)).and(eq("complaintStatus", 0))) != null);
    }

    static boolean follows(Store db, String did, Object followId, int type) {
        return did != null && db.first("follow", eq("did", did).and(eq("followId", followId)).and(eq("followType", type))) != null;
    }

    /** A message with both parties' names, photos and grades (WordsDto / LeaveMsg). */
    private static JSONObject words(Store db, JSONObject w) {
        JSONObject v = w.clone();
        for (String side : new String[]{"sender", "receiver"}) {
            String address = side.equals("receiver") && w.getString("friendAddress") != null && w.getIntValue("wordsType") != 3
                    ? w.getString("friendAddress") : w.getString(side + "Address");
            JSONObject u = address == null ? null : db.first("user", eq("address", address));
            if (u == null) continue;
            v.put(side + "Name", u.get("nickName"));
            v.put(side + "Photo", u.get("profilePhoto"));
            v.put(side + "Grade", u.get("grade"));
        }
        return v;
    }

    /** Fans rows where the address parameter is in the given column, with both users' profiles. */
    private static List<JSONObject> fans(Req r, String column) {
        String address = r.str("userAddress") != null ? r.str("userAddress") : r.me().getString("address");
        return r.db.find("fans", eq(column, address)).stream().map(f -> {
            JSONObject v = f.clone();
            for (String side : new String[]{"user", "fans"}) {
                JSONObject u = r.db.first("user", eq("address", f.getString(side + "Address")));
                if (u == null) continue;
                v.put(side + "Name", u.get("nickName"));
                v.put(side + "Photo", u.get("profilePhoto"));
                v.put(side + "Grade", u.get("grade"));
            }
            return v;
        }).collect(Collectors.toList());
    }

    private static List<JSONObject> tasks(Req r, String frequency) {
        List<JSONObject> out = new ArrayList<>();
        for (Object[] t : TASKS) if (t[1].equals(frequency)) out.add(task(r, (String) t[0]));
        return out;
    }

    /** A task's state for the caller (ScoreTaskDto): done count, claimable score, finished. */
    private static JSONObject task(Req r, String action) {
        JSONObject me = r.me();
        Object[] def = null;
        for (Object[] t : TASKS) if (t[0].equals(action)) def = t;
        if (def == null) throw new Req.Fail("任务不存在: " + action);
        String addr = me.getString("address");
        long since = def[1].equals("day") ? LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() : 0;
        int limit = (Integer) def[3], each = (Integer) def[2], done;
        switch (action) {
            case "REGISTER": done = 1; break;
            case "PERSONAL": done = me.getString("profilePhoto") != null && me.getString("synopsis") != null ? 1 : 0; break;
            case "VERIFY_EMAIL": done = me.getString("email") != null ? 1 : 0; break;
            case "VERIFY_PHONE": done = me.getString("mobile") != null ? 1 : 0; break;
            case "COLLECT": done = count(r.db, "follow", eq("did", addr), since); break;
            case "COMMENT": done = count(r.db, "comment", eq("commentBy", addr), since); break;
            case "FOLLOW": done = count(r.db, "fans", eq("fansAddress", addr), since); break;
            case "INVITE": done = count(r.db, "user", eq("invitedBy", me.getString("inviteCode")), since); break;
            default: done = count(r.db, "scoreEvent", eq("userAddress", addr).and(eq("action", action)), since); break;
        }
        done = Math.min(done, limit);
        // completions already paid: each claim pays the task's score per completion
        int claimed = since(r.db, "scoreLog", eq("userAddress", addr).and(eq("action", action)), since)
                .stream().mapToInt(l -> l.getIntValue("score") / each).sum();
        JSONObject d = new JSONObject();
        d.put("action", action);
        d.put("description", action);
        d.put("frequency", def[1]);
        d.put("maxLimit", limit);
        d.put("value", done);
        d.put("score", BigDecimal.valueOf((long) (Integer) def[2] * Math.max(0, done - claimed)));
        d.put("finish", claimed >= limit);
        return d;
    }

    private static int count(Store db, String table, java.util.function.Predicate<JSONObject> p, long since) {
        return since(db, table, p, since).size();
    }

    /** Matching rows made from the given time on (a day task counts today's only). */
    private static List<JSONObject> since(Store db, String table, java.util.function.Predicate<JSONObject> p, long since) {
        return db.find(table, p.and(x -> x.getLongValue("createTime") >= since));
    }

    /** Adds points to the caller and logs them (one log row per claim); returns the new current score the app shows. */
    private static BigDecimal credit(Req r, BigDecimal score, String action, String description) {
        JSONObject me = r.me();
        me.put("currentScore", me.getBigDecimal("currentScore").add(score));
        me.put("totalScore", me.getBigDecimal("totalScore").add(score));
        JSONObject log = new JSONObject();
        log.put("userAddress", me.getString("address"));
        log.put("action", action);
        log.put("score", score);
        log.put("description", description);
        r.db.insert("scoreLog", log);
        return me.getBigDecimal("currentScore");
    }

    private static Object complaint(Req r, int identity) {
        JSONObject c = Market.data(r);
        c.put("complainants", r.me().getString("address"));
        c.put("identity", identity);
        c.put("complaintStatus", 0);
        c.put("serialNumber", "CP" + System.currentTimeMillis());
        r.need("respondent");
        return r.db.insert("complaint", c);
    }

    private static Object appeal(Req r) {
        String me = r.me().getString("address");
        List<JSONObject> open = r.db.find("complaint", eq("respondent", me).and(eq("complaintStatus", 0)));
        if (open.isEmpty()) throw new Req.Fail("没有待申诉的投诉");
        for (JSONObject c : open) {
            c.put("complaintStatus", 1);
            c.put("appeal", r.str("content"));
        }
        return true;
    }
}
