/*
 * Builds signed parameter maps for API requests. initParams must run first: it creates the shared
 * static params map, ordered by key, and sets the timestamp that both signing methods embed.
 * signParams adds common fields to the caller's map and signs all of them. buildUidSignedParams
 * signs only uid and the timestamp. Both write into the shared params map and return it.
 */
package com.quadatro.lease.utils;

import com.quadatro.lease.MyApplication;
import com.jude.utils.JUtils;

import java.util.Map;
import java.util.TreeMap;

public class ParamModel {
    public static Map<String, Object> params;
    private static String timestamp;

    /**
     * Calling this again drops all earlier entries and renews the timestamp. Until then, every
     * signature reuses the same whole-second value.
     */
    public static void initParams(){
        params = new TreeMap<String, Object>((key1, key2) -> {
            return compareKeys(key1, key2);
        });
        //签名时间戳
        timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static int compareKeys(String key1, String key2) {
        // A null key compares equal to any key, so the TreeMap treats it as matching whatever key
        // it is compared with.
        return (key1 == null || key2 == null) ? 0 : (key1.compareTo(key2));
    }



    public static Map<String,Object> signParams(Map<String,Object> map){

        // 通用
        map.put("uid", StringUtil.isBlank(CommUtil.getInstance().getUid())?"": CommUtil.getInstance().getUid());
        map.put("v", StringUtil.isBlank(JUtils.getAppVersionName())?"": JUtils.getAppVersionName());
        map.put("imei", StringUtil.isBlank(CommUtil.getInstance().getDeviceId())?"": CommUtil.getInstance().getDeviceId());
        map.put("ip", StringUtil.isBlank(IpUtil.getIpAddress(MyApplication.instance))?"":IpUtil.getIpAddress(MyApplication.instance));

        if(!map.containsKey("lat")) {
            map.put("lat", StringUtil.isBlank(CommUtil.getInstance().getMyLocation()[0])?"": CommUtil.getInstance().getMyLocation()[0]);
        }
        if(!map.containsKey("lng")) {
            map.put("lng", StringUtil.isBlank(CommUtil.getInstance().getMyLocation()[1])?"": CommUtil.getInstance().getMyLocation()[1]);
        }


        //接口验签
        StringBuilder sb = new StringBuilder();
        // Iterates in the caller's map order, so the signed string is sorted by key only if that
        // map is. Each pair ends in '&'; for example, a=1&b=2& is followed by _=T.
        for (String key : map.keySet()) {
            sb.append(key).append("=").append(map.get(key)).append("&");
        }

        String signKey = "YOUR_SIGN_KEY";
        String hash = MD5Util.md5(signKey+sb+"_="+timestamp);
        // Only these four entries go into params; the fields added to map above are not copied.
        params.put("apiversion","1.1");
        params.put("clientfrom", "Android");
        params.put("_",timestamp);
        params.put("sign",hash);
        return  params;
    }

    public static Map<String,Object> buildUidSignedParams(){
        //接口验签
        String signKey = "YOUR_SIGN_KEY";
        // The hash covers only uid and the timestamp; the fields put below are sent but not
        // signed.
        String hash = MD5Util.md5(signKey+ "uid=" + CommUtil.getInstance().getUid()+"&_="+timestamp);
        params.put("apiversion","1.1");
        params.put("clientfrom", "Android");
        params.put("imei", CommUtil.getInstance().getDeviceId());
        params.put("v", StringUtil.isBlank(JUtils.getAppVersionName())?"": JUtils.getAppVersionName());
        params.put("ip",IpUtil.getIpAddress(MyApplication.instance));
        if(!params.containsKey("lat")) {
            params.put("lat", StringUtil.isBlank(CommUtil.getInstance().getMyLocation()[0])?"": CommUtil.getInstance().getMyLocation()[0]);
        }
        if(!params.containsKey("lng")) {
            params.put("lng", StringUtil.isBlank(CommUtil.getInstance().getMyLocation()[1])?"": CommUtil.getInstance().getMyLocation()[1]);
        }
        params.put("Verification",true);
        params.put("_",timestamp);
        params.put("sign",hash);
        return  params;
    }

}
