/*
 * Routes the permission dialog's four clickable views, cancel, confirm and the two page links, to
 * its onClick. The constructor finds each by id in source, failing with an error naming the method
 * if one is absent, attaches a debouncing listener and keeps the view for unbind. No view is
 * stored in the dialog itself, so unbind clears only the four listeners and the target, and a
 * second unbind throws.
 */
package com.weltario.vedio.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.vedio.R;

public class TipsPermissionDialogView_ViewBinding implements Unbinder {
    private TipsPermissionDialogView target;

    private View viewCancel;

    private View viewCommit;

    private View viewXieYi;

    private View viewYinSi;

    public TipsPermissionDialogView_ViewBinding(TipsPermissionDialogView target) {
        // The dialog is both target and source, so ids are looked up in its own view tree.
        this(target, target);
    }

    public TipsPermissionDialogView_ViewBinding(final TipsPermissionDialogView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_tips_permission_dialog_cancel, "method 'onClick'");
        viewCancel = view;
        // Each listener forwards to the same onClick, which tells the views apart by id;
        // debouncing drops a tap that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tips_permission_dialog_commit, "method 'onClick'");
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tips_permission_dialog_tvXieYi, "method 'onClick'");
        viewXieYi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tips_permission_dialog_tvYinSi, "method 'onClick'");
        viewYinSi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TipsPermissionDialogView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the bindings cleared, so a repeated call stops at the check
        // above.
        this.target = null;

        // Removing each listener stops a later tap from reaching a dialog that is no longer bound.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewXieYi.setOnClickListener(null);
        viewXieYi = null;
        viewYinSi.setOnClickListener(null);
        viewYinSi = null;
    }
}
