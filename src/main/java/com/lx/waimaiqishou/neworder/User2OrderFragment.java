/*
 * Shows the Tuan order lists in four tabs, following the same steps as User1OrderFragment: inflate
 * the layout, fill index-aligned title and fragment arrays, attach an inner adapter to the
 * ViewPager, and link the TabLayout. It also inflates user1orderfragment_layout, so the ids
 * tabLayout and viewPager must exist in that shared layout.
 */
package com.lx.waimaiqishou.neworder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.base.BaseFragment;

public class User2OrderFragment extends BaseFragment {
    private static final String TAG = "User2OrderFragment";
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Fragment[] mFragmentArrays = new Fragment[4];
    private String[] mTabTitles = new String[4];
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation takes the container's context, so this requires a non-null container.
        view = View.inflate(container.getContext(), R.layout.user1orderfragment_layout, null);

        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        mTabTitles[0] = "待接单";
        mTabTitles[1] = "待取件";
        mTabTitles[2] = "配送中";
        mTabTitles[3] = "已完成";
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tab i shows TuanOrder(i+1)Fragment, under the same four status titles used in
        // User1OrderFragment.
        mFragmentArrays[0] = TuanOrder1Fragment.newInstance();
        mFragmentArrays[1] = TuanOrder2Fragment.newInstance();
        mFragmentArrays[2] = TuanOrder3Fragment.newInstance();
        mFragmentArrays[3] = TuanOrder4Fragment.newInstance();

        PagerAdapter pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Passing the array length keeps all four pages retained while they are off screen.
        viewPager.setOffscreenPageLimit(mFragmentArrays.length);

        return view;
    }


    /**
     * getItem and getPageTitle index straight into the outer arrays, so a position outside 0 to 3
     * throws ArrayIndexOutOfBoundsException.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrays[position];
        }

        @Override
        public int getCount() {
            return mFragmentArrays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

    }
}
