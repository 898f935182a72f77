/*
 * Links a DoubleTipsDialogView to the views under a source view. The constructor puts the message
 * TextView into the target's tvContent and gives the cancel and confirm views click listeners that
 * forward to the target's onClick. It keeps both views so that unbind can detach their listeners.
 * unbind works once; a second call throws.
 */
package com.weltario.vedio.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.vedio.R;

/**
 * Binds the message view of DoubleTipsDialogView and wires its cancel and confirm views to
 * onClick.
 */
public class DoubleTipsDialogView_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the target's field; null means the bindings are already
     * cleared.
     */
    private DoubleTipsDialogView target;

    private View viewCancel;

    private View viewCommit;

    public DoubleTipsDialogView_ViewBinding(DoubleTipsDialogView target) {
        // With one argument the dialog itself is the view whose children are searched.
        this(target, target);
    }

    public DoubleTipsDialogView_ViewBinding(final DoubleTipsDialogView target, View source) {
        this.target = target;
        View view;
        // The description string names the field in the exception thrown when the ID is absent
        // from source.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.layout_double_tips_dialog_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_double_tips_dialog_cancel, "method 'onClick'");
        viewCancel = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_double_tips_dialog_commit, "method 'onClick'");
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DoubleTipsDialogView target = this.target;
        // This check comes before any field is cleared, so a repeated unbind fails instead of
        // dereferencing the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
