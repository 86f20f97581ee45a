// Stand-in for the app's API server: account, identity, bank cards, contacts, addresses, uploads.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import apiserver.Api.Req;
import apiserver.Store.User;

import static apiserver.Api.check;
import static apiserver.Api.fail;
import static apiserver.Api.m;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(Map<String, Api.Route> r) {
        r.put("index/indexc/getlastversion", UserRoutes::version);
        r.put("zuzu/index/kefutel", q -> m("kefu_tel", q.st.kefuTel));
        r.put("index/indexc/loginsms", UserRoutes::loginSms);
        r.put("index/indexc/userlogin", UserRoutes::login);
        r.put("zuzu/indexa/logout", UserRoutes::unregister);
        r.put("zuzu/index/my", UserRoutes::my);
        r.put("wechat/my/myinfo", UserRoutes::my);
        r.put("wechat/my/realname", UserRoutes::realName);
        r.put("wechat/my/upmobile", q -> changeMobile(q, false));
        r.put("rentcar/index/upmobile", q -> changeMobile(q, true));
        r.put("index/upload/uploadPictureBase64s", UserRoutes::upload);
        r.put("rentcar/index/discern", UserRoutes::ocr);
        r.put("rentcar/index/my", UserRoutes::identity);
        r.put("rentcar/index/bank", UserRoutes::bank);
        r.put("rentcar/index/urgent", UserRoutes::urgent);
        r.put("wechat/my/shipping", UserRoutes::shipping);
    }

    static Object version(Req r) {
        Store st = r.st;
        return m("version", st.latestVersion, "url", st.base + "download/lease-" + st.latestVersion + ".apk",
                "remark", "1. 优化下单流程\n2. 修复已知问题", "isforce", compareVersion(r.s("v"), st.minVersion) < 0 ? 1 : 0);
    }

    static int compareVersion(String a, String b) {
        String[] x = (a + ".0.0.0").split("\\."), y = (b + ".0.0.0").split("\\.");
        for (int k = 0; k < 4; k++) {
            int d = (x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0) - (y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static Object loginSms(Req r) {
        String phone = r.s("phone");
        check(Api.isMobile(phone), "手机号不正确");
        r.st.sendSms(phone, 6);
        r.msg = "验证码已发送至" + Api.mask(phone);
        return m("phone", Api.mask(phone));
    }

    static Object login(Req r) {
        String mobile = r.s("mobile");
        check(Api.isMobile(mobile), "请输入正确的手机号");
        User u = r.st.userByMobile(mobile);
        if (r.i("type") == 1) {
            check(u != null && !u.password.isEmpty() && u.password.equals(r.s("password")), "账号或密码错误");
        } else {
            check(r.st.takeSms(mobile, r.s("code")), "验证码错误或已失效");
            if (u == null) u = r.st.newUser(mobile);
        }
        r.msg = "登录成功";
        return m("uid", u.uid, "username", u.username, "mobile", u.mobile, "shopid", u.shopid, "avatar", u.avatar);
    }

    /** Unregister: "" checks, send_sms sends a 4-digit code, check_sms deletes the account. */
    static Object unregister(Req r) {
        User u = r.user();
        for (Store.Order o : r.st.orders)
            if (o.uid.equals(u.uid) && (o.status == 2 || o.status == 3 || o.status == 4 || o.status == 8))
                throw fail("您有进行中的订单，暂不能注销");
        for (Store.Loan l : r.st.loans)
            if (PayRoutes.owner(r.st, l).equals(u.uid) && PayRoutes.nextPeriod(l) != null) throw fail("您有未结清的贷款，暂不能注销");
        switch (r.dopost()) {
            case "send_sms":
                r.st.sendSms(u.mobile, 4);
                r.msg = "验证码已发送至" + Api.mask(u.mobile);
                break;
            case "check_sms":
                check(r.st.takeSms(u.mobile, r.s("code")), "验证码错误");
                r.st.users.remove(u.uid);
                r.msg = "注销成功";
                break;
            default:
                r.msg = "可以注销";
        }
        return m("mobile", Api.mask(u.mobile));
    }

    static Object my(Req r) {
        User u = r.user();
        String val = r.s("dopost_val");
        switch (r.dopost()) {
            case "username":
                check(!val.isEmpty() && val.length() <= 20, "昵称长度为1-20个字");
                u.username = val;
                r.msg = "修改成功";
                break;
            case "avatar":
                check(!val.isEmpty(), "头像地址为空");
                u.avatar = val;
                r.msg = "修改成功";
                break;
            default:
        }
        return m("avatar", u.avatar, "username", u.username, "mobile", u.mobile, "is_auth", u.isAuth,
                "is_urgent", u.urgent.isEmpty() ? 0 : 1);
    }

    static Object realName(Req r) {
        User u = r.user();
        boolean same = u.authMobile.isEmpty() || u.authMobile.equals(u.mobile);
        return m("is_auth", u.isAuth, "mobile", u.leaseMobile(), "name", u.isAuth == 1 ? u.name : "", "sfzh", u.isAuth == 1 ? u.sfzh : "", "is_tm", same ? 1 : 0,
                "tm_tip", same ? "" : "当前登录手机号非“" + u.name + "”实名认证手机，请使用本人实名手机号！");
    }

    /** wechat/my/upmobile: the account phone (30009 when another account has it); rentcar/...: the lease phone. */
    static Object changeMobile(Req r, boolean lease) {
        User u = r.user();
        String mobile = r.s("mobile");
        check(Api.isMobile(mobile), "请输入正确的手机号");
        User other = r.st.userByMobile(mobile);
        if (!lease && other != null && other != u) throw new Api.ApiError(Api.PHONE_TAKEN, "该手机号已注册，请更换其他手机号", null);
        if (r.dopost().equals("sendsms")) {
            check(lease || other == null, "新手机号与当前手机号相同");
            r.st.sendSms(mobile, 6);
            r.msg = "验证码已发送";
        } else {
            check(r.st.takeSms(mobile, r.s("code")), "验证码错误");
            if (lease) u.authMobile = mobile;
            else u.mobile = mobile;
            r.msg = lease ? "租赁手机号修改成功" : "手机号修改成功";
        }
        return m("mobile", Api.mask(mobile));
    }

    /** data = base64 JPEG(s) joined by ","; answers [{id,url}] one per picture. */
    static Object upload(Req r) {
        User u = r.user();
        List<Object> out = new ArrayList<>();
        for (String b64 : r.s("data").split(",")) {
            if (b64.trim().isEmpty()) continue;
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(b64.trim());
            } catch (IllegalArgumentException e) {
                throw fail("图片数据有误");
            }
            check(bytes.length > 0, "图片数据有误");
            String id = String.valueOf(r.st.next());
            Store.Upload up = new Store.Upload(id, r.st.base + "upload/" + id + ".jpg", u.uid, bytes);
            r.st.uploads.put(id, up);
            out.add(m("id", id, "url", up.url()));
        }
        check(!out.isEmpty(), "请选择图片");
        r.msg = "上传成功";
        return out;
    }

    private static Store.Upload ownUpload(Req r, User u) {
        Store.Upload up = r.st.uploads.get(r.s("img_id"));
        check(up != null && up.uid().equals(u.uid), "图片不存在，请重新上传");
        return up;
    }

    /**
     * ID-card recognition (none can be had here): the fields of the side asked for, worked out from
     * the picture's bytes, so that two pictures read as two cards.
     */
    static Object ocr(Req r) {
        int n = pictureNumber(ownUpload(r, r.user()));
        int type = r.i("ocr_type");
        check(type == 1 || type == 2, "识别类型错误");
        if (type == 2) {
            int from = 2010 + n % 15;
            return m("valid_date", String.format("%d%04d-%d%04d", from, 101 + n % 12 * 100, from + 20, 101 + n % 12 * 100),
                    "qzjg", "深圳市公安局" + new String[]{"南山", "福田", "罗湖", "宝安"}[n % 4] + "分局");
        }
        int y = 1970 + n % 35, mo = 1 + n / 35 % 12, d = 1 + n / 420 % 28, sum = 0;
        String body = String.format("440305%d%02d%02d%03d", y, mo, d, n % 1000);
        for (int k = 0; k < 17; k++) sum += (body.charAt(k) - '0') * ((1 << (17 - k)) % 11);
        return m("name", "张王李刘陈杨黄赵".charAt(n % 8) + new String[]{"伟", "芳", "娜", "洋", "静", "磊", "敏", "强"}[n / 8 % 8],
                "gender", n % 2 == 1 ? "男" : "女", "nationality", "汉", "birthday", y + "年" + mo + "月" + d + "日",
                "addr", "广东省深圳市南山区粤海街道科技路" + (n % 100 + 1) + "号", "id", body + "10X98765432".charAt(sum % 11));
    }

    /** A number worked out from an uploaded picture's bytes, 0 to 999999999. */
    private static int pictureNumber(Store.Upload up) {
        return Math.floorMod(Arrays.hashCode(up.bytes()), 1000000000);
    }

    /** rentcar/index/my: auth (identity), faceAuth (photo -> face id), spAuth (video -> authenticated). */
    static Object identity(Req r) {
        User u = r.user();
        switch (r.dopost()) {
            case "auth": {
                String name = r.s("name"), sfzh = r.s("sfzh").toUpperCase(), mobile = r.s("mobile");
                check(!name.isEmpty(), "姓名不能为空");
                check(sfzh.matches("\\d{17}[\\dX]"), "身份证号码格式不正确");
                check(Api.isMobile(mobile), "请输入正确的租赁手机号");
                check(u.isAuth == 0 || sfzh.equals(u.sfzh), "您已完成实名认证");
                Store.Upload front = r.st.uploads.get(r.s("zm_img")), back = r.st.uploads.get(r.s("fm_img"));
                check(front != null && back != null && front.uid().equals(u.uid) && back.uid().equals(u.uid), "请上传身份证正反面照片");
                u.name = name;
                u.sfzh = sfzh;
                u.sex = r.s("sex");
                u.nation = r.s("mz");
                u.idAddr = r.s("zz");
                u.org = r.s("qfjg");
                u.validDate = r.s("yxq_s").replaceAll("\\D", "") + "-" + r.s("yxq_e").replaceAll("\\D", "");
                u.authMobile = mobile;
                u.authSubmitted = true;
                r.msg = "提交成功，请进行人脸识别";
                return m("auth_id", u.uid, "name", name, "mobile", mobile, "is_auth", u.isAuth);
            }
            case "faceAuth": {
                check(u.authSubmitted, "请先提交身份证信息");
                check(!r.s("data").isEmpty(), "请上传人脸照片");
                u.faceId = String.valueOf(r.st.next());
                return m("id", u.faceId);
            }
            case "spAuth": {
                check(!u.faceId.isEmpty() && u.faceId.equals(r.s("face_id")), "人脸识别已失效，请重新识别");
                check(!r.s("data").isEmpty(), "请上传识别视频");
                u.isAuth = 1;
                u.faceId = "";
                r.msg = "认证成功";
                return m("is_auth", 1, "name", u.name);
            }
            default:
                throw fail("未知操作");
        }
    }

    static String bankName(String card) {
        String[][] banks = {{"6222", "工商银行"}, {"6217", "建设银行"}, {"6228", "农业银行"}, {"6225", "招商银行"}, {"6214", "中国银行"}};
        for (String[] b : banks) if (card.startsWith(b[0])) return b[1];
        return "银联卡";
    }

    static Object bank(Req r) {
        User u = r.user();
        String card = r.s("card_num").replace(" ", ""), tel = r.s("yltel");
        switch (r.dopost()) {
            case "bdocr": {
                return m("bank_card_number", "6222024000" + String.format("%09d", pictureNumber(ownUpload(r, u))));
            }
            case "sendsms": {
                check(card.matches("\\d{16,19}"), "请输入正确的银行卡号");
                check(Api.isMobile(tel), "请输入正确的预留手机号");
                boolean bound = findCard(u, card) != null;
                int type = r.i("trade_type");
                check(type != 1 || !bound, "该银行卡已绑定");
                check(type == 1 || bound, "该银行卡未绑定");
                Store.BankSms s = new Store.BankSms(String.valueOf(r.st.next()), r.st.sendSms(tel, 6), card, tel, type);
                r.st.bankSms.put(s.id(), s);
                r.msg = "验证码已发送至" + Api.mask(tel);
                return m("sms_id", s.id());
            }
            case "add": {
                Store.BankSms s = r.st.bankSms.get(r.s("sms_id"));
                check(s != null && s.code().equals(r.s("verify_code")), "验证码错误");
                check(s.cardNum().equals(card) && s.yltel().equals(tel), "银行卡信息与验证码不匹配");
                check(findCard(u, card) == null, "该银行卡已绑定");
                r.st.bankSms.remove(s.id());
                Store.Card c = new Store.Card(r.st.next(), card, tel, bankName(card));
                u.cards.add(c);
                r.msg = "绑定成功";
                return m("bank_id", c.id());
            }
            case "del": {
                Store.Card c = cardById(u, r.i("bank_id"));
                u.cards.remove(c);
                r.msg = "删除成功";
                return m("bank_id", c.id());
            }
            case "default": {
                Store.Card c = cardById(u, r.i("bank_id"));
                u.cards.remove(c);
                u.cards.add(0, c);
                r.msg = "设置成功";
                return m("bank_id", c.id());
            }
            default: {
                List<Object> list = new ArrayList<>();
                for (Store.Card c : Api.page(u.cards, r.i("p"), 10))
                    list.add(m("bank_id", c.id(), "back_name", c.bank(), "all_card_num", c.num(), "is_default", c == u.cards.get(0) ? 1 : 0,
                            "cardtype", "储蓄卡", "bankimage", r.st.img("bank_" + c.num().substring(0, 4)), "yltel", c.yltel()));
                return m("bank_stat", u.cards.size() < 5 ? 1 : 0, "banklist", list,
                        "current_page", Math.max(1, r.i("p")), "last_page", Api.lastPage(u.cards.size(), 10));
            }
        }
    }

    private static Store.Card findCard(User u, String num) {
        for (Store.Card c : u.cards) if (c.num().equals(num)) return c;
        return null;
    }

    private static Store.Card cardById(User u, int id) {
        for (Store.Card c : u.cards) if (c.id() == id) return c;
        throw fail("银行卡不存在");
    }

    /** Emergency contacts: init lists; any other dopost saves json=[{urgent_name,urgent_phone,tag}] and residence. */
    static Object urgent(Req r) {
        User u = r.user();
        if (!r.dopost().equals("init")) {
            List<String[]> list = new ArrayList<>();
            JsonElement e;
            try {
                e = JsonParser.parseString(r.s("json"));
            } catch (RuntimeException ex) {
                throw fail("联系人数据格式错误");
            }
            check(e.isJsonArray() && e.getAsJsonArray().size() > 0, "请添加紧急联系人");
            for (Iterator<JsonElement> it = e.getAsJsonArray().iterator(); it.hasNext(); ) {
                JsonObject o = it.next().getAsJsonObject();
                String name = field(o, "urgent_name"), phone = field(o, "urgent_phone").replace(" ", ""), tag = field(o, "tag");
                check(!name.isEmpty(), "请填写联系人姓名");
                check(Api.isMobile(phone), "联系人手机号不正确");
                check(!phone.equals(u.mobile), "紧急联系人不能是本人");
                list.add(new String[]{name, phone, tag.matches("ZB|PO|FQ|MQ") ? tag : "ZB"});
            }
            check(!r.s("province").isEmpty() && !r.s("address").isEmpty(), "请填写居住地址");
            u.urgent.clear();
            u.urgent.addAll(list);
            u.province = r.s("province");
            u.city = r.s("city");
            u.county = r.s("county");
            u.address = r.s("address");
            r.msg = "保存成功";
        }
        List<Object> list = new ArrayList<>();
        for (String[] c : u.urgent) list.add(m("urgent_name", c[0], "urgent_phone", c[1], "tag", c[2]));
        return m("urgent", list, "province", u.province, "city", u.city, "county", u.county, "address", u.address);
    }

    private static String field(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString().trim() : "";
    }

    /** Delivery addresses: list, info, del, manager (add when id <= 0, else edit), default. */
    static Object shipping(Req r) {
        User u = r.user();
        switch (r.dopost()) {
            case "info": {
                Store.Address a = address(u, r.i("id"));
                return addressMap(a);
            }
            case "del": {
                Store.Address a = address(u, r.i("id"));
                u.addresses.remove(a);
                if (a.isDefault == 1 && !u.addresses.isEmpty()) u.addresses.get(0).isDefault = 1;
                r.msg = "删除成功";
                return m("id", a.id);
            }
            case "default": {
                Store.Address a = address(u, r.i("id"));
                for (Store.Address o : u.addresses) o.isDefault = o == a ? 1 : 0;
                r.msg = "设置成功";
                return m("id", a.id);
            }
            case "manager": {
                String name = r.s("username"), tel = r.s("tel"), addr = r.s("address");
                check(!name.isEmpty(), "请输入联系人");
                check(Api.isMobile(tel), "请输入正确的手机号");
                check(!addr.isEmpty() && !r.s("coordinate").isEmpty(), "请选择地址");
                Store.Address a;
                if (r.i("id") > 0) {
                    a = address(u, r.i("id"));
                } else {
                    a = new Store.Address();
                    a.id = r.st.next();
                    u.addresses.add(a);
                }
                a.username = name;
                a.tel = tel;
                a.address = addr;
                a.coordinate = r.s("coordinate");
                a.title = r.s("addr_title");
                a.detail = r.s("addr_detail");
                if (r.i("is_default") == 1 || u.addresses.size() == 1)
                    for (Store.Address o : u.addresses) o.isDefault = o == a ? 1 : 0;
                r.msg = "保存成功";
                return m("id", a.id);
            }
            default: {
                List<Object> list = new ArrayList<>();
                for (Store.Address a : Api.page(u.addresses, r.i("p"), 10))
                    list.add(addressMap(a));
                return m("current_page", Math.max(1, r.i("p")), "last_page", Api.lastPage(u.addresses.size(), 10),
                        "total", u.addresses.size(), "data", list);
            }
        }
    }

    private static Map<String, Object> addressMap(Store.Address a) {
        return m("id", a.id, "username", a.username, "tel", a.tel, "province", a.province, "city", a.city, "county", a.county,
                "address", a.address, "is_default", a.isDefault, "coordinate", a.coordinate, "addr_title", a.title, "addr_detail", a.detail);
    }

    private static Store.Address address(User u, int id) {
        for (Store.Address a : u.addresses) if (a.id == id) return a;
        throw fail("地址不存在");
    }
}
