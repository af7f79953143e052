/*
 * Binds and releases the four views of a CourseAdapter row holder: the image, title, time and
 * description text.
 */
package com.rennemex.nuggets.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennemex.nuggets.R;

public class CourseAdapter$ViewHolder$$ViewBinder<T extends CourseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when the row lacks an id. castView converts
   * each view to its field type: ImageView for the image and TextView for the rest.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_course_img, "field 'itemCourseImg'");
    target.itemCourseImg = finder.castView(view, R.id.item_course_img, "field 'itemCourseImg'");
    view = finder.findRequiredView(source, R.id.item_course_title, "field 'itemCourseTitle'");
    target.itemCourseTitle = finder.castView(view, R.id.item_course_title, "field 'itemCourseTitle'");
    view = finder.findRequiredView(source, R.id.item_course_time, "field 'itemCourseTime'");
    target.itemCourseTime = finder.castView(view, R.id.item_course_time, "field 'itemCourseTime'");
    view = finder.findRequiredView(source, R.id.item_course_info, "field 'itemCourseInfo'");
    target.itemCourseInfo = finder.castView(view, R.id.item_course_info, "field 'itemCourseInfo'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.itemCourseImg = null;
    target.itemCourseTitle = null;
    target.itemCourseTime = null;
    target.itemCourseInfo = null;
  }
}
