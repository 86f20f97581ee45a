/*
 * Gathers app-wide helpers behind one lazily created instance: money and date-range text
 * formatting, cache and picture paths, image saving, a device code built from Build fields, and
 * clipboard, dial and badge helpers. It also has typed reads and writes on the two preference
 * stores of MyApplication. Login state, the uid and app strings go to userPrefs. Shop id,
 * location, SMS send time and cache strings go to publicPrefs. A value must be read back from the
 * store it was written to. The repeat-click guard keeps its timestamp in a static field shared by
 * every caller.
 */
package com.quadatro.lease.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.quadatro.lease.MyApplication;
import com.quadatro.lease.entity.LoginEntity;
import com.quadatro.lease.module.user.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommUtil {
    private StringBuilder builder = new StringBuilder();
    private final String md5Algorithm;
    private final double earthRadius;

    private CommUtil(){
        md5Algorithm = "MD5";
        earthRadius = 6378.137;
    }

    private static CommUtil instance;
    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static CommUtil getInstance(){
        if(instance == null){
            synchronized (CommUtil.class){
                if (instance == null){
                    instance = new CommUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 防止按钮重复点击
     */
    private static long lastClickTime;
    /**
     * Compares against the static lastClickTime and updates it on every call, repeat or not. Take
     * clicks at 1000 ms and 2200 ms: 1200 is below 1500, so the second click returns true. A
     * steady click every second keeps returning true because each click moves the reference
     * forward.
     */
    public boolean isRepeatClick() {
        long time = System.currentTimeMillis();
        boolean isRepeat = time - lastClickTime < 1500;
        lastClickTime=time;
        return isRepeat;
    }

    /*小数部分两位，不进行四舍五入*/
    public String formatMoney(String num){
        // Null, empty or unparseable text gives "0.00"; parsed values go to the double overload.
        if (TextUtils.isEmpty(num)){return "0.00";}
        try{
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.DOWN);
            double convert = Double.parseDouble(num);
            return formatMoney(convert);
        }catch (Exception e){
            return "0.00";
        }
    }

    /*小数部分两位，不进行四舍五入*/
    public  String formatMoney(double num){
        try {
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.DOWN);
            // "#.##" with RoundingMode.DOWN truncates to two decimals and drops trailing zeros,
            // using the default locale's separator. So 12.349 gives "12.34", 12.5 gives "12.5" and
            // 12.0 gives "12", and only the fallback paths give the "0.00" form.
            return df.format(num);
        }catch (Exception e){
            return "0.00";
        }
    }

    /**
     * Returns the text before the first '-', so "abc-def" gives "abc". Null or empty input gives
     * "", and text without '-' gives the fixed error message instead.
     */
    public String getStartDate(String effDate){
        String start = "";
        if (!TextUtils.isEmpty(effDate)){
            if (effDate.contains("-")){
                start = effDate.substring(0,effDate.indexOf("-"));
            }else {
                start = "有效期限格式有误";
            }
        }
        return start;

    }
    /**
     * Returns everything after the first '-', so "abc-def-ghi" gives "def-ghi"; empty and no-dash
     * cases match getStartDate.
     */
    public String getEndDate(String effDate){
        String end = "";
        if (!TextUtils.isEmpty(effDate)){
            if (effDate.contains("-")){
                end = effDate.substring(effDate.indexOf("-")+1,effDate.length());
            }else {
                end = "有效期限格式有误";
            }
        }
        return end;
    }

    /*取得缓存目录下的文件*/
     public File getCacheFile(Context context, String uniqueName) {
         // Prefers the external cache directory when external storage is mounted or built in and
         // that directory exists, otherwise the internal cache directory. The returned File is
         // only a path; nothing is created on disk.
         String cachePath;
         //getApplicationContext()返回应用程序唯一的Context对象
         if ((Environment.MEDIA_MOUNTED.equals(Environment
                 .getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                 && context.getApplicationContext().getExternalCacheDir() != null) {
            cachePath = context.getApplicationContext().getExternalCacheDir()
                     .getPath();
         } else {
            cachePath = context.getApplicationContext().getCacheDir().getPath();
         }
         return new File(cachePath + File.separator + uniqueName);
     }
    /*在公共下载目录下创建 crop_pic 目录，不可写时返回空串*/
    public String getCropPicDir(){
        String path = "";
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File mkDir = null;
        if (directory.canWrite()){
            mkDir = new File(directory.getPath()+"/"+"crop_pic");
        }else {
            mkDir = null;
        }
        if (mkDir != null){
            if (!mkDir.exists()){
                mkDir.mkdirs();
            }
            // The result of mkdirs is not checked; this canWrite test decides, so a directory that
            // could not be made also yields "".
            if (mkDir.canWrite()){
                path = mkDir.getPath();
            }else{
                path = "";
            }
        }
        return path;
    }

    public String encodeFileToBase64(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        // The whole file is read into a buffer sized from file.length(), open and read errors
        // propagate to the caller, and NO_WRAP returns the Base64 text on a single line.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return android.util.Base64.encodeToString(buffer, android.util.Base64.NO_WRAP);
    }

    public String createImageFileName() {
        // Create an image file name
        String imageFileName = new SimpleDateFormat(
                "yyyy-MM-dd_HH:mm:ss", Locale.CHINA)
                .format(new Date());
        // The name resolves only to the second, so two calls within the same second return the
        // same name.
        return imageFileName+".jpg";
    }

    /**
     * 保存图片
     */
    public void saveImageToGallery(WeakReference<Activity> ref, Bitmap bmp,String title) {
        // The target is DCIM/Camera/<title>.jpg under the external storage root. Any failure while
        // opening or compressing returns quietly with no toast, and the finally block closes the
        // stream either way.
        String storePath = Environment
                .getExternalStorageDirectory()
                + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

        File appDir = null;
        String fileName = null;
        FileOutputStream outputStream = null;
        try {
            appDir = new File(storePath, title+".jpg");
            fileName = appDir.toString();
            outputStream = new FileOutputStream(fileName);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } catch (Exception e) {
            e.getStackTrace();
            return;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The file is written even when the activity is gone. Only the media store insert, the
        // scan broadcast and the toast need a live activity that is not finishing, and a file
        // that could be written.
        if (ref == null || ref.get() == null || ref.get().isFinishing()) {
            return;
        }
        // Inserts the bitmap through the content resolver as well, in addition to the file written
        // above, with the full path as its title.
        MediaStore.Images.Media.insertImage(ref.get().getContentResolver(),
                bmp, fileName, null);

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(appDir));
        ref.get().sendBroadcast(intent);

        ToastUtils.showToast("图片已保存");
    }

    /**
     * 获取手机型号
     */
    public String getModel(){
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机厂商
     */
    public String getManufacturer(){
        return android.os.Build.MANUFACTURER;
    }
    /**
     * 获取设备标识
     */
    public String getDeviceId(){
        return buildDeviceCode();
    }

    /**
     * 通过设备硬件信息拼装设备标识
     */
    private String buildDeviceCode(){
        // Concatenates "86" with the last digit of the length of 13 Build fields, giving 15
        // characters. A 12-character BOARD adds 2 and a 7-character MODEL adds 7. Devices whose
        // field lengths end in the same digits get the same code.
        return "86"+
                Build.BOARD.length()%10+
                Build.BRAND.length()%10+
                Build.CPU_ABI.length()%10+
                Build.DEVICE.length()%10+
                Build.DISPLAY.length()%10+
                Build.HOST.length()%10+
                Build.ID.length()%10+
                Build.MANUFACTURER.length()%10+
                Build.MODEL.length()%10+
                Build.PRODUCT.length()%10+
                Build.TAGS.length()%10+
                Build.TYPE.length()%10+
                Build.USER.length()%10;
    }

    /*
     * 保存登录信息
     */
    public void saveLoginInfo(LoginEntity.DataBean data) {
        // Each put is followed by apply on the same editor, so every apply writes the changes made
        // so far; after the last one all four keys are stored.
        SharedPreferences.Editor editor = MyApplication.userPrefs.edit();
        editor.putBoolean("isLogin", true).apply();
        editor.putString("uid", data.getUid()).apply();
        editor.putString("username", data.getUsername()).apply();
        editor.putString("mobile", data.getMobile()).apply();
    }

    /**
     * 跳转到登录界面
     */
    public void toLoginActivity(final Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 判断用户否已登录
     * @return true-已登录,false-未登录
     */
    public boolean isLogin(){
        return MyApplication.userPrefs.getBoolean("isLogin",false);
    }

    public String getUid(){
        return MyApplication.userPrefs.getString("uid","");
    }

    public int getDefaultShopId(){
        // Shop id and location live in publicPrefs; 0 comes back when no shop id was saved.
        return MyApplication.publicPrefs.getInt("defaultShopId",0);
    }
    public void setDefaultShopId(int shopId) {
        MyApplication.publicPrefs.edit().putInt("defaultShopId",shopId).apply();
    }

    public void setMyLocationCity(String myLocationCity) {
        MyApplication.publicPrefs.edit().putString("myLocationCity",myLocationCity).apply();
    }
    public String getMyLocationCity(){
        return MyApplication.publicPrefs.getString("myLocationCity","");
    }

    public void setMyLocation(String locat){
        MyApplication.publicPrefs.edit().putString("myLocation",locat).apply();
    }

    /**
     * Splits the string stored by setMyLocation on commas. Nothing stored gives two empty strings,
     * while a value without a comma gives a one-element array, so check the length before reading
     * index 1.
     */
    public String[] getMyLocation(){

        String lat_lng = MyApplication.publicPrefs.getString("myLocation","");
        String [] latLngArray ;
        if (StringUtil.isEmpty(lat_lng)){
            latLngArray = new String[]{"","",};
        }else{
            latLngArray = lat_lng.split(",");
        }
        return latLngArray;
    }

    public interface OnCopyListener {
        void onSuccess();
        void onFailure(Exception e);
    }

    /**
     * 保存发送验证码时间
     */
    public void saveSmsSendTime() {
        long secondsWithMillis = TimeUtils.getNowMills() / 1000; //当前时间的秒数
        MyApplication.publicPrefs.edit().putLong("sendSmsTime", secondsWithMillis).apply();
    }

    /**
     * 用于获取验证码，发送验证码之间的时间间隔
     */
    public long getSmsCountdownRemaining() {
        // Both times are in seconds. If the code was sent at 1000 and it is now 1045, then 1060 -
        // 1045 = 15 seconds remain. At 1060 or later, or with nothing stored (send time 0), the
        // result is 0.
        long curSecondsW = TimeUtils.getNowMills() / 1000;
        long cdTime = 0; //时间间隔
        long sendSmsTime = MyApplication.publicPrefs.getLong("sendSmsTime", 0);
        long secondsW = sendSmsTime + 60; //加一分钟
        if (curSecondsW < secondsW) { //60秒计时未到
            cdTime = Math.abs(secondsW - curSecondsW);
        }
        LogUtil.log("发送验证码时间差",""+cdTime);
        return cdTime;
    }

    /**
     * 获取editext中输入的内容，并且去除空格
     */
    public String getTextNoSpaces(EditText textbox) {
        String content = textbox.getText().toString();
        // Only the plain space character is removed; tabs and line breaks stay.
        return content.replace(" ", "");
    }

    /**
     * 获取当前格式化时间：yyyy-MM-dd HH:mm:ss
     */
    public String getCurrentDateTime () {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(System.currentTimeMillis());
    }

    /**
     *缓存app里一些变量值
     */
    public void  saveAppString(String mapKey,String mapValue){
        // App strings go to userPrefs and cache strings to publicPrefs; both getters return null
        // for a missing key.
        MyApplication.userPrefs.edit().putString(mapKey,mapValue).apply();
    }

    public String  getAppString(String mKey){
        return   MyApplication.userPrefs.getString(mKey,null);
    }

    public void  saveCacheString(String mapKey,String mapValue){
        MyApplication.publicPrefs.edit().putString(mapKey,mapValue).apply();
    }

    public String  getCacheString(String mKey){
        return   MyApplication.publicPrefs.getString(mKey,null);
    }

    /**
     * 复制文本到粘贴板
     */
    public void copyToClipboard(Context context,String content){
        try{
            // Besides the clipboard, the text is stored under "daoGouSearch" in userPrefs; an
            // exception is only printed, so a failure shows no toast.
            MyApplication.userPrefs.edit().putString("daoGouSearch",content).apply();
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null,content));
            ToastUtils.showToast("复制成功");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same steps as copyToClipboard but reports through the listener instead of a toast; a null
     * listener is allowed.
     */
    public void copyToClipboardWithCallback(Context context, String content, OnCopyListener onCopyListener) {
        try {
            MyApplication.userPrefs.edit().putString("daoGouSearch", content).apply();
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, content));
            if (onCopyListener != null) {
                onCopyListener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onCopyListener != null) {
                onCopyListener.onFailure(e);
            }
        }
    }

    public void showCallDialog(final Context context, final String phone) {
        // An empty phone shows nothing. ACTION_DIAL only opens the dialer with the number filled
        // in. The fixed tag keeps a second call from opening another prompt while one is shown.
        if (StringUtil.isEmpty(phone)){return;}
        ConfirmDialogUtil.show(context, "系统提示", "是否拨打电话：" + phone, "取消", "确定", new ConfirmDialogUtil.OnClickListener() {
            @Override
            public void onConfirm() {
                if (!StringUtil.isEmpty(phone)){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        }, "showCallDialog");
    }

  public void setBadgeCount(TextView textView,int count){
        // Hidden for zero or negative counts, though the text is still set; 1 to 99 shows the
        // number and 100 or more shows "99+".
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
      if (count <= 99){
          textView.setText(String.valueOf(count));
      }else {
          textView.setText("99+");
      }

  }
}
