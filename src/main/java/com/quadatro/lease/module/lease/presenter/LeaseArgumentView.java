/*
 * The screen loads the given address when an agreement request succeeds.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;

/**
 * Callback for LeaseArgumentPresenter: the address of the agreement page to show.
 */
public interface LeaseArgumentView extends BaseView {

    void openUrl(String url);
}
