/*
 * A bottom popup that shows one message and one confirm button, both texts given to the
 * constructor. onCreate binds the views and fills them in, and a tap on the button closes the
 * popup and then calls the listener from setOnClickSubmitListener. That listener must be set
 * before the tap, because it is called without a null check.
 */
package com.weltario.vedio.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.vedio.R;

public class TipsDialogView extends BottomPopupView implements View.OnClickListener {

    private String content;
    private String submit;
    private Context mContext;
    private SubmitListener submitListener;

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void onClickSubmit();
    }

    @BindView(R.id.layout_tip_dialog_content)
    TextView tvContent;
    @BindView(R.id.layout_tip_dialog_commit)
    TextView tvSubmit;


    public TipsDialogView(Context mContext, String content, String submit) {
        super(mContext);
        this.mContext = mContext;
        this.content = content;
        this.submit = submit;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tip_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Dragging is turned off, so the sheet cannot be swiped away.
        popupInfo.enableDrag = false;
        ButterKnife.bind(this);
        // The views exist only after the bind call above, so the texts are applied here and not in
        // the constructor.
        tvContent.setText(content);
        tvSubmit.setText(submit);
    }

    @OnClick({
            R.id.layout_tip_dialog_commit,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_tip_dialog_commit:
                dismiss();
                submitListener.onClickSubmit();
                break;
        }
    }
}
