// Stand-in for the app's API server: shared helpers (request fields, errors, JSON maps, formats).
package apiserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Api {
    /** Business error the app shows as a toast (ServiceException). */
    static final int FAIL = 10001;
    static final int BAD_SIGN = 10002;
    static final int NEED_LOGIN = 401, NEED_REAL_NAME = 4001, NEED_CONTACT = 4002, NO_SHOP = 4003;
    static final int PHONE_TAKEN = 30009, THREE_FACTOR = 300048;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private Api() {
    }

    /** One route: computes the "data" of the answer; sets r.msg for another message. */
    interface Route {
        Object handle(Req r);
    }

    /** A failed answer: code, message and optional data. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object data;

        ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** The form fields of one request, with the store and the logged-in user. */
    static final class Req {
        final Map<String, String> p;
        final Store st;
        String msg = "操作成功";

        Req(Map<String, String> p, Store st) {
            this.p = p;
            this.st = st;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String dopost() {
            return s("dopost");
        }

        /** The user named by uid, or null for a guest (blank uid); an unknown uid is a 401. */
        Store.User userOrGuest() {
            String uid = s("uid");
            if (uid.isEmpty()) return null;
            Store.User u = st.users.get(uid);
            if (u == null) throw new ApiError(NEED_LOGIN, "登录已失效，请重新登录", null);
            return u;
        }

        Store.User user() {
            Store.User u = userOrGuest();
            if (u == null) throw new ApiError(NEED_LOGIN, "请先登录", null);
            return u;
        }

        /** The shop the request names (shopid/did), else the user's bound shop, else null. */
        Store.Shop shopOrNull(Store.User u) {
            Store.Shop shop = st.shops.get(i("shopid"));
            if (shop == null) shop = st.shops.get(i("did"));
            if (shop == null && u != null) shop = st.shops.get(u.shopid);
            return shop;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError(FAIL, msg, null);
    }

    static void check(boolean ok, String msg) {
        if (!ok) throw fail(msg);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) map.put((String) kv[k], kv[k + 1]);
        return map;
    }

    static <T> List<T> page(List<T> all, int p, int size) {
        int from = Math.max(0, (Math.max(p, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int lastPage(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String day(LocalDate d) {
        return d == null ? "" : d.format(DAY);
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    static String mask(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
