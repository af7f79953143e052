/*
 * Fills the six view fields of a ClientManagementAdapter row holder from an inflated row, and
 * clears them again. ButterKnife runs bind when the holder's constructor calls ButterKnife.bind,
 * and unbind releases the views.
 */
package com.rennemex.nuggets.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.CircleImageView;

public class ClientManagementAdapter$ViewHolder$$ViewBinder<T extends ClientManagementAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks up the id and fails with the quoted field
   * description if the row lacks it. castView then converts the view to the field's declared type,
   * so client_photo must be a CircleImageView and the three flag ids must be ImageViews.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.client_photo, "field 'clientPhoto'");
    target.clientPhoto = finder.castView(view, R.id.client_photo, "field 'clientPhoto'");
    view = finder.findRequiredView(source, R.id.client_name, "field 'clientName'");
    target.clientName = finder.castView(view, R.id.client_name, "field 'clientName'");
    view = finder.findRequiredView(source, R.id.client_updateTime, "field 'clientUpdateTime'");
    target.clientUpdateTime = finder.castView(view, R.id.client_updateTime, "field 'clientUpdateTime'");
    view = finder.findRequiredView(source, R.id.client_oepn, "field 'clientOepn'");
    target.clientOepn = finder.castView(view, R.id.client_oepn, "field 'clientOepn'");
    view = finder.findRequiredView(source, R.id.client_guarantee, "field 'clientGuarantee'");
    target.clientGuarantee = finder.castView(view, R.id.client_guarantee, "field 'clientGuarantee'");
    view = finder.findRequiredView(source, R.id.client_agent, "field 'clientAgent'");
    target.clientAgent = finder.castView(view, R.id.client_agent, "field 'clientAgent'");
  }

  /**
   * Nulls every field set in bind so the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.clientPhoto = null;
    target.clientName = null;
    target.clientUpdateTime = null;
    target.clientOepn = null;
    target.clientGuarantee = null;
    target.clientAgent = null;
  }
}
