// Stand-in for the app's API server: lease orders (quote, create, pay, detail, logs, cancel, return, renewal).
package apiserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.Api.Req;
import apiserver.Store.Order;
import apiserver.Store.User;

import static apiserver.Api.check;
import static apiserver.Api.fail;
import static apiserver.Api.m;
import static apiserver.Api.money;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static final String[] CANCEL_REASONS = {"不想租了", "信息填写错误", "门店缺货", "其他原因"};

    static void register(Map<String, Api.Route> r) {
        r.put("zuzu/index/order", OrderRoutes::order);
        r.put("zuzu/index/orderinfo", OrderRoutes::orderInfo);
        r.put("zuzu/index/orderlist", OrderRoutes::orderList);
        r.put("zuzu/index/orderopt", OrderRoutes::orderOpt);
    }

    static final Map<Integer, String> STATUS = Map.of(6, "待支付", 2, "待取货", 3, "租赁中", 4, "退租申请中", 8, "取消申请中", 5, "已取消", 10, "已完成");
    static final Map<Integer, String> TIP = Map.of(6, "请尽快支付首期租金", 2, "请凭提货码到店取货", 4, "请将商品归还至门店",
            8, "等待门店处理取消申请", 5, "订单已取消", 10, "感谢您的使用");

    static String statusText(int s) {
        return STATUS.getOrDefault(s, "处理中");
    }

    static String statusTip(Order o) {
        return o.status == 3 ? "租期至" + Api.day(o.end) : TIP.getOrDefault(o.status, "");
    }

    static void log(Order o, String text, String remark) {
        o.logs.add(new String[]{text, remark == null ? "" : remark, Api.now()});
    }

    static Order ownOrder(Req r, User u, String snOrId) {
        for (Order o : r.st.orders)
            if (o.uid.equals(u.uid) && (o.sn.equals(snOrId) || String.valueOf(o.id).equals(snOrId))) return o;
        throw fail("订单不存在");
    }

    static Map<String, Object> listItem(Order o) {
        return m("order_sn", o.sn, "order_id", String.valueOf(o.id), "goods_image", o.goods.imgs.get(0),
                "goods_name", o.goods.name, "spe_str", o.speStr(), "zuqi", o.months + "个月", "order_status", o.status,
                "order_txt", statusText(o.status), "create_time", o.created);
    }

    /** Unpaid overtime fee: days past the end date at 1/30 of the monthly rent. */
    static long overtimeDays(Order o) {
        if (o.end == null || (o.status != 3 && o.status != 4)) return 0;
        return Math.max(0, ChronoUnit.DAYS.between(o.end, LocalDate.now()));
    }

    static double overtimeDue(Order o) {
        return Math.max(0, Api.round(overtimeDays(o) * o.monthly / 30) - o.overtimePaid);
    }

    /** The chosen goods/spec/cycle of a quote or new order (every attribute needs a value). */
    private static Object[] pick(Req r) {
        Store.Goods g = ShopRoutes.goods(r);
        List<Store.Val> spec = ShopRoutes.chosen(g, r.s("speid_str"));
        check(spec.size() == g.attrs.size(), "请选择规格参数");
        Store.Cycle c = ShopRoutes.cycle(g, r.i("cycle_id"));
        check(c != null, "请选择租期");
        return new Object[]{g, spec, c};
    }

    @SuppressWarnings("unchecked")
    static Object order(Req r) {
        User u = r.user();
        String op = r.dopost();
        if (op.equals("info") || op.equals("xd")) {
            Object[] pk = pick(r);
            Store.Goods g = (Store.Goods) pk[0];
            List<Store.Val> spec = (List<Store.Val>) pk[1];
            Store.Cycle c = (Store.Cycle) pk[2];
            double monthly = Store.monthly(g, spec, c);
            Store.Shop shop = r.st.shops.get(g.shopid);
            if (op.equals("info")) {
                StringBuilder spe = new StringBuilder();
                for (Store.Val v : spec) spe.append(spe.length() == 0 ? "" : ",").append(v.val);
                return m("dept", m("id", shop.id, "thumb", shop.logo, "name", shop.name),
                        "goods", m("goods_img", g.imgs.get(0), "goods_name", g.name, "spe_str", spe.toString(), "cycle_str", c.name,
                                "spe_money", "￥" + money(monthly) + "/月", "zujin_money", "￥" + money(monthly * c.months),
                                "init_name", "首期租金", "init_money", money(monthly), "init_money_s", "￥" + money(monthly),
                                "yajin_money", "￥" + money(g.deposit)),
                        "shfs", "到店自提", "total_money", "￥" + money(g.deposit + monthly));
            }
            for (Store.Val v : spec) check(v.stock > 0, v.val + "库存不足");
            Order o = new Order();
            o.id = r.st.next();
            o.sn = "ZZ" + LocalDate.now().toString().replace("-", "") + o.id;
            o.uid = u.uid;
            o.goods = g;
            o.spec = spec;
            o.cycle = c;
            o.months = c.months;
            o.monthly = monthly;
            o.deposit = g.deposit;
            o.isZmxy = r.i("is_zmxy");
            o.payType = r.i("pay_type");
            o.postscript = r.s("postscript");
            o.created = Api.now();
            for (Store.Val v : spec) v.stock--;
            r.st.orders.add(o);
            log(o, "提交订单", o.postscript);
            r.msg = "下单成功";
            return m("order_sn", o.sn, "order_id", String.valueOf(o.id));
        }
        if (op.equals("jx_init")) return PayRoutes.bankPayInfo(r, u);
        if (op.equals("jx_pay")) return PayRoutes.bankPay(r, u);
        Order o = ownOrder(r, u, r.s("order_sn"));
        switch (op) {
            case "pay_yajin": {
                check(o.status == 6, "订单状态已变更");
                check(o.yajinFlag == 0, "押金已支付");
                check(o.payType >= 0, "请选择押金支付方式");
                return m("sign_data", PayRoutes.signData(r.st, PayRoutes.trade(r.st, "yajin", o.sn, o.deposit, o.payType == 1 ? 3 : 2, 0)));
            }
            case "zujin_info":
                return m("zujin", money(o.monthly), "daikuan", money(o.monthly * o.months), "order_sn", o.sn,
                        "payment_list", PayRoutes.paymentList(o.monthly, o.monthly * o.months, o.months, true));
            case "pay_zujin":
                check(o.status == 6, "订单状态已变更");
                return PayRoutes.payRent(r, u, o, "zujin", o.monthly, o.monthly * o.months, o.months, 0);
            case "loansearch":
                return PayRoutes.loanStatus(r, u, o);
            default:
                throw fail("未知操作");
        }
    }

    /** Order detail; any dopost (e.g. "log") answers the order log. */
    static Object orderInfo(Req r) {
        User u = r.user();
        Order o = ownOrder(r, u, r.s("order_sn"));
        if (!r.dopost().isEmpty()) {
            List<Object> logs = new ArrayList<>();
            for (int k = o.logs.size() - 1; k >= 0; k--) {
                String[] l = o.logs.get(k);
                logs.add(m("opt_type_text", l[0], "remark", l[1], "create_time", l[2], "images", new ArrayList<>()));
            }
            return m("log", logs);
        }
        Store.Shop shop = r.st.shops.get(o.goods.shopid);
        Store.Loan loan = PayRoutes.loanOf(r.st, o);
        double due = overtimeDue(o);
        Object yqZd = null, receipt = null;
        int yuqiDay = 0;
        String zdTime = "";
        if (loan != null) {
            double overdue = PayRoutes.overdueMoney(loan);
            Store.Period first = PayRoutes.nextPeriod(loan);
            if (overdue > 0) {
                yuqiDay = (int) ChronoUnit.DAYS.between(first.date, LocalDate.now());
                yqZd = m("money", money(overdue), "end_time", Api.day(first.date), "order_sn", o.sn);
            }
            zdTime = first == null ? "" : Api.day(first.date);
            receipt = m("receipt_id", loan.receiptId, "status", PayRoutes.loanStatusTip(loan));
        }
        return m("order_id", String.valueOf(o.id), "order_sn", o.sn, "order_status", o.status, "order_txt", statusText(o.status),
                "order_tip", statusTip(o),
                "goods", m("gspe_id", o.goods.id, "goods_img", o.goods.imgs.get(0), "goods_name", o.goods.name, "spe_str", o.speStr(),
                        "zujin_zuqi", o.months + "个月", "zujin_money", money(o.monthly), "create_time", o.created),
                "dept", m("tel", shop.tel, "thumb", shop.logo, "name", shop.name, "address", shop.address),
                "thcode", o.status == 2 ? r.st.img("thcode_" + o.thMa) : "", "th_ma", o.status == 2 ? o.thMa : "",
                "yuqi", m("order_sn", o.sn, "order_title", "超时费用", "yq_money", money(due), "is_yq", due > 0 ? 1 : 0),
                "yq_zd", yqZd, "zd", PayRoutes.bills(r.st, o), "zd_receipt", receipt,
                "is_chaoshi", due > 0 ? 1 : 0, "chaoqi_day", overtimeDays(o), "is_yuqi", yqZd == null ? 0 : 1, "yuqi_day", yuqiDay,
                "dq_time", Api.day(o.end), "zd_time", zdTime, "is_xuzu", o.status == 3 ? 1 : 0, "is_tx_button", o.status == 3 ? 1 : 0,
                "is_shouhuo", o.returned ? 1 : 0, "yajin_money", o.deposit, "yajin_pay_flag", o.yajinFlag, "total_zujin", money(paidTotal(o)));
    }

    static Object orderList(Req r) {
        User u = r.user();
        List<Order> mine = new ArrayList<>();
        for (int k = r.st.orders.size() - 1; k >= 0; k--) if (r.st.orders.get(k).uid.equals(u.uid)) mine.add(r.st.orders.get(k));
        List<Object> all = new ArrayList<>(), active = new ArrayList<>(), done = new ArrayList<>();
        for (Order o : Api.page(mine, r.i("p"), 10)) {
            all.add(listItem(o));
            (o.status == 5 || o.status == 10 ? done : active).add(listItem(o));
        }
        return m("jxz", active, "ywc", done, "data", all, "current_page", Math.max(1, r.i("p")),
                "last_page", Api.lastPage(mine.size(), 10), "total", mine.size());
    }

    static Object orderOpt(Req r) {
        User u = r.user();
        String op = r.dopost(), flag = r.s("flag");
        Order o = ownOrder(r, u, r.s("order_sn"));
        if (r.p.containsKey("pay_type") && (op.equals("order_sqtz") || op.equals("chaoshiPay") || op.equals("yq_pay"))) {
            int payType = r.i("pay_type") == 1 ? 3 : r.i("pay_type");
            if (op.equals("yq_pay")) {
                Store.Loan loan = PayRoutes.loanOf(r.st, o);
                double overdue = loan == null ? 0 : PayRoutes.overdueMoney(loan);
                check(overdue > 0, "暂无逾期账单");
                return m("sign_data", PayRoutes.signData(r.st, PayRoutes.trade(r.st, "yq", o.sn, overdue, payType, 0)));
            }
            double due = overtimeDue(o);
            boolean exit = op.equals("order_sqtz") && flag.equals("tijiao");
            check(due > 0, "暂无超时费用");
            check(!exit || o.status == 3, "当前订单不可退租");
            // Settles the fee only: the exit-rent screen then asks to exit with its own submit.
            return m("sign_data", PayRoutes.signData(r.st, PayRoutes.trade(r.st, "chaoshi", o.sn, due, payType, 0)));
        }
        switch (op) {
            case "cancel_order":
                move(o, 6, 5, "取消订单");
                for (Store.Val v : o.spec) v.stock++;
                return m("order_status", o.status);
            case "order_qxtz":
                return move(o, 4, 3, "取消退租申请");
            case "order_qxtd":
                return move(o, 8, 2, "撤回取消申请");
            case "xt_init": {
                check(o.status == 3, flag.equals("xuzu") ? "当前订单不可续租" : "当前订单不可退租");
                double due = overtimeDue(o);
                return m("flag", flag, "is_chaoshi", due > 0 ? 1 : 0, "yq_money", money(due), "order_sn", o.sn);
            }
            case "order_sqtd": {
                check(o.status == 2, "当前订单不可申请取消");
                if (flag.equals("tijiao")) {
                    int id = r.i("remark_id");
                    check(id >= 1 && id <= CANCEL_REASONS.length, "请选择取消原因");
                    o.status = 8;
                    o.cancelReason = CANCEL_REASONS[id - 1] + (r.s("remark").isEmpty() ? "" : "：" + r.s("remark"));
                    log(o, "申请取消订单", o.cancelReason);
                    r.msg = "取消申请已提交";
                    return m("order_status", o.status);
                }
                List<Object> tips = new ArrayList<>();
                for (int k = 0; k < CANCEL_REASONS.length; k++) tips.add(m("id", k + 1, "msg", CANCEL_REASONS[k]));
                return m("yajin_money", money(o.yajinFlag == 1 ? o.deposit : 0), "zujin_money", money(paidTotal(o)), "tuizu_tip", tips);
            }
            case "order_sqtz": {
                check(o.status == 3, "当前订单不可退租");
                Store.Shop shop = r.st.shops.get(o.goods.shopid);
                double due = overtimeDue(o);
                if (flag.equals("tijiao")) {
                    check(due <= 0, "请先支付超时费用");
                    r.msg = "退租申请已提交，请将商品归还至门店";
                    return move(o, 3, 4, "申请退租");
                }
                List<Object> yqList = new ArrayList<>();
                if (due > 0) {
                    yqList.add(m("name", "超时天数", "money", overtimeDays(o) + "天"));
                    yqList.add(m("name", "超时费用", "money", "￥" + money(due)));
                }
                return m("dept", m("name", shop.name, "tel", shop.tel, "address", shop.address, "coordinate", shop.coordinate),
                        "yq", m("is_yq", due > 0 ? 1 : 0, "order_sn", o.sn, "order_title", "超时费用", "yq_money", money(due), "yq_list", yqList));
            }
            case "xuzu":
                return renewal(r, u, o, flag);
            case "show_pay_info": {
                Store.Audit a = PayRoutes.passedAudit(r.st, o);
                Store.Shop shop = r.st.shops.get(o.goods.shopid);
                return m("store", shop.name, "dai_money", money(a.amount), "fkdx", shop.name,
                        "hkrq", "每月" + LocalDate.now().getDayOfMonth() + "日", "mobile", Api.mask(u.leaseMobile()));
            }
            case "sendVerifyCode":
                return PayRoutes.loanSms(r, u, o);
            case "payConfirm":
                return PayRoutes.loanConfirm(r, u, o);
            default:
                if (op.toLowerCase().contains("log") || op.equals("zd")) return m("list", PayRoutes.bills(r.st, o), "total_money", money(paidTotal(o)));
                throw fail("未知操作");
        }
    }

    /** A status change asked for by the app or the shop, logged with its text. */
    static Object move(Order o, int from, int to, String text) {
        check(o.status == from, "当前订单状态不能" + text);
        o.status = to;
        log(o, text, "");
        return m("order_status", to);
    }

    static double paidTotal(Order o) {
        double t = 0;
        for (Store.Bill b : o.bills) t += b.money();
        return t;
    }

    /** Renewal: flag "" lists cycles, get_payment_list prices one, pay pays it. */
    static Object renewal(Req r, User u, Order o, String flag) {
        check(o.status == 3, "当前订单不可续租");
        if (flag.isEmpty()) {
            List<Object> arr = new ArrayList<>();
            for (Store.Cycle c : o.goods.cycles) {
                double monthly = Store.monthly(o.goods, o.spec, c);
                arr.add(m("date_id", c.id, "date_name", c.name, "date_tip", "租期至" + Api.day(PayRoutes.endAfter(o, c)),
                        "date_money", money(monthly * c.months), "checked", c == o.goods.cycles.get(0) ? 1 : 0));
            }
            return m("goods", m("goods_img", o.goods.imgs.get(0), "goods_name", o.goods.name, "spe_str", o.speStr()),
                    "cycle_arr", arr, "date_id", o.goods.cycles.get(0).id, "dq_time", Api.day(o.end));
        }
        Store.Cycle c = ShopRoutes.cycle(o.goods, r.i("date_id"));
        check(c != null, "请选择续租租期");
        o.renewDateId = c.id;
        double total = Store.monthly(o.goods, o.spec, c) * c.months;
        // A renewal preselects Alipay only when the order's last rent was paid by it.
        if (flag.equals("get_payment_list"))
            return m("zujin", money(total), "daikuan", money(total), "payment_list",
                    PayRoutes.paymentList(total, total, c.months, o.bills.get(o.bills.size() - 1).payment().equals("支付宝")));
        check(flag.equals("pay"), "未知操作");
        return PayRoutes.payRent(r, u, o, "xuzu", total, total, c.months, c.id);
    }
}
