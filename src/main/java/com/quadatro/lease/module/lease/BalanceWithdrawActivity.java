/*
 * Balance withdrawal screen. The get-code button's text color tracks whether the phone field holds
 * at least 11 characters. Tapping the bank row opens a bottom dialog that lists bank entries
 * through ChooseBankAdapter. Clicks from the get-code button, the bank row and the submit button
 * all reach onViewClicked, which branches on the view id.
 */
package com.quadatro.lease.module.lease;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.module.lease.adapter.ChooseBankAdapter;
import com.quadatro.lease.utils.BottomDialogUtil;
import com.quadatro.lease.widget.EditTextView;

public class BalanceWithdrawActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditTextView etPhone;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    private BottomDialogUtil bottomDialog;
    private ChooseBankAdapter bankAdapter;

    @Override
    protected void initParams() {
        initToolbar();
        setToolbarTitle("余额提现");
    }

    @Override
    protected void initView() {
        // Only afterTextChanged does work, and it runs after every edit, including deletions, so
        // the color switches back when the text is shortened.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: ten typed characters keep inActiveColor, and the eleventh switches to
                // _3A71FF. Only the text color changes here.
                if (editable.length() >= 11){
                    btnGetCode.setTextColor(ContextCompat.getColor(BalanceWithdrawActivity.this, R.color._3A71FF));
                } else {
                    btnGetCode.setTextColor(ContextCompat.getColor(BalanceWithdrawActivity.this, R.color.inActiveColor));
                }
            }
        });
    }

    @OnClick({R.id.btn_get_code, R.id.ll_choose_bank, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_bank:
                showBankDialog();
                break;
            case R.id.btn_get_code:
                break;
        }
    }

    private void showBankDialog() {
        // Each tap builds a new dialog and a new adapter and replaces the ones held in the fields.
        bottomDialog = BottomDialogUtil.getInstance().setup(this, R.layout.dialog_lease_choose_bank_layout, true);
        // rv_list must exist in the dialog layout, because the adapter is attached to the list
        // found in the dialog's content view.
        RecyclerView rvList = bottomDialog.getContentView().findViewById(R.id.rv_list);
        bankAdapter = new ChooseBankAdapter();
        bankAdapter.bindToRecyclerView(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Three entries with the value 1 are added, so the dialog shows three rows.
        bankAdapter.addData(1);
        bankAdapter.addData(1);
        bankAdapter.addData(1);
        bottomDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_balance_withdraw_layout;
    }
}
