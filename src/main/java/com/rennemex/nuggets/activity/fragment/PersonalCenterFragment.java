/*
 * Shows the signed-in user's profile screen: name, phone, portrait, earnings figures, status
 * badges and a grid of menu entries that open other screens. The binder supplies the views in
 * onCreateView. initAllViews wires the grid clicks and the scroll header, and initData fills the
 * grid from a bundled JSON resource and then asks the server for user info. The request callback
 * writes into the bound views and stores the two earnings strings, which onClick later hands to
 * the earnings screen. The host, kept as a MainActivity, is used for navigation, the image cache
 * and setting up requests.
 */
package com.rennemex.nuggets.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.AboutActivity;
import com.rennemex.nuggets.activity.AccountSettingsActivity;
import com.rennemex.nuggets.activity.ClientManagementActivity;
import com.rennemex.nuggets.activity.EarningsActivity;
import com.rennemex.nuggets.activity.FavoritesActivity;
import com.rennemex.nuggets.activity.MainActivity;
import com.rennemex.nuggets.activity.SettingsActivity;
import com.rennemex.nuggets.activity.WebDetailsActivity;
import com.rennemex.nuggets.activity.base.BaseFragment;
import com.rennemex.nuggets.adapter.MyGridAdapter;
import com.rennemex.nuggets.bean.MyGridBean;
import com.rennemex.nuggets.bean.UserInfoBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.FileUtil;
import com.rennemex.nuggets.utils.JsonAdapter;
import com.rennemex.nuggets.utils.LayUtil;
import com.rennemex.nuggets.utils.ToastUtil;
import com.rennemex.nuggets.utils.ToolImage;
import com.rennemex.nuggets.widgets.AddHeaderScrollView;
import com.rennemex.nuggets.widgets.AlwaysMarqueeTextView;
import com.rennemex.nuggets.widgets.CircleImageView;
import com.rennemex.nuggets.widgets.InScrollGridView;
import com.dramevex.jjservice.CreateJJRequest;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeResponse;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterFragment extends BaseFragment {
    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.tv_my_username)
    TextView tvMyUsername;
    @Bind(R.id.tv_my_phone)
    TextView tvMyPhone;
    @Bind(R.id.tv_total_earnings)
    AlwaysMarqueeTextView tvTotalEarnings;
    @Bind(R.id.tv_last_week_earnings)
    AlwaysMarqueeTextView tvLastWeekEarnings;
    @Bind(R.id.my_portrait)
    CircleImageView myPortrait;
    @Bind(R.id.myGridView)
    InScrollGridView myGridView;
    private MyGridAdapter myGridAdapter;
    @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @Bind(R.id.ll_my_earnings)
    LinearLayout rlMyEarnings;
    @Bind(R.id.background_img)
    ImageView backgroundImg;
    @Bind(R.id.addheader_scrollview)
    AddHeaderScrollView addheaderScrollview;
    @Bind(R.id.lay_content)
    LinearLayout layContent;
    @Bind(R.id.fill_view)
    Button fillView;
    @Bind(R.id.iv_certification)
    ImageView ivCertification;
    @Bind(R.id.iv_guarantee)
    ImageView ivGuarantee;
    @Bind(R.id.iv_proxy)
    ImageView ivProxy;
    /**
     * Set in onAttach from the host context; navigation, the bitmap cache and the request setup
     * all go through it, so it must be set before any of them run.
     */
    private MainActivity mContext;
    /**
     * Copied from the last successful user info response and null until one arrives; onClick
     * forwards these values unchanged to EarningsActivity.
     */
    private String strTotalEarnings;
    private String strLastWeekEarnings;

    public static PersonalCenterFragment getInstance() {
        return new PersonalCenterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity; any other host makes this line throw
        // ClassCastException.
        mContext = (MainActivity) context;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cache key is the phone number held by CreateJJRequest.mSaveFileUtil. When a bitmap
        // is cached under that key, it replaces the portrait on every resume; otherwise the
        // current image stays.
        if (mContext.mACache.getAsBitmap(CreateJJRequest.mSaveFileUtil.getPhone())!=null){
            myPortrait.setImageBitmap(mContext.mACache.getAsBitmap(CreateJJRequest.mSaveFileUtil.getPhone()));
        }
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.tab_personal_center);
        //GridView个人中心页
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions follow the order of the entries in R.raw.my_grid that initData loads.
                // Positions 0 to 4 each open one screen and any other position does nothing, so
                // reordering that file changes which screen each cell opens.
                if (position == 0) {
                    mContext.openActivity(ClientManagementActivity.class);
                } else if (position == 1) {
                    // Position 1 opens a fixed article page under URLConstants.APP_URL in
                    // WebDetailsActivity instead of a native screen; the three false flags are
                    // passed straight through to launch.
                    WebDetailsActivity.launch(getActivity(), "软件下载", "", URLConstants.APP_URL + "/article/article_content?req={\"article_id\":19}", false, false, false);
                } else if (position == 2) {
                    mContext.openActivity(FavoritesActivity.class);
                } else if (position == 3) {
                    mContext.openActivity(SettingsActivity.class);
                } else if (position == 4) {
                    mContext.openActivity(AboutActivity.class);

                }

            }
        });
        // Hands backgroundImg to the scroll view as its header, so the same bound image view is
        // shared by the layout and the scroll view.
        addheaderScrollview.setHeader(backgroundImg);
        addheaderScrollview.setOnTurnListener(new AddHeaderScrollView.OnTurnListener() {
            @Override
            public void onTurn() {

            }
        });
    // Passes fillView and layContent to LayUtil.setDynamicHeight; like the rest of this method, it
    // relies on the views that onCreateView has already bound.
    LayUtil.setDynamicHeight(mContext,fillView,layContent);
    }

    /**
     * Both rows reach this method through the binder's debouncing listeners. The switch on view id
     * picks the destination, and any other id falls through with no action.
     */
    @OnClick({R.id.ll_user_info, R.id.ll_my_earnings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_info:
                //账号设置页面
                mContext.openActivity(AccountSettingsActivity.class);
                break;
            case R.id.ll_my_earnings:
                //收益
                Bundle mBundle = new Bundle();
                // Before initUserInfo has succeeded, both values are still null and go into the
                // bundle as null.
                mBundle.putString("TotalEarnings", strTotalEarnings);
                mBundle.putString("LastWeekEarnings", strLastWeekEarnings);
                mContext.openActivity(EarningsActivity.class, mBundle);
                break;
        }
    }


    @Override
    public void initData() {
        // The adapter is filled from the raw JSON list before it is attached to the grid;
        // initUserInfo then starts the network request, whose result arrives later in the
        // callback.
        myGridAdapter = new MyGridAdapter(mContext);
        myGridAdapter.addAll(getMyGridData());
        myGridView.setAdapter(myGridAdapter);
        //获取用户基本信息
        initUserInfo();
    }

    private void initUserInfo() {
        // Builds a GET for /v1/user/user_info under URLConstants.APP_URL, parsed as UserInfoBean,
        // with a ProgressPlugin bound to the host added to the request.
        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/user/user_info");
        request.addPlugin(new ProgressPlugin(mContext));
        request.get(params, UserInfoBean.class, new PipeResponse() {
            @Override
            public void success(int status, Object response) {
                // A null response is ignored silently and the views keep their previous contents; so
                // is one that arrives after the screen has closed and onDestroyView unbound the views.
                if (response == null || tvMyUsername == null) {
                    return;
                }
                UserInfoBean bean = (UserInfoBean) response;
                // Only the code "0000" fills the views; any other code shows the server's message
                // in a toast and leaves the views as they were.
                if ("0000".equals(bean.getCode())) {
                    UserInfoBean.UserInfoData mUserInfoData = bean.getData();
                    //姓名
                    tvMyUsername.setText(mUserInfoData.getRealName());
                    //手机号
                    tvMyPhone.setText(mUserInfoData.getPhoneNo());
                    //头像
                    ToolImage.getImageLoader().displayImage(mUserInfoData.getPhotoUrl(), myPortrait, ToolImage.getFadeOptions(R.mipmap.default_load, R.mipmap.default_load, R.mipmap.default_load));
                    //判断是否是认证用户
                    if (mUserInfoData.isOpen()){
                        // These three flags only ever make a badge visible; nothing in this class
                        // hides a badge again, so once shown, a badge stays shown for the life of
                        // the view.
                        ivCertification.setVisibility(View.VISIBLE);
                    }

                    if (mUserInfoData.isGuarantee()){
                        ivGuarantee.setVisibility(View.VISIBLE);
                    }
                    if (mUserInfoData.isRecruit()){
                        ivProxy.setVisibility(View.VISIBLE);
                    }
                    //总收益
                    strTotalEarnings = mUserInfoData.getTotal_profit();
                    //上周总收益
                    strLastWeekEarnings = mUserInfoData.getWeek_profit();
                    // The same strings are displayed here and kept in the fields for onClick, so
                    // the earnings screen receives exactly the values shown.
                    tvTotalEarnings.setText(strTotalEarnings);
                    tvLastWeekEarnings.setText(strLastWeekEarnings);
                } else {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(int status, Object message) {
              // The message is cast to String, so the request layer has to deliver error messages
              // as strings for the toast to show.
              ToastUtil.show(mContext,(String) message);
            }
        });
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
        ButterKnife.unbind(this);
    }

    /**
     * 获取bean数据
     */
    private ArrayList<MyGridBean> getMyGridData() {
        // Reads the raw resource R.raw.my_grid as text; the order of its entries sets the grid
        // positions that the click handler in initAllViews switches on.
        String res = FileUtil.readRawByName(mContext, R.raw.my_grid);
        // The Gson TypeToken carries the List<MyGridBean> element type to JsonAdapter; the result
        // is cast to ArrayList, so getListBean must return an ArrayList.
        ArrayList<MyGridBean> list = (ArrayList) JsonAdapter.getListBean(res, new TypeToken<List<MyGridBean>>() {
        }.getType());
        return list;
    }


}
