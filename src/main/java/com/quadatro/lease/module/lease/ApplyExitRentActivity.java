/*
 * Screen for ending a lease on the order given by the order_sn extra. It loads the exit details
 * with action "order_sqtz" and shows the store's name, phone and address, keeping its coordinates
 * for navigation. It also fills an overdue list and amount from the yq section of the response.
 * When is_yq is 1, the pay section is shown and submit is hidden. Paying opens CashierActivity,
 * and a successful return reloads the details. Otherwise submit sends the exit request, and
 * success posts LeaseOrderRefresh and closes the screen.
 */
package com.quadatro.lease.module.lease;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.LeaseExitRentMsgEntity;
import com.quadatro.lease.module.comm.CashierActivity;
import com.quadatro.lease.module.lease.adapter.ApplyExitMoneyAdapter;
import com.quadatro.lease.module.lease.presenter.ApplyExitRentPresenter;
import com.quadatro.lease.module.lease.presenter.ApplyExitRentView;
import com.quadatro.lease.utils.CommUtil;
import com.quadatro.lease.utils.OpenLocalMapUtil;

import org.greenrobot.eventbus.EventBus;

public class ApplyExitRentActivity extends BaseActivity implements ApplyExitRentView {
    @BindView(R.id.exit_rent_pay_balance)
    TextView exitRentPayBalance;
    @BindView(R.id.exit_rent_pay_btu)
    TextView exitRentPayBtu;
    @BindView(R.id.exit_rent_overtime_layout)
    View exitRentOverTimeLayout;
    @BindView(R.id.exit_rent_go_pay)
    View exitRentGoPay;
    @BindView(R.id.exit_rent_submit)
    Button exitRentSubmit;
    @BindView(R.id.rv_chaoshi_list)
    RecyclerView rvChaoshiList;
    private String orderSn;
    private ApplyExitRentPresenter presenter;
    private ApplyExitMoneyAdapter exitMoneyAdapter;
    /**
     * Starts at 0 and is only overwritten when a response carries a yq section. It decides which
     * buttons show and is sent back with the submit.
     */
    private int yqStatus;
    @BindView(R.id.create_ymzc_order_locName)
    TextView createYmzcOrderLocName;
    @BindView(R.id.create_ymzc_order_locMobile)
    TextView createYmzcOrderLocMobile;
    @BindView(R.id.create_ymzc_order_locAddr)
    TextView createYmzcOrderLocAddr;
    private double latitude;
    private double longitude;
    private String locationName;
    private String address;
    private String phone;
    private String appLabel;
    @BindView(R.id.exit_rent_overtime_tip)
    TextView exitRentOvertimeTip;
    private String orderTitle;
    private String yqOrderSn;
    private String yqMoney;

    @Override
    protected void initData() {
        setTitleText("退租");
        initTitleBar();

        //获取应用程序名称
        PackageManager pm = this.getPackageManager();
        ApplicationInfo appInfo;
        appInfo = this.getApplicationInfo();
        appLabel = appInfo.loadLabel(pm).toString();
        // The same order number is used for every load and for the final submit.
        orderSn = getIntent().getStringExtra("order_sn");
    }

    @Override
    protected void initView() {
        // The presenter has to exist before the first load, which runs straight away.
        presenter = new ApplyExitRentPresenter(this, this);
        loadExitInfo();
    }

    private void loadExitInfo() {
        String uid = CommUtil.getInstance().getUid();
        int defaultShopId = CommUtil.getInstance().getDefaultShopId();
        presenter.loadExitRentMsg(uid, defaultShopId, orderSn, "order_sqtz");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_exit_rent_layout;
    }

