/*
 * Builds a three-tab order screen: a RadioGroup of buttons, a ViewPager with three
 * OrderListFragment pages, and an indicator image under the buttons. One ContentPage is kept as
 * the root and handed back on later onCreateView calls. initView makes the pages with status
 * arguments "0", "1" and "2" and links button checks and page selection both ways. It also moves
 * the indicator by its left margin while the pager scrolls, using currentIndex as the last
 * selected page.
 */
package com.britetor.szzj.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.ui.view.ContentPage;
import com.britetor.szzj.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Built once and kept in the field, so later onCreateView calls return the same inflated views
     * and pages.
     */
    private ContentPage rootView;
    private String data;
    private String url;

    public RadioGroup rg_type;
    private List<OrderListFragment> fList;
    public ViewPager vp_main;
    /**
     * Last selected page; onPageScrolled compares it with the scroll position to tell a forward
     * swipe from a backward one.
     */
    private int currentIndex;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call builds the page; the two overridden hooks inflate the layout and
        // supply the loaded data.
        if (rootView == null) {
            rootView = new ContentPage(getActivity()) {
                @Override
                public View createSuccessView() {
                    View view = View.inflate(getActivity(),
                            R.layout.fragment_order, null);
                    initView(view);
                    return view;
                }

                @Override
                public Object loadData() {
                    getData();
                    return data;
                }
            };
        } else {
            // A view can have only one parent, so the reused root is detached from its old
            // container before it is returned.
            CommonUtil.removeSelfFromParent(rootView);
        }
        return rootView;
    }

    public OrderFragment() {
    }

    /**
     * No request is made here: data becomes an empty string and url takes the order list constant,
     * so loadData returns "".
     */
    private String getData() {
        data = "";
        url = Constant.ORDER_LIST;
        return data;
    }

    Handler updateHan = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void initView(View view) {

        rg_type = (RadioGroup) view.findViewById(R.id.rg_type);
        fList = new ArrayList<>();
        // Each page gets its own index as the "status" argument, which OrderListFragment turns
        // into an order status filter.
        for(int i = 0;i<3;i++){
            OrderListFragment fragment = new OrderListFragment();
            Bundle bun = new Bundle();
            bun.putString("status", i+"");
            fragment.setArguments(bun);
            fList.add(fragment);
        }
        vp_main = (ViewPager) view.findViewById(R.id.vp_main);
        // The adapter is given the activity's fragment manager, so the pages are added there and
        // not as children of this fragment.
        vp_main.setAdapter(new MyFragmentPagerAdapter(getActivity()
                .getSupportFragmentManager()));

        // A checked button selects the matching page; any other id leaves the pager where it is.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        vp_main.setCurrentItem(0);
                        break;
                    case R.id.rb_finish:
                        vp_main.setCurrentItem(1);
                        break;
                    case R.id.rb_nofinish:
                        vp_main.setCurrentItem(2);
                        break;

                    default:
                        break;
                }
            }

        });
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        ImageView mTabLineIv = (ImageView) view.findViewById(R.id.id_tab_line_iv);
        int screenWidth = dpMetrics.widthPixels;
        currentIndex = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                .getLayoutParams();
        // One slot per tab: the indicator is a third of the screen wide, 360 pixels on a
        // 1080-pixel screen.
        lp.width = screenWidth / 3;
        mTabLineIv.setLayoutParams(lp);
        vp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                switch (position) {

                    case 0:
                        rg_type.check(R.id.rb_all);
                        break;
                    case 1:
                        rg_type.check(R.id.rb_finish);
                        break;
                    case 2:
                        rg_type.check(R.id.rb_nofinish);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // 动画
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                        .getLayoutParams();
                // The margin is the current slot's start plus the swiped fraction of a slot when
                // moving forward, or minus the part not yet travelled when moving back. With
                // screenWidth 1080: currentIndex 0, position 0, offset 0.5 gives 0.5*360 + 0 =
                // 180; currentIndex 1, position 0, offset 0.25 gives -(0.75)*360 + 1*360 = 90.
                if (currentIndex == 0 && position == 0)// 0->1页
                {
                    lp.leftMargin = (int) (positionOffset
                            * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));
                } else if (currentIndex == 1 && position == 0) { // 1->0页
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));
                } else if (currentIndex == 1 && position == 1) { // 1->2
                    lp.leftMargin = (int) (positionOffset
                            * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));
                } else if (currentIndex == 2 && position == 1) { // 2->1
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));
                } else if (currentIndex == 2 && position == 2) {// 2->3
                    lp.leftMargin = (int) (positionOffset
                            * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));
                }
                else if (currentIndex == 3 && position == 2) {// 3->2
                    lp.leftMargin = (int) (-(1-positionOffset)
                            * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));
                }
                else if (currentIndex == 3 && position == 3) {// 3->4
                    lp.leftMargin = (int) (positionOffset
                            * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));
                }
                else if (currentIndex == 4 && position == 3) {// 4->3
                    lp.leftMargin = (int) (-(1-positionOffset)
                            * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));
                }
                else if (currentIndex == 4 && position == 4) {// 4->5
                    lp.leftMargin = (int) (positionOffset
                            * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));
                }
                // Setting the params again makes the view lay out with the new margin.
                mTabLineIv.setLayoutParams(lp);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the first tab; if this changes the check, the listener above moves the pager
        // to page 0.
        rg_type.check(R.id.rb_all);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
    /**
     * Pages come straight from fList, so count and order follow the list built in initView, and
     * getItem returns the same instance each time.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter  {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fList.get(position);
        }
    }

}
