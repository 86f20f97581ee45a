/*
 * Shows picked images in a RecyclerView, one list_item_image cell per entry of images, with an
 * optional add tile in the last cell. Each holder stores the position it should report. Its click
 * passes through AspectDoubleClick before handleItemClick forwards the view and that position to
 * the listener from setOnItemClickListener. The add tile reports ListView.INVALID_POSITION so
 * listeners can tell it apart from a picture.
 */
package com.quadatro.lease.module.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadatro.lease.R;
import com.quadatro.lease.utils.StringUtil;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater inflater;
    private List<ImageItem> images;
    private OnRecyclerViewItemClickListener listener;
    private boolean showAddButton;
    /**
     * Cast to Activity for the image loader, so a non-Activity context fails with
     * ClassCastException when a picture cell is bound.
     */
    private Context context;

    /** With showAddButton, the last item of images holds the add tile's slot. */
    public ImagePickerAdapter(Context context, List<ImageItem> images, boolean showAddButton) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.showAddButton = showAddButton;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPicViewHolder((SelectedPicViewHolder) holder, position);
    }


    public SelectedPicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(inflater.inflate(R.layout.list_item_image, parent, false));
    }

    public void bindPicViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Built once by initStaticParts when the class loads; every click's join point is made
         * from it.
         */
        private static JoinPoint.StaticPart onClickStaticPart = null;
        private int position;
        private ImageView imageView;

        static {
            initStaticParts();
        }

        // Describes onClick for the double-click aspect
        private static void initStaticParts() {
            Factory factory = new Factory("ImagePickerAdapter.java", SelectedPicViewHolder.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                    "com.quadatro.lease.module.user.adapter.ImagePickerAdapter$SelectedPicViewHolder", "android.view.View",
                    "v", "", "void"), 117);
        }

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            imageView =  itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            // The holder is its own click listener, so a click reports the position stored by the
            // latest bind.
            itemView.setOnClickListener(this);
            ImageItem item = images.get(position);
            // Example with showAddButton and three entries: positions 0 and 1 show pictures, and
            // position 2 shows the add drawable and reports -1.
            if (showAddButton && position == getItemCount() - 1) {
                imageView.setImageResource(R.drawable.add);
                this.position = ListView.INVALID_POSITION;
            } else if (!StringUtil.isEmpty(item.uri.getPath())){
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.uri,imageView, 400, 400);
                this.position = position;
            } else {
                // No picture: the layout's placeholder, so a recycled holder shows no old image.
                imageView.setImageResource(R.drawable.default_pic);
                this.position = position;
            }
        }

        // Click body, invoked through the double-click aspect
        static final void handleItemClick(SelectedPicViewHolder holder, View v, JoinPoint joinPoint) {
            // The listener is read at click time, so one set after binding still receives clicks;
            // with none set, the click does nothing.
            if (holder.outerAdapter().listener != null) {
                holder.outerAdapter().listener.onItemClick(v, holder.position);
            }
        }

        @Override
        public void onClick(View v) {
            // Hands the aspect a closure over this holder, the view and a fresh join point; the
            // aspect decides whether handleItemClick runs.
            try {
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
                AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
                Object[] state = {this, v, joinPoint};
                aspect.onClickListener(new ImagePickerAdapter$SelectedPicViewHolder$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Rethrows any Throwable from the aspect unchanged, checked ones included, though
                // onClick declares none.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * The unchecked cast to T lets a checked Throwable leave without a throws clause; the
         * return type only lets callers write throw.
         */
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private ImagePickerAdapter outerAdapter() {
            return ImagePickerAdapter.this;
        }
    }

}
