/*
 * Shows a list of other apps built from a remote list checked against a local database, and opens
 * the detail page for the tapped app. `initData` creates the adapter, attaches it with a click
 * listener and registers a refresh listener on the AppManager singleton; each refresh rebuilds the
 * list through `getData` and adds it to the adapter. `onDestroyView` unbinds the list view.
 */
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
import com.rennemex.nuggets.activity.AppDetailActivity;
import com.rennemex.nuggets.activity.base.BaseFragment;
import com.rennemex.nuggets.adapter.MoreAppAdapter;
import com.rennemex.nuggets.utils.RemoteWebUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreAppFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.more_app_list)
    ListView myStoreList;

    private List<Map<String, String>> lists = new ArrayList<>();
    private MoreAppAdapter mMoreAppAdapter;
    private List<HomeIconBean> homeIconBeanList;

    public static MoreAppFragment getInstance() {
        return new MoreAppFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates against the container without attaching, so the root's layout params come from
        // the container type.
        View view = inflater.inflate(R.layout.fragment_more_app, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        // Uses `myStoreList`, so this must run after `onCreateView` has bound it.
        mMoreAppAdapter = new MoreAppAdapter(getActivity(), getData(), myStoreList);
        myStoreList.setAdapter(mMoreAppAdapter);
        myStoreList.setOnItemClickListener(this);
        AppManager appManager = AppManager.getInstance();
        // The listener held by the AppManager singleton keeps a reference to this fragment's
        // adapter.
        appManager.setRefreshMoreAppListener(new AppManager.RefreshMoreAppListener() {
            @Override
            public void onRefresh() {
                mMoreAppAdapter.addAll(getData());
            }
        });
    }

    /**
     * Fetches the "more app" remote list and hands it with the local database to `checkVersion`,
     * which returns the list shown; the last argument is passed as 1.
     */
    private List<HomeIconBean> getData() {
        return AppManager.getInstance().checkVersion(
                RemoteWebUtil.getWebList(RemoteWebUtil.KEYMOREAPP),
                AppManager.getInstance().getlocalDb(), 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position goes straight to the adapter, since this list has no header offset.
        AppDetailActivity.launch(mContext, mMoreAppAdapter.getItem(position));
    }

}
