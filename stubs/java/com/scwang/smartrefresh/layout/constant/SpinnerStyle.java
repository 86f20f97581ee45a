// Stand-in for SmartRefreshLayout 1.1's SpinnerStyle (not served).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
