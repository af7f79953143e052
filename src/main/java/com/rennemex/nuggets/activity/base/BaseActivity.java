/*
 * Base screen for the app. onCreate registers the instance with MyActivityManager, creates the
 * swipe-back layout, and then calls initAllViews and initData in that order; onPostCreate attaches
 * the layout. finish and onDestroy both unregister the instance, Back is routed through the
 * manager, and a foreground flag follows onResume and onPause. addFragment and removeFragment keep
 * a push/pop list of fragments.
 */
package com.rennemex.nuggets.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.dramevex.pipe.utils.ACache;
import com.rennemex.nuggets.utils.MyActivityManager;
import com.rennemex.nuggets.utils.ToastUtil;
import com.rennemex.nuggets.widgets.swipebacklayout.SwipeBackActivityBase;
import com.rennemex.nuggets.widgets.swipebacklayout.SwipeBackLayout;

import java.util.ArrayList;

/**
 * 所有页面的基类：先initAllViews再initData，左滑返回，页面管理
 */
public abstract class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase {
    protected Context mContext;
    public ACache mACache;
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * True only between onResume and onPause.
     */
    private boolean isVisibility = false;
    /**
     * Used as a stack: entries are added at the end and removed from the end.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mACache = ACache.get(this);
        MyActivityManager.getAppManager().addActivity(this);
        // Created before initAllViews, so subclasses can already call setSwipeBackEnable there.
        mSwipeBackLayout = new SwipeBackLayout(this);
        initAllViews(savedInstanceState);
        initData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the layout attaches only once initAllViews and initData have
        // finished.
        mSwipeBackLayout.attachToActivity(this);
    }

    public abstract void initAllViews(Bundle savedInstanceState);

    public abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        isVisibility = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisibility = false;
    }

    /**
     * 页面是否在前台
     */
    public boolean isActivityVisibility() {
        return isVisibility;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled here; held-key repeats, with a count above zero, fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            MyActivityManager.getAppManager().finishActivity(this);
            // Returning true consumes the event, so the default Back behaviour does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Both finish and onDestroy untrack, which covers screens that end by either path.
        untrack();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        untrack();
        super.onDestroy();
    }

    /** 只移除本实例，同类的新实例不受影响 */
    private void untrack() {
        // The map is keyed by simple class name. The identity check leaves an entry alone when it
        // already points to a newer instance of the same class.
        if (MyActivityManager.activities != null && MyActivityManager.activities.get(getClass().getSimpleName()) == this) {
            MyActivityManager.getAppManager().removeActivity(this);
        }
    }

    public void toast(String msg) {
        ToastUtil.show(this, msg);
    }

    public void toast(int resId) {
        ToastUtil.show(this, resId);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    void addFragment(String tag, BaseFragment fragment) {
        mFragments.add(fragment);
    }

    void removeFragment() {
        if (!mFragments.isEmpty()) {
            // Calling this on an empty list does nothing.
            mFragments.remove(mFragments.size() - 1);
        }
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
