package com.rennemex.nuggets.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rennemex.nuggets.activity.base.BaseFragment;

import java.util.List;

/**
 * Fragment切换：未添加的先添加，已添加的显示，同一容器中的其他Fragment隐藏
 */
public class FragmentUtil {

    public static void showFragment(FragmentActivity activity, int containerId, Fragment fragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null && f != fragment && f.getId() == containerId) {
                    ft.hide(f);
                }
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment);
        }
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).addToBackStack()) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
