/*
 * Pages through images given as strings Glide can load, one zoomable PhotoView per ViewPager page.
 * Tapping a photo finishes the hosting activity with a back animation. setUrls must be called
 * before the pager asks for the count, since urls starts null.
 */
package com.quadatro.lease.module.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;

import java.util.ArrayList;

import uk.co.senab2.photoview2.PhotoView;
import uk.co.senab2.photoview2.PhotoViewAttacher;

public class NormalPreviewViewAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String>urls;


    public NormalPreviewViewAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        return urls.size();
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are the views themselves, as instantiateItem returns the PhotoView it added.
        return view==o;

    }

    public ImageView createPage(final ViewGroup container, int position){
        PhotoView photoView=new PhotoView(context);
        // Glide shows default_pic while loading and on failure; dontAnimate skips the crossfade.
        Glide.with(context).load(urls.get(position)).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).dontAnimate().into(photoView);
        container.addView(photoView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // A tap on the photo closes the screen, and context must be a BaseActivity or the tap
        // throws ClassCastException; taps outside the photo are ignored.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                    ((BaseActivity)context).finish();
                    ((BaseActivity)context).overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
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
        // Removes the page added in createPage; the object is that same PhotoView.
        container.removeView((ImageView)object);
    }


}
