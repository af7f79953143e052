/*
 * Course screen with four CourseFragment pages in a ViewPager under a PagerSlidingTabStrip, opened
 * at a page the caller chooses. lunch puts the page index into the "coursePosition" extra and
 * starts the activity. initAllViews builds the pages for indices 0 to 3 with titles from titles,
 * links and styles the strip, and then selects the requested page. The back button finishes the
 * activity.
 */
package com.rennemex.nuggets.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.activity.fragment.CourseFragment;
import com.rennemex.nuggets.adapter.ViewPageFragmentAdapter;
import com.rennemex.nuggets.widgets.PagerSlidingTabStrip;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class NuggetsClassActivity extends BaseActivity {
    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.tabs_pager)
    ViewPager tabsPager;

    private ViewPageFragmentAdapter viewPageFragmentAdapter;
    /**
     * Tab titles by page index; the array must have one entry for each of the four fragments added
     * in initAllViews.
     */
    private String[] titles = {"最新", "活动", "教程", "常见问题"};
    /**
     * Page index to open, read from the intent; it defaults to 0.
     */
    private int coursePosition = 0;

    /**
     * Can be called from any activity; coursePosition should be 0 to 3 to pick one of the pages.
     */
    public static void lunch(Activity activity, int coursePosition) {
        Intent intent = new Intent(activity, NuggetsClassActivity.class);
        intent.putExtra("coursePosition", coursePosition);
        activity.startActivity(intent);
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course);
        ButterKnife.bind(this);
        tvTitle.setText("递推宝大讲堂");
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
        setOverflowShowingAlways();

        /** Getting The Current Display Metrics **/
        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With four pages, a limit of 3 keeps all of them created whichever page is shown.
        tabsPager.setOffscreenPageLimit(3);
        //设置ViewPager的内容
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        // Each fragment gets its own page index, so fragment i matches titles[i].
        list.add(CourseFragment.newInstance(0));
        list.add(CourseFragment.newInstance(1));
        list.add(CourseFragment.newInstance(2));
        list.add(CourseFragment.newInstance(3));
        viewPageFragmentAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), list, titles);
        tabsPager.setAdapter(viewPageFragmentAdapter);
        tabs.setViewPager(tabsPager);
        // Tab sizes scale with dm: at density 2.0 the 1dp underline is 2 px, and at font scale 1
        // the 16sp text is 32 px. The second indicator-height call in setTabsValue passes 5 with
        // no conversion, so it is 5 px at any density.
        setTabsValue(dm);
        coursePosition = getIntent().getIntExtra("coursePosition", 0);
        // This runs after the adapter is attached, so the pager can move to that page; ViewPager
        // clamps an out-of-range index to the first or last page.
        tabsPager.setCurrentItem(coursePosition);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.mBackButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackButton:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Menu按钮设置为永远显示
     */
    private void setOverflowShowingAlways() {
        try {
            // true if a permanent menu key is present, false otherwise.
            ViewConfiguration config = ViewConfiguration.get(this);
            // The same reflection as in MessageActivity: the configuration then reports no
            // permanent menu key so the overflow button shows, and any failure is only printed.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对PagerSlidingTabStrip的各项属性进行赋值。
     */
    private void setTabsValue(DisplayMetrics dm) {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        //设置divider的颜色
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(0xFFF76B1C);
        //设置Tab选中时字体的颜色
        tabs.setSelectedTextColor(0xFFF76B1C);
        //设置Tab底部线的颜色
        tabs.setUnderlineColor(Color.WHITE);
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight(5);
        //设置tabs的背景颜色
        tabs.setBackgroundResource(R.color.comm_white);
        //设置过长的时候是否允许缩放
        tabs.setIslongerText(true);
    }
}
