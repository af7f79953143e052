/*
 * Connects each view in the personal center layout to its PersonalCenterFragment field by id, and
 * sends clicks on the user info and earnings rows to the fragment's onClick. bind looks up each id
 * in the source, throwing with the quoted description when the id is absent, then casts the view
 * to the field's declared type. Both clickable rows share one onClick, so the fragment tells them
 * apart by view id. unbind nulls the same sixteen fields, after which the fragment must not use
 * them until it is bound again.
 */
package com.rennemex.nuggets.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.AddHeaderScrollView;
import com.rennemex.nuggets.widgets.AlwaysMarqueeTextView;
import com.rennemex.nuggets.widgets.CircleImageView;
import com.rennemex.nuggets.widgets.InScrollGridView;

public class PersonalCenterFragment$$ViewBinder<T extends PersonalCenterFragment> implements ButterKnife.ViewBinder<T>
{


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The one local view is reused for every lookup, and each field is assigned right after
        // its own lookup, so a missing id stops binding partway through with the earlier fields
        // already set.
        view = finder.findRequiredView(source, R.id.mTitleTextView, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.mTitleTextView, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_my_username, "field 'tvMyUsername'");
        target.tvMyUsername = finder.castView(view, R.id.tv_my_username, "field 'tvMyUsername'");
        view = finder.findRequiredView(source, R.id.tv_my_phone, "field 'tvMyPhone'");
        target.tvMyPhone = finder.castView(view, R.id.tv_my_phone, "field 'tvMyPhone'");
        view = finder.findRequiredView(source, R.id.tv_total_earnings, "field 'tvTotalEarnings'");
        target.tvTotalEarnings = finder.castView(view, R.id.tv_total_earnings, "field 'tvTotalEarnings'");
        view = finder.findRequiredView(source, R.id.tv_last_week_earnings, "field 'tvLastWeekEarnings'");
        target.tvLastWeekEarnings = finder.castView(view, R.id.tv_last_week_earnings, "field 'tvLastWeekEarnings'");
        view = finder.findRequiredView(source, R.id.my_portrait, "field 'myPortrait'");
        target.myPortrait = finder.castView(view, R.id.my_portrait, "field 'myPortrait'");
        view = finder.findRequiredView(source, R.id.myGridView, "field 'myGridView'");
        target.myGridView = finder.castView(view, R.id.myGridView, "field 'myGridView'");
        // The description names both the field and onClick, so if ll_user_info is missing, the
        // error reports that both of them depend on it.
        view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onClick'");
        target.llUserInfo = finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished dispatching, so a fast double tap does not call onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The field is named rlMyEarnings but the id is ll_my_earnings; only the id matters, and
        // it is what the fragment's switch in onClick matches on.
        view = finder.findRequiredView(source, R.id.ll_my_earnings, "field 'rlMyEarnings' and method 'onClick'");
        target.rlMyEarnings = finder.castView(view, R.id.ll_my_earnings, "field 'rlMyEarnings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.background_img, "field 'backgroundImg'");
        target.backgroundImg = finder.castView(view, R.id.background_img, "field 'backgroundImg'");
        view = finder.findRequiredView(source, R.id.addheader_scrollview, "field 'addheaderScrollview'");
        target.addheaderScrollview = finder.castView(view, R.id.addheader_scrollview, "field 'addheaderScrollview'");
        view = finder.findRequiredView(source, R.id.lay_content, "field 'layContent'");
        target.layContent = finder.castView(view, R.id.lay_content, "field 'layContent'");
        view = finder.findRequiredView(source, R.id.fill_view, "field 'fillView'");
        target.fillView = finder.castView(view, R.id.fill_view, "field 'fillView'");
        view = finder.findRequiredView(source, R.id.iv_certification, "field 'ivCertification'");
        target.ivCertification = finder.castView(view, R.id.iv_certification, "field 'ivCertification'");
        view = finder.findRequiredView(source, R.id.iv_guarantee, "field 'ivGuarantee'");
        target.ivGuarantee = finder.castView(view, R.id.iv_guarantee, "field 'ivGuarantee'");
        view = finder.findRequiredView(source, R.id.iv_proxy, "field 'ivProxy'");
        target.ivProxy = finder.castView(view, R.id.iv_proxy, "field 'ivProxy'");
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay on their views and
     * keep capturing target for as long as those views exist.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvMyUsername = null;
        target.tvMyPhone = null;
        target.tvTotalEarnings = null;
        target.tvLastWeekEarnings = null;
        target.myPortrait = null;
        target.myGridView = null;
        target.llUserInfo = null;
        target.rlMyEarnings = null;
        target.backgroundImg = null;
        target.addheaderScrollview = null;
        target.layContent = null;
        target.fillView = null;
        target.ivCertification = null;
        target.ivGuarantee = null;
        target.ivProxy = null;
    }
}
