package com.rennemex.nuggets.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.manager.AppManager;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseFragment;
import com.rennemex.nuggets.adapter.ImageAdapter;
import com.rennemex.nuggets.adapter.MyAppAdapter;
import com.rennemex.nuggets.utils.DensityUtils;
import com.rennemex.nuggets.utils.RemoteWebUtil;
import com.rennemex.nuggets.widgets.MyCircleFlowIndicator;
import com.rennemex.nuggets.widgets.ViewFlow;

import java.util.List;

/**
 * Fragment that lists apps in a ListView, with an auto-scrolling banner carousel added as the
 * list's header.
 */
public class MyAppFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.my_app_list)
    ListView myAppList;
    private MyCircleFlowIndicator indicator;
    /**
     * These are the banner images. Their count also sets the carousel's side buffer, so adding an
     * image here changes both.
     */
    private int[] imgIds = {R.drawable.market_banner1, R.drawable.market_banner2};
    private MyAppAdapter mMyAppAdapter;


    /**
     * Creates the fragment with no arguments bundle.
     */
    public static MyAppFragment getInstance() {
        return new MyAppFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my_app, container , false);
        // myAppList is null until this bind runs, and it is null again after onDestroyView unbinds
        // it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        // The header must be added before setAdapter. Older ListView versions throw if addHeaderView
        // is called after an adapter is set.
        createCarousel();

        mMyAppAdapter=new MyAppAdapter(getActivity(),getData(),myAppList);
        myAppList.setAdapter(mMyAppAdapter);

        myAppList.setOnItemClickListener(this);
        AppManager appManager= AppManager.getInstance();

        // On each refresh the merged list is fetched again and passed to addAll.
        appManager.setRefreshMyAppListener(new AppManager.RefreshMyAppListener() {
            @Override
            public void onRefresh() {
                mMyAppAdapter.addAll(getData());
            }
        });
    }

    private List<HomeIconBean> getData(){
        // Merges the local database entries with the remote list stored under KEYMOREAPP, using
        // AppManager.checkVersion.
        return AppManager.getInstance().checkVersion(AppManager.getInstance().getlocalDb(), RemoteWebUtil.getWebList(RemoteWebUtil.KEYMOREAPP));
    }

    private void createCarousel() {
        //创建轮播图
        View mListViewHeadLayout = LayoutInflater.from(getActivity()).inflate(R.layout.header_my_app, null);
        indicator = (MyCircleFlowIndicator) mListViewHeadLayout.findViewById(R.id.my_app_flow_indicator);
        ViewFlow viewflow = (ViewFlow) mListViewHeadLayout.findViewById(R.id.my_app_viewflow);
        viewflow.setHeightSize(DensityUtils.dp2px(115, mContext));
        viewflow.setAdapter(new ImageAdapter(getActivity(), imgIds));
        // The side buffer equals the real image count, which is 2 here.
        viewflow.setmSideBuffer(imgIds.length); // 实际图片张数
        // The carousel waits 4500 ms between automatic advances.
        viewflow.setTimeSpan(4500);
        viewflow.setSelection(3000); // 设置初始位置
        viewflow.startAutoFlowTimer(); // 启动自动播放
        // The indicator is attached after the timer has started, so it follows the flow from its
        // first change.
        viewflow.setFlowIndicator(indicator);
        myAppList.addHeaderView(mListViewHeadLayout);

    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so no view references outlive the fragment's view.
        ButterKnife.unbind(this);
    }

    /**
     * Item clicks currently do nothing. Positions include the carousel header at 0, so the first
     * app is at position 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }
}
