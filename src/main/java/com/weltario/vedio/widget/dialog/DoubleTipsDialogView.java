package com.weltario.vedio.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.vedio.R;

/**
 * Bottom popup with a message and cancel and confirm buttons. Cancel closes the popup and then
 * calls onClickCancel. Confirm calls onClickSubmit and closes the popup only when
 * dismissOnSubmit is true; with false the caller closes it with toDismiss once its work is done.
 */
public class DoubleTipsDialogView extends BottomPopupView implements View.OnClickListener {

    private final String message;
    private final boolean dismissOnSubmit;
    private SubmitListener submitListener;

    @BindView(R.id.layout_double_tips_dialog_content)
    TextView tvContent;

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Both methods must be set before a button is tapped: onClick calls the listener with no null
     * check.
     */
    public interface SubmitListener {
        void onClickSubmit();

        void onClickCancel();
    }

    public DoubleTipsDialogView(Context mContext, String message, boolean dismissOnSubmit) {
        super(mContext);
        this.message = message;
        this.dismissOnSubmit = dismissOnSubmit;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_double_tips_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup keeps its place when a keyboard opens, and it cannot be dragged down to close.
        popupInfo.isMoveUpToKeyboard = false;
        popupInfo.enableDrag = false;
        // Comes after super.onCreate, which inflates getImplLayoutId's layout; binding earlier
        // finds no views, and tvContent stays null.
        ButterKnife.bind(this);
        tvContent.setText(message);
    }

    public void toDismiss() {
        dismiss();
    }

    @OnClick({
            R.id.layout_double_tips_dialog_cancel,
            R.id.layout_double_tips_dialog_commit,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_double_tips_dialog_cancel:
                // Dismiss runs first, so onClickCancel is called with the popup already closing.
                dismiss();
                // Throws NullPointerException if setOnClickSubmitListener was never called.
                submitListener.onClickCancel();
                break;
            case R.id.layout_double_tips_dialog_commit:
                if (dismissOnSubmit) {
                    dismiss();
                }
                submitListener.onClickSubmit();
                break;
        }
    }
}
