/*
 * Connects UpdatePaw4Activity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's field, and routes clicks on faCode and okID to the activity's
 * onClick(View). unbind reverses all of this and may be called once, since a second call throws.
 */
package com.lx.waimaiqishou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lx.waimaiqishou.R;

public class UpdatePaw4Activity_ViewBinding implements Unbinder {
  private UpdatePaw4Activity target;

  private View faCodeView;
  private View okIDView;

  public UpdatePaw4Activity_ViewBinding(UpdatePaw4Activity target) {
    // Without an explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePaw4Activity_ViewBinding(final UpdatePaw4Activity target, View source) {
    this.target = target;

    View view;
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", EditText.class);
    target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'edit2'", EditText.class);
    // faCode and okID are also kept in their own fields, so unbind can detach their listeners
    // later.
    view = Utils.findRequiredView(source, R.id.faCode, "field 'faCode' and method 'onClick'");
    target.faCode = Utils.castView(view, R.id.faCode, "field 'faCode'", TextView.class);
    faCodeView = view;
    // The debouncing listener passes the tapped view itself, which lets the activity switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit3 = Utils.findRequiredViewAsType(source, R.id.edit3, "field 'edit3'", EditText.class);
    target.edit4 = Utils.findRequiredViewAsType(source, R.id.edit4, "field 'edit4'", EditText.class);
    view = Utils.findRequiredView(source, R.id.okID, "field 'okID' and method 'onClick'");
    target.okID = Utils.castView(view, R.id.okID, "field 'okID'", TextView.class);
    okIDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePaw4Activity target = this.target;
    // target is set to null on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit1 = null;
    target.edit2 = null;
    target.faCode = null;
    target.edit3 = null;
    target.edit4 = null;
    target.okID = null;

    // Removing the listeners drops the references to target held by the anonymous listener
    // classes.
    faCodeView.setOnClickListener(null);
    faCodeView = null;
    okIDView.setOnClickListener(null);
    okIDView = null;
  }
}
