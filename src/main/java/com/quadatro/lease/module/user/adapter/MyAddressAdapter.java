/*
 * Binds saved addresses to rows showing recipient, phone and a full address joined from province,
 * city, county and detail. Each row also carries a default marker and edit and delete buttons
 * whose clicks go to the adapter's child-click listener. Each bind also gives the row container
 * fixed side and top margins.
 */
package com.quadatro.lease.module.user.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.MyAddressEntity;
import com.quadatro.lease.utils.LogUtil;
import com.jude.utils.JUtils;

public class MyAddressAdapter extends BaseQuickAdapter<MyAddressEntity.DataBeanX.DataBean,BaseViewHolder>{

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyAddressEntity.DataBeanX.DataBean data) {
        bindAddress(baseViewHolder, data);
    }

    public MyAddressAdapter() {
        super(R.layout.my_address_layout_item);
    }

    protected void bindAddress(BaseViewHolder helper, MyAddressEntity.DataBeanX.DataBean item) {
        helper.setText(R.id.my_address_name_item, item.getUsername());
        helper.setText(R.id.my_address_mobile_item, item.getTel());
        String prov = item.getProvince();
        String city = item.getCity();
        String dist = item.getCounty();
        String addressDetail = item.getAddress();
        String address = "";
        // When province equals city, the province is dropped so the name is not repeated. Example:
        // "X","X","Y" plus "Z" gives "XYZ". With province "W" it gives "WXYZ".
        if (prov.equals(city)) {
            address = city.concat(dist);
        } else {
            address = prov.concat(city).concat(dist);
        }
        address = address.concat(addressDetail);
        helper.setText(R.id.my_address_addr_item, address);
        // The default marker is shown only when is_default is 1; any other value hides it with
        // GONE.
        helper.setGone(R.id.my_address_isDefault_item, item.getIs_default() == 1);
        helper.addOnClickListener(R.id.my_address_edit_item,R.id.my_address_del_item);
        final View view = helper.getView(R.id.ll_address_item);
        // New LinearLayout params are copied from the current ones, so width and height are kept
        // while the margins are replaced; the row's parent must accept LinearLayout params.
        final LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(view
                .getLayoutParams());
        LogUtil.log("第几个item",""+helper.getAdapterPosition());
        // Both branches set 10dp left and right, 15dp top and 0dp bottom, converted to pixels by
        // JUtils.dip2px.
        if (getItemCount()-1==helper.getAdapterPosition()){
            lp.setMargins(JUtils.dip2px(10),JUtils.dip2px(15),JUtils.dip2px(10),JUtils.dip2px(0));
        }else {
            lp.setMargins(JUtils.dip2px(10),JUtils.dip2px(15),JUtils.dip2px(10),JUtils.dip2px(0));
        }
        view.setLayoutParams(lp);


    }




}
