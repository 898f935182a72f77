/*
 * A bottom popup with confirm and cancel plus links to the user agreement and privacy policy
 * pages. onCreate turns off dragging and keyboard repositioning and binds the click handler.
 * Confirm and cancel close the popup and then call the matching method of the listener from
 * setOnClickSubmitListener, which must be set before either tap because it is called without a
 * null check. The two links each open an in-app web page titled for that document and leave the
 * popup open.
 */
package com.weltario.vedio.widget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.vedio.R;
import com.weltario.vedio.activity.user.WebYXActivity;

public class TipsPermissionDialogView extends BottomPopupView implements View.OnClickListener {

    private Context mContext;
    private SubmitListener submitListener;

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void onClickCancel();

        void onClickSubmit();
    }

    public TipsPermissionDialogView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tips_permission_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isMoveUpToKeyboard = false;
        popupInfo.enableDrag = false;
        // Binding here only attaches click listeners; the class has no view fields.
        ButterKnife.bind(this);
    }

    @OnClick({
            R.id.layout_tips_permission_dialog_commit,
            R.id.layout_tips_permission_dialog_cancel,
            R.id.layout_tips_permission_dialog_tvXieYi,
            R.id.layout_tips_permission_dialog_tvYinSi
    })
    public void onClick(View view) {
        // dismiss comes before each callback, so the listener runs after the popup has started
        // closing.
        switch (view.getId()) {
            case R.id.layout_tips_permission_dialog_cancel:
                dismiss();
                submitListener.onClickCancel();
                break;
            case R.id.layout_tips_permission_dialog_commit:
                dismiss();
                submitListener.onClickSubmit();
                break;
            case R.id.layout_tips_permission_dialog_tvXieYi:
                WebYXActivity.startActivity(mContext, "用户协议", "http://www.app.example/app/vediouserAgreement.html");
                break;
            case R.id.layout_tips_permission_dialog_tvYinSi:
                WebYXActivity.startActivity(mContext, "隐私策略", "http://www.app.example/app/vedioprivacy.html");
                break;
        }
    }
}
