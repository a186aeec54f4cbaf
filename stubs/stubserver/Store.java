// In-memory state and the API paths of the stub server, seeded from seed.json; every answer is computed from it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.StubServer.Upload;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    static int pageSize = 10;
    static final long DAY = 86400L;

    /** A dated record; seed rows give daysAgo, from which time (epoch seconds) is set at load. */
    static class Rec {
        long time, daysAgo;
    }

    static class User extends Rec {
        String userid, phone, pwd, payPwd, nickname, rname, role, leadid, idcard, city, headimg, token;
        long money, tax, leadBonus;
    }

    static class Order extends Rec {
        String userid, cid, status;
        long amount;
    }

    /** A bean record of tab 2 (from consumption) or 3 (received). */
    static class BeanRec extends Rec {
        String userid, nickName, subtype, amount, role;
        int from;
        long num;
    }

    static class Transfer extends Rec {
        String from, to, type;
        long num;
    }

    static class BuyBack extends Rec {
        String orderid, userid, beantype, status, bank, bankico;
        long num;
    }

    static class Card {
        String cardid, userid, bankname, truename, branchname, card;
    }

    static class Message extends Rec {
        String userid, title, info;
        int type;
    }

    static class Comment extends Rec {
        String cid, userid, content;
        int score;
        List<String> images = new ArrayList<>();
    }

    /** A refusal: its text becomes returnMsg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    final String base;
    final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<JsonObject> incentives = new ArrayList<>();
    final List<BeanRec> beans = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    final List<BuyBack> buyBacks = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Set<String>> favourites = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    long donateCount, donateLastNum, donateLast, bonusLeader, bonusNew, bonusSurplus;
    int seq = 1;

    Store(String base, JsonObject seed) {
        this.base = base;
        this.seed = seed;
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("merchants")) merchants.put(s(e, "cid"), e.getAsJsonObject());
        JsonObject donate = seed.getAsJsonObject("home").getAsJsonObject("donate");
        JsonObject bonus = seed.getAsJsonObject("home").getAsJsonObject("regbonus");
        donateCount = l(donate, "count");
        donateLastNum = l(donate, "lastNum");
        donateLast = now - l(donate, "daysAgo") * DAY;
        bonusLeader = l(bonus, "leader");
        bonusNew = l(bonus, "newuser");
        bonusSurplus = l(bonus, "surplus");
        for (User u : load("users", User[].class)) {
            u.headimg = img("avatar_" + u.userid);
            u.leadBonus = u.leadid.isEmpty() ? 0 : bonusLeader;
            users.put(u.userid, u);
        }
        for (Order o : load("orders", Order[].class)) {
            orders.add(o);
            if (Integer.parseInt(o.status) >= 1) {
                // Confirmed consumption gives the consumer tax-paid beans at the merchant's rate.
                JsonObject m = merchants.get(o.cid);
                int rate = "1".equals(s(m, "type")) ? 10 : 20;
                addBean(o.userid, 2, o.time, s(m, "name"), s(m, "type"), str(o.amount), o.amount * rate / 100, "2");
            }
        }
        for (JsonElement e : seed.getAsJsonArray("incentives")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.addProperty("time", now - l(e, "daysAgo") * DAY - 300);
            incentives.add(i);
        }
        incentives.sort((a, b) -> Long.compare(l(b, "time"), l(a, "time")));
        for (Transfer t : load("transfers", Transfer[].class)) record(users.get(t.from), users.get(t.to), t.type, t.num, t.time);
        for (Card c : new Gson().fromJson(seed.get("cards"), Card[].class)) {
            c.cardid = String.valueOf(seq++);
            cards.add(c);
        }
        for (BuyBack b : load("buybacks", BuyBack[].class)) {
            b.orderid = orderId(b.time);
            b.bankico = img(s(bank(b.bank), "ico"));
            buyBacks.add(b);
        }
        messages.addAll(load("messages", Message[].class));
        for (Comment c : load("comments", Comment[].class)) {
            c.images.replaceAll(this::img);
            comments.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("favourites")) favs(s(e, "userid")).add(s(e, "cid"));
    }

    /** Seed rows of a dated kind, their time set from daysAgo (a few minutes back, so "today" rows are today). */
    private <T extends Rec> List<T> load(String key, Class<T[]> type) {
        List<T> rows = Arrays.asList(new Gson().fromJson(seed.get(key), type));
        for (T row : rows) row.time = now() - row.daysAgo * DAY - 600;
        return rows;
    }

    /** Sets the version the app is offered (code above the installed versionCode 1 prompts an update). */
    public synchronized void setVersion(String code, String force) {
        seed.getAsJsonObject("version").addProperty("code", code);
        seed.getAsJsonObject("version").addProperty("force", force);
    }

    /** Sets a field of a merchant, e.g. an empty "lat" or "cover" (an empty image name is sent as no image). */
    public synchronized void setMerchant(String cid, String key, String value) {
        merchants.get(cid).addProperty(key, value);
    }

    /** Sets the merchant home's banners (rows of type, url, title and image). */
    public synchronized void setBanners(JsonArray banners) {
        seed.add("banners", banners);
    }

    /** Sets the rows a list page holds (10 by default), so paging shows with few rows. */
    public synchronized void setPageSize(int rows) {
        pageSize = rows;
    }

    /** Sets the home notice; dialog "0" shows none. */
    public synchronized void setNotice(String dialog, String title, String content) {
        JsonObject n = seed.getAsJsonObject("notice");
        n.addProperty("dialog", dialog);
        n.addProperty("title", title);
        n.addProperty("content", content);
    }

    synchronized Reply serve(Req r) {
        String p = r.path;
        if (p.startsWith("/img/")) return bytes("image/png", Images.solid(strip(p.substring(5))));
        if (p.startsWith("/qr/rec/")) return bytes("image/png", Images.qr(base + "/reg/" + strip(p.substring(8))));
        if (p.startsWith("/qr/user/")) return bytes("image/png", Images.qr(strip(p.substring(9))));
        if (p.startsWith("/upload/") && uploads.containsKey(p.substring(8))) {
            return bytes(p.endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(p.substring(8)));
        }
        if (p.equals("/files/update.apk")) return bytes("application/vnd.android.package-archive", Images.updateFile());
        if (p.startsWith("/web/") || p.startsWith("/reg/")) {
            String html = p.startsWith("/reg/") ? "<h3>爱心注册</h3><p>推荐人ID：" + p.substring(5) + "</p>"
                    : "<h3>爱心公益</h3><p>每一次消费，都是一份爱心。</p>";
            return bytes("text/html; charset=utf-8", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject env = new JsonObject();
        int status = 200;
        try {
            JsonElement result = api(r);
            env.addProperty("returnCode", "SUCCESS");
            env.addProperty("returnMsg", "");
            env.add("result", result == null ? new JsonPrimitive("") : result);
        } catch (Fail f) {
            env.addProperty("returnCode", "FAIL");
            env.addProperty("returnMsg", f.getMessage());
            env.addProperty("result", "");
            if (f.getMessage().equals("接口不存在")) status = 404;
        }
        return new Reply(status, "application/json; charset=utf-8",
                new GsonBuilder().disableHtmlEscaping().create().toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement api(Req r) {
        switch (r.path.toLowerCase(Locale.ROOT)) {
            case "/api/userv2/validcode": return validcode(r);
            case "/api/userv2/register": return register(r);
            case "/api/userv2/login": return login(r);
            case "/api/userv2/resetpassword": return resetPassword(r);
            case "/api/index/cityarea": return o("province", seed.get("provinces"), "city", seed.get("cities"), "area", seed.get("areas"));
            case "/api/userv2/fresh_data": return balances(auth(r));
            case "/api/userv2/rec_regqrcode": return o("url", base + "/qr/rec/" + auth(r).userid + ".png");
            case "/api/userv2/headimg": return headimg(r);
            case "/api/userv2/nicknameedit": return nickname(r);
            case "/api/userv2/editpwd": return editPwd(r);
            case "/api/userv2/setpaypwd": return setPayPwd(r);
            case "/api/userv2/editpaypwd": return editPayPwd(r);
            case "/api/userv2/findpaypwd": return findPayPwd(r);
            case "/api/userv2/editphone": return editPhone(r);
            case "/api/userv2/message": return messages(r);
            case "/api/userv2/banklist": return banks();
            case "/api/userv2/bankcard": return bankCards(r, auth(r));
            case "/api/userv2/addbankcard": return addBankCard(r);
            case "/api/userv2/delbankcard": return delBankCard(r, auth(r));
            case "/api/user/delbankcard": return delBankCard(r, users.get(r.get("userid")));
            case "/api/userv2/beans": return beans(r);
            case "/api/userv2/newsloves": return newsloves(r);
            case "/api/userv2/newapplycash": return applyCash(r);
            case "/api/userv2/applylog": return applyLog(r);
            case "/api/userv2/present": return present(r);
            case "/api/userv2/prslog": return prsLog(r);
            case "/api/userv2/donating": return donating(r);
            case "/api/userv2/recomlog": return recomLog(r);
            case "/api/orderv2/orderlist": return orderList(r);
            case "/api/homev1/index": return homeIndex();
            case "/api/homev1/dialog": case "/api/home/dialog": return seed.get("notice");
            case "/api/index/version": return version();
            case "/api/homev1/getmerchantranking": return merchantRanking(r);
            case "/api/homev1/getcityranking": return cityRanking(r);
            case "/api/merchant/index": return merchantIndex();
            case "/api/merchant/getmerchant": return merchantList(r, r.get("tabtype"), "");
            case "/api/merchant/getmerchantlist": return merchantList(r, "", r.get("cid"));
            case "/api/merchant/getrecommend": return recommend(r);
            case "/api/merchant/search": return search(r);
            case "/api/merchant/details": return details(r);
            case "/api/merchant/collect": return collect(r, true);
            case "/api/merchant/delcollect": return collect(r, false);
            case "/api/merchant/getcollect": return getCollect(r);
            case "/api/merchant/getcomment": return getComment(r);
            case "/api/merchant/commentupload": return commentUpload(r);
            case "/api/merchant/comment": return comment(r);
            case "/api/bus/detail": return busDetail(r);
            case "/api/bus/typelist": return busList(r, "");
            case "/api/bus/search": return busList(r, r.get("keyword"));
            case "/api/home/credit": return credit(r);
            case "/api/home/stats": return stats(r);
            case "/api/home/notice": return notice(r);
            default: throw new Fail("接口不存在");
        }
    }

    private JsonElement validcode(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        SmsGateway.send(phone);
        return null;
    }

    private JsonElement register(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        User lead = users.get(r.get("leadid"));
        if (lead == null) throw new Fail("推荐人ID不存在");
        code(phone, r.get("vcode"));
        if (r.get("pwd").length() < 6) throw new Fail("密码必须是6-15位");
        if (!r.get("pwd").equals(r.get("cpwd"))) throw new Fail("两次输入的密码不一致");
        if (r.get("uname").isEmpty()) throw new Fail("请输入真实姓名");
        User u = new User();
        int id = 100001;
        while (users.containsKey(String.valueOf(id))) id++;
        u.userid = String.valueOf(id);
        u.phone = phone;
        u.pwd = r.get("pwd");
        u.nickname = r.get("uname");
        u.rname = r.get("uname");
        u.role = "1";
        u.leadid = lead.userid;
        u.idcard = "";
        u.city = "北京市";
        u.headimg = "";
        u.time = now();
        users.put(u.userid, u);
        // The registration bonus comes out of the platform's remaining pool.
        if (bonusSurplus >= bonusLeader + bonusNew) {
            bonusSurplus -= bonusLeader + bonusNew;
            u.money += bonusNew;
            lead.money += bonusLeader;
            u.leadBonus = bonusLeader;
            addBean(u.userid, 3, u.time, "注册奖励", "1", "0", bonusNew, "6");
            addBean(lead.userid, 3, u.time, name(u), "1", "0", bonusLeader, u.role);
        }
        message(u.userid, 3, "注册成功", "欢迎加入，注册奖励" + u.money + "爱心豆。", u.time);
        message(lead.userid, 3, "推荐成功", "您推荐的" + name(u) + "已注册成功。", u.time);
        return null;
    }

    private JsonElement login(Req r) {
        if (r.get("phone").isEmpty() || r.get("pwd").isEmpty()) throw new Fail("请输入手机号和密码");
        User u = byPhone(r.get("phone"));
        if (u == null) throw new Fail("该手机号未注册");
        if (!u.pwd.equals(r.get("pwd"))) throw new Fail("密码错误");
        u.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(u.token, u.userid);
        String code = base + "/qr/user/" + u.userid + ".png";
        return o("userid", u.userid, "token", u.token, "phone", u.phone, "nickname", u.nickname, "headimg", u.headimg,
                "qrcode_rec", code, "barcode", code, "rname", u.rname, "defaultcity", u.city, "idcard", u.idcard,
                "payPassword", u.payPwd == null ? 0 : 1, "money", str(u.money), "money_tax", str(u.tax),
                "luid", u.userid, "reclink", base + "/reg/" + u.userid);
    }

    private JsonElement resetPassword(Req r) {
        User u = byPhone(r.get("phone"));
        if (u == null) throw new Fail("该手机号未注册");
        code(u.phone, r.get("vcode"));
        if (r.get("pwd").isEmpty()) throw new Fail("请输入新密码");
        u.pwd = r.get("pwd");
        return null;
    }

    private JsonElement headimg(Req r) {
        User u = auth(r);
        Upload f = r.files.get("headimg");
        if (f == null || f.data.length == 0) throw new Fail("请选择头像");
        u.headimg = upload("avatar_" + u.userid, f);
        return new JsonPrimitive(u.headimg);
    }

    private JsonElement nickname(Req r) {
        User u = auth(r);
        if (r.get("nickname").isEmpty()) throw new Fail("请输入昵称");
        u.nickname = r.get("nickname");
        return null;
    }

    private JsonElement editPwd(Req r) {
        User u = auth(r);
        if (!u.pwd.equals(r.get("opwd"))) throw new Fail("原密码错误");
        if (r.get("npwd").length() < 6) throw new Fail("密码必须是6-15位");
        code(u.phone, r.get("vcode"));
        u.pwd = r.get("npwd");
        return null;
    }

    private JsonElement setPayPwd(Req r) {
        User u = auth(r);
        if (u.payPwd != null) throw new Fail("二级密码已设置");
        newPayPwd(u, r.get("payPwd"), r.get("confirmPwd"));
        return null;
    }

    private JsonElement editPayPwd(Req r) {
        User u = auth(r);
        payPwd(u, r.get("oldpwd"), "原二级密码错误");
        code(u.phone, r.get("vcode"));
        newPayPwd(u, r.get("newpwd"), r.get("newpwd"));
        return null;
    }

    private JsonElement findPayPwd(Req r) {
        User u = auth(r);
        if (!u.phone.equals(r.get("mobile"))) throw new Fail("手机号与账号不符");
        code(u.phone, r.get("validcode"));
        newPayPwd(u, r.get("payPwd"), r.get("confirmPwd"));
        return null;
    }

    private void newPayPwd(User u, String pwd, String confirm) {
        if (pwd.isEmpty()) throw new Fail("请输入二级密码");
        if (!pwd.equals(confirm)) throw new Fail("两次输入的二级密码不一致");
        u.payPwd = pwd;
    }

    private JsonElement editPhone(Req r) {
        User u = auth(r);
        String phone = r.get("newphone");
        if (!u.phone.equals(r.get("oldphone"))) throw new Fail("原手机号不正确");
        code(u.phone, r.get("validcode"));
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        code(phone, r.get("validcode2"));
        u.phone = phone;
        return null;
    }

    private JsonElement messages(Req r) {
        User u = auth(r);
        List<JsonObject> rows = new ArrayList<>();
        for (Message m : newestFirst(messages)) {
            if ((m.userid.equals(u.userid) || m.userid.equals("*")) && String.valueOf(m.type).equals(r.get("type"))) {
                rows.add(o("type", m.type, "title", m.title, "datetime", str(m.time), "info", m.info));
            }
        }
        return list(r, rows);
    }

    private JsonElement banks() {
        JsonArray a = new JsonArray();
        for (JsonElement b : seed.getAsJsonArray("banks")) a.add(o("bankname", s(b, "bankname"), "ico", img(s(b, "ico"))));
        return a;
    }

    private JsonElement bankCards(Req r, User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (Card c : cards) {
            if (!c.userid.equals(u.userid)) continue;
            JsonObject b = bank(c.bankname);
            rows.add(o("cardid", c.cardid, "bankname", c.bankname, "card", "**** **** **** " + c.card.substring(c.card.length() - 4),
                    "ico", img(s(b, "ico")), "backgroud", img(s(b, "backgroud"))));
        }
        return page(r, rows);
    }

    private JsonElement addBankCard(Req r) {
        User u = auth(r);
        if (r.get("truename").isEmpty()) throw new Fail("请输入持卡人姓名");
        if (bank(r.get("bankname")) == null) throw new Fail("请选择银行");
        String number = r.get("card").replace(" ", "");
        if (!number.matches("\\d{12,19}")) throw new Fail("请输入正确的银行卡号");
        for (Card c : cards) {
            if (c.userid.equals(u.userid) && c.card.equals(number)) throw new Fail("该银行卡已添加");
        }
        code(u.phone, r.get("vcode"));
        Card c = new Card();
        c.cardid = String.valueOf(seq++);
        c.userid = u.userid;
        c.bankname = r.get("bankname");
        c.truename = r.get("truename");
        c.branchname = r.get("branchname");
        c.card = number;
        cards.add(c);
        return null;
    }

    private JsonElement delBankCard(Req r, User u) {
        if (u == null) throw new Fail("用户不存在");
        Card c = card(u, r.get("cardid"));
        cards.remove(c);
        return null;
    }

    private JsonElement beans(Req r) {
        User u = auth(r);
        String from = r.get("from"), range = r.get("daterange");
        List<JsonObject> rows = new ArrayList<>();
        long sum = 0;
        if (from.equals("1")) {
            // One row per day, with the day's incentive for the 10 and 20 series.
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonObject i : incentives) {
                if (!s(i, "userid").equals(u.userid) || !inRange(l(i, "time"), range)) continue;
                String day = date(l(i, "time"));
                JsonObject row = days.get(day);
                if (row == null) {
                    row = o("ondate", day, "lovenumlist", new JsonArray(), "des", new JsonObject());
                    days.put(day, row);
                }
                long num = l(i, "move_num_incentive") + l(i, "quiet_num_incentive");
                sum += num;
                row.getAsJsonArray("lovenumlist").add(o("subtype", s(i, "series"), "num", str(num)));
                JsonObject des = new JsonObject();
                for (String k : Arrays.asList("move_num", "move_num_worth", "move_num_incentive", "quiet_num", "quiet_num_worth", "quiet_num_incentive")) {
                    des.addProperty(k, s(i, k));
                }
                row.getAsJsonObject("des").add(s(i, "series"), des);
            }
            rows.addAll(days.values());
        } else if (from.equals("2") || from.equals("3")) {
            for (BeanRec b : newestFirst(beans)) {
                if (!b.userid.equals(u.userid) || b.from != Integer.parseInt(from) || !inRange(b.time, range)) continue;
                sum += b.num;
                rows.add(o("datetime", str(b.time), "nickName", b.nickName, "subtype", b.subtype, "amount", b.amount,
                        "num", str(b.num), "role", b.role));
            }
        } else {
            throw new Fail("参数错误");
        }
        JsonObject result = list(r, rows);
        result.addProperty("sum", str(sum));
        return result;
    }

    /** Love counters of one series: every full 100 yuan of confirmed consumption is one love. */
    private JsonElement newsloves(Req r) {
        User u = auth(r);
        String series = r.get("type").equals("rate20") ? "2" : "1";
        long all = 0, reviewed = 0, done = 0, today = 0, todayDone = 0;
        for (Order o : orders) {
            int st = Integer.parseInt(o.status);
            if (!o.userid.equals(u.userid) || st < 1 || !series.equals(s(merchants.get(o.cid), "type"))) continue;
            all += o.amount;
            if (st == 2) reviewed += o.amount;
            if (st == 3) done += o.amount;
            if (inRange(o.time, "day")) today += o.amount;
            if (inRange(o.time, "day") && st == 3) todayDone += o.amount;
        }
        long active = 0, quiet = 0;
        JsonObject latest = null;
        for (JsonObject i : incentives) {
            if (s(i, "userid").equals(u.userid) && s(i, "series").equals(series)) {
                latest = i;
                break;
            }
        }
        if (latest != null && inRange(l(latest, "time"), "day")) {
            active = l(latest, "move_num");
            quiet = l(latest, "quiet_num");
        }
        long loves = all / 100;
        return o("count_run", str(loves - reviewed / 100 - done / 100), "count_static", str(reviewed / 100),
                "count_complete", str(done / 100), "today_add", str(today / 100), "today_static", str(quiet),
                "today_active", str(active), "today_complete", str(todayDone / 100),
                "love_next", str(100 - all % 100), "love_all", str(all));
    }

    private JsonElement applyCash(Req r) {
        User u = auth(r);
        String type = r.get("type");
        if (!type.equals("1") && !type.equals("2")) throw new Fail("请选择爱心豆类型");
        long num = amount(r.get("cashnum"), "请输入回购爱心豆数量");
        if (num % 100 != 0) throw new Fail("回购爱心豆数量必须是100的倍数");
        if (num > 50000) throw new Fail("单次回购不能超过50000爱心豆");
        payPwd(u, r.get("payPwd"), "二级密码错误");
        code(u.phone, r.get("vcode"));
        Card c = card(u, r.get("cardid"));
        // Tax-pending beans pay 6% on top; 5 beans always stay in the account.
        long cost = type.equals("1") ? num : num * 106 / 100;
        long balance = type.equals("1") ? u.money : u.tax;
        if (balance - cost < 5) throw new Fail("爱心豆余额不足");
        if (type.equals("1")) u.money -= cost;
        else u.tax -= cost;
        BuyBack b = new BuyBack();
        b.userid = u.userid;
        b.beantype = type;
        b.num = num;
        b.status = "0";
        b.time = now();
        b.orderid = orderId(b.time);
        b.bank = c.bankname;
        b.bankico = img(s(bank(c.bankname), "ico"));
        buyBacks.add(b);
        message(u.userid, 1, "回购申请已提交", "您申请回购" + num + "爱心豆到" + c.bankname + "尾号"
                + c.card.substring(c.card.length() - 4) + "，订单号" + b.orderid + "，请等待审核。", b.time);
        return balances(u);
    }

    private JsonElement applyLog(Req r) {
        User u = auth(r);
        List<JsonObject> rows = new ArrayList<>();
        for (BuyBack b : newestFirst(buyBacks)) {
            if (b.userid.equals(u.userid) && b.beantype.equals(r.get("type")) && inRange(b.time, r.get("daterange"))) {
                rows.add(o("orderid", b.orderid, "status", b.status, "beantype", b.beantype, "bank", b.bank,
                        "bankico", b.bankico, "num", str(b.num), "datetime", str(b.time)));
            }
        }
        return list(r, rows);
    }

    private JsonElement present(Req r) {
        User u = auth(r);
        User to = users.get(r.get("toid"));
        if (to == null) throw new Fail("用户不存在");
        if (to == u) throw new Fail("不能转赠给自己");
        if (r.get("option").equals("1") && r.get("num").isEmpty()) return o("name", name(to), "role", to.role);
        long num = amount(r.get("num"), "请输入转赠爱心豆数量");
        String type = r.get("type");
        if (!type.equals("1") && !type.equals("2")) throw new Fail("请选择爱心豆类型");
        payPwd(u, r.get("payPwd"), "二级密码错误");
        code(u.phone, r.get("vcode"));
        if ((type.equals("1") ? u.money : u.tax) < num) throw new Fail("爱心豆余额不足");
        if (type.equals("1")) {
            u.money -= num;
            to.money += num;
        } else {
            u.tax -= num;
            to.tax += num;
        }
        record(u, to, type, num, now());
        return balances(u);
    }

    /** Records a transfer for both sides: the transfer log, the receiver's bean record and messages. */
    private void record(User from, User to, String type, long num, long time) {
        Transfer t = new Transfer();
        t.from = from.userid;
        t.to = to.userid;
        t.type = type;
        t.num = num;
        t.time = time;
        transfers.add(t);
        addBean(to.userid, 3, time, name(from), type, "0", num, from.role);
        message(from.userid, 3, "转赠成功", "您已向" + name(to) + "（ID " + to.userid + "）转赠" + num + "爱心豆。", time);
        message(to.userid, 3, "收到转赠", name(from) + "（ID " + from.userid + "）向您转赠" + num + "爱心豆。", time);
    }

    private JsonElement prsLog(Req r) {
        User u = auth(r);
        List<JsonObject> rows = new ArrayList<>();
        long ordinary = 0, pay = 0;
        for (Transfer t : newestFirst(transfers)) {
            boolean sent = t.from.equals(u.userid);
            if (!sent && !t.to.equals(u.userid) || !inRange(t.time, r.get("daterange"))) continue;
            User other = users.get(sent ? t.to : t.from);
            if (sent && t.type.equals("1")) ordinary += t.num;
            if (sent && t.type.equals("2")) pay += t.num;
            rows.add(o("name", name(other), "num", (sent ? "-" : "") + t.num, "datetime", str(t.time),
                    "beans_type", t.type, "headimg", other.headimg));
        }
        JsonObject result = list(r, rows);
        result.addProperty("sum_ordinary", str(ordinary));
        result.addProperty("sum_pay", str(pay));
        return result;
    }

    private JsonElement donating(Req r) {
        User u = auth(r);
        long num = amount(r.get("money"), "请输入要捐赠爱心豆数量");
        String type = r.get("money_type");
        if (!type.equals("1") && !type.equals("2")) throw new Fail("请选择爱心豆类型");
        payPwd(u, r.get("paypwd"), "二级密码错误");
        if ((type.equals("1") ? u.money : u.tax) < num) throw new Fail("爱心豆余额不足");
        if (type.equals("1")) u.money -= num;
        else u.tax -= num;
        donateCount += num;
        donateLastNum = num;
        donateLast = now();
        message(u.userid, 3, "捐赠成功", "您已直捐" + num + "爱心豆，感谢您的爱心。", donateLast);
        return balances(u);
    }

    private JsonElement recomLog(Req r) {
        User u = auth(r);
        List<JsonObject> rows = new ArrayList<>();
        for (User f : newestFirst(new ArrayList<>(users.values()))) {
            if (!f.leadid.equals(u.userid)) continue;
            long spent = 0;
            for (Order o : orders) if (o.userid.equals(f.userid) && Integer.parseInt(o.status) >= 1) spent += o.amount;
            rows.add(o("name", name(f), "amount", str(spent), "num", str(f.leadBonus), "datetime", str(f.time), "img", f.headimg));
        }
        return list(r, rows);
    }

    private JsonElement orderList(Req r) {
        User u = auth(r);
        String series = r.get("type").equals("rate20") ? "2" : "1";
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : newestFirst(orders)) {
            JsonObject m = merchants.get(o.cid);
            if (o.userid.equals(u.userid) && series.equals(s(m, "type")) && inRange(o.time, r.get("daterange"))) {
                rows.add(o("merchant_id", o.cid, "cover", img(s(m, "cover")), "amount", str(o.amount), "name", s(m, "name"),
                        "status", o.status, "dateline", str(o.time)));
            }
        }
        return list(r, rows);
    }

    private JsonElement homeIndex() {
        JsonObject home = seed.getAsJsonObject("home");
        long sum = l(home, "sumMoneyBase");
        for (Order o : orders) if (Integer.parseInt(o.status) >= 1) sum += o.amount;
        JsonArray give = new JsonArray();
        for (JsonObject m : byGive()) if (give.size() < 10) give.add(o("name", s(m, "name"), "give", s(m, "give")));
        JsonArray cities = new JsonArray();
        for (JsonObject c : byAmount()) cities.add(o("city", s(c, "city"), "amount", s(c, "amount")));
        JsonObject reward = home.getAsJsonObject("reward").deepCopy();
        reward.addProperty("date", date(now() - DAY));
        JsonObject first = seed.getAsJsonArray("notices").get(0).getAsJsonObject();
        return o("giveRank", give, "reward", reward, "ystdMoney", home.get("ystdMoney"),
                "stats", o("sumMoney", str(sum), "userCount", str(users.size()), "busCount", str(merchants.size())),
                "donate", o("count", str(donateCount), "lastdate", str(donateLast), "lastNum", str(donateLastNum),
                        "notNum", s(home.getAsJsonObject("donate"), "notNum")),
                "regbonus", o("leader", str(bonusLeader), "newuser", str(bonusNew), "surplus", str(bonusSurplus)),
                "citylist", cities, "notice", o("id", s(first, "id"), "text", s(first, "title")), "donateRank", new JsonArray());
    }

    private JsonElement version() {
        JsonObject v = seed.getAsJsonObject("version").deepCopy();
        v.addProperty("download", base + "/files/update.apk");
        return v;
    }

    private JsonElement merchantRanking(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : byGive()) rows.add(o("ranking", rows.size() + 1, "name", s(m, "name"), "give", s(m, "give")));
        return list(r, rows);
    }

    private JsonElement cityRanking(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : byAmount()) rows.add(o("ranking", rows.size() + 1, "city", s(c, "city"), "amount", s(c, "amount")));
        return list(r, rows);
    }

    private List<JsonObject> byGive() {
        List<JsonObject> all = new ArrayList<>(merchants.values());
        all.sort(Comparator.comparingLong((JsonObject m) -> l(m, "give")).reversed());
        return all;
    }

    private List<JsonObject> byAmount() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("cityRanking")) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparingLong((JsonObject c) -> l(c, "amount")).reversed());
        return all;
    }

    private JsonElement notice(Req r) {
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            if (s(e, "id").equals(r.get("id"))) return o("title", s(e, "title"), "content", s(e, "content"));
        }
        throw new Fail("公告不存在");
    }

    private JsonElement stats(Req r) {
        String day = r.get("date").isEmpty() ? date(now()) : r.get("date");
        JsonObject result = o("date", day);
        for (String rate : Arrays.asList("10", "20", "30", "40")) {
            long sum = 0;
            for (Order o : orders) {
                if (Integer.parseInt(o.status) >= 1 && rate.equals(s(merchants.get(o.cid), "type") + "0")
                        && date(o.time).equals(day)) sum += o.amount;
            }
            result.add("rate" + rate, o("sum", str(sum), "love", str(sum / 100), "bean", str(sum * Integer.parseInt(rate) / 100)));
        }
        return result;
    }

    private JsonElement merchantIndex() {
        JsonArray nav = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("categories")) nav.add(o("cid", s(c, "cid"), "name", s(c, "name"), "ico", img(s(c, "ico"))));
        JsonArray adv = new JsonArray();
        for (JsonElement b : seed.getAsJsonArray("banners")) {
            String url = s(b, "url");
            adv.add(o("type", s(b, "type"), "url", s(b, "type").equals("5") ? base + "/" + url : url, "title", s(b, "title"),
                    "imageurl", img(s(b, "image"))));
        }
        return o("navlist", nav, "advlist", adv);
    }

    private JsonElement merchantList(Req r, String type, String cat) {
        JsonObject result = o("labellist", seed.get("labels"));
        result.add("list", page(r, beanList(r, find(r, type, cat, ""))));
        return result;
    }

    private JsonElement recommend(Req r) {
        List<JsonObject> found = find(r, "", r.get("cid"), "");
        found.sort(Comparator.comparing((JsonObject m) -> !m.has("recommend")).thenComparing(m -> -Integer.parseInt(star(m))));
        return o("list", beanList(r, found.subList(0, Math.min(5, found.size()))));
    }

    private JsonElement search(Req r) {
        if (r.get("keyword").isEmpty()) throw new Fail("请输入搜索内容");
        return list(r, beanList(r, find(r, "", "", r.get("keyword"))));
    }

    private JsonElement details(Req r) {
        User u = r.token == null || r.token.isEmpty() ? users.get(r.get("uid")) : auth(r);
        JsonObject m = merchant(r.get("cid"));
        List<Comment> all = commentsOf(s(m, "cid"));
        JsonArray last = new JsonArray();
        for (Comment c : all.subList(0, Math.min(3, all.size()))) last.add(comment(c));
        JsonArray imgs = new JsonArray();
        for (JsonElement i : m.getAsJsonArray("images")) imgs.add(o("imgurl", img(i.getAsString())));
        boolean fav = u != null && favs(u.userid).contains(s(m, "cid"));
        return o("lat", s(m, "lat"), "lng", s(m, "lng"), "star", star(m), "name", s(m, "name"), "cover", img(s(m, "cover")),
                "comment_count", String.valueOf(all.size()), "type", s(m, "type"), "collect", fav ? 1 : 0,
                "mobile", s(m, "mobile"), "shophours", s(m, "shophours"), "addr", s(m, "addr"), "run", s(m, "run"),
                "discountlist", m.get("discounts"), "imglist", imgs, "commentlist", last);
    }

    private JsonElement collect(Req r, boolean add) {
        User u = auth(r);
        String cid = s(merchant(r.get("cid")), "cid");
        Set<String> set = favs(u.userid);
        if (add && !set.add(cid)) throw new Fail("已收藏该商家");
        if (!add && !set.remove(cid)) throw new Fail("未收藏该商家");
        return null;
    }

    private JsonElement getCollect(Req r) {
        User u = auth(r);
        List<JsonObject> ms = new ArrayList<>();
        for (String cid : favs(u.userid)) ms.add(0, merchants.get(cid));
        return list(r, beanList(r, ms));
    }

    private JsonElement getComment(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Comment c : commentsOf(s(merchant(r.get("cid")), "cid"))) rows.add(comment(c));
        return list(r, rows);
    }

    private JsonElement commentUpload(Req r) {
        User u = users.get(r.get("userid"));
        if (u == null) throw new Fail("用户不存在");
        Upload f = r.files.get("file");
        if (f == null || f.data.length == 0) throw new Fail("请选择图片");
        return o("path", upload("comment_" + u.userid, f));
    }

    private JsonElement comment(Req r) {
        User u = users.get(r.get("uid"));
        if (u == null) throw new Fail("用户不存在");
        JsonObject m = merchant(r.get("cid"));
        if (r.get("content").isEmpty()) throw new Fail("请输入评价内容");
        int score;
        try {
            score = (int) Double.parseDouble(r.get("score"));
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (score < 1 || score > 5) throw new Fail("请选择评分");
        Comment c = new Comment();
        c.cid = s(m, "cid");
        c.userid = u.userid;
        c.content = r.get("content");
        c.score = score;
        c.time = now();
        for (String path : r.get("imgurlstr").split(",")) {
            if (!path.trim().isEmpty()) c.images.add(path.startsWith("/") ? base + path.trim() : path.trim());
        }
        comments.add(c);
        return null;
    }

    private JsonObject comment(Comment c) {
        User u = users.get(c.userid);
        JsonArray imgs = new JsonArray();
        for (String i : c.images) imgs.add(i);
        return o("name", name(u), "ondate", date(c.time), "content", c.content, "headimg", u.headimg, "imgurllist", imgs);
    }

    private List<Comment> commentsOf(String cid) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : newestFirst(comments)) if (c.cid.equals(cid)) out.add(c);
        return out;
    }

    /** Merchants of the request's city/area/labels (and the given type, category, keyword), sorted by orderbytype. */
    private List<JsonObject> find(Req r, String type, String cat, String keyword) {
        String city = r.get("city"), area = r.get("area"), labels = r.get("labelstr");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : merchants.values()) {
            if (!city.isEmpty() && !city.equals(s(m, "city"))) continue;
            if (!area.isEmpty() && !area.equals("全部") && !area.equals(s(m, "area"))) continue;
            if (!type.isEmpty() && !type.equals(s(m, "type"))) continue;
            if (!cat.isEmpty() && !cat.equals(s(m, "cat"))) continue;
            if (!keyword.isEmpty() && !(s(m, "name") + s(m, "addr") + s(m, "run")).contains(keyword)) continue;
            boolean ok = true;
            for (String lid : labels.split(",")) {
                if (!lid.trim().isEmpty() && !m.getAsJsonArray("labels").contains(new JsonPrimitive(lid.trim()))) ok = false;
            }
            if (ok) out.add(m);
        }
        Comparator<JsonObject> near = Comparator.comparingDouble(m -> {
            double km = km(m, r);
            return km < 0 ? Double.MAX_VALUE : km;
        });
        // Sort 1 = distance (the "distance" button), 2 = rating (the "assess" button).
        out.sort(r.get("orderbytype").equals("2")
                ? Comparator.comparingInt((JsonObject m) -> -Integer.parseInt(star(m))).thenComparing(near) : near);
        return out;
    }

    private List<JsonObject> beanList(Req r, List<JsonObject> ms) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : ms) {
            double km = km(m, r);
            String distance = km < 0 ? "" : km < 1 ? String.valueOf(Math.round(km * 1000)) : String.format(Locale.US, "%.1f", km);
            rows.add(o("cid", s(m, "cid"), "cover", img(s(m, "cover")), "name", s(m, "name"), "type", s(m, "type"),
                    "addr", s(m, "addr"), "distance", distance, "company", km < 0 ? "" : km < 1 ? "m" : "km", "star", star(m),
                    "lat", s(m, "lat"), "lng", s(m, "lng")));
        }
        return rows;
    }

    /** Great-circle distance in km from the caller's lat/lng, or -1 without them. */
    private static double km(JsonObject m, Req r) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(r.get("lat"))), lng1 = Math.toRadians(Double.parseDouble(r.get("lng")));
            double lat2 = Math.toRadians(Double.parseDouble(s(m, "lat"))), lng2 = Math.toRadians(Double.parseDouble(s(m, "lng")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return 2 * 6371.0 * Math.asin(Math.sqrt(a));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Whole-number rating: the rounded mean of the comments' scores, else the seeded star. */
    private String star(JsonObject m) {
        int n = 0, sum = 0;
        for (Comment c : comments) {
            if (c.cid.equals(s(m, "cid"))) {
                n++;
                sum += c.score;
            }
        }
        return n == 0 ? s(m, "star") : String.valueOf(Math.round((float) sum / n));
    }

    private JsonElement busDetail(Req r) {
        JsonObject m = merchant(r.get("bid"));
        return o("lat", s(m, "lat"), "lng", s(m, "lng"), "name", s(m, "name"), "cover", img(s(m, "cover")), "main", category(m),
                "info", s(m, "run"), "addr", s(m, "addr"), "star", star(m) + ".0", "mobile", s(m, "mobile"), "shophours", s(m, "shophours"));
    }

    private JsonElement busList(Req r, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : find(r, "", r.get("cid"), keyword)) {
            rows.add(o("bid", s(m, "cid"), "cover", img(s(m, "cover")), "name", s(m, "name"), "addr", s(m, "addr"), "star", star(m)));
        }
        return list(r, rows);
    }

    private JsonElement credit(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject m : find(r, "", "", "")) {
            rows.add(o("cover", img(s(m, "cover")), "name", s(m, "name"), "prov", s(m, "province"), "city", s(m, "city"), "addr", s(m, "addr")));
        }
        return o("total", String.valueOf(rows.size()), "list", rows);
    }

    private String category(JsonObject m) {
        for (JsonElement c : seed.getAsJsonArray("categories")) if (s(c, "cid").equals(s(m, "cat"))) return s(c, "name");
        return "";
    }

    private User auth(Req r) {
        String userid = r.token == null ? null : sessions.get(r.token);
        if (userid == null) throw new Fail("100003");
        User u = users.get(userid);
        if (!r.token.equals(u.token)) throw new Fail("100004");
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private static String name(User u) {
        return u.nickname.isEmpty() ? u.rname : u.nickname;
    }

    private static void code(String phone, String code) {
        if (code.isEmpty()) throw new Fail("请输入验证码");
        if (!SmsGateway.check(phone, code)) throw new Fail("验证码错误");
    }

    private static void payPwd(User u, String pwd, String wrong) {
        if (u.payPwd == null) throw new Fail("请先设置二级密码");
        if (!u.payPwd.equals(pwd)) throw new Fail(wrong);
    }

    private static long amount(String value, String missing) {
        if (value.isEmpty()) throw new Fail(missing);
        if (!value.matches("\\d{1,9}") || Long.parseLong(value) <= 0) throw new Fail("请输入正确的爱心豆数量");
        return Long.parseLong(value);
    }

    private Card card(User u, String cardid) {
        for (Card c : cards) if (c.userid.equals(u.userid) && c.cardid.equals(cardid)) return c;
        throw new Fail("银行卡不存在");
    }

    private JsonObject bank(String name) {
        for (JsonElement b : seed.getAsJsonArray("banks")) if (s(b, "bankname").equals(name)) return b.getAsJsonObject();
        return null;
    }

    private JsonObject merchant(String cid) {
        JsonObject m = merchants.get(cid);
        if (m == null) throw new Fail("商家不存在");
        return m;
    }

    private Set<String> favs(String userid) {
        Set<String> set = favourites.get(userid);
        if (set == null) favourites.put(userid, set = new LinkedHashSet<>());
        return set;
    }

    private JsonObject balances(User u) {
        return o("money", str(u.money), "money_tax", str(u.tax));
    }

    private void addBean(String userid, int from, long time, String nickName, String subtype, String amount, long num, String role) {
        BeanRec b = new BeanRec();
        b.userid = userid;
        b.from = from;
        b.time = time;
        b.nickName = nickName;
        b.subtype = subtype;
        b.amount = amount;
        b.num = num;
        b.role = role;
        beans.add(b);
    }

    private void message(String userid, int type, String title, String info, long time) {
        Message m = new Message();
        m.userid = userid;
        m.type = type;
        m.title = title;
        m.info = info;
        m.time = time;
        messages.add(m);
    }

    private String upload(String prefix, Upload f) {
        String ext = f.filename != null && f.filename.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        String name = prefix + "_" + (seq++) + ext;
        uploads.put(name, f.data);
        return base + "/upload/" + name;
    }

    private String img(String name) {
        return name.isEmpty() ? "" : base + "/img/" + name + ".png";
    }

    private static String strip(String file) {
        return file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
    }

    private static Reply bytes(String type, byte[] data) {
        return new Reply(200, type, data);
    }

    private static <T extends Rec> List<T> newestFirst(List<T> items) {
        List<T> copy = new ArrayList<>(items);
        copy.sort((a, b) -> Long.compare(b.time, a.time));
        return copy;
    }

    private String orderId(long time) {
        return "HG" + new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date(time * 1000)) + (seq++);
    }

    /** Date filter of PopupUtils' tags: day, week, month, quarter; anything else is all time. */
    private static boolean inRange(long time, String range) {
        int days = range.equals("day") ? 1 : range.equals("week") ? 7 : range.equals("month") ? 30 : range.equals("quarter") ? 90 : 0;
        return days == 0 || time >= now() - days * DAY;
    }

    private static JsonArray page(Req r, List<JsonObject> rows) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(r.get("p").isEmpty() ? r.get("page") : r.get("p")));
        } catch (NumberFormatException e) {
            p = 1;
        }
        JsonArray a = new JsonArray();
        for (int i = (p - 1) * pageSize; i < Math.min(rows.size(), p * pageSize); i++) a.add(rows.get(i));
        return a;
    }

    private static JsonObject list(Req r, List<JsonObject> rows) {
        return o("list", page(r, rows));
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof List) {
                JsonArray a = new JsonArray();
                for (Object x : (List<?>) v) a.add((JsonElement) x);
                v = a;
            }
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    private static String s(Object o, String key) {
        if (o == null) return "";
        JsonElement e = ((JsonElement) o).getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long l(Object o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    private static String str(long n) {
        return String.valueOf(n);
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
    }

    /** Wall-clock seconds (java.time, so a Robolectric test's paused clock does not apply). */
    static long now() {
        return Instant.now().getEpochSecond();
    }
}
