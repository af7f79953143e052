/*
 * Binds the title text, the list and the get-score layout of a ScoreActivity to its fields. A tap
 * on the get-score layout is forwarded to target.onClick, which takes no view argument. unbind
 * nulls the three fields that bind set.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.listview.XListView;

public class ScoreActivity$$ViewBinder<T extends ScoreActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.xlist_view, "field 'xlistView'");
        target.xlistView = finder.castView(view, R.id.xlist_view, "field 'xlistView'");
        view = (View) finder.findRequiredView(source, R.id.get_score, "field 'getScore' and method 'onClick'");
        target.getScore = finder.castView(view, R.id.get_score, "field 'getScore'");
        // The debounced listener calls the no-argument onClick, which matches the single-id
        // @OnClick handler in ScoreActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.xlistView = null;
        target.getScore = null;
    }
}
