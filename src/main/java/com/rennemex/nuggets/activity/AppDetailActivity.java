/*
 * Shows one store app's detail page. launch packs the app bean and its load-task tag into the
 * intent, and initData reads them back, sets up the header and a horizontal screenshot row, then
 * requests the detail from the server. The success callback fills in the icon, name, size,
 * description and version text, labels the action button from tag, and builds the screenshot
 * adapter; tapping a screenshot opens AppDetailGalleryActivity with the same image list. Pressing
 * the action button hands the bean to AppManager, and its download callbacks rewrite the button's
 * text, colours and enabled state and the bean's load-task tag.
 */
package com.rennemex.nuggets.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartatra.cn.db.bean.HomeIconBean;
import com.gartatra.cn.http.DownLoadFileListener;
import com.gartatra.cn.manager.AppManager;
import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.adapter.AppDetailAdapter;
import com.rennemex.nuggets.bean.AppDetailBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.DateUtil;
import com.rennemex.nuggets.utils.RemoteWebUtil;
import com.rennemex.nuggets.utils.ToolImage;
import com.rennemex.nuggets.utils.log.Log;
import com.rennemex.nuggets.widgets.TextMore;
import com.dramevex.jjservice.CreateJJRequest;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.request.PipeResponse;

import java.util.ArrayList;

/**
 * 应用商店-详情页
 */
