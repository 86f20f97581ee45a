/*
 * Runs an in-app upgrade. configure stores the target version, download URL, description and mode,
 * and checkUpdate compares that version with the installed one and looks in the cache "download"
 * directory for an APK with the URL's file name. It then shows the update dialog. Confirming asks
 * for storage permission, then either downloads the APK on an AsyncTask behind a progress dialog
 * or installs the cached file, choosing a file URI or a FileProvider URI by SDK level. The shared
 * instance carries apkReady, hasNewVersion, apkFileName and the progress dialog between these
 * steps, so configure must run before checkUpdate. bindLifecycle makes a forced update (mode 1)
 * come back on every resume.
 */
package com.quadatro.lease.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.AppUtils;
import com.quadatro.lease.MyApplication;
import com.jude.utils.JUtils;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class UpdateAppUtil {

    // ProgressDialog
    ProgressDialog progressDialog;
    /**
     * Host for the dialogs, the PackageManager queries, the permission requests and the install
     * intents; each configure call replaces it.
     */
    private Activity activity;
    // 最新APP版本号
    private String latestVersion;
    // 最新APP的下载链接
    private String downloadUrl;
    // 更新描述
    private String updateDesc;
    // 下载文件存放的根目录
    private File downloadDir;
    // APK文件准备就绪
    private boolean apkReady;
    // APK文件的名字
    private String apkFileName;
    // 是否有新版本
    private boolean hasNewVersion = false;
    // 版本更新方式（1：强制更新）
    private int updateMode = 0;

    /**
     * The one shared instance; configure and bindLifecycle return it so calls can be chained after
     * getInstance.
     */
    private static UpdateAppUtil instance;
    /**
     * Kept in a field so the observer registered with the lifecycle stays referenced from here.
     */
    private UpdateLifecycleObserverAdapter lifecycleAdapter;

    //单例模式
    public static UpdateAppUtil getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from creating two objects.
        if (instance == null) {
            synchronized (UpdateAppUtil.class) {
                if (instance == null) {
                    instance = new UpdateAppUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 配置参数
     *
     * @param activity      主页面
     * @param latestVersion 获取的最新版本号
     * @param downloadUrl   下载URL
     * @param updateDesc    更新的提示描述
     * @param updateMode    版本更新模式
     */
    public UpdateAppUtil configure(Activity activity, String latestVersion, String downloadUrl, String updateDesc, int updateMode) {
        this.activity = activity;
        this.latestVersion = latestVersion;
        this.downloadUrl = downloadUrl;
        this.updateDesc = updateDesc;
        this.updateMode = updateMode;
        // The file name is the text after the last "/", so ".../files/app-2.1.apk" gives
        // "app-2.1.apk". A URL with no slash gives index -1 + 1 = 0, which keeps the whole string.
        // A null URL throws NullPointerException here.
        apkFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        return instance;
    }

    /**
     * 检查是否需要弹窗，对外统一接口
     */
    public void checkUpdate() {
        // 是否处理过取消更新APP(yyyyMMdd)
        String isCancelUpdatedApp = MyApplication.publicPrefs.getString("cancelUpdateApp", "");
        // 今天的日期(yyyyMMdd)
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // 判断是否有新版本
        hasNewVersion = compareVersion(latestVersion, JUtils.getAppVersionName()) > 0;
        // 是否要显示弹窗
        boolean shouldShowDialog = hasNewVersion && (updateMode == 1 || !isCancelUpdatedApp.equals(today));
        // A dialog is needed only when a newer version exists and either the update is forced or
        // the stored cancel day differs from today's yyyyMMdd string. A non-forced prompt that was
        // cancelled today therefore stays hidden until the date changes.
        if (shouldShowDialog) {
            downloadDir = new File(CommUtil.getInstance().getCacheFile(activity, "download").getAbsolutePath());
            // 文件夹download是否存在且不为空
            boolean isDirExists = downloadDir.isDirectory() && downloadDir.list().length > 0;
            if (isDirExists) {
                File latestDir = downloadDir;
                // 对文件夹download中所有文件或文件夹逐一遍历
                for (File fileItem : latestDir.listFiles()) {
                    if (fileItem.getName().equals(apkFileName)) {
                        // A file with the right name but another package or other signatures is
                        // not installed; the dialog that follows will download a fresh copy.
                        if (isValidApk(fileItem)) {
                            apkReady = true;
                            showUpdateDialog(false);
                        } else {
                            apkReady = false;
                            KLog.e("apk", "安装包异常！");
                        }
                        break;
                    } else {
                        apkReady = false;
                    }
                }
                // Reached with apkReady false when no valid file was found, so confirming the
                // dialog downloads instead of installing.
                if (!apkReady) {
                    showUpdateDialog(true);
                }
            } else {
                // 下载文件夹不存在或为空
                apkReady = false;
                showUpdateDialog(true);
            }
        }
    }

    /**
     * A null owner skips registration; the instance is still returned for chaining.
     */
    public UpdateAppUtil bindLifecycle(LifecycleOwner mLifecycleOwner) {
        //因为观察者模式是通用的，所以为了将空方法去掉我们运用了适配器模式。UpDateLifecycleObserver是你需要关注的生命周期方法
        if (mLifecycleOwner != null) {
            lifecycleAdapter = new UpdateLifecycleObserverAdapter(mLifecycleOwner, new UpdateLifecycleObserver() {

                @Override
                public void onStart2(LifecycleOwner owner) {

                }

                @Override
                public void onResume2(LifecycleOwner owner) {
                    // With a forced update, every resume either shows the dialog again or
                    // relaunches the install. This includes returning from Settings or the
                    // installer. While the download runs, its progress dialog stays alone.
                    if (updateMode == 1 && hasNewVersion) {
                        // The dialog is shown again only once storage permission is already
                        // granted and no download dialog is on screen. Without the permission, a
                        // resume shows nothing.
                        if (!apkReady) {
                            // 检查SD卡读取权限
                            if (AndPermission.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    && (progressDialog == null || !progressDialog.isShowing())) {
                                showUpdateDialog(apkReady);
                            }
                        } else {
                            // Builds the same path the download writes to: the cache "download"
                            // directory plus apkFileName.
                            File mApkFile = new File(CommUtil.getInstance().getCacheFile(activity, "download"), apkFileName);
                            installApk(activity, mApkFile);
                        }
                    }
                }

                @Override
                public void onPause2(LifecycleOwner owner) {

                }

                @Override
                public void onDestroy2(LifecycleOwner owner) {

                }
            });
            // The adapter's @OnLifecycleEvent methods receive the owner's events from this point
            // on.
            mLifecycleOwner.getLifecycle().addObserver(lifecycleAdapter);
        }

        return instance;
    }

    /**
     * 对比版本号
     *
     * @param latest   最新版本号
     * @param mine     当前版本号
     * @return 1：大于；-1：小于；0：等于
     */
    public static int compareVersion(String latest, String mine) {
        // Identical strings return 0 without parsing anything.
        if (latest.equals(mine)) {
            return 0;
        }
        // Components are split on dots or underscores. Every component must be a decimal number,
        // or Long.parseLong throws NumberFormatException.
        String[] version1Array = latest.split("[._]");
        String[] version2Array = mine.split("[._]");
        long v1, v2;
        int componentSize = Math.min(version1Array.length, version2Array.length);
        long diff = 0;
        int index;
        // Compares component by component and stops at the first difference. For "1.2.10" against
        // "1.2.9", the third step gives 10 - 9 = 1, so the result is 1.
        for (index = 0; index < componentSize; ++index) {
            v1 = Long.parseLong(version1Array[index]);
            v2 = Long.parseLong(version2Array[index]);
            diff = v1 - v2;
            if (diff != 0) {
                break;
            }
        }
        // When the shared prefix is equal, the longer string wins only if a remaining part is
        // above zero. "1.2.1" against "1.2" gives 1, and "1.2" against "1.2.0" gives 0.
        if (diff == 0) {
            for (v1 = index; v1 < version1Array.length; ++v1) {
                if (Long.parseLong(version1Array[(int) v1]) > 0) {
                    return 1;
                }
            }
            for (v1 = index; v1 < version2Array.length; ++v1) {
                if (Long.parseLong(version2Array[(int) v1]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return (diff > 0) ? 1 : -1;
        }
    }

    private void showUpdateDialog(boolean isCancel) {
        String msg = updateDesc;
        if (StringUtil.isEmpty(updateDesc)) {
            msg = "检测到有新版本更新！";
        }
        // An empty cancel label removes the cancel button and makes the dialog non-cancelable, so
        // a forced update can only be confirmed.
        String notConfirmTip = updateMode == 1 ? "" : "取消";

        UpdateDialogUtil.show(activity, "发现新版本", msg, notConfirmTip, "立即更新", new UpdateDialogUtil.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming leads through the permission request to either a download or an
                // install, depending on apkReady.
                requestStoragePermission();
            }

            @Override
            public void onCancel() {
                // Saves today's yyyyMMdd string, which checkUpdate compares with its own formatted
                // date to hide non-forced prompts for the rest of the day.
                String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                MyApplication.publicPrefs.edit().putString("cancelUpdateApp", today).apply();
            }
        });
    }

    // -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=
    // UTILS

    /**
     * 是否为一个有效的 Apk 文件
     *
     * @param apkFile 文件
     * @return {@code true}: 合法<br>{@code false}: 非法
     */
    private boolean isValidApk(final File apkFile) {
        // Accepts the file only if it parses as an archive, carries this app's package name and
        // has the same signature set as the installed app. Any exception counts as invalid.
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile.getPath(),
                    PackageManager.GET_SIGNATURES);
            if (packageInfo == null || !activity.getPackageName().equals(packageInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return hasSameSignatures(packageInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null or empty arrays on either side reject the file.
     */
    private boolean hasSameSignatures(Signature[] apkSignatures, Signature[] installedSignatures) {
        if (apkSignatures == null || installedSignatures == null
                || apkSignatures.length == 0 || installedSignatures.length == 0) {
            return false;
        }
        // Comparing as sets makes the order and repeats of signatures irrelevant; both sides must
        // hold exactly the same signatures.
        return new HashSet<>(Arrays.asList(apkSignatures)).equals(new HashSet<>(Arrays.asList(installedSignatures)));
    }

    private File downloadFile(String httpUrl, String apkName, ProgressDialog progressDialog) throws Exception {
        URL url = new URL(httpUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Limits only the connection phase to 5 seconds.
        conn.setConnectTimeout(5 * 1000);
        // 设置进度条最大值
        progressDialog.setMax(conn.getContentLength());
        // Opening the stream sends the request. Network errors surface as exceptions that
        // download() catches, turning them into a null result.
        InputStream is = conn.getInputStream();

        //创建需要输出文件的路径和文件名
        File file = new File(CommUtil.getInstance().getCacheFile(activity.getApplicationContext(), "download"), apkName);
        /*写文件时候，如果文件的父级目录不存在，就通过mkdirs创建父级目录， 如果父级目录存在，就删除其中的所有文件
            里面的apk文件也清除了，所以每次都从服务器更新最新APK文件 */
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        } else {
            //如果文件夹存在，先把它里面的文件都删除
            deleteRecursively(file.getParentFile());
        }
        FileOutputStream fos = new FileOutputStream(file);
        BufferedInputStream bis = new BufferedInputStream(is);
        try {
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Copies at most 1024 bytes per read and raises the progress bar by the running total.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // 设置当前进度条
                progressDialog.setProgress(total);
                // Shows sizes in megabytes, for example 1572864 bytes → 1572864 / 1024 / 1024 =
                // "1.50M".
                progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", (total / 1024.0f / 1024.0f), (progressDialog.getMax() / 1024.0f / 1024.0f)));
            }
        } finally {
            // The file, both streams and the connection are closed even when a read or write
            // throws.
            fos.close();
            bis.close();
            is.close();
            conn.disconnect();
        }
        return file;
    }

    /**
     * Deletes files at every depth but keeps the directories themselves, now empty.
     */
    private void deleteRecursively(File fileName) {
        if (fileName.isDirectory()) {
            File[] files = fileName.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        } else {
            fileName.delete();
        }
    }

    /**
     * From Android 8.0 the app must hold the unknown-sources permission; earlier versions always
     * pass this check.
     */
    private boolean canInstallApks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return activity.getPackageManager().canRequestPackageInstalls();
        } else
            return true;
    }

    private void guideToUnknownSourcesSettings() {
        String content = "安装应用需要打开未知来源权限，请去设置中开启权限！";
        String cancel = updateMode == 1 ? "" : "取消";
        ConfirmDialogUtil.show(activity, "友情提示", content, cancel, "去授权", new ConfirmDialogUtil.OnClickListener() {
            @Override
            public void onConfirm() {
                String packageName = AppUtils.getAppPackageName();
                Uri packageURI = Uri.parse("package:" + packageName);
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                // Opens this app's unknown-sources screen with request code 25. onActivityResult
                // ignores the result; in forced mode, the next resume retries the install.
                activity.startActivityForResult(intent, 25);
            }

            @Override
            public void onCancel() {

            }
        }, "installApkDialog");
    }

    /**
     * 申请读写存储卡权限
     */
    private void requestStoragePermission() {
        // Request code 100. The rationale dialog appears after an earlier denial, and its buttons
        // resume or cancel the same request.
        AndPermission.with(activity).requestCode(100).permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                String content = "您已拒绝过存储权限，没有存储权限无法更新软件";
                String cancel = updateMode == 1 ? "" : "取消";
                ConfirmDialogUtil.show(activity, "友情提示", content, cancel, "去授权", new ConfirmDialogUtil.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        rationale.resume();
                    }

                    @Override
                    public void onCancel() {
                        rationale.cancel();
                    }
                }, "storageDialog");
            }
        }).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // With permission granted, the action taken follows apkReady: without a valid
                // cached APK it downloads, otherwise it installs that file.
                if (!apkReady) {
                    // 准备下载APK文件
                    downloadApk(activity, downloadUrl);
                } else {
                    File mApkFile = new File(CommUtil.getInstance().getCacheFile(activity, "download"), apkFileName);
                    installApk(activity, mApkFile);
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                // A forced update shows its dialog again after a denial, so it cannot be escaped
                // this way; the toast still reports the denial.
                if (updateMode == 1) {
                    showUpdateDialog(apkReady);
                }
                // 用户否勾选了不再提示并拒绝了权限
                if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                    Toast.makeText(activity, "存储权限获取失败，请打开设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "存储权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }).start();
    }

    /**
     * 下载APK文件
     *
     * @param context
     * @param downloadUrl
     */
    public void downloadApk(Context context, String downloadUrl) {
        // A new dialog is created for every download and kept in the field, which lets
        // downloadFile move its bar and onResume2 tell that a download is running.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);// 设置弹窗不可关闭
        progressDialog.setCanceledOnTouchOutside(false);// 设为false之后，点击外部不关闭
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置消息
        progressDialog.setMessage("正在下载安装包，请稍后");
        // 设置标题
        progressDialog.setTitle("版本升级");
        // 显示进度条
        progressDialog.show();
        //开始下载APK文件
        new DownloadTask().execute(downloadUrl);
    }

    /**
     * ProgressDialog风格的文件下载实现
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<String, Integer, File> {

        /**
         * 该方法也在UI线程中调用, 用来显示任务执行的进度
         *
         * @param values 参数在doInbackground方法中传递
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Values go to the base AsyncTask method. The bar itself is driven directly by
            // downloadFile.
            onProgressValues(values);
        }

        /**
         * 在后台线程中执行下载任务
         *
         * @param params 任务参数
         * @return 返回值将会传递到onPostExecute()方法
         */
        @Override
        protected File doInBackground(String... params) {
            return download(params);
        }

        /**
         * 下载结束后关闭进度条，成功则安装APK，失败则提示
         */
        protected void onDownloaded(File result) {
            // The dialog closes whether the download succeeded or not.
            progressDialog.dismiss();
            // A fresh download passes the same package and signature check as a cached file before
            // install, and is then ready like one.
            if (result != null && isValidApk(result)) {
                // Marking the APK ready lets a later resume in forced mode go straight to install.
                apkReady = true;
                installApk(activity, result);
            } else {
                Toast.makeText(activity, "下载apk文件出现异常", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 在doInBackground方法执行结束之后在运行,
         * 并且运行在UI线程当中可以对UI空间进行设置
         *
         * @param value 任务结果
         */
        @Override
        protected void onPostExecute(File value) {
            onDownloaded(value);
        }

        protected File download(String... params) {
            File file = null;
            try {
                // Any failure is printed and turned into a null file, which onDownloaded reports
                // with a toast.
                file = downloadFile(params[0], apkFileName, progressDialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }

        protected void onProgressValues(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    private void installApk(Context context, File file) {
        // Below Android 7.0 a plain file URI is used, 7.0 and 7.1 use FileProvider, and 8.0 and
        // above use FileProvider only after the unknown-sources check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // 小于 Android 7.0（Nougat）
            installApkByFileUri(context, file);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 大于等于 Android 8.0（Oreo）
            if (!canInstallApks()) {
                guideToUnknownSourcesSettings();
            } else {
                installApkByProvider(context, file);
            }
        } else {
            // 大于等于 Android 7.0（Nougat）且小于 Android 8.0（Oreo）
            installApkByProvider(context, file);
        }
    }

    /**
     * 小于 Android 7.0（Nougat）
     *
     * @param context
     * @param apkFile
     */
    private void installApkByFileUri(Context context, File apkFile) {
        Uri uri = Uri.fromFile(apkFile);
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is added because the context may be a non-Activity context.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }

    /**
     * 大于等于 Android 7.0（Nougat）
     *
     * @param mContext
     * @param mApkFile
     */
    private void installApkByProvider(Context mContext, File mApkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider" and must match the app's
        // configured FileProvider. The read-URI grant on the next line lets the installer open the
        // file.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", mApkFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Activity 结果回调，目前不做处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    //LifecycleObserver接口
    public interface UpdateLifecycleObserver extends LifecycleObserver {
        /**
         * Methods with a "2" suffix receive the owner's events through the adapter, without
         * extending the lifecycle interfaces directly.
         */
        void onStart2(LifecycleOwner owner);

        void onResume2(LifecycleOwner owner);

        void onPause2(LifecycleOwner owner);

        void onDestroy2(LifecycleOwner owner);
    }

    //生命周期适配器
    public class UpdateLifecycleObserverAdapter implements LifecycleObserver {
        private final LifecycleOwner owner;
        private final UpdateLifecycleObserver observer;

        public UpdateLifecycleObserverAdapter(LifecycleOwner mOwner, UpdateLifecycleObserver mObserver) {
            this.owner = mOwner;
            this.observer = mObserver;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            LogUtil.log("UpdateUtil", "onStart");
            observer.onStart2(owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            LogUtil.log("UpdateUtil", "onPause");
            observer.onPause2(owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            LogUtil.log("UpdateUtil", "onResume");
            observer.onResume2(owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            LogUtil.log("UpdateUtil", "onStop");
            // ON_STOP is also routed to onPause2, so that callback receives both pause and stop.
            observer.onPause2(owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            LogUtil.log("UpdateUtil", "onDestroy");
            observer.onDestroy2(owner);
        }
    }
}
