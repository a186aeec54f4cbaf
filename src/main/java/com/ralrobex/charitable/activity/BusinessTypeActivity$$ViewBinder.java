/*
 * Binds three TextView fields of BusinessTypeActivity to their layout views, and sends clicks on
 * distance, assess and types to the activity's onClickView through debouncing listeners. The types
 * view gets a click listener but is kept in no field. unbind clears only the three field
 * references; the listeners stay attached to the views.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class BusinessTypeActivity$$ViewBinder<T extends BusinessTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time when the layout lacks the id, so each of these four
        // ids must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.distance, "field 'distance' and method 'onClickView'");
        target.distance = finder.castView(view, R.id.distance, "field 'distance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.assess, "field 'assess' and method 'onClickView'");
        target.assess = finder.castView(view, R.id.assess, "field 'assess'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_screen, "field 'tvScreen'");
        target.tvScreen = finder.castView(view, R.id.tv_screen, "field 'tvScreen'");
        // Only a listener is attached here because the activity has no field for the types view;
        // onClickView tells it apart by view id.
        view = finder.findRequiredView(source, R.id.types, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; nothing is set for the types view, which was never stored.
     */
    @Override
    public void unbind(T target) {
        target.distance = null;
        target.assess = null;
        target.tvScreen = null;
    }
}
