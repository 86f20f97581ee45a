// Stand-in for the app's API server: payments, bank rent loans, agreements, payment notify and shop-staff calls.
package apiserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import apiserver.Api.Req;
import apiserver.Store.Audit;
import apiserver.Store.Loan;
import apiserver.Store.Order;
import apiserver.Store.Period;
import apiserver.Store.Trade;
import apiserver.Store.User;

import static apiserver.Api.check;
import static apiserver.Api.fail;
import static apiserver.Api.m;
import static apiserver.Api.money;

final class PayRoutes {
    private PayRoutes() {
    }

    /** Paths called by other parties (payment provider, shop staff): no app signature. */
    static final Set<String> UNSIGNED = Set.of("index/pay/notify", "merchant/order");

    static void register(Map<String, Api.Route> r) {
        r.put("index/pay/commonpay", PayRoutes::commonPay);
        r.put("index/pay/notify", PayRoutes::notifyPaid);
        r.put("zuzu/index/jxbank", PayRoutes::jxbank);
        r.put("zuzu/comment/getdeal", PayRoutes::deal);
        r.put("rentcar/index/getdeal", PayRoutes::deal);
        r.put("merchant/order", PayRoutes::merchant);
    }

    // ---- trades handed to Alipay / WeChat ----

    static Trade trade(Store st, String kind, String orderSn, double amount, int payType, int dateId) {
        check(payType == 2 || payType == 3 || payType == 7, "请选择支付方式");
        Trade t = new Trade("T" + st.next(), kind, orderSn, amount, payType, dateId);
        st.trades.put(t.no, t);
        return t;
    }

    /** Alipay order string, or the WeChat pay object (payType 3). */
    static Object signData(Store st, Trade t) {
        String notify = st.base + "index/pay/notify";
        if (t.payType == 3) {
            long ts = System.currentTimeMillis() / 1000;
            String nonce = st.code(16);
            // The WeChat pay object here takes its sign from an uppercased MD5 of only the trade
            // number, nonce and timestamp. WeChat Pay signs the sorted key=value pairs of appid,
            // partnerid, prepayid, package, noncestr and timestamp together with the merchant key,
            // so the WeChat SDK would not accept this sign.
            return m("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + t.no, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", StubApiServer.md5(t.no + nonce + ts).toUpperCase());
        }
        String s = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + t.no
                + "&total_amount=" + money(t.amount) + "&subject=" + SUBJECT.get(t.kind) + "&notify_url=" + notify;
        // The string declares sign_type=RSA2, but the sign appended here is an MD5 hex digest of
        // the raw, unsorted and unencoded parameter string. Alipay's RSA2 is a SHA256withRSA
        // signature over the sorted parameters, Base64-encoded, so a real Alipay client would
        // reject this order string.
        return s + "&sign_type=RSA2&sign=" + StubApiServer.md5(s);
    }

    static final Map<String, String> SUBJECT = Map.of("yajin", "租赁押金", "zujin", "首期租金", "xuzu", "续租租金", "chaoshi", "超时费用",
            "yq", "逾期账单", "illegal", "违章罚款");

    /** The payment provider's callback: settles the trade (out_trade_no, or WeChat prepayid, or the order's last unpaid one by order_sn). */
    static Object notifyPaid(Req r) {
        String no = r.s("out_trade_no").isEmpty() ? r.s("prepayid").replaceFirst("^wx", "") : r.s("out_trade_no");
        Trade t = r.st.trades.get(no);
        for (Trade x : r.st.trades.values())
            if (no.isEmpty() && !x.paid && x.orderSn.equals(r.s("order_sn")) && (t == null || Integer.parseInt(x.no.substring(1)) > Integer.parseInt(t.no.substring(1)))) t = x;
        check(t != null, "交易不存在");
        if (!t.paid) {
            t.paid = true;
            apply(r.st, t);
        }
        r.msg = "success";
        return m("out_trade_no", t.no, "order_sn", t.orderSn, "total_amount", money(t.amount));
    }

