/*
 * Shows the user's real-name verification state and lets the user change phone or start
 * certification. initData creates RealInfoPresenter and requests the record. The presenter hands
 * the record to showRealInfo through the RealInfoView interface, and showRealInfo picks between
 * verified and unverified panels. The activity subscribes to EventBus in initView and unsubscribes
 * in onDestroy. While subscribed, a face-check or phone-edit success event runs the same load
 * again, so the screen refreshes after those flows; onDestroy also detaches the presenter.
 */
package com.quadatro.lease.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.IndexRentMyEntity;
import com.quadatro.lease.module.lease.EditPhoneActivity;
import com.quadatro.lease.module.lease.RealNameCertificationActivity;
import com.quadatro.lease.module.user.presenter.RealInfoPresenter;
import com.quadatro.lease.module.user.presenter.RealInfoView;
import com.quadatro.lease.utils.ConfirmDialogUtil;
import com.quadatro.lease.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名信息
 */

public class RealInfoActivity extends BaseActivity implements RealInfoView {

    @BindView(R.id.ll_top_un_auth)
    LinearLayout llTopUnAuth;
    @BindView(R.id.ll_top_auth)
    LinearLayout llTopAuth;
    @BindView(R.id.ll_bottom_un_auth)
    LinearLayout llBottomUnAuth;
    @BindView(R.id.ll_bottom_auth)
    LinearLayout llBottomAuth;
    @BindView(R.id.btn_change_phone)
    Button btnChangePhone;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_no)
    TextView tvIdNo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Created in initData; onDestroy null-checks it before detaching.
     */
    private RealInfoPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_info_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();
        setTitle("实名信息");
        // Paired with the unregister in onDestroy; without that pairing EventBus would keep a
        // reference to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        presenter = new RealInfoPresenter(this, this);
        presenter.loadRealInfo();
    }

    @OnClick({R.id.btn_change_phone, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_phone:
                // The prompt quotes whatever tvPhone currently shows, which is the masked number
                // once showRealInfo has run for a verified user. Only confirm opens
                // EditPhoneActivity; cancel just dismisses.
                ConfirmDialogUtil.show(this, "提示", "是否确认变更手机号" + tvPhone.getText() + "？",
                        "取消", "确定", new ConfirmDialogUtil.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(new Intent(RealInfoActivity.this, EditPhoneActivity.class));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, "showTipDialog");
                break;
            case R.id.btn_submit:
                startActivity(new Intent(this, RealNameCertificationActivity.class));
                break;
        }
    }

    @Override
    public void showRealInfo(IndexRentMyEntity entity) {
        if (entity.getData() != null) {
            llTopAuth.setVisibility(entity.getData().getIs_auth() == 1 ? View.VISIBLE : View.GONE);
            llTopUnAuth.setVisibility(entity.getData().getIs_auth() == 1 ? View.GONE : View.VISIBLE);
            llBottomAuth.setVisibility(entity.getData().getIs_auth() == 1 ? View.VISIBLE : View.GONE);
            llBottomUnAuth.setVisibility(entity.getData().getIs_auth() == 1 ? View.GONE : View.VISIBLE);
            if (entity.getData().getIs_auth() == 1) {
                tvPhone.setText(StringUtil.mask(entity.getData().getMobile()));
                // The tip row appears only when is_tm is 0; for any other value it is hidden and
                // its text is left unchanged.
                llTip.setVisibility(entity.getData().getIs_tm() == 0 ? View.VISIBLE : View.GONE);
                if (entity.getData().getIs_tm() == 0) {
                    // Uses the server's tm_tip when it is non-empty. Otherwise it builds a message
                    // around the name, which itself falls back to a generic pronoun when empty.
                    tvTip.setText(StringUtil.defaultIfEmpty(entity.getData().getTm_tip(), "非“" + StringUtil.defaultIfEmpty(entity.getData().getName(), "您") + "”实名认证手机，请使用本人实名手机号！"));
                }

                tvPhone.setText(StringUtil.mask(entity.getData().getMobile()));
                // Each of the three fields passes through StringUtil.mask before display, so raw
                // name and ID values are not put on screen here.
                tvName.setText(StringUtil.mask(entity.getData().getName()));
                tvIdNo.setText(StringUtil.mask(entity.getData().getSfzh()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.FaceCheckSuccess event) {
        presenter.loadRealInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.EditPhoneSuccess event) {
        presenter.loadRealInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
