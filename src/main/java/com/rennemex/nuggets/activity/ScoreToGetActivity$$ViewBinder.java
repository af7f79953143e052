/*
 * Binds only the title TextView of a ScoreToGetActivity, failing if its id is not in the layout;
 * unbind sets that field back to null.
 */
package com.rennemex.nuggets.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;

public class ScoreToGetActivity$$ViewBinder<T extends ScoreToGetActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
    }
}