    static void apply(Store st, Trade t) {
        if (t.kind.equals("illegal")) {
            for (Store.Violation v : st.violations)
                if (v.id == t.violationId) {
                    v.paid = true;
                    v.payTime = Api.now();
                }
            return;
        }
        Order o = st.order(t.orderSn);
        switch (t.kind) {
            case "yajin":
                o.yajinFlag = o.isZmxy == 1 ? 3 : 1;
                OrderRoutes.log(o, "支付押金", t.payName + " ￥" + money(t.amount));
                break;
            case "zujin":
                paidRent(st, o, t.amount, t.payName, "");
                break;
            case "xuzu":
                extend(o, ShopRoutes.cycle(o.goods, t.dateId), t.amount, t.payName, "");
                break;
            case "chaoshi":
                o.overtimePaid += t.amount;
                OrderRoutes.log(o, "支付超时费用", t.payName + " ￥" + money(t.amount));
                break;
            default: // yq: the overdue loan periods
                Loan l = loanOf(st, o);
                for (Period p : l.plan)
                    if (!p.paid && p.date.isBefore(LocalDate.now())) pay(p, t.payName);
        }
    }

    static void paidRent(Store st, Order o, double amount, String payName, String receiptId) {
        addBill(o, o.status == 6 ? "首期租金" : "租金", amount, payName, receiptId);
        if (o.status == 6) {
            o.status = 2;
            o.thMa = st.code(6);
        }
        OrderRoutes.log(o, "支付租金", payName + " ￥" + money(amount));
    }

    /** The order's end once renewed by c: its current end (or today) plus c's months. */
    static LocalDate endAfter(Order o, Store.Cycle c) {
        return (o.end == null ? LocalDate.now() : o.end).plusMonths(c.months);
    }

    static void extend(Order o, Store.Cycle c, double amount, String payName, String receiptId) {
        o.end = endAfter(o, c);
        o.months += c.months;
        o.renewDateId = 0;
        addBill(o, "续租租金（" + c.name + "）", amount, payName, receiptId);
        OrderRoutes.log(o, "续租" + c.name, "租期至" + Api.day(o.end));
    }

    private static void addBill(Order o, String remark, double amount, String payName, String receiptId) {
        o.bills.add(new Store.Bill(remark, Api.round(amount), payName, receiptId, Api.now()));
    }

    static List<Object> bills(Store st, Order o) {
        List<Object> out = new ArrayList<>();
        for (int k = o.bills.size() - 1; k >= 0; k--) {
            Store.Bill b = o.bills.get(k);
            Loan l = null;
            for (Loan x : st.loans) if (x.receiptId.equals(b.receiptId())) l = x;
            out.add(m("remark", b.remark(), "pay_money", "￥" + money(b.money()), "pay_time", b.time(), "payment_name", b.payment(),
                    "ext", l == null ? null : m("receipt_id", l.receiptId, "status", loanStatusTip(l))));
        }
        return out;
    }

    static Object commonPay(Req r) {
        User u = r.user();
        check(r.s("fee_type").equals("illegalPay"), "不支持的缴费类型");
        Store.Violation v = ShopRoutes.ownViolation(r.st, u, r.s("order_sn"));
        check(!v.paid, "该违章已缴费");
        Trade t = trade(r.st, "illegal", v.sn, v.money, r.i("pay_type"), 0);
        t.violationId = v.id;
        return signData(r.st, t);
    }

    // ---- rent payment choices and the bank rent loan ----

    /** Alipay, the recommended way, comes preselected when alipay is set; otherwise nothing is preselected. */
    static List<Object> paymentList(double rent, double loan, int months, boolean alipay) {
        List<Object> fq = new ArrayList<>();
        for (int n : new int[]{3, 6, 12})
            fq.add(m("hb_fq_num", String.valueOf(n), "checked", false, "each_money", money(rent / n)));
        double yuegong = Api.round(loan / months + loan * 0.005);
        return List.of(
                m("payment_id", 2, "payment_name", "支付宝", "icon", "", "checked", alipay ? 1 : 0, "payment_txt", m("tip", "推荐使用支付宝支付"), "fenqi_ext", List.of()),
                m("payment_id", 3, "payment_name", "微信支付", "icon", "", "checked", 0, "payment_txt", m("tip", ""), "fenqi_ext", List.of()),
                m("payment_id", 7, "payment_name", "花呗分期", "icon", "", "checked", 0, "payment_txt", m("tip", "花呗分期支付"), "fenqi_ext", fq),
                m("payment_id", 5, "payment_name", "银行租金贷", "icon", "", "checked", 0,
                        "payment_txt", m("tip", "银行审核通过后放款给门店，按月还款", "total_money", money(loan), "yuegong", money(yuegong), "month", String.valueOf(months)),
                        "fenqi_ext", List.of()));
    }

