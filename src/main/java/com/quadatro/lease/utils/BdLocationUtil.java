/*
 * Gets a location from the Baidu location SDK, stores the converted coordinates and city in
 * CommUtil, and passes the raw result to a listener. It also checks whether GPS is on and shows a
 * dialog that opens the system location settings. One instance is shared through a holder class.
 */
package com.quadatro.lease.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quadatro.lease.MyApplication;

public class BdLocationUtil { //百度定位
    public interface MyLocationListener {
        void myLocation(BDLocation location);
    }

    public static BdLocationUtil getInstance() {
        return BdLocationUtil.LocationHolder.instance;
    }

    /**
     * The holder is initialized on the first getInstance call, so the instance is created lazily
     * and once.
     */
    private static class LocationHolder {
        private static final BdLocationUtil instance = new BdLocationUtil();
    }

    private BdLocationUtil() {
    }

    public void requestLocation(MyLocationListener listener) {

        // Each call creates its own client on the application context.
        LocationClient locClient = new LocationClient(MyApplication.instance);
        //配置定位SDK的参数
        LocationClientOption option = new LocationClientOption();
        //设置定位模式，LocationMode.Hight_Accuracy：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置使用gps
        option.setOpenGps(true);
        //设置坐标类型，bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(10000);
        //设置需要地址信息
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);
        //设置GPS有效时输出GPS结果
        option.setLocationNotify(true);
        //设置需要定位位置描述
        option.setIsNeedLocationDescribe(true);
        //设置需要位置周边poi列表
        option.setIsNeedLocationPoiList(true);
        //不开启模拟定位功能
        option.setEnableSimulateGps(false);
        option.setOpenAutoNotifyMode();
        option.setOpenAutoNotifyMode(3000, 1, 1);
        option.setIsNeedAddress(true);
        //可选，set model 'NewVersionRgc' for return add
        // new version of district info
        option.setNeedNewVersionRgc(true);
        // Options only take effect once applied to the client here.
        locClient.setLocOption(option);

        locClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                LogUtil.log("百度定位", "定位成功" + bdLocation.toString());
                // Converts the Baidu coordinates to GCJ-02 before storing them.
                double[] gcj02 = OpenLocalMapUtil.bd09ToGcj02(bdLocation.getLatitude(), bdLocation.getLongitude());
                // The stored string is array element 1, a comma, then element 0.
                CommUtil.getInstance().setMyLocation(String.valueOf(gcj02[1]).concat(",").concat(String.valueOf(gcj02[0])));
                CommUtil.getInstance().setMyLocationCity(bdLocation.getCity());
                listener.myLocation(bdLocation);
                // The client stops inside its first callback, so one call delivers one result to
                // the listener despite the 10000 ms scan interval.
                locClient.stop();
            }
        });
        locClient.start();
        // An immediate request follows start so the first fix does not wait for the interval.
        locClient.requestLocation();
    }


    // GPS是否打开
    public boolean isGpsEnabled(Context context) {
        // Below API 23 GPS is reported as on without checking.
        if (Build.VERSION.SDK_INT >= 23) {
            LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            return true;
        }
    }

    // 没有开启位置服务时,跳转到系统设置界面
    public void showGpsDialog(Activity activity, DialogInterface.OnClickListener cancelOnClickListener) {
        // Not cancelable, so the user must pick one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("开启 GPS")
                .setMessage("我们需要获取您的GPS位置信息，请在设置中开启GPS定位或高精确度定位！")
                .setNegativeButton("取消", ((dialog, which) -> onGpsDialogCancel(cancelOnClickListener, dialog, which)))
                .setPositiveButton("去开启", (dialog, which) -> openGpsSettings(activity, dialog, which)) //前往设置界面
                .setCancelable(false)
                .show();
    }

    private static void onGpsDialogCancel(DialogInterface.OnClickListener cancelOnClickListener, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The caller's listener runs after the dialog is dismissed, with the same dialog and
        // button.
        cancelOnClickListener.onClick(dialog, which);
    }

    private static void openGpsSettings(Activity activity, DialogInterface dialog, int which) {
        // 0x42 is the request code the activity's onActivityResult receives on return.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0x42);
    }
}
