/*
 * Connects the detail activity's fields to views in its layout and sends clicks on six of those
 * views to one handler. bind looks up each view by its resource id in source, casts it to the
 * field's type and stores it on target. For close_btn, collect_btn, telphone, sendcommment, more
 * and arrow_layout it also attaches a listener that calls target.onClick with the clicked view,
 * and onClick then branches on the view id. unbind clears the same fields so the activity no
 * longer holds the views.
 */
package com.ralrobex.charitable.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvevel.baselibrary.view.RatingBar;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.widget.ListViewForScrollView;

/**
 * T is bounded by the activity type so the field writes and onClick calls compile against its
 * package-private members, which is why the binder sits in the activity's package.
 */
public class BusinessDetailNewActvity$$ViewBinder<T extends BusinessDetailNewActvity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The last argument only describes the binding for the error raised when close_btn is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClick'");
        target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
        // The debouncing listener ignores a click that arrives before clicks are enabled again
        // after the previous one. That flag is shared by all such listeners, so two of these
        // buttons tapped in the same moment run only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.collect_btn, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = finder.castView(view, R.id.collect_btn, "field 'collectBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
        view = finder.findRequiredView(source, R.id.shop_type, "field 'shopType'");
        target.shopType = finder.castView(view, R.id.shop_type, "field 'shopType'");
        view = finder.findRequiredView(source, R.id.shop_layout, "field 'shopLayout'");
        target.shopLayout = finder.castView(view, R.id.shop_layout, "field 'shopLayout'");
        view = finder.findRequiredView(source, R.id.assess_number, "field 'assessNumber'");
        target.assessNumber = finder.castView(view, R.id.assess_number, "field 'assessNumber'");
        view = finder.findRequiredView(source, R.id.advice_some, "field 'adviceSome'");
        target.adviceSome = finder.castView(view, R.id.advice_some, "field 'adviceSome'");
        view = finder.findRequiredView(source, R.id.shop_layout1, "field 'shopLayout1'");
        target.shopLayout1 = finder.castView(view, R.id.shop_layout1, "field 'shopLayout1'");
        view = finder.findRequiredView(source, R.id.time_logo, "field 'timeLogo'");
        target.timeLogo = finder.castView(view, R.id.time_logo, "field 'timeLogo'");
        view = finder.findRequiredView(source, R.id.shopping_time, "field 'shoppingTime'");
        target.shoppingTime = finder.castView(view, R.id.shopping_time, "field 'shoppingTime'");
        view = finder.findRequiredView(source, R.id.tel_logo, "field 'telLogo'");
        target.telLogo = finder.castView(view, R.id.tel_logo, "field 'telLogo'");
        // telphone is both stored and clickable. On a click the activity dials its stored
        // phoneNumber, not this view's text, although both come from the same mobile value.
        view = finder.findRequiredView(source, R.id.telphone, "field 'telphone' and method 'onClick'");
        target.telphone = finder.castView(view, R.id.telphone, "field 'telphone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.location_logo, "field 'locationLogo'");
        target.locationLogo = finder.castView(view, R.id.location_logo, "field 'locationLogo'");
        view = finder.findRequiredView(source, R.id.business_title_image, "field 'businessTitleImage'");
        target.businessTitleImage = finder.castView(view, R.id.business_title_image, "field 'businessTitleImage'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.shop_context_name, "field 'shopContextName'");
        target.shopContextName = finder.castView(view, R.id.shop_context_name, "field 'shopContextName'");
        view = finder.findRequiredView(source, R.id.shop_context, "field 'shopContext'");
        target.shopContext = finder.castView(view, R.id.shop_context, "field 'shopContext'");
        view = finder.findRequiredView(source, R.id.sendcommment, "field 'sendCommment' and method 'onClick'");
        target.sendCommment = finder.castView(view, R.id.sendcommment, "field 'sendCommment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.detail_addr, "field 'detailAddr'");
        target.detailAddr = finder.castView(view, R.id.detail_addr, "field 'detailAddr'");
        // The layout id listforscroll fills the field named listView, and list_view_preferential
        // fills listViewPrefer, so the field names do not match the ids here.
        view = finder.findRequiredView(source, R.id.listforscroll, "field 'listView'");
        target.listView = finder.castView(view, R.id.listforscroll, "field 'listView'");
        view = finder.findRequiredView(source, R.id.list_view_preferential, "field 'listViewPrefer'");
        target.listViewPrefer = finder.castView(view, R.id.list_view_preferential, "field 'listViewPrefer'");
        view = finder.findRequiredView(source, R.id.someInformation, "field 'someInformation'");
        target.someInformation = finder.castView(view, R.id.someInformation, "field 'someInformation'");
        view = finder.findRequiredView(source, R.id.preferential_layout, "field 'preferLayout'");
        target.preferLayout = finder.castView(view, R.id.preferential_layout, "field 'preferLayout'");
        view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
        target.more = finder.castView(view, R.id.more, "field 'more'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
        target.commentLayout = finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
        // rb holds the library RatingBar that initData sets from the shop's star value.
        view = finder.findRequiredView(source, R.id.rb, "field 'rb'");
        target.rb = finder.castView(view, R.id.rb, "field 'rb'");
        // arrow_layout gets only a listener. No field holds it, so unbind has nothing to clear for
        // this view.
        view = finder.findRequiredView(source, R.id.arrow_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.closeBtn = null;
        target.collectBtn = null;
        target.shopName = null;
        target.shopType = null;
        target.shopLayout = null;
        target.assessNumber = null;
        target.adviceSome = null;
        target.shopLayout1 = null;
        target.timeLogo = null;
        target.shoppingTime = null;
        target.telLogo = null;
        target.telphone = null;
        target.locationLogo = null;
        target.businessTitleImage = null;
        target.recyclerView = null;
        target.shopContextName = null;
        target.shopContext = null;
        target.sendCommment = null;
        target.detailAddr = null;
        target.listView = null;
        target.listViewPrefer = null;
        target.someInformation = null;
        target.preferLayout = null;
        target.more = null;
        target.commentLayout = null;
        target.rb = null;
    }
}
