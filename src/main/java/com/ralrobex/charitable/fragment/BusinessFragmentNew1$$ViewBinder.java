/*
 * Binds the fragment's views for ButterKnife. bind looks up each required view by id, casts it
 * into the matching fragment field, and gives four of the views a click listener that forwards to
 * onClickView. unbind clears the seven fields again.
 */
package com.ralrobex.charitable.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class BusinessFragmentNew1$$ViewBinder<T extends BusinessFragmentNew1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when source has no view with this id. The description string
        // names the field and method for that error message.
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClickView'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        // The debouncing listener suppresses repeat clicks that arrive before the current click
        // has been handled, then calls the fragment's single onClickView, which switches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClickView'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rg_screen, "field 'rgScreen'");
        target.rgScreen = finder.castView(view, R.id.rg_screen, "field 'rgScreen'");
        view = finder.findRequiredView(source, R.id.rb_screen_left, "field 'rbScreenLeft'");
        target.rbScreenLeft = finder.castView(view, R.id.rb_screen_left, "field 'rbScreenLeft'");
        view = finder.findRequiredView(source, R.id.rb_screen_right, "field 'rbScreenRight'");
        target.rbScreenRight = finder.castView(view, R.id.rb_screen_right, "field 'rbScreenRight'");
        view = finder.findRequiredView(source, R.id.ll_screen, "field 'llScreen' and method 'onClickView'");
        target.llScreen = finder.castView(view, R.id.ll_screen, "field 'llScreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_screen, "field 'tvScreen'");
        target.tvScreen = finder.castView(view, R.id.tv_screen, "field 'tvScreen'");
        // iv_location is looked up only to attach its listener, and no field keeps it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_location, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled here; the click listeners stay attached to the views.
        target.tvCity = null;
        target.etSearch = null;
        target.rgScreen = null;
        target.rbScreenLeft = null;
        target.rbScreenRight = null;
        target.llScreen = null;
        target.tvScreen = null;
    }
}