    /** pay_zujin / renewal pay: 2, 7 Alipay string; 3 WeChat object; 5 starts a loan audit (no card needed yet: BankPay offers the first one). */
    static Object payRent(Req r, User u, Order o, String kind, double amount, double loanAmount, int months, int dateId) {
        needIdentity(u);
        int pt = r.i("pay_type");
        if (pt == 7) check(List.of("3", "6", "12").contains(r.s("hb_fq_num")), "请选择花呗分期期数");
        if (pt != 5) {
            Trade t = trade(r.st, kind, o.sn, amount, pt, dateId);
            return m("sign_data", signData(r.st, t), "trade_no", t.no);
        }
        if (!threeFactorOk(u))
            throw new Api.ApiError(Api.THREE_FACTOR, "三要素校验未通过：当前手机号与实名信息不一致", m("mobile", u.mobile));
        Audit a = new Audit(r.st.next(), o.sn, kind, loanAmount, months, dateId);
        r.st.audits.add(a);
        r.msg = "贷款申请已提交";
        return m("audit_id", a.id, "audit_stat", a.stat);
    }

    static void needIdentity(User u) {
        if (u.isAuth != 1) throw new Api.ApiError(Api.NEED_REAL_NAME, "请先完成实名认证", m("mobile", u.mobile));
        if (u.urgent.isEmpty()) throw new Api.ApiError(Api.NEED_CONTACT, "请先添加紧急联系人", null);
    }

    /** Name, ID number and phone agree: the account phone is the one given at real-name time. */
    static boolean threeFactorOk(User u) {
        return u.authMobile.isEmpty() || u.authMobile.equals(u.mobile);
    }

    /** The order's latest audit: reviewing (5) on its first query, decided (0, or 7) after. */
    static Object loanStatus(Req r, User u, Order o) {
        Audit a = null;
        for (Audit x : r.st.audits) if (x.orderSn.equals(o.sn)) a = x;
        for (Audit x : r.st.audits) if (x.orderSn.equals(o.sn) && x.id == r.i("audit_id")) a = x;
        check(a != null, "未找到贷款申请");
        a.queries++;
        if (a.stat == 5 && a.queries >= 2) a.stat = threeFactorOk(u) ? 0 : 7;
        String tip = a.stat == 0 ? "贷款申请已通过" : a.stat == 7 ? "三要素校验未通过，请修改手机号" : "银行审核中，请稍后";
        return m("audit_id", a.id, "audit_stat", a.stat, "audit_tip", tip, "mobile", u.mobile, "order_sn", o.sn, "dai_money", money(a.amount));
    }

    static Audit passedAudit(Store st, Order o) {
        Audit a = null;
        for (Audit x : st.audits) if (x.orderSn.equals(o.sn) && x.stat == 0 && !x.used) a = x;
        check(a != null, "暂无审核通过的贷款申请");
        return a;
    }

    static Object loanSms(Req r, User u, Order o) {
        Audit a = passedAudit(r.st, o);
        r.st.sendSms(u.leaseMobile(), 6);
        r.msg = "验证码已发送至" + Api.mask(u.leaseMobile());
        return m("sms_id", "L" + a.id);
    }

    /** payConfirm: the code sent to the lease phone grants the loan and pays the rent with it. */
    static Object loanConfirm(Req r, User u, Order o) {
        Audit a = passedAudit(r.st, o);
        check(r.st.takeSms(u.leaseMobile(), r.s("verify_code")), "验证码错误");
        Loan l = new Loan();
        l.id = r.st.next();
        l.receiptId = "JD" + l.id;
        l.orderSn = o.sn;
        l.orderId = o.id;
        l.title = o.goods.name + (a.kind.equals("xuzu") ? " 续租" : "") + " 租金贷";
        l.amount = a.amount;
        l.months = a.months;
        l.dateId = a.dateId > 0 ? a.dateId : o.cycle.id;
        l.card = r.st.defaultCard(u);
        double benjin = Api.round(a.amount / a.months), lixi = Api.round(a.amount * 0.005);
        for (int k = 1; k <= a.months; k++) {
            l.plan.add(new Period(k, LocalDate.now().plusMonths(k), k < a.months ? benjin : Api.round(a.amount - benjin * (a.months - 1)), lixi));
        }
        r.st.loans.add(l);
        a.used = true;
        if (a.kind.equals("xuzu")) extend(o, ShopRoutes.cycle(o.goods, a.dateId), a.amount, "银行租金贷", l.receiptId);
        else paidRent(r.st, o, a.amount, "银行租金贷", l.receiptId);
        r.msg = "放款成功";
        return m("receipt_id", l.receiptId, "order_sn", o.sn);
    }

