// Stand-in for SmartRefreshLayout 1.1's OnMultiPurposeListener (not served): only the header move.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener {
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);
}
