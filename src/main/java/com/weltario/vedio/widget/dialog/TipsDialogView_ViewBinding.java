/*
 * Connects a TipsDialogView to its layout. The constructor finds the message and button views by
 * id in source, stores them in the dialog's fields, and sends button clicks through a debouncing
 * listener to the dialog's onClick. unbind undoes this once, clearing the fields and the listener;
 * a second call throws because target is already null.
 */
package com.weltario.vedio.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.vedio.R;

public class TipsDialogView_ViewBinding implements Unbinder {
    private TipsDialogView target;

    private View viewCommit;

    public TipsDialogView_ViewBinding(TipsDialogView target) {
        this(target, target);
    }

    public TipsDialogView_ViewBinding(final TipsDialogView target, View source) {
        this.target = target;
        View view;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.layout_tip_dialog_content, "field 'tvContent'", TextView.class);
        // The button is looked up once and used both as the tvSubmit field and as the click source
        // kept in viewCommit for unbind.
        view = Utils.findRequiredView(source, R.id.layout_tip_dialog_commit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.layout_tip_dialog_commit, "field 'tvSubmit'", TextView.class);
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
        TipsDialogView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvSubmit = null;

        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