    static String owner(Store st, Loan l) {
        Order o = st.order(l.orderSn);
        return o == null ? "" : o.uid;
    }

    static Loan loanOf(Store st, Order o) {
        Loan found = null;
        for (Loan l : st.loans) if (l.orderSn.equals(o.sn) && (found == null || nextPeriod(l) != null)) found = l;
        return found;
    }

    static Period nextPeriod(Loan l) {
        for (Period p : l.plan) if (!p.paid) return p;
        return null;
    }

    static double periodMoney(Period p) {
        return Api.round(p.benjin + p.lixi);
    }

    static double overdueMoney(Loan l) {
        double sum = 0;
        for (Period p : l.plan) if (!p.paid && p.date.isBefore(LocalDate.now())) sum += periodMoney(p);
        return Api.round(sum);
    }

    static int loanState(Loan l) {
        return nextPeriod(l) == null ? 2 : overdueMoney(l) > 0 ? 4 : 1;
    }

    static String loanStatusTip(Loan l) {
        int s = loanState(l);
        return s == 2 ? "已结清" : s == 4 ? "已逾期" : "还款中";
    }

    static void pay(Period p, String way) {
        p.way = way;
        p.paid = true;
        p.payTime = Api.now();
    }

    static Map<String, Object> loanMap(Store st, Loan l) {
        Period next = nextPeriod(l);
        int paid = 0;
        for (Period p : l.plan) if (p.paid) paid++;
        return m("id", String.valueOf(l.id), "receipt_id", l.receiptId, "order_id", l.orderId, "order_sn", l.orderSn,
                "date_id", String.valueOf(l.dateId), "title", l.title, "yuegong", money(periodMoney(next == null ? l.plan.get(0) : next)),
                "loan_amount", money(l.amount), "last_pay_time", next == null ? "" : Api.day(next.date), "status", loanState(l),
                "status_tip", loanStatusTip(l), "qishu", paid + "/" + l.months);
    }

    private static Loan ownLoan(Req r, User u, String idOrReceipt) {
        Loan found = null;
        for (Loan l : r.st.loans)
            if (owner(r.st, l).equals(u.uid) && (idOrReceipt.isEmpty() || l.receiptId.equals(idOrReceipt) || String.valueOf(l.id).equals(idOrReceipt)))
                found = l;
        check(found != null, "贷款记录不存在");
        return found;
    }

    /** zuzu/index/jxbank: mydk/info (receipt_id), list (settled), hk_history (id), schedule (any other dopost, id). */
    static Object jxbank(Req r) {
        User u = r.user();
        switch (r.dopost()) {
            case "mydk": case "info": {
                // "mydk" without any loan answers an empty receipt_id: the app shows its no-loan text.
                boolean none = r.dopost().equals("mydk") && r.s("receipt_id").isEmpty();
                for (Loan x : r.st.loans) if (owner(r.st, x).equals(u.uid)) none = false;
                Loan l = none ? null : ownLoan(r, u, r.s("receipt_id"));
                Map<String, Object> map = l == null ? m("receipt_id", "") : loanMap(r.st, l);
                if (l != null) {
                    map.put("id", l.id);
                    map.put("date_id", l.dateId);
                }
                Store.Card c = l != null && l.card != null && u.cards.contains(l.card) ? l.card : r.st.defaultCard(u);
                map.put("bank", c == null ? null : m("card_num", c.num(), "bankimage", r.st.img("bank_" + c.num().substring(0, 4)), "back_name", c.bank()));
                map.put("bank_num", u.cards.size());
                return map;
            }
            case "list": { // the settled loans (已结清贷款)
                List<Object> list = new ArrayList<>();
                for (int k = r.st.loans.size() - 1; k >= 0; k--)
                    if (owner(r.st, r.st.loans.get(k)).equals(u.uid) && loanState(r.st.loans.get(k)) == 2)
                        list.add(loanMap(r.st, r.st.loans.get(k)));
                return list;
            }
            case "hk_history": {
                Loan l = ownLoan(r, u, r.s("id"));
                List<Object> list = new ArrayList<>();
                double sum = 0;
                for (Period p : l.plan)
                    if (p.paid) {
                        sum += p.benjin + p.lixi;
                        list.add(m("qishu", "第" + p.qishu + "期", "date", p.payTime, "money", money(p.benjin + p.lixi),
                                "benjin", money(p.benjin), "lixi", money(p.lixi), "faxi", "0.00", "fangshi", p.way));
                    }
                return m("money", money(sum), "list", list);
            }
            case "sendVerifyCode":
                return loanSms(r, u, OrderRoutes.ownOrder(r, u, r.s("order_sn")));
            default: {
                check(!r.s("id").isEmpty(), "未知操作");
                Loan l = ownLoan(r, u, r.s("id"));
                List<Object> list = new ArrayList<>();
                for (Period p : l.plan)
                    list.add(m("qishu", "第" + p.qishu + "期", "date", Api.day(p.date), "money", money(periodMoney(p)),
                            "benjin", money(p.benjin), "lixi", money(p.lixi), "stat", p.paid ? 1 : 0,
                            "stat_tip", p.paid ? "已还款" : p.date.isBefore(LocalDate.now()) ? "已逾期" : "待还款"));
                return list;
            }
        }
    }

