/*
 * Binds the four views of a FavoritesAdapter row holder by id and clears them on unbind.
 */
package com.rennemex.nuggets.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;

public class FavoritesAdapter$ViewHolder$$ViewBinder<T extends FavoritesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails naming the quoted field if the row
   * lacks it. castView then casts it to the field type: an ImageView for the picture and TextViews
   * for the title, time and content.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_favorites_img, "field 'itemFavoritesImg'");
    target.itemFavoritesImg = finder.castView(view, R.id.item_favorites_img, "field 'itemFavoritesImg'");
    view = finder.findRequiredView(source, R.id.item_favorites_title, "field 'itemFavoritesTitle'");
    target.itemFavoritesTitle = finder.castView(view, R.id.item_favorites_title, "field 'itemFavoritesTitle'");
    view = finder.findRequiredView(source, R.id.item_favorites_time, "field 'itemFavoritesTime'");
    target.itemFavoritesTime = finder.castView(view, R.id.item_favorites_time, "field 'itemFavoritesTime'");
    view = finder.findRequiredView(source, R.id.item_favorites_content, "field 'itemFavoritesContent'");
    target.itemFavoritesContent = finder.castView(view, R.id.item_favorites_content, "field 'itemFavoritesContent'");
  }

  /**
   * After this the holder has no view references, and using it again needs a new bind.
   */
  @Override public void unbind(T target) {
    target.itemFavoritesImg = null;
    target.itemFavoritesTitle = null;
    target.itemFavoritesTime = null;
    target.itemFavoritesContent = null;
  }
}
