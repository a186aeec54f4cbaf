/*
 * Wires the nine TextView fields of NewMyLoveFragment to views in the inflated layout, and clears
 * them again. bind sends each field through the same two steps: it looks the view up by id, then
 * casts it into the field. unbind nulls every one of those fields.
 */
package com.ralrobex.charitable.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class NewMyLoveFragment$$ViewBinder<T extends NewMyLoveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and ButterKnife puts the quoted
    // field name into that error. castView then converts the View to the field's TextView type.
    view = finder.findRequiredView(source, R.id.add_heart, "field 'addHeart'");
    target.addHeart = finder.castView(view, R.id.add_heart, "field 'addHeart'");
    view = finder.findRequiredView(source, R.id.static_heart, "field 'staticHeart'");
    target.staticHeart = finder.castView(view, R.id.static_heart, "field 'staticHeart'");
    view = finder.findRequiredView(source, R.id.action_heart, "field 'actionHeart'");
    target.actionHeart = finder.castView(view, R.id.action_heart, "field 'actionHeart'");
    view = finder.findRequiredView(source, R.id.over_heart, "field 'overHeart'");
    target.overHeart = finder.castView(view, R.id.over_heart, "field 'overHeart'");
    view = finder.findRequiredView(source, R.id.action_love, "field 'actionLove'");
    target.actionLove = finder.castView(view, R.id.action_love, "field 'actionLove'");
    view = finder.findRequiredView(source, R.id.static_love, "field 'staticLove'");
    target.staticLove = finder.castView(view, R.id.static_love, "field 'staticLove'");
    view = finder.findRequiredView(source, R.id.together_love, "field 'togetherLove'");
    target.togetherLove = finder.castView(view, R.id.together_love, "field 'togetherLove'");
    view = finder.findRequiredView(source, R.id.textNextShop, "field 'textNextShop'");
    target.textNextShop = finder.castView(view, R.id.textNextShop, "field 'textNextShop'");
    view = finder.findRequiredView(source, R.id.textBottomShop, "field 'textBottomShop'");
    target.textBottomShop = finder.castView(view, R.id.textBottomShop, "field 'textBottomShop'");
  }

  @Override
  public void unbind(T target) {
    // Runs through ButterKnife.unbind in the fragment's onDestroyView, so the fragment stops
    // holding views of a destroyed hierarchy. Any field added to bind needs a matching null here.
    target.addHeart = null;
    target.staticHeart = null;
    target.actionHeart = null;
    target.overHeart = null;
    target.actionLove = null;
    target.staticLove = null;
    target.togetherLove = null;
    target.textNextShop = null;
    target.textBottomShop = null;
  }
}
