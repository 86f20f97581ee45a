/*
 * Shows a generic result screen whose title, message and icon come from intent extras with
 * fallbacks. Its back button only finishes the activity.
 */
package com.quadatro.lease.module.comm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.utils.StringUtil;

/*
 * 结果页面
 */
public class ResultActivity extends BaseActivity {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @Override
    protected void initView() {
        // Missing or empty extras fall back: no "title" gives "结果页" and no "msg" gives "操作成功".
        String title = StringUtil.defaultIfEmpty(getIntent().getStringExtra("title"), "结果页");
        String msg = StringUtil.defaultIfEmpty(getIntent().getStringExtra("msg"), "操作成功");
        // "icon" must be a drawable resource id, and without it default_pic is shown.
        int id = getIntent().getIntExtra("icon", R.drawable.default_pic);
        setTitleText(title);
        ivIcon.setImageResource(id);
        tvMsg.setText(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_layout;
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }
}
