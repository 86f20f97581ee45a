/*
 * Callbacks for the home screen: the version check result, the home data, the customer service
 * phone, the end of the home load on success or error, and a scanned store result.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.CheckVersionEntity;
import com.quadatro.lease.entity.LeaseIndexEntity;
import com.quadatro.lease.entity.LeaseScanStoreEntity;

public interface IndexView extends BaseView {

    void onVersionChecked(CheckVersionEntity versionEntity);

    void showIndex(LeaseIndexEntity result);

    void showServicePhone(String phone);

    void hideIndexLoading();

    void showScanStore(LeaseScanStoreEntity entity);
}
