/*
 * Pages through local image files in a ViewPager, each path wrapped in a File and shown in a
 * zoomable PhotoView through Glide. Tapping a photo closes the hosting ImagePreviewActivity. When
 * the list is not empty, it first returns the url list under result code 32 in the extra "extras".
 * getItemPosition answers POSITION_NONE, so every page is rebuilt after the list changes and
 * notifyDataSetChanged is called.
 */
package com.quadatro.lease.module.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quadatro.lease.R;
import com.quadatro.lease.module.user.ImagePreviewActivity;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab2.photoview2.PhotoView;
import uk.co.senab2.photoview2.PhotoViewAttacher;

public class PreviewViewAdapter extends PagerAdapter {

    private ArrayList<String>urls;
    private Context context;
     /**
      * The receivers (SubmitCommentActivity, ComplaintsActivity) read the returned list under 32.
      */
     private final int resultCode=32;


    public PreviewViewAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getCount() {
        // urls is null until setUrls is called, so the pager must not ask for pages before then.
        return urls.size();
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;

    }

    public ImageView createPage(final ViewGroup container, int position){
        PhotoView photoView=new PhotoView(container.getContext());
        Glide.with(context).load(new File(urls.get(position))).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).dontAnimate().into(photoView);
        container.addView(photoView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // With an empty list no result is set here, so the activity finishes with whatever
                // result it already had.
                if (!urls.isEmpty()){
                    // Reuses the activity's launching intent as the result data, so its original
                    // extras travel back too.
                    Intent intent = ((ImagePreviewActivity)context).getIntent();
                    intent.putExtra("extras", urls);
                    ((ImagePreviewActivity)context).setResult(resultCode, intent);}
                ((ImagePreviewActivity)context).finish();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });

        return photoView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container,position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView)object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