public class AppDetailActivity extends BaseActivity {
    @Bind(R.id.app_detail_list)
    RecyclerView appDetailList;
    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.mRightButton)
    ImageButton mRightButton;
    @Bind(R.id.app_detail_introduce)
    TextMore appDetailIntroduce;
    @Bind(R.id.app_detail_function)
    TextMore appDetailFunction;
    @Bind(R.id.app_detail_version)
    TextMore appDetailVersion;
    @Bind(R.id.app_detail_btn)
    Button appDetailBtn;
    @Bind(R.id.app_detail_scroll)
    ScrollView appDetailScroll;
    @Bind(R.id.app_detail_img)
    ImageView appDetailImg;
    @Bind(R.id.app_detail_name)
    TextView appDetailName;
    @Bind(R.id.app_detail_size)
    TextView appDetailSize;
    /**
     * Read from the intent in initData. Its id drives the detail request, and the same object is
     * passed to AppManager and changed by the download callbacks.
     */
    private HomeIconBean homeIconBean;//我的应用对象
    private AppDetailAdapter appDetailAdapter;
    /**
     * Load-task state copied from the intent: 0 labels the action button as add, 1 as open and 2
     * as update. Any other value leaves the button's text from the layout.
     */
    private int tag = 0;
    /**
     * 图片集合
     */
    private ArrayList<String> imgList = new ArrayList<String>();

    //接口方式启动入口
    public static void launch(Context context, HomeIconBean bean) {
        // 启动应用详情页面
        Intent intent = new Intent(context, AppDetailActivity.class);
        // bean and its load task must be non-null, because the tag is read through getLoadTask()
        // here. initData reads both extras back under these same keys.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("HomeIconBean", bean);
        mBundle.putInt("tag", bean.getLoadTask().getTag());
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        // 注入页面View
        setContentView(R.layout.activity_app_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        //获取数据
        homeIconBean = (HomeIconBean) getIntent().getSerializableExtra("HomeIconBean");
        tag = getIntent().getIntExtra("tag", 0);
        //设置头部
        tvTitle.setText("应用详情");
        mBackButton.setVisibility(View.VISIBLE);
        mRightButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
        mRightButton.setImageResource(R.mipmap.icon_help);
        mRightButton.setVisibility(View.GONE);
        //初始化控件
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置水平滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The horizontal layout manager makes the screenshot row scroll sideways. The adapter is
        // attached only after a successful detail response.
        appDetailList.setLayoutManager(linearLayoutManager);
        //按钮点击事件监听
        appDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealOnClick();
            }
        });
        //请求服务器----拉取应用详情
        requestServerModuleDetail(this, homeIconBean.getId());
    }


    @OnClick({R.id.mBackButton, R.id.mRightButton})
    public void onClick(View v) {
        // Only the back button has an action. The right button is hidden in initData, and a press
        // on it would fall to the default branch.
        switch (v.getId()) {
            case R.id.mBackButton:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求服务器获取详情
     */
    public void requestServerModuleDetail(final Context context, String module_id) {
        // The content stays hidden until a response with code "0000" arrives, so a failed or
        // rejected request leaves only the header on screen.
        appDetailScroll.setVisibility(View.GONE);
        JJRequest request = new JJRequest(context, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/public/applicationDetail");
        params.put("module_id", module_id);
        // The phone number comes from the shared save-file helper on CreateJJRequest and is sent
        // along with the module id.
        params.put("mobile", CreateJJRequest.mSaveFileUtil.getPhone());

        request.get(params, AppDetailBean.class, new PipeResponse() {
            @Override
            public void success(int statusCode, Object result) {
                AppDetailBean bean = (AppDetailBean) result;
                // A null bean or any code other than "0000" takes the else branch and keeps the
                // content hidden.
                if (bean != null && TextUtils.equals(bean.getCode(), "0000")) {
                    //可用--显示
                    appDetailScroll.setVisibility(View.VISIBLE);
                    //给控件赋值
                    ToolImage.getImageLoader().displayImage(bean.getData().getImg_url(), appDetailImg);
                    appDetailName.setText(bean.getData().getModule_name());
                    appDetailSize.setText(bean.getData().getModule_size());
                    //服务器拉取的刷新下btn状态
                    if (tag == 0) {
                        //添加
                        appDetailBtn.setText("添加");
                    } else if (tag == 1) {
                        //打开
                        appDetailBtn.setText("打开");
                    } else if (tag == 2) {
                        //更新
                        appDetailBtn.setText("更新");
                    }

                    // img_group holds screenshot URLs joined by semicolons, so "a.png;b.png" adds
                    // two entries. split drops trailing empty strings, so "a.png;b.png;" also adds
                    // two. Entries are appended to imgList, the same list handed to the adapter
                    // and to the gallery.
                    if (!TextUtils.isEmpty(bean.getData().getImg_group())) {
                        String[] arr = bean.getData().getImg_group().split(";");
                        for (int k = 0; k < arr.length; k++) {
                            imgList.add(arr[k]);
                        }
                    }

                    appDetailAdapter = new AppDetailAdapter(AppDetailActivity.this, imgList);
                    appDetailList.setAdapter(appDetailAdapter);
                    appDetailAdapter.setOnItemClickLitener(new AppDetailAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("position", position);
                            mBundle.putStringArrayList("imgs", imgList);
                            // The gallery receives the tapped index as "position" and the whole
                            // list as "imgs", the two keys AppDetailGalleryActivity reads.
                            openActivity(AppDetailGalleryActivity.class, mBundle);
                        }
                    });

                    appDetailIntroduce.setTitle("应用介绍");
                    appDetailIntroduce.setContent(bean.getData().getModule_des());
                    appDetailFunction.setTitle("功能特性");
                    appDetailFunction.setContent("-");
                    appDetailFunction.setVisibility(View.GONE);
                    appDetailVersion.setTitle("版本信息");
                    // create_time must be a numeric string for Long.parseLong, otherwise
                    // NumberFormatException is thrown inside this callback. The version, category
                    // and update lines are joined with newlines into one content block.
                    appDetailVersion.setContent("版本: " + bean.getData().getModule_version() + "\n类别: " + bean.getData().getVersion_des() + "\n更新: " + DateUtil.formatDateTime(Long.parseLong(bean.getData().getCreate_time()), "yyyy-MM-dd HH:mm:ss"));
                    appDetailVersion.setShowMore(false);
                } else {
                    appDetailScroll.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(int statusCode, Object failed) {
                // The cast assumes the failure payload is a String. The page is then hidden and
                // the message is only logged; nothing is shown to the user.
                String error = (String) failed;
                appDetailScroll.setVisibility(View.GONE);
                Log.e("应用详情", "error:  " + error);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 点击后开始下载模块
     */
    private void dealOnClick() {
        // AppManager.doAction receives this activity, the bean, CordovaWebActivity's class and the
        // listener below. The listener reacts only to progress, success and failure; the other
        // callbacks are empty.
        AppManager.getInstance().doAction(this, homeIconBean, CordovaWebActivity.class, new DownLoadFileListener() {
            @Override
            public void onLoadStart(String url) {

            }

            @Override
            public void onLoadFinish(String url, int position) {
            }

            @Override
            public void onProgressUpdate(int totalNum, int totalSize, String url, int position) {
                // Each progress tick marks the load task with tag 3 and shows the percentage, so
                // totalNum 45 gives "下载45%". The button is greyed, set to text size 12 and
                // disabled, so it cannot be pressed mid-download.
                homeIconBean.getLoadTask().setTag(3);
                homeIconBean.getLoadTask().setText("下载" + totalNum + "%");
                appDetailBtn.setBackgroundResource(R.drawable.selector_my_app_gray_btn);
                ColorStateList colorsLoading = getResources().getColorStateList(R.color.comm_white);
                appDetailBtn.setTextColor(colorsLoading);
                appDetailBtn.setTextSize(12);

                appDetailBtn.setText(homeIconBean.getLoadTask().getText());
                appDetailBtn.setEnabled(false);
            }

            @Override
            public void onLoadSuccess(String url, int position) {
                // Success sets tag 1 (open), saves the bean through AppManager.updateApp and
                // refreshes the more-apps page before the other pages are checked.
                homeIconBean.getLoadTask().setTag(1);
                AppManager.getInstance().updateApp(homeIconBean);
                AppManager.getInstance().refreshMoreAppPage();
                //刷新我的应用页面
                HomeIconBean dbAppBean = AppManager.getInstance().get(homeIconBean);
                // getId is called on the lookup result directly, so AppManager.get must return a
                // bean, not null.
                if (!TextUtils.isEmpty(dbAppBean.getId())) {
                    AppManager.getInstance().refreshMyAppPage();
                }

                AppManager.getInstance().refreshMyAppPage();

                // Looks the app up in the home-page cache by id; a non-empty id there triggers a
                // home page refresh.
                HomeIconBean dbHomeBean = RemoteWebUtil.getCacheOneById(homeIconBean.getId(), RemoteWebUtil.KEYHOME);
                if (!TextUtils.isEmpty(dbHomeBean.getId())) {
                    AppManager.getInstance().refreshHomePage();
                }

                //布局
                appDetailBtn.setText("打开");
                appDetailBtn.setEnabled(true);
                appDetailBtn.setBackgroundResource(R.drawable.selector_my_app_btn);
                ColorStateList colors = getResources().getColorStateList(R.color.app_blue_037aff);
                appDetailBtn.setTextSize(15);
                appDetailBtn.setTextColor(colors);
            }

            @Override
            public void onLoadFailure(String url, int position, int type) {
                // The failure type becomes the new tag and picks the label: 0 add, 1 open, 2
                // update. Any other value, such as 3, falls back to open, and the button is
                // re-enabled with its normal look.
                homeIconBean.getLoadTask().setTag(type);
                if (type == 0) {
                    appDetailBtn.setText("添加");
                } else if (type == 1) {
                    appDetailBtn.setText("打开");
                } else if (type == 2) {
                    appDetailBtn.setText("更新");
                } else {
                    appDetailBtn.setText("打开");
                }
                appDetailBtn.setEnabled(true);
                appDetailBtn.setBackgroundResource(R.drawable.selector_my_app_btn);
                ColorStateList colors = getResources().getColorStateList(R.color.app_blue_037aff);
                appDetailBtn.setTextSize(15);
                appDetailBtn.setTextColor(colors);
            }

            @Override
            public void onDecompressSuccess(String url, int position) {
            }

            @Override
            public void onDecompressFailure(String url, int position) {
            }

        }, 0);
    }


}
