/*
 * Callbacks that AddBankPresenter casts its view to: one for the OCR result of a card image and
 * one for a successful card binding.
 */
package com.quadatro.lease.module.lease.presenter;

import com.quadatro.lease.base.BaseView;
import com.quadatro.lease.entity.YmzcOcrBankEntity;

public interface AddBankView extends BaseView {

    void showOcrBankInfo(YmzcOcrBankEntity response);

    void onAddBankSuccess();
}
