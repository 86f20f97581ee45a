/*
 * Builds and hands out the single Retrofit client behind the API interfaces. getInstance and
 * getRetrofit each create their object once under double-checked locking on separate locks, and
 * create(service) returns a proxy for an interface such as ApiService. The OkHttp client uses
 * 60-second connect, read and write timeouts, the platform's default certificate trust and
 * hostname check, a body-level logger and ParamInterceptor. Retrofit fixes its base address when
 * first built, so ParamInterceptor rewrites each request's scheme, host and port to whatever
 * getBaseUrl returns at send time.
 */
package com.quadatro.lease.api;

import com.google.gson.Gson;
import com.quadatro.lease.config.converter.MyGSonConverterFactory;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.StringUtil;
import com.socks.library.KLog;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitUtils {
    private static RetrofitUtils instance;
    /**
     * Built lazily on the first create call and reused for the life of the process; it is not
     * rebuilt when the saved address changes.
     */
    private static Retrofit retrofit;
    /**
     * Guards only retrofit; the instance singleton locks on the class instead.
     */
    private static final Object lock = new Object();

    public static RetrofitUtils getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtils.class) {
                if (instance == null) {
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    private Retrofit getRetrofit(){
        if (retrofit == null){
            synchronized (lock){
                if (retrofit == null){
                    // Offered in this order during protocol negotiation; OkHttp only accepts a
                    // list that includes HTTP_1_1.
                    List<Protocol> protocols = new ArrayList<>();
                    protocols.add(Protocol.HTTP_2);
                    protocols.add(Protocol.SPDY_3);
                    protocols.add(Protocol.HTTP_1_1);
                    OkHttpClient.Builder okHttpClient = new OkHttpClient().newBuilder()
                            .connectTimeout(60000, TimeUnit.MILLISECONDS)
                            .readTimeout(60000, TimeUnit.MILLISECONDS)
                            .writeTimeout(60000, TimeUnit.MILLISECONDS)
                            .sslSocketFactory(createSslSocketFactory())
                            .hostnameVerifier((s, sslSession) -> verifyHostname(s, sslSession))
                            .protocols(protocols);
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    // Application interceptors run in the order added, so the logger records each
                    // request before ParamInterceptor rewrites its URL and never logs the rebased
                    // address.
                    okHttpClient.addInterceptor(loggingInterceptor)
                            .addInterceptor(new ParamInterceptor());
                    OkHttpClient okClient = okHttpClient.build();
                    Retrofit.Builder builder = new Retrofit.Builder()
                            .client(okClient)
                            .baseUrl(getBaseUrl())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(MyGSonConverterFactory.create(new Gson()));
                    retrofit = builder.build();
                }
            }
        }
        return retrofit;
    }

    /**
     * The address ConfigSettingsActivity saved as APP_DEFAULT_API, or the release server.
     */
    private static String getBaseUrl() {
        String saved = CommUtil.getInstance().getCacheString("APP_DEFAULT_API");
        return StringUtil.isEmpty(saved) ? "https://api.lease.example/" : saved;
    }

    /**
     * Points the request at the current base address, so a newly chosen one is used from the next
     * request on.
     */
    private static HttpUrl rebase(HttpUrl url) {
        HttpUrl base = HttpUrl.get(getBaseUrl());
        // Only scheme, host and port are replaced, while path and query stay as built. For
        // example, an https request to host A on port 443, with a base of http on host B port
        // 8080, goes over http to B on port 8080 with the same path; any path in the saved address
        // is not applied.
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /**
     * Delegates to the platform's default HTTPS hostname check.
     */
    private static boolean verifyHostname(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }

    private SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] manager = {createTrustManager()};
            sslContext.init(null, manager, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure escapes getRetrofit before retrofit is assigned, so the field
            // stays null and the next create call tries again.
            throw new RuntimeException(e);
        }
    }

    // Platform default trust manager, backed by the system CA store
    private X509TrustManager createTrustManager() throws GeneralSecurityException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory load the platform's default CA certificates.
        trustManagerFactory.init((KeyStore) null);
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            // Returns the first X509 manager the factory offers.
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    private RetrofitUtils(){}

    /**
     * Logs the form fields as JSON and sends the request to the current base address; method,
     * headers and body pass through unchanged.
     */
    private class ParamInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Map<String, Object> maps = new HashMap<>();
            FormBody.Builder formBuilder = new FormBody.Builder();
            // Non-form bodies and requests without a body log an empty JSON object.
            if (request.body() instanceof FormBody){
                FormBody formBody = ((FormBody) request.body());
                for (int i = 0; i < formBody.size(); i++) {
                    formBuilder.add(formBody.name(i), formBody.value(i));
                    maps.put(formBody.name(i), formBody.value(i));
                }
            }
            KLog.json(new Gson().toJson(maps));
            HttpUrl url = rebase(request.url());
            Request newRequest = request.newBuilder()
                    .method(request.method(), request.body())
                    .url(url)
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
