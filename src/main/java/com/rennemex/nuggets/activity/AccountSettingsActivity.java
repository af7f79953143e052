/*
 * Loads the signed-in user's profile into the bound views and lets the user change area, detailed
 * address and portrait, then posts the changes back. isEditArea and isEditAddress are recomputed
 * against initArea and initAddress, which the profile load captures. The submit button is made
 * visible when either flag is set or when a portrait upload succeeds. A portrait goes from the
 * camera or album through the crop result in onActivityResult to a saved file and a multipart
 * upload. The URL the upload returns waits in strPortrait until submitUserInfo sends it.
 * initAllViews must bind the views before initData starts the profile request.
 */
package com.rennemex.nuggets.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.bean.CommonResBeen;
import com.rennemex.nuggets.bean.FileBean;
import com.rennemex.nuggets.bean.UserInfoBean;
import com.rennemex.nuggets.http.JJRequest;
import com.rennemex.nuggets.http.URLConstants;
import com.rennemex.nuggets.utils.ACache;
import com.rennemex.nuggets.utils.FileUtil;
import com.rennemex.nuggets.utils.JsonAdapter;
import com.rennemex.nuggets.utils.PhotoUtil;
import com.rennemex.nuggets.utils.ToastUtil;
import com.rennemex.nuggets.utils.ToolImage;
import com.rennemex.nuggets.widgets.CircleImageView;
import com.rennemex.nuggets.widgets.SelectCityDialog;
import com.rennemex.nuggets.widgets.SelectHeadDialog;
import com.dramevex.jjservice.CreateJJRequest;
import com.dramevex.jjservice.JJRequestParams;
import com.dramevex.pipe.http.HttpMultipartPost;
import com.dramevex.pipe.plugin.ProgressPlugin;
import com.dramevex.pipe.request.PipeRequestParams;
import com.dramevex.pipe.request.PipeResponse;

import java.io.File;
import java.io.IOException;

