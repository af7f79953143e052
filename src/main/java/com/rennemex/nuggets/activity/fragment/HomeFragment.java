/*
 * Builds the home screen inside MainActivity: a header with an auto-scrolling two-image banner and
 * an icon grid, above an expandable list of recommended articles grouped by type. `onCreateView`
 * inflates and binds the views; `initAllViews` then builds the header, hooks up the listeners and
 * hides the title bar; `initData` fills the banner, requests the article list and registers a grid
 * refresh listener on the shared AppManager. As the scroll view moves down the first half screen,
 * the title bar fades in. Group clicks open the class screen and child clicks open the article
 * page, both using the adapter built from the server reply.
 */
package com.rennemex.nuggets.activity.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.manager.AppManager;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.GuideActivity;
import com.rennemex.nuggets.activity.MainActivity;
import com.rennemex.nuggets.activity.MessageActivity;
import com.rennemex.nuggets.activity.NuggetsClassActivity;
import com.rennemex.nuggets.activity.WebDetailsActivity;
import com.rennemex.nuggets.activity.base.BaseFragment;
import com.rennemex.nuggets.adapter.FlowAdAdapter;
import com.rennemex.nuggets.adapter.HomeListAdapter;
import com.rennemex.nuggets.adapter.MainAdapter;
import com.rennemex.nuggets.bean.HomeCourseBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.ACache;
import com.rennemex.nuggets.utils.DensityUtils;
import com.rennemex.nuggets.utils.RemoteWebUtil;
import com.rennemex.nuggets.utils.ToastUtil;
import com.rennemex.nuggets.utils.UiUtil;
import com.rennemex.nuggets.utils.UpdateApp;
import com.rennemex.nuggets.widgets.InScrollGridView;
import com.rennemex.nuggets.widgets.MsgDotImgView;
import com.rennemex.nuggets.widgets.MyCircleFlowIndicator;
import com.rennemex.nuggets.widgets.MyExpandableListView;
import com.rennemex.nuggets.widgets.ObservableScrollView;
import com.rennemex.nuggets.widgets.ViewFlow;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.request.PipeResponse;

import java.util.ArrayList;
import java.util.List;

