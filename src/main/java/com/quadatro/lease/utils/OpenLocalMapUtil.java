/*
 * Starts route guidance from the user's stored location to a destination by handing a map URI to
 * another app or to the browser. navigateToPlace checks which of the two map packages is
 * installed, then either lets the user choose or calls one open method directly. Each open method
 * reads the origin from CommUtil, builds its URI with the matching build method and starts an
 * Activity. Only the Baidu riding path converts coordinates, and only those of the destination.
 */
package com.quadatro.lease.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.quadatro.lease.MyApplication;

import java.net.URISyntaxException;

public class OpenLocalMapUtil {
    /**
     * Null or empty names return false without a lookup. Otherwise getPackageInfo throws
     * NameNotFoundException for an absent package, which is caught, so packageInfo stays null and
     * false is returned. Needs MyApplication.instance to be set.
     */
    public static boolean isPackageInstalled(String packageName){
        if (packageName == null || packageName.isEmpty()){
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = MyApplication.instance.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    //百度地图的骑行导航
    //自定义参数
    public static String buildBaiduRidingUri(String originLat, String originLng, String originName, String destinationLat, String destinationLng, String destinationName, String region, String appPackageName){
        return String.format("intent://map/direction?" +
                        "origin=latlng:%1$s,%2$s|name:%3$s" +
                        "&destination=latlng:%4$s,%5$s|name:%6$s" +
                        "&mode=riding" +
                        "&region=%7$s" +
                        "&src=%8$s#Intent;" +
                        "scheme=bdapp;" +
                        "package=com.baidu.BaiduMap;" +
                        "end",
                originLat, originLng, originName, destinationLat, destinationLng, destinationName, region, appPackageName);
    }
    //高德地图导航
    //自定义参数
    public static String buildAmapRouteUri(String originLat, String originLng, String destinationLat, String destinationLng, String originName, String destinationName){
        // The parameter order differs from the Baidu builders: both coordinate pairs come before
        // both names. sourceApplication, dev, m and t are fixed.
        return "androidamap://route?sourceApplication=softname"
                + "&slat="+originLat
                + "&slon="+originLng
                + "&sname="+originName
                + "&dlat="+destinationLat
                + "&dlon="+destinationLng
                + "&dname="+destinationName
                + "&dev=0"
                + "&m=0"
                + "&t=1";
    }

    // 百度自定义参数
    public static String buildBaiduDrivingUrl(String originLat, String originLng, String originName, String destinationLat, String destinationLng, String destinationName, String region, String appPackageName) {
        // Builds a plain http URL with output=html, so any ACTION_VIEW handler, such as a browser,
        // can open it without a map app.
        return String.format("http://api.map.baidu.com/direction?" +
                        "origin=latlng:%1$s,%2$s|name:%3$s" +
                        "&destination=latlng:%4$s,%5$s|name:%6$s" +
                        "&mode=driving" +
                        "&region=%7$s" +
                        "&output=html" +
                        "&src=%8$s",
                originLat, originLng, originName, destinationLat, destinationLng, destinationName, region, appPackageName);
    }


    /**
     * BD-09 坐标转换成 GCJ-02 坐标
     *
     * @param bd_lat
     * @param bd_lon
     * @return
     */
    public static double[] bd09ToGcj02(double bd_lat, double bd_lon) {
        // Takes latitude first but returns {longitude, latitude}. For example, (0.006, 0.0065)
        // gives x = y = 0 and z = 0, so the result is {0, 0}.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lng, gg_lat};
    }

    /**
     * GCJ-02 坐标转换成 BD-09 坐标
     *
     * @param lng
     * @param lat
     * @return
     */
    public static double[] gcj02ToBd09(double lng, double lat) {
        // Takes longitude first and returns {longitude, latitude}. Worked case (0, 0): z = 0 and
        // theta = 0.000003, so the result is {0.0065, 0.006}, which bd09ToGcj02(0.006, 0.0065)
        // maps back to {0, 0}.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * 52.35987755982988);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * 52.35987755982988);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lng, bd_lat};
    }

    //百度网页版驾车导航
    public static void openBaiduMap (Context context,String lat, String lng, String myLocation, String storeAddr) {
        // Element 0 is used as latitude and element 1 as longitude.
        String[] myLatLng = CommUtil.getInstance().getMyLocation();
        String mylocationLat = myLatLng[0];
        String mylocationLon = myLatLng[1];

        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = context.getApplicationInfo();
        String appName = ai.loadLabel(pm).toString();
        String destinationLat = lat;
        String destinationLng = lng;
        String destinationName = storeAddr;
        String region = CommUtil.getInstance().getMyLocationCity();
        // The destination coordinates are sent unconverted, unlike in openBaiduRoute. The user's
        // city from CommUtil fills region, and the app label fills src.
        String uri = buildBaiduDrivingUrl(mylocationLat, mylocationLon, myLocation, destinationLat, destinationLng, destinationName, region, appName);
        Intent intent;
        // No package is set, so the system picks the handler for the http URL.
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        context.startActivity(intent);
    }

    //高德地图导航
    public static void openGaodeMap( Context context, String lat, String lng, String myLocation, String storeAddr) {
        String[] myLatLng = CommUtil.getInstance().getMyLocation();
        String mylocationLat = myLatLng[0];
        String mylocationLon = myLatLng[1];

        // Throws NumberFormatException, or NullPointerException for null. No conversion is
        // applied; the values only pass through double, e.g. "30.50" becomes "30.5".
        double destLat = Double.parseDouble(lat);
        double destLon = Double.parseDouble(lng);


        String myLat = mylocationLat;
        String myLon = mylocationLon;
        // The origin name is left empty; myLocation is not used on this path.
        String modestart = "";//起点
        String modend = storeAddr;
        String uri = buildAmapRouteUri(myLat, myLon, destLat + "", destLon + "", modestart, modend);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri));
        // Restricts the Intent to com.autonavi.minimap. navigateToPlace calls this only when
        // isPackageInstalled reports that package.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
    //百度骑行导航
    public static void openBaiduRoute( Context context, String lat, String lng, String myLocation, String storeAddr) {
        String[] myLatLng = CommUtil.getInstance().getMyLocation();
        String mylocationLat = myLatLng[0];
        String mylocationLon = myLatLng[1];

        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = context.getApplicationInfo();
        String appName = ai.loadLabel(pm).toString();
        // Converts only the destination from GCJ-02 to BD-09, passing longitude first, so bd[0] is
        // longitude and bd[1] is latitude. A non-numeric lat or lng throws NumberFormatException
        // here.
        double[] bd = gcj02ToBd09(Double.parseDouble(lng) , Double.parseDouble(lat));
        Intent intent = null;
        String originLat = mylocationLat;
        String originLon =  mylocationLon;
        String originName = myLocation;
        String destinationLat = bd[1] + "";
        String destinationLon = bd[0] +"";
        String destinationName = storeAddr;

        String region = "";
        String uri =  buildBaiduRidingUri(originLat,originLon, originName, destinationLat, destinationLon, destinationName, region, appName);
        try {
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    /**
     * lat and lng are the destination. With both map packages installed, the user picks from an
     * action sheet: the first entry opens the Amap route, and any other index opens the Baidu
     * riding route with a fixed origin label in place of myLocation. With one package installed,
     * that one opens. With neither, the web driving URL opens.
     */
    public static void navigateToPlace(Activity mContext, final String lat, final String lng, String myLocation, String storeAddr) {
        boolean hasBaiduMap = isPackageInstalled("com.baidu.BaiduMap");
        boolean hasGaoDeMap = isPackageInstalled("com.autonavi.minimap");

        if (hasBaiduMap && hasGaoDeMap) {
            ActionSheetDialogUtil.getInstance().show(mContext, new String[]{"高德地图", "百度地图"}, (index) -> {
                if (index == 0) {
                    openGaodeMap(mContext, lat, lng, myLocation, storeAddr);
                } else {
                    openBaiduRoute(mContext, lat, lng, "我的位置", storeAddr);
                }
            });
        } else {
            // 只安装了百度地图
            if (hasBaiduMap) {
                openBaiduRoute(mContext, lat, lng, myLocation, storeAddr);
            } else {
                if (hasGaoDeMap) {
                    openGaodeMap(mContext, lat, lng, myLocation, storeAddr);
                } else {
                    openBaiduMap(mContext, lat, lng, myLocation, storeAddr);
                }
            }
        }
    }
}
