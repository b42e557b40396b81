/*
 * Shows a three-page swipeable introduction, then opens the main or login screen. init inflates
 * the page layouts into listpage, which MyPageAdapter and the dot indicator both read.
 * onPageSelected redraws the dots so the current page's dot is on. Tapping re_page3 on the third
 * page saves first_come, picks MainActivity when IsLogin is 1 and LoginActivity otherwise, and
 * finishes.
 */
package com.selnolin.pingtaihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import utils.PreferencesUtils;

public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener {
	
	ViewPager viewPager;
	LinearLayout group;

	ImageView[] imageViews;

	/**
	 * Updated from onPageScrolled with the position of the first page currently visible, so it
	 * changes during a drag.
	 */
	int currentIndex;
	
	View page1, page2, page3;
	private View page4;
	
	private ImageView imv01, imv02, imv03;
	
	/**
	 * List order is page order, and adapter positions index straight into it.
	 */
	ArrayList<View> listpage  = new ArrayList<View>();

	private View re_page3;
	
	Button but;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		
		init();
	}
	
	public void init(){
		group = (LinearLayout) findViewById(R.id.group);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		// Inflated with a null parent so that MyPageAdapter can later attach each page to the
		// ViewPager.
		page1 = getLayoutInflater().inflate(R.layout.page1, null);
		imv01 = (ImageView) page1.findViewById(R.id.imv01);
		
		page2 = getLayoutInflater().inflate(R.layout.page2, null);
		imv02 = (ImageView) page2.findViewById(R.id.imv02);
		
		page3 = getLayoutInflater().inflate(R.layout.page3, null);
		imv03 = (ImageView) page3.findViewById(R.id.imv03);
		
		listpage.add(page1);
		listpage.add(page2);
		listpage.add(page3);
		
		// Must run after listpage is filled, because it draws one dot per page. Index 0 turns on
		// the first dot.
		initIndicator(0);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		MyPageAdapter adapter = new MyPageAdapter();
		viewPager.setAdapter(adapter);   
		viewPager.setOnPageChangeListener(this);
		
		re_page3 = page3.findViewById(R.id.re_page3);
		re_page3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PreferencesUtils.putInt(WelcomeActivity.this, "first_come", 1);
				if (PreferencesUtils.getInt(WelcomeActivity.this, "IsLogin") == 1) {
					Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
					startActivity(intent);
				}

				// Finishing after startActivity removes the intro from the back stack, so Back on
				// the next screen does not return here.
				finish();
			}
			
		});
	}
	/**
	 * Rebuilds every dot on each call, and removing the old ones first keeps the count equal to
	 * listpage.size(). For example, index 2 of 3 pages gives off, off, on. Sizes and margins are
	 * raw pixels, not dp.
	 */
	private void initIndicator(int index) {

		group.removeAllViews();
		for (int i = 0; i < listpage.size(); i++) {
			ImageView imgView = new ImageView(this);
			LinearLayout.LayoutParams params_linear = 
					new LinearLayout.LayoutParams(20,20);
			params_linear.setMargins(7, 10, 7, 10);
			imgView.setLayoutParams(params_linear);
			imgView.setImageResource(i == index
					? android.R.drawable.radiobutton_on_background
					: android.R.drawable.radiobutton_off_background);
			group.addView(imgView);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		currentIndex = arg0;
	}

	@Override
	public void onPageSelected(int position) {
		initIndicator(position);
	}
	
	/**
	 * Serves the same View objects from listpage rather than creating new ones. instantiateItem
	 * attaches a page and returns it as its own key, which is why isViewFromObject compares by
	 * identity.
	 */
	class MyPageAdapter extends PagerAdapter {  
        
        @Override  
        public int getCount() {  
            return listpage.size();  
        }  
          
        @Override  
        public void destroyItem(ViewGroup container, int position, Object object) {  
            // The same page view is attached again when it comes back into range. It must be
            // removed first, since a View can have only one parent.
            container.removeView(listpage.get(position));  
        }  
  
        @Override  
        public Object instantiateItem(ViewGroup container, int position) {  
            container.addView(listpage.get(position));  
              
            return listpage.get(position);  
        }  
  
        @Override  
        public boolean isViewFromObject(View arg0, Object arg1) {  
            return arg0 == arg1;  
        }  
          
  
    }  
}
