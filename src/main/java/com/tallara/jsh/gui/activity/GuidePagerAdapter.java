/*
 * Supplies GuideActivity's ViewPager with one page per entry in guideImages. instantiateItem
 * inflates pager_guide, sets that position's image, adds the view to the container and returns the
 * view itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * can cast the key to a View to remove it.
 */
package com.tallara.jsh.gui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tallara.jsh.R;

class GuidePagerAdapter extends PagerAdapter{
	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.guideImages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(activity, R.layout.pager_guide, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_page_guide);
		//设置图片
		imageView.setImageResource(activity.guideImages[position]);
		//添加到容器中
		container.addView(view);
		
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
