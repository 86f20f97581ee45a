/*
 * Binds emergency contacts to rows showing name, phone and relationship, and registers each row's
 * tv_concat view for the adapter's child-click callback.
 */
package com.quadatro.lease.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.YmzcMyContactEntity;
import com.quadatro.lease.utils.StringUtil;

public class EmergencyContactAdapter extends BaseQuickAdapter<YmzcMyContactEntity.DataBean.UrgentBean,BaseViewHolder>{

    @Override
    protected void convert(BaseViewHolder baseViewHolder, YmzcMyContactEntity.DataBean.UrgentBean data) {
        bindContact(baseViewHolder, data);
    }

    public EmergencyContactAdapter() {
        super(R.layout.layout_lease_contact_info_item);
    }

    protected void bindContact(BaseViewHolder helper, YmzcMyContactEntity.DataBean.UrgentBean item) {
        helper.addOnClickListener(R.id.tv_concat);
        // When StringUtil.isEmpty reports a value empty, an empty string is shown instead of the
        // raw value.
        helper.setText(R.id.et_name, StringUtil.isEmpty(item.getUrgent_name())?"":item.getUrgent_name());
        helper.setText(R.id.et_phone, StringUtil.isEmpty(item.getUrgent_phone())?"":item.getUrgent_phone());
        // Tag codes ZB, PO, FQ and MQ become the labels for elder, spouse, father and mother; any
        // other tag is shown as given.
        helper.setText(R.id.tv_role,item.getTag().equals("ZB")?"长辈":item.getTag().equals("PO")?"配偶":item.getTag().equals("FQ")?"父亲":item.getTag().equals("MQ")?"母亲":item.getTag());
    }



}
