/*
 * An abstract activity that pages through image URLs passed in its launching intent and reports
 * single taps to the subclass. onCreate reads the URL array and start index, then builds a
 * ViewPager whose adapter makes one PictureLookView per page and loads its bitmap with Picasso
 * into a Target. A page-change listener keeps the "current/total" indicator in step. A single
 * progress bar is shared by all pages: it is shown whenever a page is created and hidden when any
 * load succeeds or fails. Subclasses implement onPageClickListener, and callers start the activity
 * with the two extra keys below.
 */
package com.lib.vinson.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lib.vinson.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 图片查看器
 */


public abstract class PictureViewer extends AppCompatActivity {
    /**
     * Extra key for a String array of image URLs; if it is absent the pager has no pages and the
     * indicator is hidden.
     */
    public static final String IMAGE_VIEWER_URLS = "image_viewer_img_url";
    /**
     * Extra key for the page to open first, read with a default of 0.
     */
    public static final String IMAGE_VIEWER_INDEX = "image_viewer_img_index";
    /**
     * Holds this activity so the anonymous adapter and listeners, where "this" means themselves,
     * can pass it as a Context.
     */
    private PictureViewer mActivity;
    private TextView tvIndicator;//指示器
    private ViewPager vpImageViewer;
    private String[] imgUrls;
    private ProgressBar pbLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_viewer);
        mActivity = this;
        vpImageViewer = findViewById(R.id.vp_image_viewer);
        tvIndicator = findViewById(R.id.tv_indicator);
        pbLoad = findViewById(R.id.pb_load);
        Intent intent = getIntent();
        imgUrls = intent.getStringArrayExtra(IMAGE_VIEWER_URLS);
        // Example: with 5 URLs and index 2, the indicator starts at "1/5" and becomes "3/5" when
        // setCurrentItem below fires onPageSelected.
        int picIndex = intent.getIntExtra(IMAGE_VIEWER_INDEX, 0);
        if (imgUrls == null)
            tvIndicator.setVisibility(View.GONE);
        else
            tvIndicator.setText("1/" + imgUrls.length);
        vpImageViewer.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls == null ? 0 : imgUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Pages are keyed by the view itself, which is what instantiateItem returns.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Shown for every page built, including neighbouring pages the pager creates ahead
                // of time.
                pbLoad.setVisibility(View.VISIBLE);
                final PictureLookView imageLookView = new PictureLookView(mActivity);
                imageLookView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageLookView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Passes the page view and its position to the subclass; returning false
                        // leaves the tap unconsumed.
                        onPageClickListener(imageLookView, position);
                        return false;
                    }

                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }

                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return false;
                    }
                });
                // NO_STORE and NO_CACHE keep full images out of Picasso's memory cache, so a page
                // reloads each time it is recreated. The Target is kept as the page view's tag so
                // it stays reachable for as long as the page exists.
                Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                imageLookView.setImageBitmap(bitmap);
                                pbLoad.setVisibility(View.GONE);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                // Hides the spinner without setting any image, so a failed page
                                // stays blank.
                                pbLoad.setVisibility(View.GONE);
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        };
                imageLookView.setTag(target);
                Picasso.with(mActivity).load(imgUrls[position]).memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                        .into(target);
                // The view must be added to the container before it is returned, or the pager has
                // nothing to display for this position.
                container.addView(imageLookView);
                return imageLookView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view object that instantiateItem returned for this position.
                container.removeView((View) object);
            }
        });
        vpImageViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Converts the zero-based position to one-based, so position 0 of 3 shows "1/3".
                tvIndicator.setText((i + 1) + "/" + (imgUrls == null ? 0 : imgUrls.length));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Runs after the listener is attached, so a start index other than 0 updates the
        // indicator; index 0 causes no page change and keeps the initial "1/n".
        vpImageViewer.setCurrentItem(picIndex);
    }

    /**
     * Called on a confirmed single tap with the tapped page view and its zero-based position.
     */
    public abstract void onPageClickListener(View view, int position);
}
