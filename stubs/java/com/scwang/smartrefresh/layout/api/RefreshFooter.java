// Stand-in for SmartRefreshLayout 1.1's RefreshFooter (not served): a footer is a view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