    @Override
    public void showExitRentMsg(LeaseExitRentMsgEntity leaseExitRentMsgEntity) {
        LeaseExitRentMsgEntity.DataBean data = leaseExitRentMsgEntity.getData();
        if (data != null) {
            LeaseExitRentMsgEntity.DataBean.DeptBean dept = data.getDept();
            LeaseExitRentMsgEntity.DataBean.YqBean yq = data.getYq();
            if (dept != null) {
                locationName = dept.getName();
                phone = dept.getTel();
                String name = dept.getName();
                address = dept.getAddress();
                String coordinate = dept.getCoordinate();
                // The coordinate is read as longitude then latitude: "113.9,22.5" gives longitude
                // 113.9 and latitude 22.5. When it is empty, both keep their earlier values, 0.0
                // before any load.
                if (!TextUtils.isEmpty(coordinate)) {
                    String[] split = coordinate.split(",");
                    latitude = Double.parseDouble(split[1]);
                    longitude = Double.parseDouble(split[0]);
                }
                createYmzcOrderLocName.setText(name);
                createYmzcOrderLocMobile.setText(phone);
                createYmzcOrderLocAddr.setText(address);
            }
            if (yq != null) {
                yqStatus = yq.getIs_yq();
                yqOrderSn = yq.getOrder_sn();
                //订单标题 由后台返回
                orderTitle = yq.getOrder_title();
                yqMoney = yq.getYq_money();
                // A new adapter is created and bound on every load that carries a yq section, so a
                // reload after payment replaces the list.
                exitMoneyAdapter = new ApplyExitMoneyAdapter();
                exitMoneyAdapter.bindToRecyclerView(rvChaoshiList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                rvChaoshiList.setLayoutManager(linearLayoutManager);
                exitMoneyAdapter.setNewData(yq.getYq_list());
            }
            // Overdue mode only when yqStatus is exactly 1; if this response had no yq section,
            // the value from an earlier load decides.
            boolean chaoshi = yqStatus == 1;
            exitRentGoPay.setVisibility(chaoshi ? View.VISIBLE : View.GONE);
            exitRentOverTimeLayout.setVisibility(chaoshi ? View.VISIBLE : View.GONE);
            exitRentSubmit.setVisibility(chaoshi ? View.GONE : View.VISIBLE);
            exitRentPayBalance.setText(yqMoney);
        }
    }

    @Override
    public void onExitRentSubmitted() {
        EventBus.getDefault().post(new EventModel.LeaseOrderRefresh());
        finish();
    }

    @OnClick({R.id.exit_rent_pay_btu, R.id.exit_rent_submit,R.id.create_ymzc_order_locNavi,R.id.create_ymzc_order_locCall})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exit_rent_pay_btu:
                // Title, amount and order number come from the most recent load's yq section.
                openCashier(orderTitle,yqMoney,yqOrderSn,"order_sqtz");
                break;
            case R.id.create_ymzc_order_locNavi:
                //调起地图导航
                OpenLocalMapUtil.navigateToPlace(this,String.valueOf(latitude),String.valueOf(longitude),locationName,address);
                break;
            case R.id.create_ymzc_order_locCall:
                CommUtil.getInstance().showCallDialog(this, phone);
                break;
            case R.id.exit_rent_submit:
                submitExit();
                break;
            default:
                break;
        }
    }

    private void submitExit() {
        String uid = CommUtil.getInstance().getUid();
        int defaultShopId = CommUtil.getInstance().getDefaultShopId();
        // yqStatus is sent with the "tijiao" action, so the server gets the overdue state this
        // screen last displayed.
        presenter.submitExitRent(uid, defaultShopId, orderSn, "tijiao", yqStatus, "order_sqtz");
    }

    private void openCashier(String title, String money, String orderNo, String actStr) {
        Intent intent = new Intent(this, CashierActivity.class);
        intent.putExtra("order_sn", orderNo);
        intent.putExtra("order_title", title);
        intent.putExtra("money", money);
        intent.putExtra("isFrom", 503);
        intent.putExtra("dopost", actStr);
        // Request code 25 is the one onActivityResult checks before reloading.
        startActivityForResult(intent, 25);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the cashier (request 25) with result code 32 and a true refresh extra
        // triggers a reload; a missing extra counts as false.
        if (requestCode == 25 && resultCode == 32) {
            if (data != null) {
                boolean isPaySuccess = data.getBooleanExtra("refresh", false);
                if (isPaySuccess) { //支付成功
                    //重新加载页面
                    loadExitInfo();

                }

            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops presenter callbacks from updating this screen once
        // it is gone.
        presenter.detachView();
    }
}
