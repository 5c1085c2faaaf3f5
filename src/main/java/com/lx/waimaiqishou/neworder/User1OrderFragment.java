/*
 * Hosts four order lists in tabs. onCreateView inflates the layout, then fills two index-aligned
 * arrays with tab titles and with Order1 to Order4 fragment instances. It hands them to a
 * ViewPager through an inner adapter and links the TabLayout to it. The adapter reads the outer
 * arrays directly, so they must be filled before setAdapter is called.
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
import com.lx.waimaiqishou.home2.Order1Fragment;
import com.lx.waimaiqishou.home2.Order2Fragment;
import com.lx.waimaiqishou.home2.Order3Fragment;
import com.lx.waimaiqishou.home2.Order4Fragment;

public class User1OrderFragment extends BaseFragment {
    private static final String TAG = "User1OrderFragment";
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index i in both arrays describes the same tab, and the fixed length of 4 sets the page
     * count.
     */
    private Fragment[] mFragmentArrays = new Fragment[4];
    private String[] mTabTitles = new String[4];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(container.getContext(), R.layout.user1orderfragment_layout, null);

        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // The tab order is awaiting acceptance, awaiting pickup, in delivery, completed; these
        // positions must match the fragments below.
        mTabTitles[0] = "待接单";
        mTabTitles[1] = "待取件";
        mTabTitles[2] = "配送中";
        mTabTitles[3] = "已完成";

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        mFragmentArrays[0] = Order1Fragment.newInstance();
        mFragmentArrays[1] = Order2Fragment.newInstance();
        mFragmentArrays[2] = Order3Fragment.newInstance();
        mFragmentArrays[3] = Order4Fragment.newInstance();

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // host activity.
        PagerAdapter pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per page, each labelled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 4 with only 4 pages keeps each page's fragment alive once it is created, so
        // switching tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(mFragmentArrays.length);

        return view;
    }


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
