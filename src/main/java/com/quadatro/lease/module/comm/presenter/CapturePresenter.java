/*
 * Presenter that passes its context and view to BasePresenter and adds no behaviour of its own.
 */
package com.quadatro.lease.module.comm.presenter;

import android.content.Context;

import com.quadatro.lease.base.BasePresenter;
import com.quadatro.lease.base.BaseView;

public class CapturePresenter extends BasePresenter {
    public CapturePresenter(Context mContext, BaseView mView) {
        super(mContext, mView);
    }
}
