/*
 * Shows picked photos in a RecyclerView grid and appends an "add" tile while fewer than maxCount
 * photos are present. setItems copies the given list, adds an empty ImageItem as the add tile when
 * there is room, and refreshes the whole list. Each SelectedPicViewHolder binds one row: the add
 * tile shows addIconRes with no remove button, and a photo row loads its uri through ImagePicker's
 * image loader. Taps are sent to itemClickListener with the row position, or -1 for the add tile.
 * Taps on the remove button are sent to removeClickListener with the bound position.
 */
package com.quadatro.lease.module.lease.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadatro.lease.R;
import com.quadatro.lease.utils.StringUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoAddAdapter extends RecyclerView.Adapter<PhotoAddAdapter.SelectedPicViewHolder> {

    /**
     * The drawable for the add tile; both constructors set it, so this initializer only covers the
     * time before a constructor body runs.
     */
    private int addIconRes = R.drawable.icon_lease_add_photo;

    private Context context;

    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener itemClickListener;

    private OnRemoveClickListener removeClickListener;

    private List<ImageItem> items;

    private int maxCount;

    /**
     * True when the last entry of items is the empty add tile and not a real photo; bind reads it
     * to pick the last row's layout.
     */
    private boolean hasAddPlaceholder;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRemoveClickListener {
        void clickRemove(int position);
    }

    /**
     * Init photo view adapter.
     *
     * @param context  Context.
     * @param items    files.
     * @param maxCount Photo view max display count.
     */
    public PhotoAddAdapter(Context context, List<ImageItem> items, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        this.addIconRes = R.drawable.icon_lease_add_photo;
        setItems(items);
    }

    public PhotoAddAdapter(Context context, List<ImageItem> items, int maxCount, int addIcon) {
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        this.addIconRes = addIcon;
        setItems(items);
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItems(List<ImageItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // A new ArrayList is built so that appending the add tile below never changes the caller's
        // list.
        this.items = new ArrayList<>(items);

        // getItemCount() here is still the real photo count. Example: maxCount 9 with 3 photos
        // gives 4 rows, the last being the add tile; 9 photos give 9 rows and no add tile.
        if (getItemCount() < maxCount) {
            this.items.add(new ImageItem());
            this.hasAddPlaceholder = true;
        } else {
            this.hasAddPlaceholder = false;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPicViewHolder holder, int position) {
        bindPhotoHolder(holder, position);
    }

    public SelectedPicViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_lease_add_photo_item, parent, false);
        return new SelectedPicViewHolder(view);
    }

    // RecyclerView.Adapter already has a final bindViewHolder, so this one takes another name
    public void bindPhotoHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnRemoveClickListener(OnRemoveClickListener listener) {
        this.removeClickListener = listener;
    }

    public class SelectedPicViewHolder
            extends RecyclerView.ViewHolder
            implements android.view.View.OnClickListener {
        private ImageView picView;
        private ImageView removeView;
        private int position;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_img);
            removeView = itemView.findViewById(R.id.iv_remove);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = items.get(position);
            // Only the last row can be the add tile, and only when one was appended; when the grid
            // is full the last row is an ordinary photo.
            if (hasAddPlaceholder && position == getItemCount() - 1) {
                this.picView.setImageResource(addIconRes);
                // -1 tells the item click listener that the add tile was tapped and not a photo.
                this.position = -1;
                removeView.setVisibility(View.GONE);
            } else {
                // The photo branch reads item.uri, so every real ImageItem passed to setItems
                // needs a uri; only the add tile may lack one.
                String filePath = item.uri.getPath();
                if (!StringUtil.isEmpty(filePath)) {
                    ImagePicker.getInstance()
                            .getImageLoader()
                            .displayImage((Activity) context,
                                    item.uri,
                                    picView,
                                    400,
                                    400);

                    this.position = position;
                }
                removeView.setVisibility(View.VISIBLE);
            }

            // The listener is set on every bind, so a recycled holder reports the position it was
            // bound to most recently.
            removeView.setOnClickListener(view -> onRemoveClick(position, view));
        }

        private void onRemoveClick(int position, View view) {
            if (removeClickListener != null) {
                removeClickListener.clickRemove(position);
            }
        }

        // Repeated clicks are filtered by the AspectDoubleClick aspect woven around onClick.
        @Override
        public void onClick(View view) {
            // position is the value stored during bind, -1 for the add tile.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
        }
    }
}
