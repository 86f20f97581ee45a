/*
 * Renders each spec attribute as a titled row holding its own grid of values, with one value per
 * attribute selected at a time. Selection is stored in the value beans themselves, so the caller
 * reads the chosen combination from the same data. The optional listener only signals that
 * something changed.
 */
package com.quadatro.lease.module.lease.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseGoodsDetailEntity;
import com.quadatro.lease.utils.StringUtil;

import java.util.List;

/*************************************
 * 类描述：规格选择（每行一个属性，属性下是可选的值，租期也是一个属性）
 *************************************/
public class GoodsDetailGspeAdapter extends BaseQuickAdapter<LeaseGoodsDetailEntity.DataBean.SpeAttrBean, BaseViewHolder> {

    /**
     * The callback carries no arguments; the receiver has to read the selected flags from the data
     * to learn what was chosen.
     */
    public interface OnGspeSelectListener {
        void onGspeSelect();
    }

    private OnGspeSelectListener onGspeSelectListener;

    public GoodsDetailGspeAdapter(List<LeaseGoodsDetailEntity.DataBean.SpeAttrBean> data) {
        super(R.layout.layout_lease_gspe_attr_item, data);
    }

    public void setOnGspeSelectListener(OnGspeSelectListener listener) {
        this.onGspeSelectListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseGoodsDetailEntity.DataBean.SpeAttrBean item) {
        helper.setText(R.id.tv_attr_name, StringUtil.nullToEmpty(item.getName()));

        RecyclerView rvVals = helper.getView(R.id.rv_attr_vals);
        // A new three-column grid is built on every bind. Vertical scrolling is turned off so the
        // grid does not scroll inside the outer list.
        rvVals.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        BaseQuickAdapter<LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean, BaseViewHolder> valsAdapter =
                new BaseQuickAdapter<LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean, BaseViewHolder>(R.layout.layout_lease_gspe_val_item, item.getVals()) {
                    @Override
                    protected void convert(BaseViewHolder valHelper, LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean val) {
                        // selected == 1 draws white text on zw_blue; any other value draws
                        // ActiveColor on windowbgColor.
                        boolean selected = val.getSelected() == 1;
                        valHelper.setText(R.id.tv_attr_val, StringUtil.nullToEmpty(val.getVal()));
                        valHelper.setTextColor(R.id.tv_attr_val, ContextCompat.getColor(mContext, selected ? R.color.whiteColor : R.color.ActiveColor));
                        valHelper.setBackgroundRes(R.id.tv_attr_val, selected ? R.color.zw_blue : R.color.windowbgColor);
                    }
                };
        valsAdapter.bindToRecyclerView(rvVals);
        // 同一属性只能选一个值：点中的置 1，其余置 0，然后通知页面刷新价格和库存
        valsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Sets exactly one flag per attribute: with three values and position 2, the flags
            // become 0, 0, 1. notifyDataSetChanged then redraws every value, since the previously
            // selected one changed too.
            List<LeaseGoodsDetailEntity.DataBean.SpeAttrBean.ValsBean> vals = item.getVals();
            for (int i = 0; i < vals.size(); i++) {
                vals.get(i).setSelected(i == position ? 1 : 0);
            }
            adapter.notifyDataSetChanged();
            if (onGspeSelectListener != null) {
                onGspeSelectListener.onGspeSelect();
            }
        });
    }
}
