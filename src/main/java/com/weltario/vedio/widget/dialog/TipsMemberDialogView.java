/*
 * A bottom popup with confirm, cancel and an agreement link. After onCreate binds the click
 * handler, confirm and cancel each close the popup and then call the matching method of the
 * listener from setOnClickSubmitListener. That listener must be set first, since it is called
 * without a null check. The link opens an in-app web page and leaves the popup open.
 */
package com.weltario.vedio.widget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.vedio.R;
import com.weltario.vedio.activity.user.WebYXActivity;

public class TipsMemberDialogView extends BottomPopupView implements View.OnClickListener {

    private Context mContext;
    private TipsMemberDialogView.SubmitListener submitListener;

    public void setOnClickSubmitListener(TipsMemberDialogView.SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void onClickCancel();

        void onClickSubmit();
    }

    public TipsMemberDialogView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tips_member_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isMoveUpToKeyboard = false;
        popupInfo.enableDrag = false;
        // No view fields are bound here; binding only attaches the click listeners.
        ButterKnife.bind(this);
    }

    @OnClick({
            R.id.layout_member_tip_commit,
            R.id.layout_member_tip_cancel,
            R.id.layout_member_tip_tvXieYi,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_member_tip_cancel:
                // dismiss runs before the callback, so the listener is called with the popup
                // already closing.
                dismiss();
                submitListener.onClickCancel();
                break;
            case R.id.layout_member_tip_commit:
                dismiss();
                submitListener.onClickSubmit();
                break;
            case R.id.layout_member_tip_tvXieYi:
                WebYXActivity.startActivity(mContext, "用户协议", "http://www.app.example/app/vediouserAgreement.html");
                break;
        }
    }
}
