/*
 * Paged article list for one category, chosen by the DATATYPE argument and shown in an XListView
 * with pull-to-refresh and load-more. initData and onRefresh load page 1, and onLoadMore loads the
 * next page; each sends the same GET request with type, page and page size. The callback hands the
 * rows to the adapter or reports the failure. A failed load rolls the page number back, and every
 * path that reaches the views stops both list indicators.
 */
package com.rennemex.nuggets.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.WebDetailsActivity;
import com.rennemex.nuggets.activity.base.BaseFragment;
import com.rennemex.nuggets.adapter.CourseAdapter;
import com.rennemex.nuggets.bean.CourseBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.widgets.listview.XListView;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.request.PipeResponse;

import java.util.List;

/**
 * 课程
 */
public class CourseFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Pages are 1-based. onRefresh resets this to 1, and onLoadMore advances it before requesting;
     * a failed load-more steps it back, so the next one asks for the same page.
     */
    private int currentPage=1;
    private final int pageSize=10;
    private CourseAdapter courseAdapter;
    /**
     * dataType indexes this array, so only 0 to 3 are valid; 2, for example, requests type course.
     */
    private String[] typeArr = new String[]{"new", "activity", "course", "problem"};
    private int dataType = 0;

    @Bind(R.id.emptyView)
    LinearLayout emptyView;
    @Bind(R.id.xlist_view)
    XListView xlistView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must have been set, as newInstance does; a bundle without DATATYPE falls back
        // to 0, which selects new.
        dataType = getArguments().getInt("DATATYPE", 0);
        View view = inflater.inflate(R.layout.fragment_course, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static CourseFragment newInstance(int dataType) {
        CourseFragment couresFragment = new CourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("DATATYPE", dataType);
        couresFragment.setArguments(bundle);
        return couresFragment;
    }
    @Override
    public void initAllViews(Bundle savedInstanceState) {
        courseAdapter = new CourseAdapter(getActivity());
        xlistView.setAdapter(courseAdapter);
        xlistView.setPullLoadEnable(true);
        xlistView.setPullRefreshEnable(true);
        xlistView.setXListViewListener(this);
        xlistView.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        initCourseData();
    }
    private void initCourseData(){
        // mContext is the context stored by BaseFragment.onAttach.
        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/user/article_list");
        params.put("type",typeArr[dataType]);
        // Both numbers are sent as strings; the second load-more after a refresh, for example,
        // sends current_page 3 and page_size 10.
        params.put("current_page",currentPage+""); //当前页
        params.put("page_size",pageSize+"");
        request.get(params, CourseBean.class, new PipeResponse() {
            @Override
            public void success(int code, Object response) {
                // The views are unbound once the screen has closed (onDestroyView).
                if(xlistView==null){
                    return;
                }
                if(response!=null){
                    CourseBean bean = (CourseBean) response;
                    // Only code 0000 counts as success; any other code is treated as a failed page
                    // and its message is shown.
                    if ("0000".equals(bean.getCode())) {
                        final List<CourseBean.CourseData.PageDataBean> mListPageDataBean = bean.getData().getPageData();
                        // Page 1 goes through addAll and later pages through addAllup, so a
                        // refresh and a load-more reach the adapter through different calls.
                        if(currentPage==1){
                            courseAdapter.addAll(mListPageDataBean);
                        }else{
                            courseAdapter.addAllup(mListPageDataBean);
                        }
                        // Replaced on every successful load; it reads the row from the adapter,
                        // which holds every page loaded.
                        xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The list position is one ahead of the adapter index, so a click
                                // at position 1 opens adapter item 0.
                                WebDetailsActivity.launch(
                                        getActivity(),
                                        courseAdapter.getItem(position-1).getTitle(),
                                        courseAdapter.getItem(position-1).getId(),
                                        courseAdapter.getItem(position-1).getUrl(),
                                        true,true,false);
                            }
                        });
                    } else {
                        pageFailed();
                        Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    pageFailed();
                }
                // Reached on success and on both failure branches, so the indicators stop whatever
                // the server returned.
                stopRefresh();
            }

            @Override
            public void error(int code, Object error) {
                if(xlistView==null){
                    return;
                }
                pageFailed();
                // error is cast to String, so the request layer must deliver its error here as a
                // String.
                Toast.makeText(getActivity(), (String) error, Toast.LENGTH_SHORT).show();
                stopRefresh();
            }
        });

    }
    @Override
    public void onRefresh() {
        currentPage=1;
        initCourseData();
    }

    @Override
    public void onLoadMore() {
        // For example, from page 2 this requests page 3; if that fails, pageFailed returns it to 2
        // before the next attempt.
        currentPage++;//当前页++
        initCourseData();
    }

    /** A failed load-more gives its page back, so the next one asks for it again. */
    private void pageFailed() {
        // Page 1 is never decremented, so a failed refresh stays on page 1.
        if(currentPage>1){
            currentPage--;
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Both indicators are stopped because refresh and load-more share one callback, and it
        // does not record which of them started the request.
        xlistView.stopRefresh();
        xlistView.stopLoadMore();
        xlistView.setRefreshTime("刚刚");
    }
}
