/*
 * Binds MyRecommendActivity's two ImageView fields by resource id. It routes clicks on the
 * record_friend and finish views to target.onClickView through DebouncingOnClickListener, which
 * drops a click that arrives while the previous one is still pending. unbind clears only the two
 * fields; the click listeners stay on their views.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class MyRecommendActivity$$ViewBinder<T extends MyRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageBackView, "field 'image_BackView'");
    target.image_BackView = finder.castView(view, R.id.imageBackView, "field 'image_BackView'");
    view = finder.findRequiredView(source, R.id.recommend_code, "field 'recommend_code'");
    target.recommend_code = finder.castView(view, R.id.recommend_code, "field 'recommend_code'");
    // This view is fetched only to attach the click listener; it is not stored on the target.
    view = finder.findRequiredView(source, R.id.record_friend, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.image_BackView = null;
    target.recommend_code = null;
  }
}
