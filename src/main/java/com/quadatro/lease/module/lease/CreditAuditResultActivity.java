/*
 * Shows a titled screen from a fixed layout for the credit audit result, with nothing loaded in
 * initData.
 */
package com.quadatro.lease.module.lease;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;

public class CreditAuditResultActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_credit_audit_result_layout;
    }

    @Override
    protected void initView() {
        initToolbar();
        setTitleText("信用审核结果");
    }

    @Override
    protected void initData() {

    }

}
