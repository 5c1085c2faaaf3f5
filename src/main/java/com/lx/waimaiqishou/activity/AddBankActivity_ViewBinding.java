/*
 * ButterKnife binding for AddBankActivity. The constructor looks up each bound view under source,
 * assigns it to the activity's fields, and routes relView1 and okID clicks to onClick through
 * debouncing listeners. unbind reverses all of this.
 */
package com.lx.waimaiqishou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lx.waimaiqishou.R;

public class AddBankActivity_ViewBinding implements Unbinder {
    private AddBankActivity target;

    private View relView1View;
    private View okIDView;

    public AddBankActivity_ViewBinding(AddBankActivity target) {
        // The window's decor view is used as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public AddBankActivity_ViewBinding(AddBankActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, with this description in its message, when the id is not in the
        // layout.
        view = Utils.findRequiredView(source, R.id.relView1, "field 'relView1' and method 'onClick'");
        target.relView1 = Utils.castView(view, R.id.relView1, "field 'relView1'", RelativeLayout.class);
        // The clickable views are kept so unbind can detach their listeners after the target's
        // fields are cleared.
        relView1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", EditText.class);
        target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'edit2'", EditText.class);
        target.edit3 = Utils.findRequiredViewAsType(source, R.id.edit3, "field 'edit3'", EditText.class);
        view = Utils.findRequiredView(source, R.id.okID, "field 'okID' and method 'onClick'");
        target.okID = Utils.castView(view, R.id.okID, "field 'okID'", TextView.class);
        okIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bankNameTV = Utils.findRequiredViewAsType(source, R.id.bankNameTV, "field 'bankNameTV'", TextView.class);
    }

    @Override
    public void unbind() {
        AddBankActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relView1 = null;
        target.edit1 = null;
        target.edit2 = null;
        target.edit3 = null;
        target.okID = null;
        target.bankNameTV = null;

        // Clearing the listeners drops the anonymous classes' references to the activity.
        relView1View.setOnClickListener(null);
        relView1View = null;
        okIDView.setOnClickListener(null);
        okIDView = null;
    }
}
