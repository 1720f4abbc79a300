/*
 * Feeds a ViewPager its pages in the order they were added, using FragmentStatePagerAdapter. When
 * a page is destroyed, destroyItem puts a new fragment of the same class and arguments in its
 * slot.
 */
package com.ly.ygtq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的Fragment适配器：按加入顺序显示各页
 */
public class BottomAdapter extends FragmentStatePagerAdapter {

    /**
     * Position in this list is the page index; getCount is its size.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public BottomAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 页面的视图被销毁后，BaseTabFragment不会再次初始化：换成同样参数的新实例，回到该页时重新加载
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        // Builds the new instance from the class name and the same arguments, so getItem returns
        // it when the page at this position is created again.
        fragments.set(position, Fragment.instantiate(container.getContext(), fragment.getClass().getName(), fragment.getArguments()));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
