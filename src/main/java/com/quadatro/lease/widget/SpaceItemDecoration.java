/*
 * Fixes GridSpacingItemDecoration's third argument to false and passes only spanCount and space
 * through.
 */
package com.quadatro.lease.widget;

import com.quadatro.lease.utils.GridSpacingItemDecoration;

/**
 * 网格照片之间的间距：spanCount 列，格与格之间、行与行之间都留 space 像素，四周不留边
 */
public class SpaceItemDecoration extends GridSpacingItemDecoration {

    public SpaceItemDecoration(int spanCount, int space) {
        super(spanCount, space, false);
    }
}
