/*
 * Runs the swipeable welcome screens. onCreate fills a list of four fragments, builds one dot per
 * page and hands the list to ViewPagetAdapter. Each dot's view id is its page index, so tapping a
 * dot jumps straight to that page. WelcomePageChangeListener is given this activity to handle page
 * changes.
 */
package com.zenlenor;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlenor.fragment.WelcomeFragment1;
import com.zenlenor.fragment.WelcomeFragment2;
import com.zenlenor.fragment.WelcomeFragment3;
import com.zenlenor.fragment.WelcomeFragment5;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager; // 滑动显示的内容
	private LinearLayout dotLayout;// 底部点的容器
	ImageView[] dotImages = null;// 底部点的容器里的所有点

	/**
	 * A raw List that ViewPagetAdapter casts entry by entry to Fragment; it must be filled before
	 * the adapter is attached.
	 */
	List fragments; // 界面滑动的显示的所有片段

	private void bindViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_welcome);
		dotLayout = (LinearLayout) findViewById(R.id.layout_dot);
	}

	@Override
	public void onClick(final View v) { // 各个点的点击事件
		viewPager.setCurrentItem(v.getId());
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);

		// 绑定控件
		bindViews();

		// 界面滑动使用片段
		fragments = new ArrayList();
		fragments.add(new WelcomeFragment1()); // 1
		fragments.add(new WelcomeFragment2()); // 2
		fragments.add(new WelcomeFragment3()); // 3
		fragments.add(new WelcomeFragment5()); // 4

		// 给点的容器填充点数
		dotImages = new ImageView[fragments.size()];
		for (int i = 0; i < dotImages.length; i++) {
			dotImages[i] = new ImageView(this);
			final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dotImages[i].setLayoutParams(lp);
			// Only the first dot starts with the page_now image, because the pager opens on page
			// 0. Every dot gets the same margins.
			if (i == 0) { // 设置点有的颜色代表在第几屏界面
				dotImages[i].setBackgroundResource(R.drawable.page_now);
				lp.setMargins(0, 20, 10, 40);
			} else {
				dotImages[i].setBackgroundResource(R.drawable.page);
				lp.setMargins(0, 20, 10, 40);
			}
			// The id doubles as the page index that onClick passes to setCurrentItem; for example,
			// the third dot has id 2.
			dotImages[i].setId(i);
			dotImages[i].setOnClickListener(this);
			dotLayout.addView(dotImages[i]);
		}

		final ViewPagetAdapter adapter = new ViewPagetAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
	}
}
