// Stand-in for the app's API server: home page, store scan, goods, shop comments/complaints, violations.
package apiserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import apiserver.Api.Req;
import apiserver.Store.Goods;
import apiserver.Store.User;

import static apiserver.Api.check;
import static apiserver.Api.fail;
import static apiserver.Api.m;
import static apiserver.Api.money;

final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(Map<String, Api.Route> r) {
        r.put("zuzu/indexa/index", ShopRoutes::index);
        r.put("zuzu/indexa/scancode", ShopRoutes::scan);
        r.put("zuzu/index/goodsinfo", ShopRoutes::goodsInfo);
        r.put("zuzu/comment/shopinfo", ShopRoutes::shopInfo);
        r.put("zuzu/indexa/breakrulelist", ShopRoutes::violations);
        r.put("zuzu/indexa/breakruleopt", ShopRoutes::violation);
    }

    static Object index(Req r) {
        User u = r.userOrGuest();
        Store.Shop shop = r.shopOrNull(u);
        List<Object> orders = new ArrayList<>(), goods = new ArrayList<>();
        Object loanCard = null;
        int breakrules = 0;
        if (u != null) {
            for (int k = r.st.orders.size() - 1; k >= 0; k--) {
                Store.Order o = r.st.orders.get(k);
                if (o.uid.equals(u.uid) && o.status != 5 && o.status != 10) orders.add(OrderRoutes.listItem(o));
            }
            for (Store.Loan l : r.st.loans)
                if (loanCard == null && PayRoutes.owner(r.st, l).equals(u.uid) && PayRoutes.nextPeriod(l) != null)
                    loanCard = PayRoutes.loanMap(r.st, l);
            for (Store.Violation v : r.st.violations) if (v.uid.equals(u.uid) && !v.paid) breakrules++;
        }
        if (shop != null)
            for (Goods g : r.st.goods.values())
                if (g.shopid == shop.id)
                    goods.add(m("id", g.id, "goods_name", g.name, "goods_img", g.imgs.get(0), "zujin_txt", rentText(g), "yajin_money", g.deposit));
        return m("avatar", u == null ? "" : u.avatar, "is_auth", u == null ? 0 : u.isAuth, "true_name", u != null && u.isAuth == 1 ? u.name : "",
                "breakrule_count", breakrules, "deptinfo", shop == null ? null : m("id", shop.id, "thumb", shop.logo, "name", shop.name, "times", shop.times),
                "order_sub", loanCard, "order_list", orders, "goods", goods);
    }

    /** A store code from the shop's QR ("...?storeid=CODE") binds the user to that shop. */
    static Object scan(Req r) {
        User u = r.userOrGuest();
        Store.Shop shop = r.st.shopByCode(r.s("code"));
        if (shop == null) throw new Api.ApiError(Api.NO_SHOP, "未找到该门店，请扫描正确的店铺码", null);
        if (u != null) u.shopid = shop.id;
        return m("shopid", shop.id, "name", shop.name);
    }

    static String rentText(Goods g) {
        double min = Double.MAX_VALUE;
        for (Store.Cycle c : g.cycles) min = Math.min(min, Store.monthly(g, new ArrayList<>(), c));
        return "￥" + money(min) + "/月起";
    }

    /** Spec values named in speid_str ("11,21," — trailing comma allowed), one per attribute. */
    static List<Store.Val> chosen(Goods g, String speidStr) {
        Set<String> ids = new HashSet<>();
        for (String s : speidStr.split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        List<Store.Val> out = new ArrayList<>();
        for (Store.Attr a : g.attrs)
            for (Store.Val v : a.vals)
                if (ids.contains(String.valueOf(v.id))) {
                    out.add(v);
                    break;
                }
        return out;
    }

    static Store.Cycle cycle(Goods g, int id) {
        for (Store.Cycle c : g.cycles) if (c.id == id) return c;
        return null;
    }

    static Goods goods(Req r) {
        Goods g = r.st.goods.get(r.s("id"));
        check(g != null, "商品不存在或已下架");
        return g;
    }

    /** Goods detail; with dopost=get_specs the chosen values/cycle are marked and priced. */
    static Object goodsInfo(Req r) {
        User u = r.userOrGuest();
        Goods g = goods(r);
        List<Store.Val> sel = chosen(g, r.s("speid_str"));
        Store.Cycle cyc = cycle(g, r.i("cycle_id"));
        List<Object> attrs = new ArrayList<>();
        int stock = Integer.MAX_VALUE;
        StringBuilder ids = new StringBuilder();
        for (Store.Attr a : g.attrs) {
            List<Object> vals = new ArrayList<>();
            int sum = 0, chosenStock = -1;
            for (Store.Val v : a.vals) {
                boolean on = sel.contains(v);
                if (on) {
                    chosenStock = v.stock;
                    ids.append(ids.length() == 0 ? "" : ",").append(v.id);
                }
                sum += v.stock;
                vals.add(m("id", v.id, "val", v.val, "selected", on ? 1 : 0, "store_count", String.valueOf(v.stock)));
            }
            stock = Math.min(stock, chosenStock >= 0 ? chosenStock : sum);
            attrs.add(m("name", a.name, "vals", vals));
        }
        List<Object> cycles = new ArrayList<>();
        for (Store.Cycle c : g.cycles) cycles.add(m("id", c.id, "val", c.name, "selected", c == cyc ? 1 : 0));
        boolean complete = sel.size() == g.attrs.size();
        String price = complete ? "￥" + money(Store.monthly(g, sel, cyc)) + "/月" : rentText(g);
        List<Object> comments = new ArrayList<>();
        for (int k = r.st.comments.size() - 1; k >= 0; k--) {
            Store.Comment c = r.st.comments.get(k);
            if (c.shopid == g.shopid && c.goodsName.equals(g.name)) comments.add(commentItem(r.st, c, u));
        }
        Store.Shop shop = r.st.shops.get(g.shopid);
        return m("id", g.id, "thumb", g.imgs, "goods_name", g.name, "yajin_money", g.deposit, "zujin_txt", rentText(g),
                "comment", comments, "store_count", String.valueOf(stock == Integer.MAX_VALUE ? 0 : stock), "gspe_money", price,
                "speid_str", ids.toString(), "tel", shop.tel, "spe_attr", attrs, "cycle_date", cycles, "desc_imgs", g.descImgs);
    }

    static Map<String, Object> commentItem(Store st, Store.Comment c, User viewer) {
        User author = st.users.get(c.uid);
        List<Object> sons = new ArrayList<>();
        for (String[] s : c.sons) sons.add(m("username", s[0], "content", s[1]));
        String me = viewer == null ? "" : viewer.uid;
        return m("id", c.id, "avatar", author == null ? "" : author.avatar, "username", author == null ? "匿名用户" : author.username,
                "content", c.content, "star_num", c.star, "create_time", c.time, "goods_name", c.goodsName, "order_id", c.orderId,
                "images_list", c.images, "like_num", c.likes.size(), "dislike_num", c.dislikes.size(),
                "is_like", c.likes.contains(me) ? 1 : 0, "is_dislike", c.dislikes.contains(me) ? 1 : 0, "son_list", sons);
    }

    /** zuzu/comment/shopinfo: shop info, comment_list, comment_like/dislike/reply, comment_add(_save), tousu. */
    static Object shopInfo(Req r) {
        String op = r.dopost();
        User u = op.equals("comment_list") || op.isEmpty() || op.contains("info") ? r.userOrGuest() : r.user();
        if (op.equals("comment_add") || op.equals("comment_add_save")) return addComment(r, u, op.equals("comment_add_save"));
        Store.Shop shop = r.shopOrNull(u);
        if (shop == null) throw new Api.ApiError(Api.NO_SHOP, "请先扫码选择门店", null);
        List<Store.Comment> all = new ArrayList<>();
        for (int k = r.st.comments.size() - 1; k >= 0; k--) if (r.st.comments.get(k).shopid == shop.id) all.add(r.st.comments.get(k));
        switch (op) {
            case "comment_list": {
                List<Store.Comment> withImg = new ArrayList<>();
                for (Store.Comment c : all) if (!c.images.isEmpty()) withImg.add(c);
                List<Store.Comment> tab = r.i("tab") == 1 ? withImg : all;
                List<Object> list = new ArrayList<>();
                for (Store.Comment c : Api.page(tab, r.i("p"), 10)) list.add(commentItem(r.st, c, u));
                return m("tab_list", List.of(m("name", "评价", "count", all.size()), m("name", "晒图", "count", withImg.size())),
                        "data", list, "current_page", Math.max(1, r.i("p")), "last_page", Api.lastPage(tab.size(), 10), "total", tab.size());
            }
            case "comment_like": case "comment_dislike": case "comment_reply": {
                Store.Comment c = null;
                for (Store.Comment x : all) if (x.id == r.i("id")) c = x;
                check(c != null, "评论不存在");
                if (op.equals("comment_reply")) {
                    check(!r.s("content").isEmpty(), "请输入回复内容");
                    c.sons.add(new String[]{u.username, r.s("content")});
                    r.msg = "回复成功";
                } else {
                    Set<String> set = op.equals("comment_like") ? c.likes : c.dislikes;
                    if (!set.remove(u.uid)) {
                        set.add(u.uid);
                        (set == c.likes ? c.dislikes : c.likes).remove(u.uid);
                    }
                }
                return commentItem(r.st, c, u);
            }
            case "tousu": {
                check(!r.s("content").isEmpty(), "请填写投诉内容");
                r.st.complaints.add(new String[]{u.uid, String.valueOf(shop.id), r.s("content"), r.s("remark"),
                        String.join(",", imageUrls(r, u)), Api.now()});
                r.msg = "提交成功，我们会尽快处理";
                return m("count", r.st.complaints.size());
            }
            default: {
                float stars = 0;
                for (Store.Comment c : all) stars += c.star;
                return m("id", shop.id, "logo", shop.logo, "tel", shop.tel, "name", shop.name, "region", shop.region,
                        "address", shop.address, "coordinate", shop.coordinate, "times", shop.times,
                        "star_nums", all.isEmpty() ? 5.0f : Math.round(stars / all.size() * 10) / 10f, "comment_count", all.size());
            }
        }
    }

    /** Uploaded picture ids (images="1,2") of this user, as URLs. */
    static List<String> imageUrls(Req r, User u) {
        List<String> urls = new ArrayList<>();
        for (String id : r.s("images").split(",")) {
            if (id.trim().isEmpty()) continue;
            Store.Upload up = r.st.uploads.get(id.trim());
            check(up != null && up.uid().equals(u.uid), "图片不存在，请重新上传");
            urls.add(up.url());
        }
        return urls;
    }

    /** comment_add: the order's goods; comment_add_save: the comment (order finished, once). */
    static Object addComment(Req r, User u, boolean save) {
        if (save && r.s("order_id").isEmpty()) return addShopComment(r, u);
        Store.Order o = OrderRoutes.ownOrder(r, u, r.s("order_id"));
        if (!save) return m("goods_img", o.goods.imgs.get(0), "goods_name", o.goods.name, "spe_str", o.speStr(), "order_sn", o.sn);
        check(o.status == 10, "订单完成后才能评价");
        check(!o.commented, "该订单已评价");
        check(!r.s("content").isEmpty(), "请填写评价内容");
        float star = (float) Double.parseDouble(r.s("star_num").isEmpty() ? "0" : r.s("star_num"));
        check(star >= 1 && star <= 5, "请选择评分");
        Store.Comment c = new Store.Comment(r.st.next(), o.goods.shopid, o.id, u.uid, o.goods.name, r.s("content"), star);
        c.images.addAll(imageUrls(r, u));
        r.st.comments.add(c);
        o.commented = true;
        OrderRoutes.log(o, "评价订单", c.content);
        r.msg = "评价成功";
        return m("id", c.id);
    }

    /** comment_add_save without order_id: a comment on the store itself (from the shop page). */
    static Object addShopComment(Req r, User u) {
        Store.Shop shop = r.shopOrNull(u);
        if (shop == null) throw new Api.ApiError(Api.NO_SHOP, "请先扫码选择门店", null);
        check(!r.s("content").isEmpty(), "请填写评价内容");
        float star = (float) Double.parseDouble(r.s("star_num").isEmpty() ? "0" : r.s("star_num"));
        check(star >= 1 && star <= 5, "请选择评分");
        Store.Comment c = new Store.Comment(r.st.next(), shop.id, 0, u.uid, "", r.s("content"), star);
        c.images.addAll(imageUrls(r, u));
        r.st.comments.add(c);
        r.msg = "评价成功";
        return m("id", c.id);
    }

    static Object violations(Req r) {
        User u = r.user();
        boolean paid = r.s("tab").equals("1");
        List<Store.Violation> all = new ArrayList<>();
        for (int k = r.st.violations.size() - 1; k >= 0; k--) {
            Store.Violation v = r.st.violations.get(k);
            if (v.uid.equals(u.uid) && v.paid == paid) all.add(v);
        }
        List<Object> list = new ArrayList<>();
        for (Store.Violation v : Api.page(all, r.i("p"), 10))
            list.add(m("id", v.id, "breakrule_sn", v.sn, "breakrule_num", v.sn, "address", v.address, "money", money(v.money),
                    "breakrule_time_text", v.time, "pay_time_text", v.payTime, "reason", v.reason, "order_sn", v.orderSn,
                    "syt", m("need_pay", v.paid ? 0 : 1, "order_sn", v.sn, "order_title", title(v), "total_money", money(v.money))));
        return m("data", list, "current_page", Math.max(1, r.i("p")), "last_page", Api.lastPage(all.size(), 10), "total", all.size());
    }

    static String title(Store.Violation v) {
        return "违章罚款-" + v.sn;
    }

    static Store.Violation ownViolation(Store st, User u, String idOrSn) {
        for (Store.Violation v : st.violations)
            if (v.uid.equals(u.uid) && (String.valueOf(v.id).equals(idOrSn) || v.sn.equals(idOrSn))) return v;
        throw fail("违章记录不存在");
    }

    static Object violation(Req r) {
        User u = r.user();
        Store.Violation v = ownViolation(r.st, u, r.s("id"));
        String[][] rows = {{"违章编号", v.sn}, {"违章时间", v.time}, {"违章地点", v.address}, {"违章行为", v.reason}, {"记分", v.points},
                {"罚款金额", "￥" + money(v.money)}, {"处罚决定书编号", "JDS" + v.sn}, {"关联订单", v.orderSn},
                {"缴费状态", v.paid ? "已缴费" : "未缴费"}, {"缴费时间", v.paid ? v.payTime : "-"}};
        List<Object> list = new ArrayList<>();
        for (String[] x : rows) list.add(m("n", x[0], "v", x[1], "c", x[0].equals("罚款金额") && !v.paid ? "#FF5A5A" : "#333333"));
        return m("list", list, "need_pay", v.paid ? 0 : 1, "order_sn", v.sn, "order_title", title(v), "total_money", money(v.money));
    }
}
