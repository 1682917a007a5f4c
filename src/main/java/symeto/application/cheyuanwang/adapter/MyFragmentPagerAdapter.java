package symeto.application.cheyuanwang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager适配器：按顺序显示一组车源列表Fragment
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragmentsList;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
		super(fm);
		this.fragmentsList = fragmentsList;
	}

	/**
	 * 筛选条件改变后调用，让每一页重新加载
	 */
	public void changeData(List<Fragment> fragmentsList) {
		this.fragmentsList = fragmentsList;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	/**
	 * POSITION_NONE makes notifyDataSetChanged detach and re-attach every page, so each list
	 * fragment builds its view again and requests its data with the new filter.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
