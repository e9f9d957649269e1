/*
 * Shows the numbers 1 to 45 as a 9 by 5 grid of clickable balls and lets the user pick one.
 * Numbers stored in preferences as required or excluded are hidden but keep their slot, so the
 * grid shape does not change. Tapping a ball records its text and dismisses the dialog. The close
 * button dismisses without recording anything, so getSelectedNumber then still holds its initial
 * value.
 */
package com.project.jjan.lottocreate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.util.FunctionUtil;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import java.util.List;

public class NumberDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mLayoutNumber;
    private Button mBtnNegative;

    /**
     * Changed only by a ball tap. Closing through the button leaves it as it was.
     */
    private String mSelectedNumber = "";

    public NumberDialog(Context context) {
        super(context);

        createDialog(context);
    }

    private void createDialog(Context context) {
        initView();
        initListener();
        setViewValue(context);
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_number);
        FunctionUtil.setDialogCommonSetting(this, true, true, false, Gravity.BOTTOM);

        // The container id is looked up in dialog_number, and the number rows are added to it.
        mLayoutNumber = findViewById(R.id.layoutMyLotto);
        mBtnNegative = findViewById(R.id.btnNegative);
    }

    private void initListener() {
        mBtnNegative.setOnClickListener(this);
    }

    /**
     * Data값을 화면에 표시 한다.
     */
    private void setViewValue(Context context) {
        // mContext is first assigned here, so nothing before this call may use it.
        mContext = context;

        // Both lists come from stored preferences. Their entries are compared as text with each
        // cell's number.
        List<String> requiredNumbers = PreferenceUtil.getRequiredNumber(mContext);
        List<String> exceptNumbers = PreferenceUtil.getExceptNumber(mContext);

        int lottoMargin = FunctionUtil.getDpToPixel(mContext, 5);
        int lottoSize = FunctionUtil.getDpToPixel(mContext, 60);

        // Nine rows of five: each cell's number is j * 5 + i + 1, so row 0 holds 1 to 5 and row 8
        // holds 41 to 45. For example j = 2, i = 3 gives 14.
        for(int j = 0; j < 9; j++) {
            LinearLayout rowLayout = getRowLayout(mContext);

            for (int i = 0; i < 5; i++) {
                String noText = String.valueOf((j * 5) + (i + 1));
                TextView tvNo = getLottoTextView(mContext, lottoSize, lottoSize, lottoMargin, noText);

                // INVISIBLE rather than GONE keeps the cell's space, so the numbers after it stay
                // in their columns. A number in both lists is simply hidden twice.
                for(String number : requiredNumbers) {
                    if(number.equals(noText)) {
                        tvNo.setVisibility(View.INVISIBLE);
                    }
                }

                for(String number : exceptNumbers) {
                    if(number.equals(noText)) {
                        tvNo.setVisibility(View.INVISIBLE);
                    }
                }

                rowLayout.addView(tvNo);
            }

            mLayoutNumber.addView(rowLayout);
        }
    }

    /**
     * A row only as wide as its five cells, laid out left to right.
     */
    private LinearLayout getRowLayout(Context context) {
        LinearLayout rowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayout.setLayoutParams(rowParam);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        return rowLayout;
    }

    /**
     * 로또 번호 동적 생성 실행
     */
    private TextView getLottoTextView(Context context, int width, int height, int marginSize, String text) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        param.setMargins(marginSize, marginSize, marginSize, marginSize);
        textView.setLayoutParams(param);
        textView.setGravity(Gravity.CENTER);
        // The ball background is chosen from the number's text, and the text is white on top of
        // it.
        textView.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(text));
        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        textView.setText(text);

        // 텍스트 터치 유무 관련 스타일 적용
        textView.setFocusable(true);
        textView.setClickable(true);
        // The lambda captures this cell's own text, so each ball records its own number before
        // closing the dialog.
        textView.setOnClickListener(v -> {
            mSelectedNumber = text;
            dismiss();
        });

        return textView;
    }

    /**
     * Read after the dialog closes. It holds the tapped number, or the initial value if the dialog
     * was closed another way.
     */
    public String getSelectedNumber() {
        return mSelectedNumber;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnNegative) {
            dismiss();
        }
    }
}
