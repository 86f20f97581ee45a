// Stand-in for SmartRefreshLayout 1.1's RefreshHeader (not served): a header is a view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
