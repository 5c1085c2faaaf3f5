/*
 * Fills RegActivity's fields with the views at fourteen ids: four EditTexts, five TextViews, three
 * ImageViews and two LinearLayouts. Eight of those views also get a debouncing click listener that
 * forwards the clicked view to the activity's single onClick. A missing id or a wrong view type
 * throws partway through, and fields assigned before that point stay set. unbind must run only
 * once; afterwards the activity's fields are null and none of the eight views has a listener.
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
 * Binds RegActivity's views and sends clicks on faCode, cityName, okID, duiHao, xieYi1, xieYi2,
 * llViewType1 and llViewType2 to its onClick. Written by hand in the form ButterKnife generates;
 * unbind undoes both.
 */
public class RegActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind reads and clears it to detect a repeat call.
     */
    private RegActivity target;

    /**
     * Each of the eight clickable views is kept here, apart from the activity's fields, so unbind
     * can still reach it to remove its listener.
     */
    private View viewFaCode;
    private View viewCityName;
    private View viewOkID;
    private View viewDuiHao;
    private View viewXieYi1;
    private View viewXieYi2;
    private View viewLlViewType1;
    private View viewLlViewType2;

    public RegActivity_ViewBinding(RegActivity target) {
        // The decor view spans the whole window, so this form only works once the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public RegActivity_ViewBinding(final RegActivity target, View source) {
        this.target = target;

        View view;
        // edit1 is bound without a listener; findRequiredViewAsType does the lookup and the type
        // check in one call.
        target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", EditText.class);
        // For clickable views the view is fetched untyped first, because the listener needs only a
        // View, and castView then checks it against the field's type.
        view = Utils.findRequiredView(source, R.id.faCode, "field 'faCode' and method 'onClick'");
        target.faCode = Utils.castView(view, R.id.faCode, "field 'faCode'", TextView.class);
        viewFaCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each of the eight listeners calls the same onClick, so the passed view is the
                // only clue to which one fired.
                target.onClick(p0);
            }
        });
        // edit2 to edit4 are plain lookups like edit1, with no listener and no entry among the
        // view fields.
        target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'edit2'", EditText.class);
        target.edit3 = Utils.findRequiredViewAsType(source, R.id.edit3, "field 'edit3'", EditText.class);
        target.edit4 = Utils.findRequiredViewAsType(source, R.id.edit4, "field 'edit4'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cityName, "field 'cityName' and method 'onClick'");
        target.cityName = Utils.castView(view, R.id.cityName, "field 'cityName'", TextView.class);
        viewCityName = view;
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
        view = Utils.findRequiredView(source, R.id.duiHao, "field 'duiHao' and method 'onClick'");
        target.duiHao = Utils.castView(view, R.id.duiHao, "field 'duiHao'", ImageView.class);
        viewDuiHao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        // llViewType1 and llViewType2 must be LinearLayouts in the layout, or castView throws and
        // the views after them stay unbound.
        view = Utils.findRequiredView(source, R.id.llViewType1, "field 'llViewType1' and method 'onClick'");
        target.llViewType1 = Utils.castView(view, R.id.llViewType1, "field 'llViewType1'", LinearLayout.class);
        viewLlViewType1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llViewType2, "field 'llViewType2' and method 'onClick'");
        target.llViewType2 = Utils.castView(view, R.id.llViewType2, "field 'llViewType2'", LinearLayout.class);
        viewLlViewType2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // imageType1 and imageType2 come after the two layout rows but, having no listener, need
        // no view field.
        target.imageType1 = Utils.findRequiredViewAsType(source, R.id.imageType1, "field 'imageType1'", ImageView.class);
        target.imageType2 = Utils.findRequiredViewAsType(source, R.id.imageType2, "field 'imageType2'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegActivity target = this.target;
        // A repeated unbind throws here, before it could call setOnClickListener on a view field
        // that is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fourteen activity fields are cleared, including the six that never had a listener.
        target.edit1 = null;
        target.faCode = null;
        target.edit2 = null;
        target.edit3 = null;
        target.edit4 = null;
        target.cityName = null;
        target.okID = null;
        target.duiHao = null;
        target.xieYi1 = null;
        target.xieYi2 = null;
        target.llViewType1 = null;
        target.llViewType2 = null;
        target.imageType1 = null;
        target.imageType2 = null;

        // Listeners are removed through the kept views, since the activity's fields were just
        // nulled.
        viewFaCode.setOnClickListener(null);
        viewFaCode = null;
        viewCityName.setOnClickListener(null);
        viewCityName = null;
        viewOkID.setOnClickListener(null);
        viewOkID = null;
        viewDuiHao.setOnClickListener(null);
        viewDuiHao = null;
        viewXieYi1.setOnClickListener(null);
        viewXieYi1 = null;
        viewXieYi2.setOnClickListener(null);
        viewXieYi2 = null;
        viewLlViewType1.setOnClickListener(null);
        viewLlViewType1 = null;
        viewLlViewType2.setOnClickListener(null);
        viewLlViewType2 = null;
    }
}
