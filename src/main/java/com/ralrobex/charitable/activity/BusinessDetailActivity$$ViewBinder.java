/*
 * Binds BusinessDetailActivity's eight view fields and routes clicks on the phone text and the
 * navigate view to target.onClick. Each lookup fails fast through findRequiredView or castView,
 * with a message naming the field, when the layout lacks the id or holds a different view type, so
 * the layout must define all of them. Clicks pass through a listener that collapses rapid repeated
 * taps. unbind nulls every bound field; tv_nav is never stored, so it needs no clearing.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class BusinessDetailActivity$$ViewBinder<T extends BusinessDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mCoverIv'");
    target.mCoverIv = finder.castView(view, R.id.iv_pic, "field 'mCoverIv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.tv_name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.rb, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.rb, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mLocationTv'");
    target.mLocationTv = finder.castView(view, R.id.tv_location, "field 'mLocationTv'");
    // tv_tel is both displayed and clickable, so the stored view also gets the click listener.
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTelTv' and method 'onClick'");
    target.mTelTv = finder.castView(view, R.id.tv_tel, "field 'mTelTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.tv_time, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_business, "field 'mBusinessTv'");
    target.mBusinessTv = finder.castView(view, R.id.tv_business, "field 'mBusinessTv'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'mIntroTv'");
    target.mIntroTv = finder.castView(view, R.id.tv_intro, "field 'mIntroTv'");
    // tv_nav is looked up only to attach the handler, which is why unbind has no field for it.
    view = finder.findRequiredView(source, R.id.tv_nav, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCoverIv = null;
    target.mNameTv = null;
    target.mRatingBar = null;
    target.mLocationTv = null;
    target.mTelTv = null;
    target.mTimeTv = null;
    target.mBusinessTv = null;
    target.mIntroTv = null;
  }
}
