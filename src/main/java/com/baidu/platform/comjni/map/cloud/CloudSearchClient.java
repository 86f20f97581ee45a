/*
 * Sends cloud search, detail and Rgc requests as signed HTTP GETs and delivers the typed results
 * to one CloudListener. Each search method records the request type and whether a token is
 * included. buildSignedUrl then appends the token, device info and a signature, and doGet starts
 * an asynchronous request whose CloudResponseHandler receives this client. parseResult turns a
 * JSON body into the result type chosen by requestType. That is a single field, so a response is
 * parsed as the type of the most recent search call. The listener is read and replaced only while
 * the lock is held.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSearchClient implements ICloudCenter {

    /**
     * The lock is held for the whole listener callback, so setCloudListener blocks until a running
     * callback returns.
     */
    protected final Lock lock = new ReentrantLock();
    String requestUrl;
    Handler mainHandler;
    /**
     * 10001 means search, 10002 detail and 10003 Rgc; any other value makes notifyResult and
     * parseResult do nothing.
     */
    private int requestType;
    private CloudListener listener;
    private boolean tokenEnabled = true;
    private boolean signEnabled = true;
    private AsyncHttpClient httpClient = new AsyncHttpClient();

    public CloudSearchClient() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Reports a failure that happens before any request is sent: the listener gets a new, unparsed
     * result of the current type together with errorCode.
     */
    private void notifyResult(int errorCode) {
        CloudSearchResult searchResult;
        switch (this.requestType) {
            case 10001:
                searchResult = new CloudSearchResult();
                this.lock.lock();

                try {
                    if (this.listener != null) {
                        this.listener.onGetSearchResult(searchResult, errorCode);
                    }
                } finally {
                    this.lock.unlock();
                }
                break;
            case 10002:
                DetailSearchResult detailResult = new DetailSearchResult();

                this.lock.lock();
                try {
                    if (this.listener != null) {
                        this.listener.onGetDetailSearchResult(detailResult, errorCode);
                    }
                } finally {
                    this.lock.unlock();
                }
                break;
            case 10003:
                CloudRgcResult rgcResult = new CloudRgcResult();
                this.lock.lock();
                try {
                    if (this.listener != null) {
                        this.listener.onGetCloudRgcResult(rgcResult, errorCode);
                    }
                } finally {
                    this.lock.unlock();
                }
                break;
            default:
                break;
        }

    }

    /**
     * True when called on the thread that runs the main looper.
     */
    final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * A null url means building the URL failed, so no request is made and the search call returns
     * false.
     */
    private boolean doGet(String url) {
        if (url == null) {
            return false;
        } else {
            this.httpClient.get(url, new CloudResponseHandler(this));
            return true;
        }
    }

    /**
     * Returns null for a null or empty url without telling the listener. It also returns null,
     * after notifying the listener with -4, when no auth token is available.
     */
    private String buildSignedUrl(String url) {
        if (url != null && !url.equals("")) {
            String authToken = HttpClient.getAuthToken();
            if (authToken == null) {
                this.notifyResult(-4);
                return null;
            } else {
                if (this.tokenEnabled) {
                    authToken = AppMD5.encodeUrlParamsValue(authToken);
                    // Parameters are appended with '&', so the given url must already carry a
                    // query string.
                    url = url + "&token=" + authToken;
                }

                url = url + HttpClient.getPhoneInfo();
                // The signature covers the encoded query built so far, including the token and
                // device info. The sign parameter is appended last and is not part of it: the
                // query "…&token=T" plus the device info is hashed, then "&sign=S" follows.
                if (this.signEnabled) {
                    Uri uri = Uri.parse(url);
                    Uri.Builder uriBuilder = uri.buildUpon();
                    String queryString = uriBuilder.build().getEncodedQuery();
                    String sign = AppMD5.getSignMD5String(queryString);
                    url = url + "&" + "sign" + "=" + sign;
                }

                return url;
            }
        } else {
            return null;
        }
    }

    /**
     * Malformed JSON is logged and dropped, and the listener hears nothing. If a typed parse
     * throws, the partly filled result is still delivered with whatever status it holds.
     */
    final void parseResult(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        DetailSearchResult detailSearchResult;
        CloudRgcResult cloudRgcResult;
        CloudSearchResult cloudSearchResult;
        switch (this.requestType) {
            case 10001:
                cloudSearchResult = new CloudSearchResult();
                try {
                    cloudSearchResult.parseFromJSON(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.lock.lock();
                try {
                    if (this.listener != null) {
                        this.listener.onGetSearchResult(cloudSearchResult, cloudSearchResult.status);
                    }
                } finally {
                    this.lock.unlock();
                }
                break;
            case 10002:
                detailSearchResult = new DetailSearchResult();
                try {
                    detailSearchResult.parseFromJSON(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.lock.lock();
                try {
                    if (this.listener != null) {
                        listener.onGetDetailSearchResult(detailSearchResult, detailSearchResult.status);
                    }
                } finally {
                    this.lock.unlock();
                }
                break;
            case 10003:
                cloudRgcResult = new CloudRgcResult();
                try {
                    cloudRgcResult.parseFromJSON(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                lock.lock();
                try {
                    if (this.listener != null) {
                        this.listener.onGetCloudRgcResult(cloudRgcResult, cloudRgcResult.status);
                    }
                } finally {
                    lock.unlock();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void setCloudListener(CloudListener cloudListener) {
        lock.lock();
        listener = cloudListener;
        lock.unlock();
    }

    @Override
    public boolean searchCloud(String url) {
        // tokenEnabled is rewritten on every call: search and detail leave the token out, and the
        // Rgc call includes it.
        requestType = 10001;
        tokenEnabled = false;
        return doGet(buildSignedUrl(url));
    }

    @Override
    public boolean searchDetail(String url) {
        requestType = 10002;
        tokenEnabled = false;
        return doGet(buildSignedUrl(url));
    }

    @Override
    public boolean searchRgc(String url) {
        requestType = 10003;
        tokenEnabled = true;
        return doGet(buildSignedUrl(url));
    }
}
