/*
 * Sets up users, cards, orders and loans by posting signed forms straight to the StubApiServer, as
 * the app would, and offers small helpers for Robolectric screens. The server is a static field
 * filled by start, so start must run before any other helper, and the caller stops it. login
 * stores the session in the user preferences. certifiedUser, addCard, order and loan build on it
 * in that order to reach a user with a card, an order and a bank rent loan. The view helpers idle
 * the main looper and lay lists out, so taps and row lookups work inside a test.
 */
package com.quadatro.lease.module.lease;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadatro.lease.MyApplication;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.utils.ParamModel;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.StubApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Shared steps of the loan, bank-card and violation tests: a user set up through the stand-in server. */
final class LeaseFlows {
    static final String MOBILE = "13800000001";
    /**
     * One client is shared by every post, and calls run synchronously on the test thread.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Null until start runs; tests stop it in tearDown.
     */
    static StubApiServer server;

    static void start() {
        server = TestSupport.startServer();
    }

    /** A signed request as the app sends it; answers the "data" of a code-200 envelope. */
    static JsonObject post(String path, Object... kv) {
        // Resets the shared ParamModel.params, so keys from an earlier post are not sent again.
        ParamModel.initParams();
        // kv alternates key and value, and keys must be Strings. An odd count fails on kv[i + 1]
        // with an index error.
        for (int i = 0; i < kv.length; i += 2) ParamModel.params.put((String) kv[i], kv[i + 1]);
        // Signing works on the whole map, so every pair is added before this call.
        Map<String, Object> p = ParamModel.signParams(ParamModel.params);
        FormBody.Builder body = new FormBody.Builder();
        // Values are sent as text through String.valueOf, so a null value is sent as "null".
        p.forEach((k, v) -> body.add(k, String.valueOf(v)));
        try (Response r = HTTP.newCall(new Request.Builder().url(server.baseUrl() + path).post(body.build()).build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // The whole answer is the failure message, so a failed step shows what the server
            // said.
            assertEquals(o.toString(), 200, o.get("code").getAsInt());
            // When "data" is not an object, the whole envelope is returned. A caller then reads an
            // array with getAsJsonArray("data"), as certifiedUser does.
            return o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
        } catch (java.io.IOException e) {
            // Network failures become test failures instead of checked exceptions.
            throw new AssertionError(e);
        }
    }

    static void login() {
        post("index/indexc/loginsms", "phone", MOBILE);
        // The code is read from the server's last SMS to this number, so loginsms must come first.
        String uid = post("index/indexc/userlogin", "mobile", MOBILE, "code", server.lastSmsCode(MOBILE)).get("uid").getAsString();
        // Writing isLogin and uid with commit makes screens built later see the user as logged in
        // at once.
        MyApplication.userPrefs.edit().putBoolean("isLogin", true).putString("uid", uid).putString("mobile", MOBILE).commit();
    }

    /** Logged in, identity confirmed by the face check, an emergency contact saved. */
    static void certifiedUser() {
        login();
        // Two comma-separated base64 pictures are uploaded. The answer's "data" array gives their
        // ids in the same order, for zm_img and fm_img.
        JsonArray id = post("index/upload/uploadPictureBase64s", "data", "eA==,eA==").getAsJsonArray("data");
        post("rentcar/index/my", "dopost", "auth", "name", "张三", "sfzh", "110101199001011234", "mobile", MOBILE,
                "zm_img", id.get(0).getAsJsonObject().get("id").getAsString(), "fm_img", id.get(1).getAsJsonObject().get("id").getAsString());
        // The id from faceAuth is passed on as face_id, so the two face steps must run in this
        // order.
        String face = post("rentcar/index/my", "dopost", "faceAuth", "data", "x").get("id").getAsString();
        post("rentcar/index/my", "dopost", "spAuth", "face_id", face, "data", "x");
        // The contact list travels as a JSON string in the "json" field.
        post("rentcar/index/urgent", "dopost", "save", "json", "[{\"urgent_name\":\"李四\",\"urgent_phone\":\"13700000009\"}]",
                "province", "广东省", "address", "科技路1号");
    }

    static void addCard(String card) {
        // add needs both the sms_id from sendsms and the SMS code. trade_type is "1" here, while
        // LoanTest sends "2" for repayments.
        String sms = post("rentcar/index/bank", "dopost", "sendsms", "card_num", card, "yltel", MOBILE, "trade_type", "1").get("sms_id").getAsString();
        post("rentcar/index/bank", "dopost", "add", "card_num", card, "yltel", MOBILE, "sms_id", sms, "verify_code", server.lastSmsCode(MOBILE), "trade_type", "1");
    }

    /** A 3-month order of goods 102. */
    static String order() {
        // Orders values 31 and 41 with cycle_id "1", and answers the new order_sn.
        return post("zuzu/index/order", "dopost", "xd", "id", "102", "speid_str", "31,41", "cycle_id", "1").get("order_sn").getAsString();
    }

    /** The first rent paid by a bank rent loan (needs a card); answers the receipt id. */
    static String loan(String sn) {
        // pay_type "5" takes the loan payment route; loansearch is then asked twice before the
        // verify code is sent and confirmed.
        post("zuzu/index/order", "dopost", "pay_zujin", "order_sn", sn, "pay_type", "5");
        post("zuzu/index/order", "dopost", "loansearch", "order_sn", sn);
        post("zuzu/index/order", "dopost", "loansearch", "order_sn", sn);
        post("zuzu/index/orderopt", "dopost", "sendVerifyCode", "order_sn", sn);
        // The confirm code is the last SMS sent to the user, so sendVerifyCode must come before
        // it.
        return post("zuzu/index/orderopt", "dopost", "payConfirm", "order_sn", sn, "verify_code", server.lastSmsCode(MOBILE))
                .get("receipt_id").getAsString();
    }

    /** Runs the main looper until cond holds (network answers arrive on OkHttp threads). */
    static void await(BooleanSupplier cond) {
        TestSupport.waitFor(cond);
    }

    /** A tap; ButterKnife ignores a second tap until the main looper has run once. */
    static void click(View v) {
        v.performClick();
        // Idling after each tap lets the next tap through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the cashier to close, which it does 300 ms after a payment. */
    static void awaitClosed(Activity cashier) {
        await(() -> {
            // Each poll moves the main looper clock on by 100 ms, so the 300 ms close is reached
            // after about three polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cashier.isFinishing();
        });
    }

    /** Opens the activity the screen started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the last started activity is of another type. If nothing was started, the null
        // intent ends in a NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Idling before building runs whatever the old screen posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The new activity is built with the same intent, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int count(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @SuppressWarnings("unchecked")
    static <T> T item(RecyclerView rv, int position) {
        // The cast is unchecked; a wrong T only fails where the caller uses the item.
        return (T) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(position);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The view with id in the row at position, after laying the whole list out. */
    static View row(RecyclerView rv, int position, int id) {
        // Measuring and laying out at 1080 px wide and at most 5000 px tall binds the rows that
        // fit, so their view holders exist. A position beyond that height has no holder and fails
        // with a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
