/*
 * Home screen that hosts three tab fragments switched by a RadioGroup, plus an animated check-in
 * dialog and a redirect to sign-in. initAllViews inflates the layout, binds views, fills
 * mListFragment with the three fragments in tab order and shows the first one. onCheckedChanged
 * maps the checked button to the same index. initData starts location tracking, and onNewIntent
 * replaces this screen with SignInActivity when the intent carries FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.rennemex.nuggets.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.activity.base.NuggetsApplication;
import com.rennemex.nuggets.activity.fragment.AppMarketFragment;
import com.rennemex.nuggets.activity.fragment.HomeFragment;
import com.rennemex.nuggets.activity.fragment.PersonalCenterFragment;
import com.rennemex.nuggets.utils.FragmentUtil;
import com.rennemex.nuggets.utils.JpushUtil;
import com.rennemex.nuggets.utils.LocationUtil;
import com.rennemex.nuggets.utils.Rotate3dAnimation;

import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.main_rg_tab)
    RadioGroup mainRgTab;
    @Bind(R.id.main_rb_nuggets_pay)
    RadioButton mainRbNuggetsPay;
    @Bind(R.id.main_rb_app_market)
    RadioButton mainRbAppMarket;
    @Bind(R.id.main_rb_personal_center)
    RadioButton mainRbPersonalCenter;
    /**
     * Fragments by tab position: index 0 goes with mainRbNuggetsPay, 1 with mainRbAppMarket and 2
     * with mainRbPersonalCenter, and onCheckedChanged depends on this order.
     */
    private ArrayList<Fragment> mListFragment = new ArrayList<>();
    /**
     * Root of the check-in dialog layout, kept so that the click handler and applyRotation can
     * reach its children and its size.
     */
    private View mView;
    private AlertDialog dialog;
    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // This is checked before the listener is attached on the next line, so it does not trigger
        // onCheckedChanged, and the first fragment is shown explicitly below instead.
        mainRbNuggetsPay.setChecked(true);
        mainRgTab.setOnCheckedChangeListener(this);
        mListFragment.add(HomeFragment.getInstance());
        mListFragment.add(AppMarketFragment.getInstance());
        mListFragment.add(PersonalCenterFragment.getInstance());
        FragmentUtil.showFragment(this, R.id.main_content, mListFragment.get(0));

        //主页面关闭滑动
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    public void initData() {
        LocationUtil.getInstance(NuggetsApplication.getInstance()).start();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The comparison is against the buttons' runtime ids, so a checkedId that matches none of
        // them, such as -1 after the group is cleared, leaves the current fragment on screen.
        if (checkedId == mainRbNuggetsPay.getId()) {
            FragmentUtil.showFragment(this, R.id.main_content, mListFragment.get(0));
        } else if (checkedId == mainRbAppMarket.getId()) {
            FragmentUtil.showFragment(this, R.id.main_content, mListFragment.get(1));
        } else if (checkedId == mainRbPersonalCenter.getId()) {
            FragmentUtil.showFragment(this, R.id.main_content, mListFragment.get(2));
        }
    }

    /**
     * 显示积分打卡对话框
     */
    private void showPunchCardDialog() {
        mView = LayoutInflater.from(this).inflate(R.layout.dialog_punch_card, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // show() builds the dialog, displays it and returns it, so dialog is set before any click
        // can schedule its dismissal.
        dialog = builder.setView(mView).show();
        mView.findViewById(R.id.btn_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spins the whole dialog view one full turn around its centre while the content
                // swaps from the punch card to the confirmation view.
                applyRotation(0, 360);
                mView.findViewById(R.id.punch_card).setVisibility(View.GONE);
                mView.findViewById(R.id.punch_card_ok).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.punch_card_ok).setVisibility(View.VISIBLE);
                ((ImageView) mView.findViewById(R.id.iv_center_day)).setImageResource(R.mipmap.icon_circle_solid);
                TextView tv = (TextView) mView.findViewById(R.id.tv_center_day);
                tv.setTextColor(Color.rgb(255, 255, 255));
                // Dismisses the dialog 1500 ms later, after the 500 ms rotation has finished,
                // through the shared task field.
                new Timer().schedule(task, 1500);
            }
        });
    }

    /**
     * 设置定时任务
     */
    TimerTask task = new TimerTask() {
        // Runs on the Timer's background thread, so the dismissal is posted to the UI thread with
        // runOnUiThread.
        public void run() {
            /**
             * 定时关闭弹层
             */
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();

                }
            });
        }
    };

    /**
     * 设置动画
     */
    private void applyRotation(float fromDegrees, float toDegrees) {
        // The pivot is the view's centre in its own pixels, so a 600x400 view turns about (300,
        // 200); the view must already be laid out, or both values are 0.
        float centerX = mView.getWidth() / 2.0f;
        float centerY = mView.getHeight() / 2.0f;

        final Rotate3dAnimation rotation = new Rotate3dAnimation(this, fromDegrees, toDegrees, centerX, centerY, 1f, true);
        rotation.setDuration(500);
        // fillAfter keeps the animation's final transform on the view after the 500 ms run ends.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        mView.startAnimation(rotation);
    }

    private void testJpushAliasAndTags() {
        String alias = "123456";
        String tags = "递推宝";
        JpushUtil jpushUtil = new JpushUtil();
        jpushUtil.setAlias(alias, new JpushUtil.AliasListener() {
            @Override
            public void onSuccess(int code, String alias, Set<String> tags) {

            }

            @Override
            public void onfailure(int code, String alias, Set<String> tags) {

            }
        });
        jpushUtil.setTag(tags, new JpushUtil.TagListener() {
            @Override
            public void onSuccess(int code, String alias, Set<String> tags) {

            }

            @Override
            public void onfailure(int code, String alias, Set<String> tags) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {   // 判断是否含有 FLAG_ACTIVITY_CLEAR_TOP 标识
            // Starts sign-in first and then finishes this screen, so the user ends up on
            // SignInActivity with the home screen removed.
            Intent it = new Intent(this, SignInActivity.class);
            startActivity(it);
            finish();
        }
    }
}
