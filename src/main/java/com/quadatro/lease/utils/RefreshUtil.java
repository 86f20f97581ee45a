/*
 * Creates a pull-to-refresh header that animates a string resource as lines, and sets the given
 * layout's primary color to transparent.
 */
package com.quadatro.lease.utils;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.quadatro.lease.R;
import com.jude.utils.JUtils;
import com.scwang.smartrefresh.header.StoreHouseHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 刷新样式工具类
 *
 */
public class RefreshUtil {
    /**
     * 创建StoreHouseHeader
     * @param context
     * @param refreshLayout
     * @param RefreshColor  header的颜色
     */
    public static StoreHouseHeader createStoreHouseHeader(Context context, RefreshLayout refreshLayout, @ColorRes int RefreshColor){
        StoreHouseHeader header = new StoreHouseHeader(context);
        header.initWithString(context.getResources().getString(R.string.refresh_head_txt));
        // Line width and drop height are given in dp and converted to pixels.
        header.setLineWidth(JUtils.dip2px(2.0F));
        header.setDropHeight(JUtils.dip2px(200.0F));
        header.setTextColor( ContextCompat.getColor(context,RefreshColor));
        header.setLoadingAniDuration(400);
        //背景颜色则为壳子本身的颜色
        refreshLayout.setPrimaryColors(ContextCompat.getColor(context,R.color.transparent));

        return header;
    }

}