    // ---- paying by bank card (BankPayActivity): first rent, renewal (is_xuzu) or a loan period ----

    private static Object[] purpose(Req r, Order o) {
        Loan l = loanOf(r.st, o);
        Period p = l == null ? null : nextPeriod(l);
        // Confirming a renewal's loan has already cleared the renewal period: that loan's first period is paid, as for a new order.
        boolean renewalLoan = r.i("is_xuzu") == 1 && o.renewDateId == 0 && p != null;
        if (r.i("is_xuzu") == 1 && !renewalLoan) {
            Store.Cycle c = ShopRoutes.cycle(o.goods, o.renewDateId);
            check(o.status == 3 && c != null, "请先选择续租租期");
            return new Object[]{"xuzu", Store.monthly(o.goods, o.spec, c) * c.months, "续租租金（" + c.name + "）", c};
        }
        if (p != null && (renewalLoan || r.i("is_zhifu") == 1 || o.status != 6))
            return new Object[]{"repay", periodMoney(p), l.title + " 第" + p.qishu + "期还款", p};
        check(o.status == 6, "暂无待支付款项");
        return new Object[]{"zujin", o.monthly, "首期租金", null};
    }

    static Object bankPayInfo(Req r, User u) {
        Order o = OrderRoutes.ownOrder(r, u, r.s("order_sn"));
        Object[] p = purpose(r, o);
        Store.Card c = r.st.defaultCard(u);
        return m("is_bank", c == null ? 0 : 1, "bank", c == null ? null : m("card_num", c.num(), "yltel", c.yltel(), "back_name", c.bank()),
                "pay_name", p[2], "pay_money", money((Double) p[1]));
    }

    static Object bankPay(Req r, User u) {
        Order o = OrderRoutes.ownOrder(r, u, r.s("order_sn"));
        Object[] p = purpose(r, o);
        if (p[0].equals("zujin")) needIdentity(u);
        Store.BankSms s = r.st.bankSms.get(r.s("sms_id"));
        check(s != null && s.tradeType() == 2 && s.code().equals(r.s("verify_code")), "验证码错误");
        Store.Card card = null;
        for (Store.Card c : u.cards) if (c.num().equals(s.cardNum())) card = c;
        check(card != null, "银行卡未绑定");
        r.st.bankSms.remove(s.id());
        String way = "银行卡（尾号" + card.num().substring(card.num().length() - 4) + "）";
        double amount = (Double) p[1];
        if (p[0].equals("xuzu")) extend(o, (Store.Cycle) p[3], amount, way, "");
        else if (p[0].equals("repay")) pay((Period) p[3], way);
        else paidRent(r.st, o, amount, way, "");
        r.msg = "支付成功";
        return m("order_sn", o.sn, "pay_money", money(amount));
    }

    // ---- agreements ----

    static String dealTitle(String alias) {
        return Map.of("new_daikuan_jx", "借款合同", "ymzz_shixin", "失信提醒", "huankuan", "还款说明", "ymzz_sign_jbox", "租赁服务协议",
                "new-daikou-jx", "代扣协议", "2", "代扣协议", "new_zhengxin_jx", "征信授权", "1", "征信授权", "3", "贷款合同")
                .getOrDefault(alias == null ? "" : alias, "租赁协议");
    }

