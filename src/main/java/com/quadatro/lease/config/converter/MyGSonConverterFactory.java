/*
 * Plugs into Retrofit as the response converter: every body is read as a JSON object, its code
 * decides between parsing and throwing, and the body is always closed. On success the whole
 * object, wrapper included, goes to Gson. This is why the entity classes keep their payload in a
 * data field. Business errors come out as the unchecked exceptions of the exception package, so
 * subscribers tell them apart by type.
 */
package com.quadatro.lease.config.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.quadatro.lease.config.exception.AddContactException;
import com.quadatro.lease.config.exception.NoneShopException;
import com.quadatro.lease.config.exception.RealNameException;
import com.quadatro.lease.config.exception.ServiceException;
import com.quadatro.lease.config.exception.TokenInvalidException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 解析接口返回 {"code":200,"msg":"...","data":...}：code 为 200 时把整个返回转成声明的类型，
 * 否则抛出对应的异常：401 登录失效，4001 需要实名，4002 需要紧急联系人，4003 没有门店，其它为 ServiceException
 */
public class MyGSonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private MyGSonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static MyGSonConverterFactory create(Gson gson) {
        return new MyGSonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The same converter is returned for every type, so every response through this Retrofit
        // instance must use the code/msg wrapper.
        return (Converter<ResponseBody, Object>) body -> convert(body, type);
    }

    private Object convert(ResponseBody body, Type type) throws IOException {
        try {
            JsonElement root = JsonParser.parseString(body.string());
            if (!root.isJsonObject()) {
                throw new JsonParseException("response is not an object");
            }
            JsonObject json = root.getAsJsonObject();
            // A missing code becomes 0 and falls to the default branch; for example {"msg":"x"}
            // throws ServiceException(0, "x").
            int code = json.has("code") ? json.get("code").getAsInt() : 0;
            // A missing or JSON-null msg becomes an empty string, so the thrown exceptions never
            // carry a null message.
            String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
            switch (code) {
                case 200:
                    return gson.fromJson(json, type);
                case 401:
                    throw new TokenInvalidException(msg);
                case 4001:
                    JsonElement data = json.get("data");
                    // phone stays empty unless data is an object containing a mobile key.
                    String phone = data != null && data.isJsonObject() && data.getAsJsonObject().has("mobile")
                            ? data.getAsJsonObject().get("mobile").getAsString() : "";
                    throw new RealNameException(code, msg, phone);
                case 4002:
                    throw new AddContactException(code, msg);
                case 4003:
                    throw new NoneShopException(msg);
                default:
                    throw new ServiceException(code, msg);
            }
        } catch (IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
            throw new JsonParseException(e);
        } finally {
            // Closing in finally frees the response on every path, including the thrown business
            // errors.
            body.close();
        }
    }
}
