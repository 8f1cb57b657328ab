/*
 * Shows two message lists in a ViewPager with a tab above each. Every page is a MessageFragment
 * whose "status" argument is its position as a string. The tabs and the pager follow each other
 * both ways. A tab click sets the pager's current item, and a page change, by swipe or click,
 * marks the matching tab selected through selectTab.
 */
package com.britetor.szzj.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.britetor.szzj.R;
import com.britetor.szzj.ui.BaseActivity;
import com.britetor.szzj.ui.fragment.MessageFragment;
import com.britetor.szzj.utils.CommonUtil;

/**
 * System messages (page 0, status "0") and personal messages (page 1, status "1"), switched by two
 * tabs.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    ViewPager vp_main;
    TextView[] tabs = new TextView[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        tabs[0] = (TextView) findViewById(R.id.tv_system);
        tabs[1] = (TextView) findViewById(R.id.tv_personal);
        vp_main = (ViewPager) findViewById(R.id.vp_main);
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager calls getItem only when it needs a fragment for a position it doesn't
                // already hold, so a fresh fragment with its arguments is built each time.
                MessageFragment fragment = new MessageFragment();
                Bundle bun = new Bundle();
                // position + "" turns 0 into "0" and 1 into "1", the status values the two pages
                // stand for.
                bun.putString("status", position + "");
                fragment.setArguments(bun);
                return fragment;
            }

            @Override
            public int getCount() {
                // Must match the two entries of tabs, because selectTab and onClick index pages
                // and tabs alike.
                return 2;
            }
        });
        vp_main.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The first page shown does not raise onPageSelected, so tab 0 is marked by hand.
        selectTab(0);
        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Exactly the tab at position ends up selected, and the others are cleared; a position
            // outside 0 to 1 clears both.
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                CommonUtil.outActivity(this);
                break;
            case R.id.tv_system:
                vp_main.setCurrentItem(0);
                break;
            case R.id.tv_personal:
                vp_main.setCurrentItem(1);
                break;
        }
    }
}