    static Object deal(Req r) {
        r.userOrGuest();
        String alias = r.s("alias").isEmpty() ? r.s("getfile") : r.s("alias");
        String period = r.s("date_id").isEmpty() ? r.s("package_id") : r.s("date_id");
        return m("url", r.st.base + "h5/deal?alias=" + alias + "&order_sn=" + r.s("order_sn") + "&uid=" + r.s("uid")
                + "&shopid=" + r.s("shopid") + "&date_id=" + period + "&plan_id=" + r.s("plan_id"), "title", dealTitle(alias));
    }

    /** The page a deal URL opens: the agreement's title, its parties and the order, period or loan the request named. */
    static String dealPage(Req r) {
        String title = dealTitle(r.s("alias"));
        User u = r.st.users.get(r.s("uid"));
        Order o = r.st.order(r.s("order_sn"));
        Loan loan = null;
        for (Loan l : r.st.loans) if (String.valueOf(l.id).equals(r.s("plan_id"))) loan = l;
        Order about = o != null ? o : loan == null ? null : r.st.order(loan.orderSn);   // the lessor: the order's shop, or the request's before an order exists
        Store.Shop shop = about != null ? r.st.shops.get(about.goods.shopid) : r.shopOrNull(u);
        Store.Cycle c = ShopRoutes.cycle(r.st.goods.values().iterator().next(), r.i("date_id"));   // every goods offers the same periods
        List<String> rows = new ArrayList<>(List.of("出租方", shop == null ? "" : shop.name,
                "承租方", u == null ? "" : (u.name.isEmpty() ? u.username : u.name) + "（" + u.mobile + "）"));
        if (o != null) rows.addAll(List.of("订单编号", o.sn, "商品", o.goods.name + " " + o.speStr(), "月租金", money(o.monthly) + "元",
                "租期", o.months + "个月", "押金", money(o.deposit) + "元"));
        else if (c != null) rows.addAll(List.of("租期", c.name));
        if (loan != null) rows.addAll(List.of("借款金额", money(loan.amount) + "元", "期数", loan.months + "期"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><table>");
        for (int k = 0; k < rows.size(); k += 2)
            html.append("<tr><th>").append(rows.get(k)).append("</th><td>").append(rows.get(k + 1).replace("&", "&amp;").replace("<", "&lt;")).append("</td></tr>");
        return html.append("</table><p>双方就上述事项订立本").append(title).append("，承租方已阅读并同意全部条款。</p></body></html>").toString();
    }

    // ---- shop staff: pickup (th_ma, date), return received, cancel approved, traffic violation ----

    static Object merchant(Req r) {
        Store st = r.st;
        String op = r.dopost();
        Order o = null;
        for (Order x : st.orders)
            if (op.equals("pickup") ? x.status == 2 && x.thMa.equals(r.s("th_ma")) : x.sn.equals(r.s("order_sn"))) o = x;
        check(o != null, op.equals("pickup") ? "提货码无效" : "订单不存在");
        switch (op) {
            case "pickup": // date: the day of pickup when the staff record it later (yyyy-MM-dd), else today
                o.status = 3;
                o.end = (r.s("date").isEmpty() ? LocalDate.now() : LocalDate.parse(r.s("date"))).plusMonths(o.months);
                OrderRoutes.log(o, "到店取货", "租期至" + Api.day(o.end));
                break;
            case "return":
                OrderRoutes.move(o, 4, 10, "门店确认归还");
                o.returned = true;
                break;
            case "cancel_ok":
                OrderRoutes.move(o, 8, 5, "门店同意取消");
                for (Store.Val v : o.spec) v.stock++;
                break;
            case "breakrule": {
                check(o.status == 3 || o.status == 4 || o.status == 10, "订单未在租期内");
                Store.Violation v = new Store.Violation();
                v.id = st.next();
                v.sn = "WZ" + v.id;
                v.uid = o.uid;
                v.orderSn = o.sn;
                v.money = Double.parseDouble(r.s("money").isEmpty() ? "0" : r.s("money"));
                check(v.money > 0, "罚款金额有误");
                v.points = r.s("points").isEmpty() ? "0" : r.s("points");
                v.address = r.s("address");
                v.reason = r.s("reason");
                v.time = r.s("time").isEmpty() ? Api.now() : r.s("time");
                st.violations.add(v);
                return m("id", v.id, "breakrule_sn", v.sn);
            }
            default:
                throw fail("未知操作");
        }
        return m("order_sn", o.sn, "order_status", o.status);
    }
}
