/*
 * Connects a LoginActivity to its views. The constructor looks up six views by id and stores them
 * in the activity's fields. Clicks on three of them go to the activity's single onClick method
 * through debouncing listeners. Those three views are also kept here so that unbind can detach
 * their listeners. unbind can run only once after binding: it clears the activity's view fields
 * and the listeners, so neither side keeps holding the other.
 */
package com.lx.waimaiqishou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lx.waimaiqishou.R;
import com.lx.waimaiqishou.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value marks the bindings as cleared.
     */
    private LoginActivity target;

    private View wangJiPawView;
    private View okID1View;
    private View okID2View;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.imageLogo = Utils.findRequiredViewAsType(source, R.id.imageLogo, "field 'imageLogo'", ImageView.class);
        target.clearEditText1 = Utils.findRequiredViewAsType(source, R.id.clearEditText1, "field 'clearEditText1'", ClearEditText.class);
        target.clearEditText2 = Utils.findRequiredViewAsType(source, R.id.clearEditText2, "field 'clearEditText2'", ClearEditText.class);
        // A required lookup throws when the id is absent from the layout. The description string
        // names the field and the method for that error message.
        View view = Utils.findRequiredView(source, R.id.wangJiPaw, "field 'wangJiPaw' and method 'onClick'");
        target.wangJiPaw = Utils.castView(view, R.id.wangJiPaw, "field 'wangJiPaw'", LinearLayout.class);
        wangJiPawView = view;
        // The debouncing listener drops repeated clicks that come in quick succession, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.okID1, "field 'okID1' and method 'onClick'");
        target.okID1 = Utils.castView(view, R.id.okID1, "field 'okID1'", TextView.class);
        okID1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.okID2, "field 'okID2' and method 'onClick'");
        target.okID2 = Utils.castView(view, R.id.okID2, "field 'okID2'", TextView.class);
        okID2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call finds target already null and throws instead of touching views that were
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageLogo = null;
        target.clearEditText1 = null;
        target.clearEditText2 = null;
        target.wangJiPaw = null;
        target.okID1 = null;
        target.okID2 = null;

        // Listeners are removed from the kept views so the views stop referencing the activity
        // through the anonymous classes.
        wangJiPawView.setOnClickListener(null);
        wangJiPawView = null;
        okID1View.setOnClickListener(null);
        okID1View = null;
        okID2View.setOnClickListener(null);
        okID2View = null;
    }
}
