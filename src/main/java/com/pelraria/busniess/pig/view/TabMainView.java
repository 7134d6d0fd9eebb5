/*
 * A bottom tab bar of icon buttons sitting above a page container inflated in onFinishInflate.
 * setTabIcons builds one ImageView per icon, each an equal share of the screen width, and selects
 * the first. A click swaps each tab between its normal and selected icon and passes the index and
 * the pager to the TabChangeListener, which decides what the pager shows.
 */
package com.pelraria.busniess.pig.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelraria.business.common.view.widget.NoScrollViewPager;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;

public class TabMainView extends LinearLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private NoScrollViewPager viewPager;
	private LinearLayout rootView;
	private LinearLayout tabContainer;

	/**
	 * Static, so the count set by setTabIcons is shared by every instance; until then two equal
	 * columns are assumed.
	 */
	private static int columnCount = 2;
	private ArrayList<ImageView> tabViews;
	private ArrayList<Integer> normalIcons;
	private ArrayList<Integer> selectedIcons;
	private int tabWidth;

	private Context context;

	public TabMainView(Context context) {
		super(context, null);
	}

	public TabMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(getContext());
		// The context must be an Activity for this cast; a 1080 px screen over 2 columns gives 540
		// px per tab.
		tabWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / columnCount;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// With attachToRoot true the inflater returns this view itself, so the orientation and
		// lookups act on this layout.
		rootView = (LinearLayout) inflater.inflate(R.layout.tab_view_theme_lib, this, true);
		rootView.setOrientation(VERTICAL);
		viewPager = (NoScrollViewPager) rootView.findViewById(R.id.pager);
		tabContainer = (LinearLayout) rootView.findViewById(R.id.ll_main);
		viewPager.setCanScroll(false);
		viewPager.setOffscreenPageLimit(3);
		viewPager.clearAnimation();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@SuppressLint("NewApi")
			public void onPageSelected(int index) {
			}

			@SuppressLint("NewApi")
			public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int index) {
			}

		});
		super.onFinishInflate();
	}

	public void setAdapter(PagerAdapter adapter) {
		// Calls made before inflation finishes are ignored, because the pager does not exist yet.
		if(viewPager != null)
			viewPager.setAdapter(adapter);
	}

	public void setTabIcons(ArrayList<Integer> normalIcons, ArrayList<Integer> selectedIcons) {
		this.normalIcons = normalIcons;
		this.selectedIcons = selectedIcons;
		// normalIcons must not be empty, since a size of zero makes the width division throw
		// ArithmeticException; 4 icons on a 1080 px screen give 270 px per tab.
		columnCount = normalIcons.size();
		tabWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / columnCount;
		tabContainer.removeAllViews();

		tabViews = new ArrayList<>();
		for (int i = 0; i < normalIcons.size(); i++) {
			ImageView view = new ImageView(context);
			LayoutParams params = new LayoutParams(tabWidth, LayoutParams.WRAP_CONTENT);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setLayoutParams(params);
			view.setId(i);
			// onClick reads this index back to select the tab.
			view.setTag(i);
			view.setOnClickListener(this);
			view.setImageResource(normalIcons.get(i));
			tabViews.add(view);
			tabContainer.addView(view);
		}
		// Fires the listener for tab 0, so a listener set before this call receives the initial
		// selection.
		setSelector(0);
	}

	public void onClick(View view) {
		setSelector((Integer) (view.getTag()));
	}

	@SuppressLint("ResourceAsColor")
	protected void setSelector(Integer index) {
		// selectedIcons must be at least as long as normalIcons; an index outside the range leaves
		// every tab on its normal icon but still reaches the listener.
		if (normalIcons != null) {
			for (int i = 0; i < normalIcons.size(); i++) {
				ImageView textView = tabViews.get(i);
				if (index == i) {
					textView.setImageResource(selectedIcons.get(i));
				} else {
					textView.setImageResource(normalIcons.get(i));
				}
			}
		}

		if (tabChangeListener != null) {
			tabChangeListener.onTabSelected(viewPager, index);
		}
	}

	TabChangeListener tabChangeListener;

	public interface TabChangeListener {
		public void onTabSelected(NoScrollViewPager viewPager, int pos);
	}

	public void setTabChangeListener(TabChangeListener tabChangeListener) {
		this.tabChangeListener = tabChangeListener;
	}
}
