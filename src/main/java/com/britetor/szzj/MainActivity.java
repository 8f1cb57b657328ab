/*
 * Hosts five fragments in a ViewPager that is driven by a five-item bottom bar, and keeps the
 * current page and the highlighted item in step whichever one changes. onCreate binds the bar
 * views, builds the fragment list in page order and then calls initView, which wires the adapter,
 * the page listener and the click listeners. Taps and swipes both lead to check(index), which
 * moves the pager and marks only the matching icon and label as selected. On API 21 and above the
 * window draws under a transparent status bar, and view_main is shown on every page except the
 * first. A back press exits only when it follows another within two seconds.
 */
package com.britetor.szzj;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.britetor.szzj.ui.BaseActivity;
import com.britetor.szzj.ui.fragment.ActivityFragment;
import com.britetor.szzj.ui.fragment.AnswerFragment;
import com.britetor.szzj.ui.fragment.HomeFragment;
import com.britetor.szzj.ui.fragment.MineFragment;
import com.britetor.szzj.ui.fragment.OrderFragment;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {


    @Bind(R.id.imv_item1)
    public ImageView imv_item1;
    @Bind(R.id.tv_item1)
    public TextView tv_item1;
    @Bind(R.id.imv_item2)
    public ImageView imv_item2;
    @Bind(R.id.tv_item2)
    public TextView tv_item2;
    @Bind(R.id.imv_item3)
    public ImageView imv_item3;
    @Bind(R.id.tv_item3)
    public TextView tv_item3;
    @Bind(R.id.imv_item4)
    public ImageView imv_item4;
    @Bind(R.id.tv_item4)
    public TextView tv_item4;
    @Bind(R.id.imv_item5)
    public ImageView imv_item5;
    @Bind(R.id.tv_item5)
    public TextView tv_item5;
    private ViewPager vpMain;
    private List<ImageView> imvList;
    private List<TextView> tvList;
    private List<Fragment> fList;

    private View view_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the binding and the findViewById calls below, because they
        // look their views up in it.
        setContentView(R.layout.activity_main);
        //改变状态栏颜色
        ButterKnife.bind(this);
        view_main = findViewById(R.id.view_main);
        // On API 21 and above, content is laid out full-screen behind a transparent status bar.
        // view_main starts hidden because page 0 is shown first, and check() toggles it
        // afterwards. Below 21 neither is changed here.
        if (Build.VERSION.SDK_INT >= 21) {
            view_main.setVisibility(View.GONE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色
        }
        imvList = new ArrayList<ImageView>();
        tvList = new ArrayList<TextView>();
        fList = new ArrayList<Fragment>();

        // This order fixes page positions 0 to 4, which must match rows rl_item1 to rl_item5 and
        // the order of imvList and tvList.
        fList.add(new HomeFragment());
        fList.add(new ActivityFragment());
        fList.add(new AnswerFragment());
        fList.add(new OrderFragment());
        fList.add(new MineFragment());
        // initView runs last because the adapter reads fList and the list-building code reads the
        // bound fields.
        initView();

    }

    private void initView() {
        vpMain = (ViewPager) findViewById(R.id.viewPager);
        vpMain.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        // A swipe reports the new page here, so the bar highlight follows swipes as well as taps.
        vpMain.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check(position);
            }
        });

        // Each icon and label pair is added at the same index as its fragment, since check() uses
        // one index across imvList, tvList and the pager.
        imvList.add(imv_item1);
        tvList.add(tv_item1);

        imvList.add(imv_item2);
        tvList.add(tv_item2);

        imvList.add(imv_item3);
        tvList.add(tv_item3);

        imvList.add(imv_item4);
        tvList.add(tv_item4);

        imvList.add(imv_item5);
        tvList.add(tv_item5);

        // Only the first item is marked here, directly rather than through check(), because the
        // pager starts on page 0.
        imv_item1.setSelected(true);
        tv_item1.setSelected(true);

        // Each row gets its own listener instance, but all of them share the same id-based
        // dispatch in onClick.
        findViewById(R.id.rl_item1).setOnClickListener(new MyBottomOnClickListener());
        findViewById(R.id.rl_item2).setOnClickListener(new MyBottomOnClickListener());
        findViewById(R.id.rl_item3).setOnClickListener(new MyBottomOnClickListener());
        findViewById(R.id.rl_item4).setOnClickListener(new MyBottomOnClickListener());
        findViewById(R.id.rl_item5).setOnClickListener(new MyBottomOnClickListener());
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instances built in onCreate, looked up by position.
            return fList.get(position);
        }

        @Override
        public int getCount() {
            return fList.size();
        }
    }

    class MyBottomOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Maps each row id to its page index; a view with any other id does nothing.
            switch (v.getId()) {
                case R.id.rl_item1:
                    check(0);
                    break;
                case R.id.rl_item2:
                    check(1);
                    break;
                case R.id.rl_item3:
                    check(2);
                    break;
                case R.id.rl_item4:
                    check(3);
                    break;
                case R.id.rl_item5:
                    check(4);

            }
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the system dimension cannot be found, so the method then
        // returns 0 rather than failing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void check(int index) {
        // Passing false switches pages without the scroll animation.
        vpMain.setCurrentItem(index, false);
        // Example: check(2) on API 21 and above shows view_main and leaves only imv_item3 and
        // tv_item3 selected; check(0) hides view_main again.
        if (Build.VERSION.SDK_INT >= 21) {
            if (index == 0) {
                view_main.setVisibility(View.GONE);
            } else {
                view_main.setVisibility(View.VISIBLE);
            }
        }
        for (int i = 0; i < imvList.size(); i++) {
            if (index == i) {
                imvList.get(i).setSelected(true);
                tvList.get(i).setSelected(true);
            } else {
                imvList.get(i).setSelected(false);
                tvList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Starting at 0 means the first back press always takes the toast branch, since the current
     * time is far more than 2000 ms past the epoch.
     */
    private long mExitTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the prompt and stores t. Another press at t+1500 exits,
        // while one at t+2500 shows the prompt again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            LogUtils.toast("再次点击退出应用");
            mExitTime = System.currentTimeMillis();
        } else {
            // The dialog is hidden before the activity finishes, and the activity is then passed
            // to CommonUtil.outActivity.
            CommonUtil.hideDialog();
            finish();
            CommonUtil.outActivity(this);
        }
    }
}
