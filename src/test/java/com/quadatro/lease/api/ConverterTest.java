/*
 * Builds the app's response converter for NomalEntity and feeds it raw JSON bodies directly, with
 * no network involved. A code of 200 parses into the entity, and every other code throws the
 * exception mapped to it. The last test passes those exceptions to HttpFunc.onError and reads the
 * toast it shows.
 */
package com.quadatro.lease.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quadatro.lease.TestSupport;
import com.quadatro.lease.config.converter.MyGSonConverterFactory;
import com.quadatro.lease.config.exception.AddContactException;
import com.quadatro.lease.config.exception.NoneShopException;
import com.quadatro.lease.config.exception.RealNameException;
import com.quadatro.lease.config.exception.ServiceException;
import com.quadatro.lease.config.exception.TokenInvalidException;
import com.quadatro.lease.entity.NomalEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** The envelope rules: code 200 gives the whole body, every other code its exception. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    /**
     * Retrofit needs a base URL to build, but nothing is ever requested from it.
     */
    private final Converter<ResponseBody, ?> converter = MyGSonConverterFactory.create(new Gson())
            .responseBodyConverter(NomalEntity.class, new Annotation[0], new Retrofit.Builder().baseUrl("http://127.0.0.1/").build());

    private Throwable convertError(String json) {
        try {
            converter.convert(ResponseBody.create(MediaType.get("application/json"), json));
        } catch (Throwable e) {
            return e;
        }
        // fail throws AssertionError, so the return after it is never reached.
        fail("no error for " + json);
        return null;
    }

    @Test
    public void successGivesTheWholeBody() throws Exception {
        // The envelope's msg is kept, so the converter returns the whole body and not only its
        // data.
        NomalEntity entity = (NomalEntity) converter.convert(ResponseBody.create(MediaType.get("application/json"), "{\"code\":200,\"msg\":\"已保存\",\"data\":{}}"));
        assertEquals("已保存", entity.getMsg());
    }

    @Test
    public void errorCodesBecomeTheirExceptions() {
        assertTrue(convertError("{\"code\":401,\"msg\":\"请登录\"}") instanceof TokenInvalidException);
        // Code 4001 carries data.mobile, which RealNameException exposes through getPhone.
        RealNameException realName = (RealNameException) convertError("{\"code\":4001,\"msg\":\"请先实名\",\"data\":{\"mobile\":\"13800000000\"}}");
        assertEquals("13800000000", realName.getPhone());
        assertEquals("请先实名", realName.getMsg());
        assertTrue(convertError("{\"code\":4002,\"msg\":\"请添加联系人\"}") instanceof AddContactException);
        assertEquals("请先扫码", ((NoneShopException) convertError("{\"code\":4003,\"msg\":\"请先扫码\"}")).getMsg());
        // A code with no exception of its own falls back to a ServiceException that holds the code
        // and the msg.
        ServiceException other = (ServiceException) convertError("{\"code\":30009,\"msg\":\"该手机号已注册\"}");
        assertEquals(30009, other.getCode());
        assertEquals("该手机号已注册", other.getMsg());
    }

    @Test
    public void errorsReachHttpFuncAsToasts() {
        // Truncated JSON makes Gson throw JsonParseException before any code is read.
        Throwable malformed = convertError("{\"code\":200,");
        assertTrue(malformed instanceof JsonParseException);
        // A parse failure gets a fixed toast text, while a ServiceException shows its own msg.
        new HttpFunc<>().onError(malformed);
        assertEquals("数据解析异常", TestSupport.latestToast());
        new HttpFunc<>().onError(convertError("{\"code\":10001,\"msg\":\"库存不足\"}"));
        assertEquals("库存不足", TestSupport.latestToast());
        new HttpFunc<>().onError(convertError("{\"code\":401,\"msg\":\"请登录\"}"));
        // A 401 shows no toast, so the latest toast is still the previous one.
        assertEquals("库存不足", TestSupport.latestToast());
    }
}
