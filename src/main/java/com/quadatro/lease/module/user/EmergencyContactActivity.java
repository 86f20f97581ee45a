/*
 * Shows the user's emergency contacts in a list, together with a region line and a street address.
 * initView builds the adapter and the presenter and asks the presenter to load contacts.
 * showContacts, from EmergencyContactView, fills the list and both text views. onDestroy detaches
 * the view from the presenter.
 */
package com.quadatro.lease.module.user;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.YmzcMyContactEntity;
import com.quadatro.lease.module.user.adapter.EmergencyContactAdapter;
import com.quadatro.lease.module.user.presenter.EmergencyContactPresenter;
import com.quadatro.lease.module.user.presenter.EmergencyContactView;
import com.quadatro.lease.utils.StringUtil;

public class EmergencyContactActivity extends BaseActivity implements EmergencyContactView {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address_info)
    TextView etAddressInfo;
    /**
     * 适配器
     */
    private EmergencyContactAdapter adapter;
    /**
     * 数据展示控件
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private EmergencyContactPresenter presenter;

    @Override
    protected void initData() {
        showBackButton();
        setToolbarTitle("");
    }

    @Override
    protected void initView() {
        adapter = new EmergencyContactAdapter();
        adapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The empty view stays visible while the list has no items, including when showContacts
        // gets no data.
        adapter.setEmptyView(getEmptyView(""));

        presenter = new EmergencyContactPresenter(EmergencyContactActivity.this, this);
        presenter.loadContacts();
    }

    @SuppressLint("")
    @Override
    public void showContacts(YmzcMyContactEntity entity) {
        // When getData() is null nothing changes, so the list keeps its empty view and the texts
        // keep their layout values.
        if (entity.getData() != null) {
            adapter.setNewData(entity.getData().getUrgent());
            // Province, city and county are joined with no separator, and each is passed through
            // nullToEmpty first.
            tvAddress.setText(StringUtil.nullToEmpty(entity.getData().getProvince()) + StringUtil.nullToEmpty(entity.getData().getCity()) +
                    StringUtil.nullToEmpty(entity.getData().getCounty()));
            etAddressInfo.setText(StringUtil.orDefault(entity.getData().getAddress(), ""));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_emergency_contact_latyout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if initView never ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
