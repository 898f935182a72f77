/*
 * Attaches the member dialog's three clickable views to its onClick. Each view is found by id in
 * source, given a debouncing listener, and kept in a field so unbind can detach it. No view is
 * written into the dialog, so unbind only clears the listeners and the target, and calling it
 * twice throws.
 */
package com.weltario.vedio.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.vedio.R;

public class TipsMemberDialogView_ViewBinding implements Unbinder {
    private TipsMemberDialogView target;

    private View viewCancel;

    private View viewCommit;

    private View viewXieYi;

    public TipsMemberDialogView_ViewBinding(TipsMemberDialogView target) {
        this(target, target);
    }

    public TipsMemberDialogView_ViewBinding(final TipsMemberDialogView target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is missing from the layout, and the quoted text
        // names what needed the view.
        view = Utils.findRequiredView(source, R.id.layout_member_tip_cancel, "method 'onClick'");
        viewCancel = view;
        // Taps arriving before the previous one has been handled are dropped by the debouncing
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_member_tip_commit, "method 'onClick'");
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_member_tip_tvXieYi, "method 'onClick'");
        viewXieYi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TipsMemberDialogView target = this.target;
        // The null target marks bindings already cleared; it is nulled before the listeners are
        // removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewXieYi.setOnClickListener(null);
        viewXieYi = null;
    }
}
