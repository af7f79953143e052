/*
 * Message list screen: a ViewPager of three MsgFragment pages (all, event and system types) under
 * a PagerSlidingTabStrip. initAllViews binds views, sets the title and back button, forces the
 * overflow menu button, and builds the pager adapter from the fragment list and the title array.
 * It then links the strip to the pager and styles it, and the back button finishes the activity.
 */
package com.rennemex.nuggets.activity;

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
import com.rennemex.nuggets.activity.fragment.MsgFragment;
import com.rennemex.nuggets.adapter.ViewPageFragmentAdapter;
import com.rennemex.nuggets.widgets.PagerSlidingTabStrip;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MessageActivity extends BaseActivity {
    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.tabs_pager)
    ViewPager tabsPager;
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;

    private ViewPageFragmentAdapter viewPageFragmentAdapter;


    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.msg_title);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
        setOverflowShowingAlways();
        /** Getting The Current Display Metrics **/
        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With only three pages, a limit of 3 keeps every page alive whichever one is selected.
        tabsPager.setOffscreenPageLimit(3);
        //设置ViewPager的内容
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        // The fragment list and the title array must line up by index: page 0 takes title[0], and
        // so on.
        list.add(MsgFragment.newInstance(MsgFragment.MsgType.All.getType()));
        list.add(MsgFragment.newInstance(MsgFragment.MsgType.EVENT.getType()));
        list.add(MsgFragment.newInstance(MsgFragment.MsgType.SYSTEM.getType()));
        String[] title = {"全部", "活动", "系统"};
        viewPageFragmentAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), list, title);
        tabsPager.setAdapter(viewPageFragmentAdapter);
        // The strip is attached after setAdapter, so the pager already has its three pages when
        // they are linked.
        tabs.setViewPager(tabsPager);
        // dm turns dp and sp into pixels and the casts truncate: at density 1.5 the 1dp underline
        // becomes 1.5, which is cast to 1 px. The 4dp indicator becomes 6 px, and the later 5dp
        // indicator call gives 7 px.
        setTabsValue(dm);
    }


    /**
     * Menu按钮设置为永远显示
     */
    private void setOverflowShowingAlways() {
        try {
            // true if a permanent menu key is present, false otherwise.
            ViewConfiguration config = ViewConfiguration.get(this);
            // Reflection on a private ViewConfiguration field; if it is missing or inaccessible,
            // the exception is printed and the reported menu-key state stays as it was.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            // Set to false, the configuration reports no hardware menu key, so the action bar
            // shows its overflow button.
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
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));
        //设置tabs的背景颜色
        tabs.setBackgroundResource(R.color.comm_white);
        //设置过长的时候是否允许缩放
        tabs.setIslongerText(true);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.mBackButton})
    public void onClick(View view) {
        // Only mBackButton is bound to this handler; the default branch does nothing.
        switch (view.getId()) {
            case R.id.mBackButton:
                finish();
                break;
            default:
                break;
        }
    }
}
