/*
 * Fills MyBeanDetailActivity's fifteen @Bind fields from the inflated layout, by id, in the order
 * they are declared, and clears all of them in unbind. Twelve text views hold the figures of two
 * sections, two layouts wrap those sections, and one plain view is the divider. A missing id makes
 * findRequiredView throw with the quoted field name, so the detail layout must contain every id
 * listed here.
 */
package com.ralrobex.charitable.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class MyBeanDetailActivity$$ViewBinder<T extends MyBeanDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first six lookups fill the section whose ids end in 10. They come as a moving and a
    // still figure each for the count, value and bean rows.
    view = finder.findRequiredView(source, R.id.tv_love10, "field 'tvLove10'");
    target.tvLove10 = finder.castView(view, R.id.tv_love10, "field 'tvLove10'");
    view = finder.findRequiredView(source, R.id.tv_stilllove10, "field 'tvStilllove10'");
    target.tvStilllove10 = finder.castView(view, R.id.tv_stilllove10, "field 'tvStilllove10'");
    view = finder.findRequiredView(source, R.id.tv_lovevalue10, "field 'tvLovevalue10'");
    target.tvLovevalue10 = finder.castView(view, R.id.tv_lovevalue10, "field 'tvLovevalue10'");
    view = finder.findRequiredView(source, R.id.tv_stilllovevalue10, "field 'tvStilllovevalue10'");
    target.tvStilllovevalue10 = finder.castView(view, R.id.tv_stilllovevalue10, "field 'tvStilllovevalue10'");
    view = finder.findRequiredView(source, R.id.tv_lovebean10, "field 'tvLovebean10'");
    target.tvLovebean10 = finder.castView(view, R.id.tv_lovebean10, "field 'tvLovebean10'");
    view = finder.findRequiredView(source, R.id.tv_stilllovebean10, "field 'tvStilllovebean10'");
    target.tvStilllovebean10 = finder.castView(view, R.id.tv_stilllovebean10, "field 'tvStilllovebean10'");
    // The next six fill the matching rows of the section whose ids end in 20, in the same order.
    view = finder.findRequiredView(source, R.id.tv_love20, "field 'tvLove20'");
    target.tvLove20 = finder.castView(view, R.id.tv_love20, "field 'tvLove20'");
    view = finder.findRequiredView(source, R.id.tv_stilllove20, "field 'tvStilllove20'");
    target.tvStilllove20 = finder.castView(view, R.id.tv_stilllove20, "field 'tvStilllove20'");
    view = finder.findRequiredView(source, R.id.tv_lovevalue20, "field 'tvLovevalue20'");
    target.tvLovevalue20 = finder.castView(view, R.id.tv_lovevalue20, "field 'tvLovevalue20'");
    view = finder.findRequiredView(source, R.id.tv_stilllovevalue20, "field 'tvStilllovevalue20'");
    target.tvStilllovevalue20 = finder.castView(view, R.id.tv_stilllovevalue20, "field 'tvStilllovevalue20'");
    view = finder.findRequiredView(source, R.id.tv_lovebean20, "field 'tvLovebean20'");
    target.tvLovebean20 = finder.castView(view, R.id.tv_lovebean20, "field 'tvLovebean20'");
    view = finder.findRequiredView(source, R.id.tv_stilllovebean20, "field 'tvStilllovebean20'");
    target.tvStilllovebean20 = finder.castView(view, R.id.tv_stilllovebean20, "field 'tvStilllovebean20'");
    // These are the two section containers whose visibility the activity switches, one per data
    // group.
    view = finder.findRequiredView(source, R.id.ll_love10, "field 'llLove10'");
    target.llLove10 = finder.castView(view, R.id.ll_love10, "field 'llLove10'");
    view = finder.findRequiredView(source, R.id.ll_love20, "field 'llLove20'");
    target.llLove20 = finder.castView(view, R.id.ll_love20, "field 'llLove20'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No castView here, because the field is declared as a plain View and any view type fits.
    target.line = view;
  }

  /**
   * Every field set in bind is nulled here, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvLove10 = null;
    target.tvStilllove10 = null;
    target.tvLovevalue10 = null;
    target.tvStilllovevalue10 = null;
    target.tvLovebean10 = null;
    target.tvStilllovebean10 = null;
    target.tvLove20 = null;
    target.tvStilllove20 = null;
    target.tvLovevalue20 = null;
    target.tvStilllovevalue20 = null;
    target.tvLovebean20 = null;
    target.tvStilllovebean20 = null;
    target.llLove10 = null;
    target.llLove20 = null;
    target.line = null;
  }
}
