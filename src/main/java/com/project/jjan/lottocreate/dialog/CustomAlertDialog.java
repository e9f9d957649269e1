/*
 * Builds a message dialog with up to two buttons and a divider between them. The constructor
 * inflates the layout and makes the dialog itself the click listener of both buttons, so either
 * one dismisses it. It then shows the message with the negative button and divider hidden.
 * setNegativeButton and setPositiveButton label a button, optionally replace its listener, and
 * re-check whether the divider should show.
 */
package com.project.jjan.lottocreate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.util.FunctionUtil;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private View mViewLine;
    private TextView mTvContent;
    private Button mBtnNegative, mBtnPositive;

    /**
     * Order matters: initView must run first because initListener and setViewValue use the views
     * it looks up.
     */
    public CustomAlertDialog(Context context, String msg) {
        super(context);
        initView();
        initListener();
        setViewValue(context, msg);
    }

    private void initView() {
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_okcancel);
        FunctionUtil.setDialogCommonSetting(this, true, true, false, Gravity.BOTTOM);

        mViewLine = findViewById(R.id.line);
        mTvContent = findViewById(R.id.tvContent);
        mBtnNegative = findViewById(R.id.btnNegative);
        mBtnPositive = findViewById(R.id.btnPositive);
    }

    private void initListener() {

        // 별도로 셋팅안해주면, 디폴트로는 dismiss 를 위한 default listener 가 셋팅되야함
        mBtnNegative.setOnClickListener(this);
        mBtnPositive.setOnClickListener(this);
    }

    private void setViewValue(Context context, String msg) {
        mContext = context;

        mViewLine.setVisibility(View.GONE);
        mTvContent.setText(msg);
        // The negative button starts hidden, so a dialog built without calling setNegativeButton
        // shows only the positive one.
        mBtnNegative.setVisibility(View.GONE);
    }

    /**
     * The button is visible only when isVisible is true. A null listener keeps the default
     * listener, which dismisses the dialog.
     */
    public void setNegativeButton(boolean isVisible, String msg, View.OnClickListener onClickListener) {
        mBtnNegative.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mBtnNegative.setText(msg);

        // A listener passed here replaces the dialog's own, so this button no longer dismisses the
        // dialog unless that listener does.
        if (onClickListener != null)
            mBtnNegative.setOnClickListener(onClickListener);

        setVisibleViewLine();
    }

    public void setPositiveButton(String msg, View.OnClickListener onClickListener) {
        mBtnPositive.setText(msg);
        // As with the negative button, a null listener keeps the default dismiss listener.
        if (onClickListener != null)
            mBtnPositive.setOnClickListener(onClickListener);

        setVisibleViewLine();
    }

    /**
     * Example: after setNegativeButton(false, ...) the negative button is GONE, so the divider is
     * GONE even though the positive button is visible.
     */
    private void setVisibleViewLine() {
        boolean isVisibleNegative = mBtnNegative.getVisibility() == View.VISIBLE;
        boolean isVisiblePositive = mBtnPositive.getVisibility() == View.VISIBLE;

        // 둘다 보일때만 View.VISIBLE
        mViewLine.setVisibility(isVisibleNegative && isVisiblePositive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnNegative || id == R.id.btnPositive) {
            dismiss();
        }
    }
}
