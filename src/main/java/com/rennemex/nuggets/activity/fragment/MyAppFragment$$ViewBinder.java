/*
 * Finds my_app_list in the source and assigns it to the fragment's myAppList, failing with the
 * quoted field description if the view is missing or has the wrong type; unbind sets the field
 * back to null.
 */
package com.rennemex.nuggets.activity.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;

public class MyAppFragment$$ViewBinder<T extends MyAppFragment> implements ButterKnife.ViewBinder<T>
{


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_app_list, "field 'myAppList'");
        target.myAppList = finder.castView(view, R.id.my_app_list, "field 'myAppList'");
    }

    @Override
    public void unbind(T target) {
        target.myAppList = null;
    }
}