public class AccountSettingsActivity extends BaseActivity {
    @Bind(R.id.mTitleTextView)
    TextView tvTitle;
    @Bind(R.id.acc_my_head)
    CircleImageView accMyHead;
    @Bind(R.id.mBackButton)
    ImageButton mBackButton;
    @Bind(R.id.rl_portrait)
    RelativeLayout rlPortrait;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.rl_sex)
    RelativeLayout rlSex;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.rl_area)
    RelativeLayout rlArea;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.tv_location)
    ImageView tvLocation;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Each change handler recomputes its own flag. It then shows the submit button if either flag
     * is true and hides it otherwise.
     */
    private boolean isEditAddress;
    private boolean isEditArea;
    /**
     * Stays null until the profile load succeeds, so before then any non-null address compares as
     * changed.
     */
    private String initAddress;//初始化的地址
    private String initArea;//初始化的区域


    SelectHeadDialog selectHeadDialog;
    SelectCityDialog selectCityDialog;
    private Bitmap mHeadBitmap;
    /**
     * Empty until an upload returns a file URL. submitUserInfo sends photo_url only when this is
     * non-empty.
     */
    private String strPortrait="";

    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_settings);
        // Binding has to follow setContentView, or the required-view lookups find nothing and
        // throw.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The views are filled in the response callback, not by the time this call returns.
        initUserInfo();
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.mipmap.icon_back);
        tvTitle.setText(R.string.account_settings_title);
    }

    /**
     * 获取用户信息
     */
    private void initUserInfo() {

        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        params.setUrl("/v1/user/user_info");
        request.addPlugin(new ProgressPlugin(mContext));
        request.get(params, UserInfoBean.class, new PipeResponse() {
            @Override
            public void success(int code, Object data) {
                if (data != null) {
                    UserInfoBean bean = (UserInfoBean) data;
                    // Only a code of "0000" fills the views. Any other code, or null data, leaves
                    // the screen empty with no message.
                    if ("0000".equals(bean.getCode())) {
                        UserInfoBean.UserInfoData mUserInfoData = bean.getData();
                        tvName.setText(mUserInfoData.getRealName());
                        tvPhone.setText(mUserInfoData.getPhoneNo());
                        // Any sex value other than "woman" shows the second label.
                        tvSex.setText(mUserInfoData.getSex().equals("woman") ? "女" : "男");
                        ToolImage.getImageLoader().displayImage(mUserInfoData.getPhotoUrl(), accMyHead,
                                ToolImage.getFadeOptions(R.mipmap.default_load, R.mipmap.default_load, R.mipmap.default_load));
                        tvArea.setText(mUserInfoData.getAddress());
                        etAddress.setText(mUserInfoData.getAddressDetail());
                        // The baselines are read back from the views after setText and are
                        // trimmed, matching the trimmed comparison in EditChange.
                        initAddress = etAddress.getText().toString().trim();
                        initArea = tvArea.getText().toString().trim();
                        // The watcher is attached only after the initial setText. Filling the
                        // field from the profile therefore does not count as an edit.
                        EditChange mEditChange = new EditChange();
                        etAddress.addTextChangedListener(mEditChange);
                    }
                }
            }

            @Override
            public void error(int code, Object errorData) {
                ToastUtil.show(mContext, (String) errorData);
            }
        });
    }

    @OnClick({R.id.rl_portrait, R.id.rl_area, R.id.tv_location, R.id.btn_submit,R.id.mBackButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_portrait:
                showSelectPortraitDialog();
                break;
            case R.id.rl_area:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                showSelectCityDialog();
                break;
            case R.id.tv_location:
                //定位
                String city = ACache.get(this).getAsString("City");
                String street = ACache.get(this).getAsString("Street");
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(street)) {
                    tvArea.setText(city);
                    // Once EditChange is registered, this setText also triggers it. The lines
                    // below then set both flags directly.
                    etAddress.setText(street);
                    isEditArea = !city.equals(initArea) ? true : false;
                    isEditAddress = !street.equals(initAddress) ? true : false;
                    if (isEditAddress || isEditArea) {
                        btnSubmit.setVisibility(View.VISIBLE);
                    } else {
                        btnSubmit.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_submit:
                //提交数据
                submitUserInfo();
                break;
            case R.id.mBackButton:
                finish();
                break;
            default:
                break;
        }
    }

    private void showSelectCityDialog() {
        // A dialog is built and shown only while this field is null. onCancel and onSure clear it.
        if (selectCityDialog == null) {
            selectCityDialog = new SelectCityDialog(this);
            selectCityDialog.setSelectCityListener(new SelectCityDialog.SelectCityListener() {
                @Override
                public void onCancel() {
                    selectCityDialog = null;
                }

                @Override
                public void onSure(String province, String city, String area) {
                    selectCityDialog = null;
                    // The area is the plain concatenation of the three parts, so "A", "B", "C"
                    // shows "ABC".
                    tvArea.setText(province + city + area);
                    isEditArea = !tvArea.getText().equals(initArea) ? true : false;
                    if (isEditArea || isEditAddress) {
                        btnSubmit.setVisibility(View.VISIBLE);
                    } else {
                        btnSubmit.setVisibility(View.GONE);
                    }
                }
            });
            selectCityDialog.show();
        }

    }

    private void showSelectPortraitDialog() {
        // Unlike the city picker, this dialog is built once and never cleared. Every later tap
        // shows the same instance and listener again.
        if (selectHeadDialog == null) {
            selectHeadDialog = new SelectHeadDialog(this);
            selectHeadDialog.selectPortaitListener(new SelectHeadDialog.SelectPortaitListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure(String data) {
                    // Only the two exact option strings start the camera or album. The picture
                    // comes back through onActivityResult.
                    if (TextUtils.equals("拍照", data)) {
                        //调用相机
                        PhotoUtil.doCamera(mContext);
                    } else if (TextUtils.equals("相册", data)) {
                        //调用相册
                        PhotoUtil.doAlbum(mContext);
                    }
                }
            });
        }
        selectHeadDialog.show();

    }

    /**
     * 提交用户信息
     */
    private void submitUserInfo() {
        JJRequest request = new JJRequest(mContext, URLConstants.APP_URL);
        JJRequestParams params = new JJRequestParams();
        // Area and detailed address are always sent, while photo_url is sent only after a
        // successful upload.
        params.setUrl("/v1/user/updata_userinfo");
        if(!TextUtils.isEmpty(strPortrait)){
            params.put("photo_url", strPortrait);
        }
        params.put("address", tvArea.getText().toString());
        params.put("address_detail", etAddress.getText().toString());
        request.addPlugin(new ProgressPlugin(mContext));
        request.post(params, CommonResBeen.class, new PipeResponse() {

            @Override
            public void success(int code, Object data) {
                if (data != null) {
                    CommonResBeen bean = (CommonResBeen) data;
                    // On "0000" the screen closes and the bitmap is cached under the stored phone
                    // number. mHeadBitmap is still null if no crop happened during this visit.
                    if ("0000".equals(bean.getCode())) {
                        finish();
                        mACache.put(CreateJJRequest.mSaveFileUtil.getPhone(),mHeadBitmap);
                    } else {
                        // For any other code the server's message is shown and the screen stays
                        // open so the user can retry.
                        toast(bean.getMsg());
                    }
                }
            }

            @Override
            public void error(int code, Object errorData) {
                ToastUtil.show(mContext, (String) errorData);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, such as a cancelled camera, are ignored completely.
        if (resultCode == Activity.RESULT_OK) {
            // Every OK result goes to PhotoUtil's helper first. Only the crop request is handled
            // further here.
            PhotoUtil.onActivityResultHelper(this, requestCode, resultCode, data);

            // 15: 裁剪后的头像
            if (PhotoUtil.REQUEST_CROP == requestCode) {
                // The cropped image is read from the "data" extra of the result intent.
                mHeadBitmap = data.getExtras().getParcelable("data");
                try {
                    // The upload below reads nuggets_portrait/portrait.jpg on external storage, so
                    // this save must write that file. A failed save is logged, and nothing is
                    // uploaded.
                    FileUtil.saveFile(mHeadBitmap, "portrait.jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The upload sends the saved file. The bitmap is passed only so it can be shown
                // once the upload succeeds.
                upLoadPortrait(mHeadBitmap);
            }
        }
    }


    /**
     * 用于判断位置是否变化
     */
    class EditChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //监听详细地址变化
            String address = etAddress.getText().toString().trim();
            // Because the text is trimmed, adding only spaces is not a change. If initAddress is
            // "X" and the field reads "X  ", the trimmed text equals "X" and the flag stays false.
            isEditAddress = !address.equals(initAddress) ? true : false;
            if (isEditAddress || isEditArea) {
                btnSubmit.setVisibility(View.VISIBLE);
            } else {
                btnSubmit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 上传头像
     */
    private void upLoadPortrait(final Bitmap mHeadBitmap) {

        PipeRequestParams params = new PipeRequestParams();
        File mFile = new File(Environment.getExternalStorageDirectory().getPath() + "/nuggets_portrait/portrait.jpg");

        params.put("file", mFile);
        // The multipart request carries the file, its type, a flag declining a thumbnail, and the
        // session token from the shared file util.
        params.put("file_type", "jpg");
        params.put("need_thum", "false");
        params.put("token", CreateJJRequest.mSaveFileUtil.getToken());
        new HttpMultipartPost(this, false, URLConstants.APP_URL + "/v1/user/upload_file", new PipeResponse() {
            @Override
            public void success(int code, Object data) {
                Log.d("upload", (String) data);
                // The new portrait is shown as soon as a success callback arrives, before the
                // response code is checked.
                accMyHead.setImageBitmap(mHeadBitmap);
                FileBean mFileBean = JsonAdapter.getBaseBean((String) data,FileBean.class);
                // Only "0000" stores the returned URL and reveals the submit button. Any other
                // code leaves strPortrait unchanged.
                if("0000".equals(mFileBean.getCode())){
                    strPortrait = mFileBean.getData().getFileUrl();
                    Log.d("AccountSettingsActivity", "strPortrait：" + strPortrait);
                    btnSubmit.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void error(int code, Object errorData) {
                // Upload failures are only logged. No message is shown, and strPortrait keeps
                // whatever value it had before.
                Log.d("upload", (String) errorData);
            }
        }).postFile(params).execute();

    }
}
