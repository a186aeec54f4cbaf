/*
 * Copies the five views that MyBeanActivity marks with @Bind into its fields, looking each one up
 * by id in the source and casting it to the field's declared type, and clears the same fields
 * again in unbind. findRequiredView throws, naming the quoted field, when the id is not in the
 * inflated layout, so bind must run after the activity's content view is set.
 */
package com.ralrobex.charitable.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class MyBeanActivity$$ViewBinder<T extends MyBeanActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rg, "field 'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.rg, "field 'mRadioGroup'");
        view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'mNumTv'");
        target.mNumTv = finder.castView(view, R.id.tv_num, "field 'mNumTv'");
        view = finder.findRequiredView(source, R.id.ll_explain, "field 'llExplain'");
        target.llExplain = finder.castView(view, R.id.ll_explain, "field 'llExplain'");
        view = finder.findRequiredView(source, R.id.tv_numname, "field 'tvNumname'");
        target.tvNumname = finder.castView(view, R.id.tv_numname, "field 'tvNumname'");
    }

    /**
     * Nulls each field that bind set, so the activity stops holding references to its views once
     * unbinding is requested.
     */
    @Override public void unbind(T target) {
        target.mRadioGroup = null;
        target.mViewPager = null;
        target.mNumTv = null;
        target.llExplain = null;
        target.tvNumname = null;
    }
}
