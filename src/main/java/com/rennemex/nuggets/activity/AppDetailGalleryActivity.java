/*
 * Shows the detail page's screenshots full screen. initData reads the tapped index and the URL
 * list from the intent and feeds the list to a FlowAppGalleryAdapter inside the ViewFlow. It then
 * links the circle indicator and jumps to the tapped image.
 */
package com.rennemex.nuggets.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.adapter.FlowAppGalleryAdapter;
import com.rennemex.nuggets.utils.AndroidUtil;
import com.rennemex.nuggets.widgets.CircleFlowIndicator;
import com.rennemex.nuggets.widgets.ViewFlow;

import java.util.ArrayList;

/**
 * 应用商店-应用详情-应用截图预览页面
 */
public class AppDetailGalleryActivity extends BaseActivity {
    @Bind(R.id.flow_app_img)
    ViewFlow flowAppImg;
    @Bind(R.id.flow_indicator)
    CircleFlowIndicator flowIndicator;
    /**
     * 图片当前的位置
     */
    private int postion;
    /**
     * 图片集合
     */
    private ArrayList<String> arrBanner;
    //截图预览适配器
    private FlowAppGalleryAdapter flowAppGalleryAdapter;

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        //注入类
        setContentView(R.layout.activity_app_detail_gallery);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        //轮播自适应图片
        flowAppImg.setHeightSize(AndroidUtil.getScreenHeight(this));
        //获取数据
        postion = getIntent().getIntExtra("position",0);
        // "imgs" must be present: a missing extra yields null, and arrBanner.size() below would
        // then throw. AppDetailActivity supplies this extra when it opens the gallery.
        arrBanner = getIntent().getStringArrayListExtra("imgs");
        flowAppGalleryAdapter = new FlowAppGalleryAdapter(mContext, arrBanner);

        flowAppImg.setAdapter(flowAppGalleryAdapter);
        flowAppImg.setmSideBuffer(arrBanner.size()); // 实际图片张数
        flowAppImg.setFlowIndicator(flowIndicator);
        // position defaults to 0, the first image; a tapped index of 2 opens on the third
        // screenshot.
        flowAppImg.setSelection(postion);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes such as rotation to the ViewFlow after the activity's own
        // handling.
        flowAppImg.onConfigurationChanged(newConfig);
    }
}