/** 首页 */
public class HomeFragment extends BaseFragment
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener
        , AdapterView.OnItemClickListener, ObservableScrollView.ScrollViewListener {

    /**
     * Set in `onAttach` by a cast, so this fragment can only be hosted by MainActivity; any other
     * host throws ClassCastException there.
     */
    private MainActivity mContext;
    private ViewFlow flowAdBanner;
    private MyCircleFlowIndicator indicator;
    private MainAdapter mainAdapter;
    private InScrollGridView mGridView;
    private HomeListAdapter   mHomeListAdapter;
    @Bind(R.id.main_lv)
    MyExpandableListView      mExpandableListView;
    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.include_title_bar)
    RelativeLayout includeTitleBar;
    @Bind(R.id.mIsNewsImg)
    MsgDotImgView msgDotImgView;
    @Bind(R.id.scrollview)
    ObservableScrollView scrollview;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the layout_ attributes on the layout's root are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Fills the @Bind fields; `initAllViews` and `onScrollChanged` depend on them being
        // non-null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        // Registers the scroll listener only after the first layout pass, so fades never run on an
        // unlaid-out bar.
        initListeners();
        tvTitle.setText(R.string.home_title);
        mExpandableListView.setOnGroupClickListener(this);
        mExpandableListView.setOnChildClickListener(this);

        // `mutate()` gives this view its own copy of the drawable state, so changing alpha does
        // not also fade other views sharing the same background. Starting at 0 matches what
        // `onScrollChanged` does for y <= 0.
        includeTitleBar.getBackground().mutate().setAlpha(0);
        tvTitle.setAlpha(0f);

        // The header holds the banner, indicator and grid; `initHeaderViews` sets `flowAdBanner`,
        // which `initBannerData` and `onConfigurationChanged` later use, so `initAllViews` must
        // run first.
        View headerView = mContext.getLayoutInflater().inflate(R.layout.header_fragment_nuggets_pay, null);
        initHeaderViews(headerView);
        mExpandableListView.addHeaderView(headerView);
        //根据子项设置列表高度
        UiUtil.setListViewHeightBasedOnChildren(mExpandableListView);

        // The message icon is set to its non-news state here and opens MessageActivity when
        // tapped.
        msgDotImgView.isNews(false);
        msgDotImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.openActivity(MessageActivity.class);
            }
        });

    }

    /**
     * Order matters: the banner and list fill views created in `initAllViews`. The guide screen
     * opens only while the cache holds no "guide" string.
     */
    @Override
    public void initData() {
        initBannerData();
        initExpandableListViewData();
        initGridViewData();
        if (ACache.get(mContext).getAsString("guide") == null) {
            mContext.openActivity(GuideActivity.class);
        }
    }

    /**
     * The layout listener removes itself on its first call, so the scroll listener is attached
     * exactly once.
     */
    private void initListeners() {
        ViewTreeObserver vto = includeTitleBar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                includeTitleBar.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                scrollview.setScrollViewListener(HomeFragment.this);
            }
        });
    }

    /**
     * The banner height is fixed at 180 dp, converted to pixels for the current screen density.
     */
    private void initHeaderViews(View view) {
        flowAdBanner = (ViewFlow) view.findViewById(R.id.flow_ad_banner);
        //设置viewFlow高度
        flowAdBanner.setHeightSize(DensityUtils.dp2px(180, mContext));
        indicator = (MyCircleFlowIndicator) view.findViewById(R.id.flow_indicator);

        mGridView = (InScrollGridView) view.findViewById(R.id.gv_main);
        mGridView.setOnItemClickListener(this);
        // The grid is filled right away from the remote icon list, before any refresh arrives.
        setGridViewData();
    }

    /**
     * Each call builds a fresh MainAdapter from the current icon list and replaces the grid's
     * adapter.
     */
    public void setGridViewData() {
        mainAdapter = new MainAdapter(mContext, getData(), mGridView);
        mGridView.setAdapter(mainAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the change on to the banner; this relies on `initHeaderViews` having already set
        // `flowAdBanner`.
        flowAdBanner.onConfigurationChanged(newConfig);
    }

    /**
     * Two drawables feed the banner; the side buffer equals the image count (2), and the indicator
     * follows the banner's position.
     */
    private void initBannerData() {
        int[] arrBanner = new int[] {R.drawable.homepage_banner1, R.drawable.homepage_banner2};
        flowAdBanner.setAdapter(new FlowAdAdapter(mContext, arrBanner));
        flowAdBanner.setmSideBuffer(arrBanner.length);// 设置两边缓冲图片个数，实现循环效果
        flowAdBanner.setTimeSpan(4500);
        flowAdBanner.setSelection(3000); // 设置初始位置
        flowAdBanner.startAutoFlowTimer(); // 启动自动播放
        flowAdBanner.setFlowIndicator(indicator); // 设置指示器
    }

    /**
     * Stores a listener on the AppManager singleton; on each refresh the current icon list is
     * added to the existing grid adapter. The listener keeps a reference to this fragment and its
     * adapter.
     */
    public void initGridViewData() {
        AppManager appManager = AppManager.getInstance();
        appManager.setRefreshHomeListener(new AppManager.RefreshHomeListener() {
            @Override
            public void onRefresh() {
                mainAdapter.addAll(getData());
            }
        });
    }

    private List<HomeIconBean> getData() {
        return RemoteWebUtil.getWebHomeList();
    }

    /** 请求服务器，联网获取课程数据分类 */
    private void initExpandableListViewData() {
        // GET request for the recommended articles; the reply is parsed into HomeCourseBean.
        JJRequest request=new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params=new JJRequestParams();
        params.setUrl("/v1/user/recommend_article_list");
        request.get(params, HomeCourseBean.class, new PipeResponse() {

            @Override
            public void success(int code, Object data) {
                // The views are unbound once the screen has closed (onDestroyView).
                if (mExpandableListView == null) {
                    return;
                }
                if (data!=null) {
                    HomeCourseBean been = (HomeCourseBean) data;
                    // Only code "0000" builds the list; any other code shows the server's message
                    // as a toast, and a null reply does nothing.
                    if ("0000".equals(been.getCode())) {
                        ArrayList<String> mListParent = new ArrayList<>();
                        //根据后台返回数据，动态生成父列表数据
                        for (int j = 0; j < been.getData().size(); j++) {
                            mListParent.add(been.getData().get(j).getType_name());
                        }
                        ArrayList<HomeCourseBean.HomeCourseData> mListChildHomeCourseData = been.getData();
                        Log.e("HomeFragment", mListChildHomeCourseData.toString());
                        mHomeListAdapter = new HomeListAdapter(mContext, mListParent,
                                mListChildHomeCourseData);
                        // The adapter is created here, so group and child clicks before a
                        // successful reply have no adapter to read from.
                        mExpandableListView.setAdapter(mHomeListAdapter);
                        //ExpandableListView设置默认展开
                        for (int k = 0; k < mHomeListAdapter.getGroupCount(); k++) {
                            mExpandableListView.expandGroup(k);
                        }
                        //取消ExpandableListView组指示器，设置为null
                        mExpandableListView.setGroupIndicator(null);

                        //请求服务器app信息，检测更新
                        UpdateApp.checkUpdate(mActivity);
                    } else {
                        Toast.makeText(mContext, been.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void error(int code, Object data) {
                // The error payload is shown as text in a toast.
                ToastUtil.show(mContext, (String)data);
            }
        });
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, so the list does not expand or collapse the
        // group; the group index is passed on.
        NuggetsClassActivity.lunch(mContext,groupPosition);
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // The child at the same group and child index supplies the title, id and URL for the
        // detail page; the three flags are passed unchanged.
        WebDetailsActivity.launch(getActivity(),
                mHomeListAdapter.getChild(groupPosition, childPosition).getTitle(),
                mHomeListAdapter.getChild(groupPosition, childPosition).getId(),
                mHomeListAdapter.getChild(groupPosition, childPosition).getUrl(),
                true, true, false);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Another trace: screenHeight 1920, y 240 gives scale 0.25 and alpha 63.75, which the int cast
     * cuts to 63. The half height uses integer division, so an odd height such as 1921 gives 960.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The fade covers the first half screen. With screenHeight 1920, y 480 gives scale 0.5,
        // bar alpha 127 and text 0.5. y 960 gives 255 and 1.
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的高度
        int screenHeight = dm.heightPixels;
        if (y <= 0) {
            includeTitleBar.getBackground().mutate().setAlpha(0);  //完全透明
            tvTitle.setAlpha(0f);
        } else if (y > 0 && y <= screenHeight / 2) {
            float scale = (float) y / (screenHeight / 2);
            float alpha = (255 * scale);
            float alphaText = (1 * scale);
            //局部更新，只变标题部分
            includeTitleBar.getBackground().mutate().setAlpha((int) alpha);
            tvTitle.setAlpha(alphaText);
        } else {
            includeTitleBar.getBackground().mutate().setAlpha(255);
            tvTitle.setAlpha(1f);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the article request callback checks before updating the
        // list.
        ButterKnife.unbind(this);
    }

    /**
     * Measures a view with no width limit. Missing layout params default to MATCH_PARENT by
     * WRAP_CONTENT. A positive height, e.g. 200, is measured EXACTLY at 200; WRAP_CONTENT or
     * MATCH_PARENT (negative values) and 0 are measured UNSPECIFIED.
     */
    public void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED with size 0, so the width is left unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
    }

}
