// Stand-in for the app's API server: the in-memory state (seeded with a small catalogue).
package apiserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {
    final String base;
    final Random rnd = new Random();
    private int seq = 1000;

    final Map<String, User> users = new LinkedHashMap<>();
    /** Last code sent by SMS to each number (login, phone change, unregister, bank cards). */
    final Map<String, String> sms = new HashMap<>();
    final Map<String, BankSms> bankSms = new HashMap<>();
    final Map<Integer, Shop> shops = new LinkedHashMap<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    /** Complaints: uid, shop id, content, remark (phone), picture URLs, time. */
    final List<String[]> complaints = new ArrayList<>();
    final List<Violation> violations = new ArrayList<>();
    final Map<String, Trade> trades = new HashMap<>();
    final List<Audit> audits = new ArrayList<>();
    final List<Loan> loans = new ArrayList<>();
    String latestVersion = "1.0.0";
    byte[] latestApk;
    final String minVersion = "1.0.0", kefuTel = "400-820-8820";

    static final class User {
        String uid, mobile, password = "", username, avatar = "";
        int shopid;
        // identity: submitted by "auth", confirmed by the face check
        boolean authSubmitted;
        int isAuth;
        String name = "", sex = "", nation = "", birthday = "", idAddr = "", sfzh = "", validDate = "", org = "";
        String authMobile = "", faceId = "";
        // emergency contacts and residence
        final List<String[]> urgent = new ArrayList<>();
        String province = "", city = "", county = "", address = "";
        final List<Address> addresses = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();

        String leaseMobile() {
            return authMobile.isEmpty() ? mobile : authMobile;
        }
    }

    static final class Shop {
        int id;
        String code, name, logo, tel, region, address, coordinate, times;
    }

    static final class Goods {
        String id, name;
        int shopid;
        double deposit, rent;
        final List<String> imgs = new ArrayList<>(), descImgs = new ArrayList<>();
        final List<Attr> attrs = new ArrayList<>();
        final List<Cycle> cycles = new ArrayList<>();
    }

    static final class Attr {
        String name;
        final List<Val> vals = new ArrayList<>();
    }

    static final class Val {
        int id, stock;
        String val;
        double extra;
    }

    static final class Cycle {
        int id, months;
        String name;
        double factor;
    }

    static final class Order {
        int id;
        String sn, uid, postscript = "", cancelReason = "", thMa = "";
        Goods goods;
        List<Val> spec;
        Cycle cycle;
        double monthly, deposit;
        /** 6 unpaid, 2 paid (pick up), 3 renting, 4 return applied, 8 cancel applied, 5 cancelled, 10 done. */
        int status = 6, yajinFlag, isZmxy, payType, renewDateId, months;
        boolean returned, commented;
        String created;
        LocalDate end;
        double overtimePaid;
        final List<Bill> bills = new ArrayList<>();
        final List<String[]> logs = new ArrayList<>();

        String speStr() {
            StringBuilder sb = new StringBuilder();
            for (Val v : spec) sb.append(sb.length() == 0 ? "" : ",").append(v.val);
            return sb.toString();
        }
    }

    record Bill(String remark, double money, String payment, String receiptId, String time) {
    }

    static final class Address {
        int id, isDefault;
        String username, tel, address, coordinate, title, detail, province = "", city = "", county = "";
    }

    /** A bound bank card; the first of a user's cards is the default one. */
    record Card(int id, String num, String yltel, String bank) {
    }

    /** A bank-card SMS: trade_type 1 binds the card, 2 pays with it. */
    record BankSms(String id, String code, String cardNum, String yltel, int tradeType) {
    }

    record Upload(String id, String url, String uid, byte[] bytes) {
    }

    static final class Comment {
        final int id, shopid, orderId;
        final String uid, goodsName, content, time = Api.now();
        final float star;
        final List<String> images = new ArrayList<>();
        final Set<String> likes = new HashSet<>(), dislikes = new HashSet<>();
        final List<String[]> sons = new ArrayList<>();

        Comment(int id, int shopid, int orderId, String uid, String goodsName, String content, float star) {
            this.id = id;
            this.shopid = shopid;
            this.orderId = orderId;
            this.uid = uid;
            this.goodsName = goodsName;
            this.content = content;
            this.star = star;
        }
    }

    static final class Violation {
        int id;
        String sn, uid, orderSn, points, address, reason, time, payTime = "";
        double money;
        boolean paid;
    }

    /** A payment handed to Alipay/WeChat; "index/pay/notify" settles it. */
    static final class Trade {
        final String no, kind, orderSn, payName;
        final int payType, dateId;
        final double amount;
        int violationId;
        boolean paid;

        Trade(String no, String kind, String orderSn, double amount, int payType, int dateId) {
            this.no = no;
            this.kind = kind;
            this.orderSn = orderSn;
            this.amount = Api.round(amount);
            this.payType = payType;
            this.payName = payType == 3 ? "微信支付" : payType == 7 ? "花呗分期" : "支付宝";
            this.dateId = dateId;
        }
    }

    /** A bank rent-loan application: reviewing (5) on the first query, then decided. */
    static final class Audit {
        final int id, dateId, months;
        int stat = 5, queries;
        final String orderSn, kind;
        final double amount;
        boolean used;

        Audit(int id, String orderSn, String kind, double amount, int months, int dateId) {
            this.id = id;
            this.orderSn = orderSn;
            this.kind = kind;
            this.amount = Api.round(amount);
            this.months = months;
            this.dateId = dateId;
        }
    }

    static final class Loan {
        int id, orderId, dateId, months;
        String receiptId, orderSn, title;
        double amount;
        Card card;
        final List<Period> plan = new ArrayList<>();
    }

    static final class Period {
        final int qishu;
        final LocalDate date;
        final double benjin, lixi;
        boolean paid;
        String payTime = "", way = "";

        Period(int qishu, LocalDate date, double benjin, double lixi) {
            this.qishu = qishu;
            this.date = date;
            this.benjin = benjin;
            this.lixi = lixi;
        }
    }

    Store(String base) {
        this.base = base;
        seed();
    }

    int next() {
        return ++seq;
    }

    String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < digits; k++) sb.append(rnd.nextInt(10));
        return sb.toString();
    }

    String sendSms(String mobile, int digits) {
        String c = code(digits);
        sms.put(mobile, c);
        return c;
    }

    /** Checks and consumes the code last sent to mobile. */
    boolean takeSms(String mobile, String code) {
        String c = sms.get(mobile);
        if (c == null || !c.equals(code)) return false;
        sms.remove(mobile);
        return true;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User newUser(String mobile) {
        User u = new User();
        u.uid = String.valueOf(next());
        u.mobile = mobile;
        u.username = "租客" + mobile.substring(mobile.length() - 4);
        users.put(u.uid, u);
        return u;
    }

    Shop shopByCode(String code) {
        for (Shop s : shops.values()) if (s.code.equalsIgnoreCase(code)) return s;
        return null;
    }

    Order order(String sn) {
        for (Order o : orders) if (o.sn.equals(sn)) return o;
        return null;
    }

    Card defaultCard(User u) {
        return u.cards.isEmpty() ? null : u.cards.get(0);
    }

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    /** Monthly rent of goods with the chosen values over a cycle. */
    static double monthly(Goods g, List<Val> spec, Cycle c) {
        double r = g.rent;
        for (Val v : spec) r += v.extra;
        return Api.round(r * (c == null ? 1 : c.factor));
    }

    private void seed() {
        shop(1, "A1001", "趣租数码旗舰店", "0755-86001234", "广东省 深圳市 南山区", "广东省深圳市南山区科技园南区12栋", "113.953,22.541", "09:00-21:00");
        shop(2, "A1002", "趣租数码城南店", "0755-86005678", "广东省 深圳市 福田区", "广东省深圳市福田区华强北路1号", "114.085,22.547", "10:00-22:00");
        Goods g = goods("101", 1, "苹果 iPhone 15", 2000, 299);
        attr(g, "颜色", 11, "黑色", 0, 5, 12, "蓝色", 0, 3);
        attr(g, "内存", 21, "128G", 0, 6, 22, "256G", 50, 2);
        g = goods("102", 1, "华为 MatePad 11", 1000, 159);
        attr(g, "颜色", 31, "灰色", 0, 4, 32, "白色", 0, 4);
        attr(g, "版本", 41, "WiFi版", 0, 5, 42, "全网通版", 30, 3);
        g = goods("201", 2, "大疆 Osmo Pocket 3", 1500, 199);
        attr(g, "套装", 51, "标准版", 0, 6, 52, "全能套装", 60, 2);
        g = goods("202", 2, "索尼 A7M4 相机", 5000, 699);
        attr(g, "镜头", 61, "单机身", 0, 2, 62, "28-70套机", 150, 1);
        User demo = newUser("13900000000");
        demo.password = "123456";
        demo.username = "演示用户";
        demo.shopid = 1;
        comment(demo, 1, "苹果 iPhone 15", "手机成色很新，店员很耐心，取货很快。", 5, true);
        comment(demo, 1, "华为 MatePad 11", "租来出差用，续航不错。", 4, false);
    }

    private void shop(int id, String code, String name, String tel, String region, String address, String coord, String times) {
        Shop s = new Shop();
        s.id = id;
        s.code = code;
        s.name = name;
        s.logo = img("shop" + id);
        s.tel = tel;
        s.region = region;
        s.address = address;
        s.coordinate = coord;
        s.times = times;
        shops.put(id, s);
    }

    private Goods goods(String id, int shopid, String name, double deposit, double rent) {
        Goods g = new Goods();
        g.id = id;
        g.shopid = shopid;
        g.name = name;
        g.deposit = deposit;
        g.rent = rent;
        for (int k = 1; k <= 3; k++) g.imgs.add(img("goods" + id + "_" + k));
        for (int k = 1; k <= 2; k++) g.descImgs.add(img("goods" + id + "_desc" + k));
        int[][] cycles = {{1, 3}, {2, 6}, {3, 12}};
        double[] factors = {1.0, 0.95, 0.9};
        for (int k = 0; k < 3; k++) {
            Cycle c = new Cycle();
            c.id = cycles[k][0];
            c.months = cycles[k][1];
            c.name = c.months + "个月";
            c.factor = factors[k];
            g.cycles.add(c);
        }
        goods.put(id, g);
        return g;
    }

    /** Adds an attribute with two values: id, name, monthly extra, stock (twice). */
    private static void attr(Goods g, String name, Object... v) {
        Attr a = new Attr();
        a.name = name;
        for (int k = 0; k < v.length; k += 4) {
            Val val = new Val();
            val.id = (Integer) v[k];
            val.val = (String) v[k + 1];
            val.extra = ((Number) v[k + 2]).doubleValue();
            val.stock = (Integer) v[k + 3];
            a.vals.add(val);
        }
        g.attrs.add(a);
    }

    private void comment(User u, int shopid, String goodsName, String content, float star, boolean withImage) {
        Comment c = new Comment(next(), shopid, 0, u.uid, goodsName, content, star);
        if (withImage) c.images.add(img("comment" + c.id));
        comments.add(c);
    }
}
