/*
 * View contract that extends BaseView and adds no methods.
 */
package com.quadatro.lease.module.comm.presenter;

import com.quadatro.lease.base.BaseView;

public interface CaptureView extends BaseView {
}
