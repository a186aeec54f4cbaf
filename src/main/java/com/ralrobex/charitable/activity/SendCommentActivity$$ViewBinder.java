/*
 * Wires SendCommentActivity's seven layout views into its fields and hooks the add-image and send
 * views to its onClickView handler. bind looks up each view by id in the given source, casts it to
 * the field's declared type and stores it on the target. unbind sets the same seven fields back to
 * null, so the activity must not touch them after that.
 */
package com.ralrobex.charitable.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvevel.baselibrary.view.CircleImageView;
import com.ralrobex.charitable.R;

public class SendCommentActivity$$ViewBinder<T extends SendCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout instead of returning null.
    // The description string names the field and method so that failure message points at them.
    view = finder.findRequiredView(source, R.id.tv_addimg, "field 'tvAddimg' and method 'onClickView'");
    target.tvAddimg = finder.castView(view, R.id.tv_addimg, "field 'tvAddimg'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not open
    // the photo chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_sendcomment, "field 'gvSendcomment'");
    target.gvSendcomment = finder.castView(view, R.id.gv_sendcomment, "field 'gvSendcomment'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.et_sendcomment, "field 'etSendcomment'");
    target.etSendcomment = finder.castView(view, R.id.et_sendcomment, "field 'etSendcomment'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onClickView'");
    target.btSend = finder.castView(view, R.id.bt_send, "field 'btSend'");
    // The send button uses the same handler as the add-image view; onClickView tells the two apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_imagenumber, "field 'tvImagenumber'");
    target.tvImagenumber = finder.castView(view, R.id.tv_imagenumber, "field 'tvImagenumber'");
  }

  /**
   * Only the fields are cleared here; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvAddimg = null;
    target.gvSendcomment = null;
    target.ivAvatar = null;
    target.etSendcomment = null;
    target.btSend = null;
    target.recyclerView = null;
    target.tvImagenumber = null;
  }
}
