/*
 * Binds JuJueActivity's edit1 and okID fields and its onClick handler to views in the given
 * source, and removes them again in unbind. findRequiredView and castView fail if a view is
 * missing or has the wrong type. unbind may run once; a second call throws IllegalStateException.
 */
package com.lx.waimaiqishou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lx.waimaiqishou.R;

public class JuJueActivity_ViewBinding implements Unbinder {
  private JuJueActivity target;

  private View okIDView;

  @UiThread
  public JuJueActivity_ViewBinding(JuJueActivity target) {
    // Binding against the decor view searches the whole window, including the base container the
    // layout was inflated into.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JuJueActivity_ViewBinding(final JuJueActivity target, View source) {
    this.target = target;

    View view;
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.okID, "field 'okID' and method 'onClick'");
    target.okID = Utils.castView(view, R.id.okID, "field 'okID'", TextView.class);
    okIDView = view;
    // The debouncing listener ignores clicks that come too close together, which limits repeated
    // refusal requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JuJueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the null check above.
    this.target = null;

    target.edit1 = null;
    target.okID = null;

    okIDView.setOnClickListener(null);
    okIDView = null;
  }
}
