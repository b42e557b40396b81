/*
 * Builds a full-screen pager in code: a black frame that holds a ViewPager and a text at the
 * bottom. The adapter creates one image view per address when a page is needed and removes it when
 * the pager drops it. Both the page-change listener and the start-up code write the 1-based
 * position over the total.
 */
package yulanpic;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows the images of the extra "image_urls" (String[]) full screen, one per page, from the
 * index "image_index", with "n/total" below. A tap closes it.
 */
public class ImagePagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] urls = getIntent().getStringArrayExtra("image_urls");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The pages are the image views themselves, because instantiateItem returns them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                // Loading starts as each page is created, so only pages the pager keeps are
                // fetched.
                Glide.with(ImagePagerActivity.this).load(urls[position]).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view so the container holds only the pages the pager keeps.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at zero, so page 0 of 5 shows 1/5.
                indicator.setText((position + 1) + "/" + urls.length);
            }
        });
        // Without the extra, the pager opens on the first image.
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        // Also set here because on this fresh pager setCurrentItem(0) changes no page, so
        // onPageSelected would not write the text.
        indicator.setText((index + 1) + "/" + urls.length);
    }
}
