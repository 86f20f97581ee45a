/*
 * Renders an order's log as a vertical timeline. The first row is styled as the current step and
 * rows are linked by connector lines above and below. A row shows a remark when present, and
 * images in a nested three-column grid handled by OrderLogPhotoAdapter. Tapping a photo records
 * each thumbnail's on-screen rectangle and opens the zoom preview from the tapped index.
 */
package com.quadatro.lease.module.lease.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.lease.R;
import com.quadatro.lease.entity.LeaseMyOrderLogEntity;
import com.quadatro.lease.entity.PreViewInfo;
import com.quadatro.lease.utils.GridSpacingItemDecoration;
import com.quadatro.lease.utils.LogUtil;
import com.quadatro.lease.utils.StringUtil;
import com.quadatro.lease.utils.ZoomMediaUtil;
import com.jude.utils.JUtils;

import java.util.ArrayList;

public class OrderLogAdapter extends BaseQuickAdapter<LeaseMyOrderLogEntity.DataBean.LogBean, BaseViewHolder> {
    public OrderLogAdapter() {
        super(R.layout.layout_lease_order_log_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, LeaseMyOrderLogEntity.DataBean.LogBean item) {
        bindLog(helper, item);
    }

    protected void bindLog(BaseViewHolder helper, LeaseMyOrderLogEntity.DataBean.LogBean item) {

        // Keeping this holder out of the recycle pool means a row's views are not reused for
        // another item. That matters because the remark is only switched on below, and each photo
        // bind adds another item decoration to rv_photo.
        helper.setIsRecyclable(false);
        // Position 0 is the current step: its title is blue and bold, and its time is blue. Later
        // rows use inActiveColor for the title and grey for the time.
        helper.setTextColor(R.id.order_log_title_item, helper.getAdapterPosition() == 0 ? ContextCompat.getColor(mContext, R.color._3A71FF) : ContextCompat.getColor(mContext, R.color.inActiveColor));
        helper.setTypeface(R.id.order_log_title_item, helper.getAdapterPosition() == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.DEFAULT);
        helper.setTextColor(R.id.order_log_time_item, helper.getAdapterPosition() == 0 ? ContextCompat.getColor(mContext, R.color._3A71FF) : ContextCompat.getColor(mContext, R.color.order_gray_text_color));
        // The current marker appears only on row 0 and the progress marker only on the other rows.
        helper.setGone(R.id.order_log_current_item, helper.getAdapterPosition() == 0);
        helper.setGone(R.id.order_log_progress_item, helper.getAdapterPosition() != 0);
        // setVisible keeps the hidden connectors' space. With three rows, row 0 hides its upper
        // line and row 2 hides its lower line, so the lines join into one track.
        helper.setVisible(R.id.tv_line_up, helper.getAdapterPosition() != 0);
        helper.setVisible(R.id.tv_line_down, helper.getAdapterPosition() != getItemCount() - 1);
        //日志标题
        helper.setText(R.id.order_log_title_item, StringUtil.nullToEmpty(item.getOpt_type_text()));
        //日志创建时间
        helper.setText(R.id.order_log_time_item, StringUtil.nullToEmpty(item.getCreate_time()));
        //是否有备注
        if (!StringUtil.isEmpty(item.getRemark())) {
            // setGone with true makes the remark view visible.
            helper.setGone(R.id.order_log_remark_item, true);
            helper.setText(R.id.order_log_remark_item, StringUtil.nullToEmpty(item.getRemark()));
        }
        if (item.getImages() != null && item.getImages().size() > 0) {
            helper.setGone(R.id.rv_photo, true);
            RecyclerView rv_photo = helper.getView(R.id.rv_photo);
            // Three-column photo grid. The spacing comes from JUtils.dip2px(15) and is not applied to
            // the outer edges.
            rv_photo.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv_photo.addItemDecoration(new GridSpacingItemDecoration(3, JUtils.dip2px(15), false));
            OrderLogPhotoAdapter adapter = new OrderLogPhotoAdapter();
            // Binding attaches the child adapter to rv_photo, which getViewByPosition in
            // previewPhotos needs to find each thumbnail.
            adapter.bindToRecyclerView(rv_photo);
            adapter.setNewData(item.getImages());

            // The preview entries are built in the same order as the image list, so index i here
            // matches adapter position i in previewPhotos.
            ArrayList<PreViewInfo> previewList = new ArrayList<>();
            for (String s : item.getImages()) {
                previewList.add(new PreViewInfo(s));
            }
            // The lambda keeps this bind's previewList, and each tap updates the bounds of those
            // same objects before showing the preview.
            adapter.setOnItemClickListener((quickAdapter, v, position) -> {
                previewPhotos(adapter, previewList, quickAdapter, v, position);
            });
        }else {
            helper.setGone(R.id.rv_photo,false);
        }
    }

    /**
     * Measures every thumbnail's visible rectangle on screen and stores it on the matching
     * PreViewInfo for the zoom preview. mContext must be an Activity because it is cast for
     * showPreview. position selects the image the preview opens on.
     */
    private void previewPhotos(OrderLogPhotoAdapter adapter, ArrayList<PreViewInfo> infos, BaseQuickAdapter quickAdapter, View v, int position) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // One log entry is written per thumbnail index.
            LogUtil.log("发货", i + "");
            Rect imageBoxRect = new Rect();
            ImageView image = (ImageView) adapter.getViewByPosition(i, R.id.iv_photo);
            image.getGlobalVisibleRect(imageBoxRect);
            PreViewInfo info = infos.get(i);
            info.setBounds(imageBoxRect);
        }
        ZoomMediaUtil.showPreview((Activity) mContext,infos,position);
    }
}
