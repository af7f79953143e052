/*
 * Base for the app's fragments. On attach it keeps the context and host activity and registers
 * itself with the host under its class name. Once the host activity is created it runs the
 * subclass's initAllViews and then initData. On destroy it asks the host to drop it.
 */
package com.rennemex.nuggets.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment{
    protected final String TAG = getClass().getSimpleName().replace(".class", "");

    public Context mContext;
    public BaseActivity mActivity;

    public boolean addToBackStack(){
        return false;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
        addFragmentToRef(getActivity());
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before this callback, so initAllViews can use views bound there;
        // initData runs after it, so it can fill them.
        initAllViews(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeFragmentFromRef(getActivity());
    }

    public abstract void initAllViews(Bundle savedInstanceState);

    public abstract void initData();

    public void addFragmentToRef(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addFragment(TAG, this);
        }
    }

    public void removeFragmentFromRef(Activity activity) {
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).removeFragment();
        }
    }
}
