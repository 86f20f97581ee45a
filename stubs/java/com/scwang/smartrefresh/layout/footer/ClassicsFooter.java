// Stand-in for SmartRefreshLayout 1.1's ClassicsFooter (not served): a one-line text footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("加载中...");
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        // Ignored here; the library uses the style to choose how the footer moves.
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
