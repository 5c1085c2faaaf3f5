/*
 * Connects UpdateUserInfoActivity's fields to views in its layout and sends taps on twelve of
 * those views to its onClick. The constructor finds each view by id, casts it to the field's type
 * and stores it in the activity. For clickable views it also keeps the view in one of its own
 * fields and attaches a listener. unbind must run at most once: it nulls the activity's fields,
 * then uses the kept views to remove the listeners. No other state is shared between the two.
 */
package com.lx.waimaiqishou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lx.waimaiqishou.R;

/**
 * Binds UpdateUserInfoActivity's views and sends clicks on llView00, llView11, llViewImage1,
 * llView1, llViewImage2, llView2, llViewImage3, llView3, duiHao, okID, xieYi1 and xieYi2 to its
 * onClick. Written by hand in the form ButterKnife generates; unbind undoes both.
 */
public class UpdateUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first thing in unbind; null here means the bindings are
     * already cleared, which is how a second unbind is detected.
     */
    private UpdateUserInfoActivity target;

    /**
     * The clickable views are kept here, apart from the target's typed fields, so unbind can still
     * reach each view to detach its listener after those fields are nulled.
     */
    private View viewLlView00;
    private View viewLlView11;
    private View viewLlViewImage1;
    private View viewLlView1;
    private View viewLlViewImage2;
    private View viewLlView2;
    private View viewLlViewImage3;
    private View viewLlView3;
    private View viewDuiHao;
    private View viewOkID;
    private View viewXieYi1;
    private View viewXieYi2;

    /**
     * Looks views up under the window's decor view, so the activity's layout must already be in
     * the window (for a BaseActivity, after setContainer); otherwise the first required lookup
     * throws.
     */
    public UpdateUserInfoActivity_ViewBinding(UpdateUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each plain view is found and cast in one call. Each clickable view is found, cast, kept in
     * its view* field and then given a listener. findRequiredView throws when an id is absent from
     * source, so a layout lacking any of these ids fails here rather than leaving a null field.
     */
    public UpdateUserInfoActivity_ViewBinding(final UpdateUserInfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; after the constructor it holds only the last
        // one.
        View view;
        target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", EditText.class);
        target.imageDan1 = Utils.findRequiredViewAsType(source, R.id.imageDan1, "field 'imageDan1'", ImageView.class);
        // The description string is used only in the exception message when the lookup or cast
        // fails.
        view = Utils.findRequiredView(source, R.id.llView00, "field 'llView00' and method 'onClick'");
        target.llView00 = Utils.castView(view, R.id.llView00, "field 'llView00'", LinearLayout.class);
        viewLlView00 = view;
        // DebouncingOnClickListener ignores further clicks on every debounced view until the
        // re-enable posted by this click runs, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All twelve listeners call the same onClick with the tapped view, so onClick must
                // tell them apart by the view's id.
                target.onClick(p0);
            }
        });
        target.imageDan2 = Utils.findRequiredViewAsType(source, R.id.imageDan2, "field 'imageDan2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llView11, "field 'llView11' and method 'onClick'");
        target.llView11 = Utils.castView(view, R.id.llView11, "field 'llView11'", LinearLayout.class);
        viewLlView11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'edit2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.llViewImage1, "field 'llViewImage1' and method 'onClick'");
        // Cast to ImageView, not LinearLayout; if the layout's view under this id is another type,
        // castView throws with this field named in the message.
        target.llViewImage1 = Utils.castView(view, R.id.llViewImage1, "field 'llViewImage1'", ImageView.class);
        viewLlViewImage1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llView1, "field 'llView1' and method 'onClick'");
        target.llView1 = Utils.castView(view, R.id.llView1, "field 'llView1'", LinearLayout.class);
        viewLlView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llViewImage2, "field 'llViewImage2' and method 'onClick'");
        target.llViewImage2 = Utils.castView(view, R.id.llViewImage2, "field 'llViewImage2'", ImageView.class);
        viewLlViewImage2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llView2, "field 'llView2' and method 'onClick'");
        target.llView2 = Utils.castView(view, R.id.llView2, "field 'llView2'", LinearLayout.class);
        viewLlView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llViewImage3, "field 'llViewImage3' and method 'onClick'");
        target.llViewImage3 = Utils.castView(view, R.id.llViewImage3, "field 'llViewImage3'", ImageView.class);
        viewLlViewImage3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llView3, "field 'llView3' and method 'onClick'");
        target.llView3 = Utils.castView(view, R.id.llView3, "field 'llView3'", LinearLayout.class);
        viewLlView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.duiHao, "field 'duiHao' and method 'onClick'");
        target.duiHao = Utils.castView(view, R.id.duiHao, "field 'duiHao'", ImageView.class);
        viewDuiHao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.okID, "field 'okID' and method 'onClick'");
        target.okID = Utils.castView(view, R.id.okID, "field 'okID'", TextView.class);
        viewOkID = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // edit3 and edit4 get no listener, so taps on them are handled only by the EditText
        // itself.
        target.edit3 = Utils.findRequiredViewAsType(source, R.id.edit3, "field 'edit3'", EditText.class);
        target.edit4 = Utils.findRequiredViewAsType(source, R.id.edit4, "field 'edit4'", EditText.class);
        view = Utils.findRequiredView(source, R.id.xieYi1, "field 'xieYi1' and method 'onClick'");
        target.xieYi1 = Utils.castView(view, R.id.xieYi1, "field 'xieYi1'", TextView.class);
        viewXieYi1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xieYi2, "field 'xieYi2' and method 'onClick'");
        target.xieYi2 = Utils.castView(view, R.id.xieYi2, "field 'xieYi2'", TextView.class);
        viewXieYi2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No click listener is attached to addShouChi here, so its taps do not reach onClick
        // through this binding.
        target.addShouChi = Utils.findRequiredViewAsType(source, R.id.addShouChi, "field 'addShouChi'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local and nulls the field before clearing anything, so a second call
        // finds null and throws instead of touching a released activity.
        UpdateUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's bound fields are null, and any use of them throws
        // NullPointerException.
        target.edit1 = null;
        target.imageDan1 = null;
        target.llView00 = null;
        target.imageDan2 = null;
        target.llView11 = null;
        target.edit2 = null;
        target.llViewImage1 = null;
        target.llView1 = null;
        target.llViewImage2 = null;
        target.llView2 = null;
        target.llViewImage3 = null;
        target.llView3 = null;
        target.duiHao = null;
        target.okID = null;
        target.edit3 = null;
        target.edit4 = null;
        target.xieYi1 = null;
        target.xieYi2 = null;
        target.addShouChi = null;

        // Listeners are removed through the kept views because the target's fields were nulled
        // just above. Removing them also drops each anonymous listener's reference to the
        // activity.
        viewLlView00.setOnClickListener(null);
        viewLlView00 = null;
        viewLlView11.setOnClickListener(null);
        viewLlView11 = null;
        viewLlViewImage1.setOnClickListener(null);
        viewLlViewImage1 = null;
        viewLlView1.setOnClickListener(null);
        viewLlView1 = null;
        viewLlViewImage2.setOnClickListener(null);
        viewLlViewImage2 = null;
        viewLlView2.setOnClickListener(null);
        viewLlView2 = null;
        viewLlViewImage3.setOnClickListener(null);
        viewLlViewImage3 = null;
        viewLlView3.setOnClickListener(null);
        viewLlView3 = null;
        viewDuiHao.setOnClickListener(null);
        viewDuiHao = null;
        viewOkID.setOnClickListener(null);
        viewOkID = null;
        viewXieYi1.setOnClickListener(null);
        viewXieYi1 = null;
        viewXieYi2.setOnClickListener(null);
        viewXieYi2 = null;
    }
}
