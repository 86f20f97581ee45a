/*
 * Lets the user pick one base API URL from a fixed list. The choice is saved under the cache key
 * "APP_DEFAULT_API", and the app is then relaunched. initData builds the checked list from the
 * saved value. Item taps keep exactly one entry checked and record its title in listSelData. The
 * save button asks for confirmation, stores the value, waits two seconds and relaunches. The timer
 * subscription is kept so that onDestroy can cancel a pending relaunch.
 */
package com.quadatro.lease.module.config;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.CheckEntity;
import com.quadatro.lease.module.config.adapter.ConfigSetAdapter;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.StringUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @describe 配置页面
 */
public class ConfigSettingsActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Order matters: entry 0 is the one checked when nothing has been saved yet.
     */
    private final String[] apiUrl = {"https://api.lease.example/", "https://dev.lease.example/", "http://test1.lease-dev.example/", "http://test2.lease-dev.example/", "http://test3.lease-dev.example/"};

    private ConfigSetAdapter adapter;
    private ArrayList<CheckEntity> list = new ArrayList<>();
    private Subscription apiSubscription;
    /**
     * Starts as the saved value. It changes only when an item is tapped, and it is the text shown
     * in the dialog and saved on confirm.
     */
    private String listSelData = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_settings;
    }

    @Override
    protected void initView() {
        initToolbar();
        setTitleText("配置");
    }

    @Override
    protected void initData() {
        // 读取已保存的API
        listSelData = CommUtil.getInstance().getCacheString("APP_DEFAULT_API");
        // Example: if the saved value equals the third URL, only that entry is checked. If the
        // saved value matches none of the URLs, no entry is checked and listSelData keeps the
        // saved value, so confirming without a tap saves it again.
        for (String url : apiUrl) {
            CheckEntity entity = new CheckEntity();
            entity.setTitle(url);
            if (!StringUtil.isEmpty(listSelData)) {
                entity.setChecked(listSelData.equals(url));
            } else {
                entity.setChecked(apiUrl[0].equals(url));
            }
            list.add(entity);
        }

        adapter = new ConfigSetAdapter();
        adapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            // Checks the tapped position and unchecks every other one. notifyDataSetChanged then
            // redraws the whole list.
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list.get(i).setChecked(true);
                    listSelData = list.get(position).getTitle();
                } else {
                    list.get(i).setChecked(false);
                }
            }
            clickedAdapter.notifyDataSetChanged();
        });
        adapter.setNewData(list);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_save})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.btn_save) {
            // The dialog shows listSelData. "showSetDialog" is passed as the last argument to
            // ConfirmDialogUtil.show.
            ConfirmDialogUtil.show(this, "修改API", "是否确认修改为：" + listSelData, "取消", "设置并重启", new ConfirmDialogUtil.OnClickListener() {
                @Override
                public void onConfirm() {
                    // 保存内容
                    CommUtil.getInstance().saveCacheString("APP_DEFAULT_API", listSelData);
                    // 重启
                    showLoading();
                    // The save happens first. The two-second timer runs on the io scheduler and is
                    // observed on the main thread, where the loading indicator is hidden and the
                    // app relaunched.
                    apiSubscription = Observable.timer(2L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                hideLoading();
                                AppUtils.relaunchApp(true);
                            });
                }

                @Override
                public void onCancel() {
                }
            }, "showSetDialog");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing while the timer is still pending stops the relaunch. The check also skips
        // a timer that was never started or has already finished.
        if (apiSubscription != null && !apiSubscription.isUnsubscribed()) {
            apiSubscription.unsubscribe();
        }
    }
}
