/*
 * Shows the withdrawal result layout under a toolbar titled with the submit-result text, and loads
 * no data or views beyond that.
 */
package com.quadatro.lease.module.lease;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;

public class BalanceWithdrawResultActivity extends BaseActivity {
    @Override
    protected void initParams() {
        initToolbar();
        setToolbarTitle("提交结果");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_balance_withdraw_result_layout;
    }

    @Override
    protected void initView() {

    }
}
