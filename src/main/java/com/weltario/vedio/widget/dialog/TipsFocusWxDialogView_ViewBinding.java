/*
 * Wires a TipsFocusWxDialogView to its layout. The constructor finds the poster image and four
 * buttons by id in source, each lookup failing with an error that names the field or method
 * needing it. Each button gets a debouncing listener that forwards to the dialog's onClick, and
 * the four button views are kept so unbind can remove those listeners. unbind works once: it nulls
 * the target and the poster field, and throws on a second call.
 */
package com.weltario.vedio.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.vedio.R;

public class TipsFocusWxDialogView_ViewBinding implements Unbinder {
    private TipsFocusWxDialogView target;

    private View viewCancel;

    private View viewCommit;

    private View viewShare;

    private View viewDownload;

    public TipsFocusWxDialogView_ViewBinding(TipsFocusWxDialogView target) {
        // The dialog is both target and source, so ids are searched inside its own view tree.
        this(target, target);
    }

    public TipsFocusWxDialogView_ViewBinding(final TipsFocusWxDialogView target, View source) {
        this.target = target;
        View view;
        target.ivPoster = Utils.findRequiredViewAsType(source, R.id.layout_tips_focus_dialog_code, "field 'ivPoster'", ImageView.class);
        // The buttons have no fields in the dialog, so each view is kept only here for unbind.
        view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_cancel, "method 'onClick'");
        viewCancel = view;
        // The debouncing listener ignores further taps on any such listener until the current one
        // has been handled, so one tap cannot start onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_commit, "method 'onClick'");
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_share, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_download, "method 'onClick'");
        viewDownload = view;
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
        // target serves as the bound flag: it is nulled first, so a repeated unbind fails before
        // touching the already-null view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPoster = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewDownload.setOnClickListener(null);
        viewDownload = null;
    }
}
