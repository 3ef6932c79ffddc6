/*
 * Full-screen, swipeable image viewer that shows either a list of image paths or URLs loaded
 * through Glide, or a single drawable resource. The static start overloads turn their input into
 * an intent carrying an ArrayList under "paths" plus an "index", or carrying only a "drawable" id.
 * onCreate reads those extras back into the fields that the inner pager adapter and the "n/total"
 * counter both read. The path list decides the page count whenever it is present, while each page
 * shows the drawable whenever one was given.
 */
package com.talvira.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.common.R;
import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PreviewActivity extends BaseActivity {
    private ArrayList<String> paths;
    private int index;
    /**
     * Null means no drawable resource was passed; onCreate sets it from the -1 sentinel.
     */
    private Integer mDrawable = null;

    @Override
    public IBasePresenter setupPresenter() {
        return null;
    }

    @Override
    public void setupView() {

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        paths = getIntent().getStringArrayListExtra("paths");
        // The index field is still 0 here, so a missing "index" extra opens the first page.
        index = getIntent().getIntExtra("index", index);
        mDrawable = getIntent().getIntExtra("drawable", -1);
        // -1 is the default for a missing extra, so it is treated as absent and the adapter falls
        // back to path mode.
        if (mDrawable == -1)
            mDrawable = null;
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImageViewAdapter());
        // Opens on the requested page; drawable mode has a single page.
        viewPager.setCurrentItem(index);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        final TextView tvTag = (TextView) findViewById(R.id.tv_tag);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The counter is 1-based: selecting position 2 of 5 paths shows "3/5".
                tvTag.setText((position + 1) + "/" + paths.size());
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

        // Drawable mode has no paths, so the counter is left unset; otherwise it starts at the
        // opening index, e.g. index 0 of 4 gives "1/4".
        if (paths != null)
            tvTag.setText((index + 1) + "/" + paths.size());
    }

    /**
     * Casts rather than copies, so the list passed in must be an ArrayList instance at runtime; it
     * then goes through the ArrayList overload.
     */
    public static void start(@NonNull final Context context, final List<String> paths, final int index) {
        start(context, (ArrayList<String>) paths, index);
    }

    /**
     * Wraps a single path as a one-item list opened at page 0.
     */
    public static void start(@NonNull final Context context, final String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        start(context, paths, 0);
    }

    /**
     * Copies the array into a new ArrayList in the same order before delegating.
     */
    public static void start(@NonNull final Context context, @NonNull final String[] path, final int index) {
        ArrayList<String> paths = new ArrayList<>();
        for (String url : path) {
            paths.add(url);
        }
        start(context, paths, index);
    }

    /**
     * Path mode only: no "drawable" extra is set, so onCreate maps its missing value to null.
     */
    public static void start(@NonNull final Context context, final ArrayList<String> paths, final int index) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Drawable mode: no "paths" extra is set, so the adapter shows one page holding this resource.
     */
    public static void start(@NonNull final Context context, int resId) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("drawable", resId);
        context.startActivity(intent);
    }

    private class ImageViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Uses the size of paths when present, otherwise 1 for a drawable, otherwise 0, which
            // leaves the pager empty.
            return paths != null ? paths.size() : mDrawable != null ? 1 : 0;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull final ViewGroup container, final int position, final Object object) {
            // Removing the view here keeps only the pages the ViewPager still holds attached to
            // the container.
            container.removeView((View) object);
        }

        @Override
        public
        @NonNull
        Object instantiateItem(@NonNull final ViewGroup container, final int position) {
            // A new zoomable PhotoView per page, sized to fill the pager.
            PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mDrawable != null)
                photoView.setImageResource(mDrawable);
            else {
                // The position indexes paths directly, which is valid because getCount reported
                // paths.size() in this mode.
                String url = paths.get(position);
                Glide.with(container.getContext())
                        .load(url)
                        .into(photoView);
            }
            return photoView;
        }
    }
}
