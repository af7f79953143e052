/*
 * Market screen with two tabs, my apps and more apps, each a child fragment shown in a ViewPager
 * driven by a sliding tab strip. onCreateView inflates the layout and binds the views.
 * BaseFragment then calls initAllViews, which builds the page adapter from the fragment list and
 * the title array and styles the strip using the screen's display metrics. onDestroyView unbinds
 * the views.
 */
package com.rennemex.nuggets.activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.MainActivity;
import com.rennemex.nuggets.activity.base.BaseFragment;
import com.rennemex.nuggets.adapter.ViewPageFragmentAdapter;
import com.rennemex.nuggets.widgets.PagerSlidingTabStrip;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AppMarketFragment extends BaseFragment {

    private ViewPageFragmentAdapter viewPageFragmentAdapter;
    /**
     * Hides BaseFragment's mContext with the host cast to MainActivity, so this screen can only be
     * attached to a MainActivity.
     */
    private MainActivity mContext;
    public static AppMarketFragment getInstance(){
        return new AppMarketFragment();
    }
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.tabs_pager)
    ViewPager tabsPager;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_market, container, false);
        ButterKnife.bind(this,view);
        return  view;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setOverflowShowingAlways();
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With a limit of 3 and only two pages, both child fragments stay alive while the user
        // switches tabs.
        tabsPager.setOffscreenPageLimit(3);
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        list.add(MyAppFragment.getInstance());
        list.add(MoreAppFragment.getInstance());
        // Titles follow the order of list, so index 0 names the my-apps page and index 1 the
        // more-apps page.
        String[] sourStrArray = {mContext.getResources().getString(R.string.market_my_app),mContext.getResources().getString(R.string.market_more_app)};
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        viewPageFragmentAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), list,sourStrArray);
        tabsPager.setAdapter(viewPageFragmentAdapter);
        tabs.setViewPager(tabsPager);
        // Sizes are converted with these metrics: at a density of 2 and a font scale of 1, the 1
        // dp underline becomes 2 px and the 16 sp text becomes 32 px.
        setTabsValue(dm);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 通过反射关闭物理菜单键标记,使溢出菜单总是显示
     */
    private void setOverflowShowingAlways() {
        // Setting the private sHasPermanentMenuKey flag to false makes the system treat the device
        // as having no hardware menu key, so the overflow button is shown. If the field cannot be
        // found or set, the exception is only printed and the menu keeps its default behavior.
        try {
            ViewConfiguration config = ViewConfiguration.get(getActivity());
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置tabs控件属性值
     */
    private void setTabsValue(DisplayMetrics dm) {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线的颜色
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度,传入的是dp
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab 指示器Indicator的高度,传入的是dp
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小,传入的是sp
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(0xfff76b1c);
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(0xfff76b1c);
        //底部线的颜色
        tabs.setUnderlineColor(0xffE5E5E5);
        //指示器高度
        tabs.setIndicatorHeight(5);
        tabs.setBackgroundResource(R.color.comm_white);
    }
}
