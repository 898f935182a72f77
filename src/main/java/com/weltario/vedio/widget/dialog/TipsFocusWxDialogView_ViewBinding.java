package com.weltario.vedio.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.vedio.R;

/**
 * Binds the poster ImageView and wires the cancel, commit, share and download views to
 * TipsFocusWxDialogView.onClick.
 */
public class TipsFocusWxDialogView_ViewBinding implements Unbinder {
    private TipsFocusWxDialogView target;

    private View view2131296970;

    private View view2131296972;

    private View view2131296974;

    private View view2131296973;

    public TipsFocusWxDialogView_ViewBinding(TipsFocusWxDialogView target) {
        this(target, target);
    }

    /**
     * Every view is required, so a layout without one of these ids fails here when bind runs in
     * onCreate.
     */
    public TipsFocusWxDialogView_ViewBinding(final TipsFocusWxDialogView target, View source) {
        this.target = target;
        View view;
        target.ivPoster = Utils.findRequiredViewAsType(source, R.id.layout_tips_focus_dialog_code, "field 'ivPoster'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_cancel, "method 'onClick'");
        view2131296970 = view;
        // All four listeners debounce and forward the clicked view, and onClick tells them apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_commit, "method 'onClick'");
        view2131296972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_share, "method 'onClick'");
        view2131296974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_download, "method 'onClick'");
        view2131296973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TipsFocusWxDialogView target = this.target;
        // A second unbind throws instead of failing on the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field and the listeners releases the popup's views from this binding.
        target.ivPoster = null;

        view2131296970.setOnClickListener(null);
        view2131296970 = null;
        view2131296972.setOnClickListener(null);
        view2131296972 = null;
        view2131296974.setOnClickListener(null);
        view2131296974 = null;
        view2131296973.setOnClickListener(null);
        view2131296973 = null;
    }
}
