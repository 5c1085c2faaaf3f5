/*
 * Binds edit0, edit1, edit2 and okID from UpdatePaw2Activity's window into its fields. It also
 * wires okID to the activity's no-argument onClick through a debouncing listener. unbind clears
 * all four fields and the listener, and may run once.
 */
package com.lx.waimaiqishou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lx.waimaiqishou.R;

/**
 * Binds UpdatePaw2Activity's views and sends clicks on okID to its onClick. Written by hand in the
 * form ButterKnife generates; unbind undoes both.
 */
public class UpdatePaw2Activity_ViewBinding implements Unbinder {
    private UpdatePaw2Activity target;

    /**
     * Holds okID separately so unbind can remove its listener after target.okID is nulled.
     */
    private View viewOkID;

    public UpdatePaw2Activity_ViewBinding(UpdatePaw2Activity target) {
        // The decor view covers the window, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePaw2Activity_ViewBinding(final UpdatePaw2Activity target, View source) {
        this.target = target;

        View view;
        // Each EditText lookup throws if its id is missing or holds another view type.
        target.edit0 = Utils.findRequiredViewAsType(source, R.id.edit0, "field 'edit0'", EditText.class);
        target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", EditText.class);
        target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'edit2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.okID, "field 'okID' and method 'onClick'");
        target.okID = Utils.castView(view, R.id.okID, "field 'okID'", TextView.class);
        viewOkID = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // No view is passed on; okID is the only click source here, so onClick takes no
                // argument.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePaw2Activity target = this.target;
        // Clearing target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit0 = null;
        target.edit1 = null;
        target.edit2 = null;
        target.okID = null;

        viewOkID.setOnClickListener(null);
        viewOkID = null;
    }
}
