/*
 * Builds the dialog in a fixed order: views are bound, the close button is wired, then the header
 * and the saved rows are drawn from the MyLottoData passed in. The header shows question-mark
 * placeholders until a LottoApiData is present, and the rows are coloured only when one is. The
 * fetch thread works on the same mMyLottoData the dialog holds. On success it stores the result
 * there, sets each row's grade, clears mLayoutMyLotto and calls createMyLottoView again, so
 * getMyLottoData then returns the updated object. The progress bar is shown while a fetch runs and
 * hidden when either branch of its result finishes.
 */
package com.project.jjan.lottocreate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.data.LottoApiData;
import com.project.jjan.lottocreate.data.LottoRowData;
import com.project.jjan.lottocreate.data.MyLottoData;
import com.project.jjan.lottocreate.network.LottoNetwork;
import com.project.jjan.lottocreate.util.FunctionUtil;

import java.util.Locale;

/**
 * Bottom-aligned dialog for one saved round. It shows that round's winning numbers and each saved
 * row, with matches highlighted. If the round has no result yet, it is fetched on a background
 * thread. When it arrives, the header is filled in, and each row is graded and drawn again with
 * its matches highlighted.
 */
public class MyLottoDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for dp-to-pixel conversion, resource colours and the toast shown when a fetch returns
     * nothing.
     */
    private Context mContext;

    /**
     * The fetch callback updates this same object in place, storing the result and row grades, and
     * getMyLottoData hands out this reference.
     */
    private MyLottoData mMyLottoData;

    /**
     * Holds only the rows built in code. The fetch callback empties it before redrawing, otherwise
     * every row would appear twice.
     */
    private LinearLayout mLayoutMyLotto;
    private TextView mTvLottoNo;
    private TextView mTvLottoDate;
    private TextView mTvWinNo1;
    private TextView mTvWinNo2;
    private TextView mTvWinNo3;
    private TextView mTvWinNo4;
    private TextView mTvWinNo5;
    private TextView mTvWinNo6;
    private TextView mTvBonusNo;
    private TextView mTvWinFirstAmt;
    private TextView mTvFirstNo;
    private Button mBtnNegative;
    private ProgressBar mProgressBar;

    /**
     * Views must be bound before setViewValue writes to them. The fetch starts last because
     * setViewValue hides the progress bar, and the thread's constructor then shows it again.
     */
    public MyLottoDialog(Context context, MyLottoData myLottoData) {
        super(context);
        mContext = context;
        mMyLottoData = myLottoData;

        initView();
        initListener();
        setViewValue();

        // 해당 회차의 로또 번호가 존재 하지 않을 경우(아직 발표 되지않은 회차) 해당 회차의 데이터를 가지고 올수 있도록 로직 수행
        if(mMyLottoData.getLottoData() == null)
            loadLottoData(mMyLottoData.getLottoNo());

    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mylotto);
        FunctionUtil.setDialogCommonSetting(this, true, true, false, Gravity.BOTTOM);

        mLayoutMyLotto = findViewById(R.id.layoutMyLotto);

        mTvLottoNo = findViewById(R.id.tvLottoNo);
        mTvLottoDate = findViewById(R.id.tvLottoDate);
        mTvWinNo1 = findViewById(R.id.tvWinNo1);
        mTvWinNo2 = findViewById(R.id.tvWinNo2);
        mTvWinNo3 = findViewById(R.id.tvWinNo3);
        mTvWinNo4 = findViewById(R.id.tvWinNo4);
        mTvWinNo5 = findViewById(R.id.tvWinNo5);
        mTvWinNo6 = findViewById(R.id.tvWinNo6);
        mTvBonusNo = findViewById(R.id.tvBonusNo);

        mTvWinFirstAmt = findViewById(R.id.tvWinFirstAmt);
        mTvFirstNo = findViewById(R.id.tvFirstNo);

        mBtnNegative = findViewById(R.id.btnNegative);
        mProgressBar = findViewById(R.id.progressBar);
    }

    private void initListener() {
        mBtnNegative.setOnClickListener(this);
    }

    /**
     * Data값을 화면에 표시 한다.
     */
    private void setViewValue() {
        LottoApiData lottoApiData = mMyLottoData.getLottoData();

        // %,d groups digits by the default locale, so a round number of 1000 shows as "1,000 회" in
        // an English locale.
        mTvLottoNo.setText(String.format(Locale.getDefault(), "%,d 회", mMyLottoData.getLottoNo()));

        // No result for this round yet: every header field gets a placeholder and the ball views
        // keep the backgrounds from the layout.
        if(lottoApiData == null) {
            mTvLottoDate.setText("????-??-?? 추첨");
            mTvWinNo1.setText("?");
            mTvWinNo2.setText("?");
            mTvWinNo3.setText("?");
            mTvWinNo4.setText("?");
            mTvWinNo5.setText("?");
            mTvWinNo6.setText("?");
            mTvBonusNo.setText("?");
            mTvWinFirstAmt.setText("1등 당첨 금액 : ? 원");
            mTvFirstNo.setText("1등 당첨자 수 : ? 명");

        } else {
            mTvLottoDate.setText(String.format(Locale.getDefault(), "(%s 추첨)", lottoApiData.getLottoDate()));
            mTvWinNo1.setText(lottoApiData.getWinNo1());
            mTvWinNo1.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoApiData.getWinNo1()));
            mTvWinNo2.setText(lottoApiData.getWinNo2());
            mTvWinNo2.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoApiData.getWinNo2()));
            mTvWinNo3.setText(lottoApiData.getWinNo3());
            mTvWinNo3.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoApiData.getWinNo3()));
            mTvWinNo4.setText(lottoApiData.getWinNo4());
            mTvWinNo4.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoApiData.getWinNo4()));
            mTvWinNo5.setText(lottoApiData.getWinNo5());
            mTvWinNo5.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoApiData.getWinNo5()));
            mTvWinNo6.setText(lottoApiData.getWinNo6());
            mTvWinNo6.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoApiData.getWinNo6()));
            mTvBonusNo.setText(lottoApiData.getBonusNo());
            mTvBonusNo.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoApiData.getBonusNo()));

            // %,d requires an integral argument, so the amount and winner-count getters must
            // return an integer type or String.format throws.
            mTvWinFirstAmt.setText(String.format(Locale.getDefault(), "1등 당첨 금액 : %,d 원", lottoApiData.getWinFirstAmt()));
            mTvFirstNo.setText(String.format(Locale.getDefault(), "1등 당첨자 수 : %,d 명", lottoApiData.getFirstNo()));
        }

        // Hidden on every path, so stored data never leaves the spinner visible. The fetch thread
        // turns it on again when a fetch is needed.
        mProgressBar.setVisibility(View.GONE);

        // Rows read the same mMyLottoData, so they are highlighted only when lotto data was
        // present above.
        createMyLottoView();
    }

    /**
     * 저장 되어 있는 내로또 번호를 표시한다.
     */
    private void createMyLottoView() {
        // 3 dp margins and 40 dp square number cells, converted to pixels for the current screen
        // density.
        int marginSize = FunctionUtil.getDpToPixel(mContext, 3);
        int cellSize = FunctionUtil.getDpToPixel(mContext, 40);

        // One horizontal row per saved row, in list order. An empty list leaves the container with
        // no rows.
        for(int i = 0; i < mMyLottoData.getLottoRowDatas().size(); i++) {
            LottoRowData lottoRowData = mMyLottoData.getLottoRowDatas().get(i);
            LinearLayout rowLayout = getRowLayout(mContext, marginSize, marginSize);

            // The label is the letter plus the mode, for example index 1 of an auto row gives "B
            // 자동". From the sixth row on the letter is empty, so index 5 gives " 수동".
            String typeText = convertNumberToAlphabet(i);
            typeText += lottoRowData.isAuto() ? " 자동" : " 수동";
            TextView tvType = getTextView(mContext, ViewGroup.LayoutParams.WRAP_CONTENT, cellSize, marginSize, typeText);

            TextView tv1 = getNoTextView(mContext, cellSize, cellSize, marginSize, lottoRowData.getWinNo1());
            TextView tv2 = getNoTextView(mContext, cellSize, cellSize, marginSize, lottoRowData.getWinNo2());
            TextView tv3 = getNoTextView(mContext, cellSize, cellSize, marginSize, lottoRowData.getWinNo3());
            TextView tv4 = getNoTextView(mContext, cellSize, cellSize, marginSize, lottoRowData.getWinNo4());
            TextView tv5 = getNoTextView(mContext, cellSize, cellSize, marginSize, lottoRowData.getWinNo5());
            TextView tv6 = getNoTextView(mContext, cellSize, cellSize, marginSize, lottoRowData.getWinNo6());
            // The grade text comes from the row itself. It fills the remaining width, and
            // getHitTextView colours it.
            TextView tvHit = getHitTextView(mContext, ViewGroup.LayoutParams.MATCH_PARENT, cellSize, marginSize, lottoRowData.getHit());

            // Read again on each pass. After a successful fetch it holds the stored result, so the
            // redraw highlights matches.
            LottoApiData lottoApiData = mMyLottoData.getLottoData();

            // 해당 회차의 로또 번호가 존재 할 경우에만 적중한 로또 번호가 있는지 확인해서 스타일을 변경
            if(lottoApiData != null) {
                // Main numbers win over the bonus. A number equal to one of the six gets its ball
                // background and white text, and only otherwise is it checked against the bonus
                // and drawn with green text. A number matching neither keeps dark gray text and no
                // background.
                if(isHit(tv1.getText().toString(), lottoApiData)) {
                    tv1.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv1.getText().toString()));
                    tv1.setTextColor(Color.WHITE);

                } else if(isBonus(tv1.getText().toString(), lottoApiData)) {
                    tv1.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv1.getText().toString()));
                    tv1.setTextColor(Color.GREEN);
                }

                if(isHit(tv2.getText().toString(), lottoApiData)) {
                    tv2.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv2.getText().toString()));
                    tv2.setTextColor(Color.WHITE);

                } else if(isBonus(tv2.getText().toString(), lottoApiData)) {
                    tv2.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv2.getText().toString()));
                    tv2.setTextColor(Color.GREEN);
                }

                if(isHit(tv3.getText().toString(), lottoApiData)) {
                    tv3.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv3.getText().toString()));
                    tv3.setTextColor(Color.WHITE);

                } else if(isBonus(tv3.getText().toString(), lottoApiData)) {
                    tv3.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv3.getText().toString()));
                    tv3.setTextColor(Color.GREEN);
                }

                if(isHit(tv4.getText().toString(), lottoApiData)) {
                    tv4.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv4.getText().toString()));
                    tv4.setTextColor(Color.WHITE);

                } else if(isBonus(tv4.getText().toString(), lottoApiData)) {
                    tv4.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv4.getText().toString()));
                    tv4.setTextColor(Color.GREEN);
                }

                if(isHit(tv5.getText().toString(), lottoApiData)) {
                    tv5.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv5.getText().toString()));
                    tv5.setTextColor(Color.WHITE);

                } else if(isBonus(tv5.getText().toString(), lottoApiData)) {
                    tv5.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv5.getText().toString()));
                    tv5.setTextColor(Color.GREEN);
                }

                if(isHit(tv6.getText().toString(), lottoApiData)) {
                    tv6.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv6.getText().toString()));
                    tv6.setTextColor(Color.WHITE);

                } else if(isBonus(tv6.getText().toString(), lottoApiData)) {
                    tv6.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv6.getText().toString()));
                    tv6.setTextColor(Color.GREEN);
                }
            }


            // Order on screen: label, six numbers, then the grade cell, whose MATCH_PARENT width
            // takes the rest of the row.
            rowLayout.addView(tvType);
            rowLayout.addView(tv1);
            rowLayout.addView(tv2);
            rowLayout.addView(tv3);
            rowLayout.addView(tv4);
            rowLayout.addView(tv5);
            rowLayout.addView(tv6);
            rowLayout.addView(tvHit);

            mLayoutMyLotto.addView(rowLayout);
        }
    }

    /**
     * The margin and the padding each apply to all four sides. The only caller passes the same 3
     * dp value for both.
     */
    private LinearLayout getRowLayout(Context context, int marginSize, int padding) {
        LinearLayout rowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParam.setMargins(marginSize, marginSize, marginSize, marginSize);
        rowLayout.setLayoutParams(rowParam);
        rowLayout.setGravity(Gravity.START);
        rowLayout.setPadding(padding, padding, padding, padding);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        return rowLayout;
    }

    /**
     * Label cell: centred 20 sp dark gray text with a gray shadow offset 2 px right and down.
     */
    private TextView getTextView(Context context, int width, int height, int marginSize, String text) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        param.setMargins(marginSize, marginSize, marginSize, marginSize);
        textView.setLayoutParams(param);
        textView.setGravity(Gravity.CENTER);
        textView.setShadowLayer(2, 2 , 2, mContext.getResources().getColor(R.color.colorGray));
        textView.setTextColor(  context.getResources().getColor(R.color.colorDarkGray));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setText(text);
        return textView;
    }

    /**
     * Number cell with no background. createMyLottoView adds a ball background only when the
     * number matches.
     */
    private TextView getNoTextView(Context context, int width, int height, int marginSize, String text) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        param.setMargins(marginSize, marginSize, marginSize, marginSize);
        textView.setLayoutParams(param);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setText(text);

        return textView;
    }

    /**
     * Grade text is dark gray only when it reads exactly "낙첨" or "꽝". Any other text, such as
     * "3등", is red.
     */
    private TextView getHitTextView(Context context, int width, int height, int marginSize, String text) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        param.setMargins(marginSize, marginSize, marginSize, marginSize);
        textView.setLayoutParams(param);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(  text.equals("낙첨") || text.equals("꽝") ? context.getResources().getColor(R.color.colorDarkGray) : Color.RED);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setText(text);
        return textView;
    }

    /**
     * Exact string comparison, so a number counts only if its text equals a winning number's text
     * character for character. equals is called on target, which therefore must not be null.
     */
    private boolean isHit(String target, LottoApiData lottoApiData) {
        if(   target.equals(lottoApiData.getWinNo1())
           || target.equals(lottoApiData.getWinNo2())
           || target.equals(lottoApiData.getWinNo3())
           || target.equals(lottoApiData.getWinNo4())
           || target.equals(lottoApiData.getWinNo5())
           || target.equals(lottoApiData.getWinNo6())
        ) {
            return true;
        }

        return false;
    }

    /**
     * Same exact text comparison as isHit, but against the single bonus number.
     */
    private boolean isBonus(String target, LottoApiData lottoApiData) {
        if(target.equals(lottoApiData.getBonusNo())){
            return true;
        }

        return false;
    }

    /**
     * Constructing the thread shows the progress bar on the calling thread before the worker
     * starts.
     */
    private void loadLottoData(int lottoNo) {
        new LottoDataThread(lottoNo).start();
    }

    /**
     * Returns the dialog's own instance, including any result and grades written by a completed
     * fetch.
     */
    public MyLottoData getMyLottoData() {
        return mMyLottoData;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnNegative) {
            dismiss();
        }
    }

    /**
     * Maps row indexes 0 to 4 to letters A to E. Any other index, negative or above 4, gives an
     * empty string.
     */
    private String convertNumberToAlphabet(int number) {
        switch (number) {
            case 0 : return "A";
            case 1 : return "B";
            case 2 : return "C";
            case 3 : return "D";
            case 4 : return "E";
        }

        return "";
    }

    // 해당 회차의 로또 번호가 존재 하지 않을 경우(아직 발표 되지않은 회차) 해당 회차의 데이터를 가지고 올수 있도록 로직 수행
    private class LottoDataThread extends Thread {

        /**
         * Field initializers run inside the constructor, so this Handler is bound to the Looper of
         * the thread that builds the thread object. That is the thread running the dialog's
         * constructor, so the runnable's view updates run there and not on the worker.
         */
        Handler handler = new Handler();

        /**
         * Written by the worker in run and read by the runnable. The post comes after the
         * assignment, so the runnable sees the fetched value.
         */
        LottoApiData lottoData;
        int lottoNo;

        public LottoDataThread(int lottoNo) {
            // Runs on the constructing thread, which makes the spinner visible before any network
            // work begins.
            mProgressBar.setVisibility(View.VISIBLE);
            this.lottoNo = lottoNo;
        }

        @Override
        public void run() {
            super.run();

            // Synchronous network call on the worker thread. A null result takes the "not
            // announced yet" branch of the runnable.
            lottoData = LottoNetwork.requestLottoData(lottoNo);

            handler.post(runnable);

        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The request returned nothing: the placeholders are restored, the spinner is
                // hidden and a toast explains it. mMyLottoData stays without data and the rows are
                // not redrawn.
                if(lottoData == null) {
                    mTvLottoNo.setText(String.format(Locale.getDefault(), "%,d 회", lottoNo));

                    mTvLottoDate.setText("????-??-?? 추첨");
                    mTvWinNo1.setText("?");
                    mTvWinNo2.setText("?");
                    mTvWinNo3.setText("?");
                    mTvWinNo4.setText("?");
                    mTvWinNo5.setText("?");
                    mTvWinNo6.setText("?");
                    mTvBonusNo.setText("?");
                    mTvWinFirstAmt.setText("1등 당첨 금액 : ? 원");
                    mTvFirstNo.setText("1등 당첨자 수 : ? 명");
                    mProgressBar.setVisibility(View.GONE);

                    FunctionUtil.showToast(mContext, "아직 발표되지 않은 회차입니다.");
                } else {
                    // Stored before the redraw, so that createMyLottoView at the end sees the data
                    // and highlights matches.
                    mMyLottoData.setLottoData(lottoData);
                    // The round number is formatted with %s here, so unlike the %,d header in
                    // setViewValue it gets no digit grouping.
                    mTvLottoNo.setText(String.format(Locale.getDefault(), "%s 회", lottoData.getLottoNo()));
                    mTvLottoDate.setText(String.format(Locale.getDefault(), "(%s 추첨)", lottoData.getLottoDate()));
                    mTvWinNo1.setText(lottoData.getWinNo1());
                    mTvWinNo1.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoData.getWinNo1()));
                    mTvWinNo2.setText(lottoData.getWinNo2());
                    mTvWinNo2.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoData.getWinNo2()));
                    mTvWinNo3.setText(lottoData.getWinNo3());
                    mTvWinNo3.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoData.getWinNo3()));
                    mTvWinNo4.setText(lottoData.getWinNo4());
                    mTvWinNo4.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoData.getWinNo4()));
                    mTvWinNo5.setText(lottoData.getWinNo5());
                    mTvWinNo5.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoData.getWinNo5()));
                    mTvWinNo6.setText(lottoData.getWinNo6());
                    mTvWinNo6.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoData.getWinNo6()));
                    mTvBonusNo.setText(lottoData.getBonusNo());
                    mTvBonusNo.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoData.getBonusNo()));

                    mTvWinFirstAmt.setText(String.format(Locale.getDefault(), "1등 당첨 금액 : %,d 원", lottoData.getWinFirstAmt()));
                    mTvFirstNo.setText(String.format(Locale.getDefault(), "1등 당첨자 수 : %,d 명", lottoData.getFirstNo()));
                    mProgressBar.setVisibility(View.GONE);

                    // Graded by the rule of QRCodeResultActivity: 6 matches give 1등, 5 plus the
                    // bonus 2등, 5 3등, 4 4등 and 3 5등. With fewer, the row keeps its "낙첨".
                    for(LottoRowData lottoRowData : mMyLottoData.getLottoRowDatas()) {
                        // Example: a row of 3, 11, 17, 25, 33, 40 against winning numbers 3, 11,
                        // 17, 25, 33, 42 with bonus 40 gives matchCount 5 and hasBonusNo true, so
                        // 2등. A number counted as a main match is never also checked against the
                        // bonus.
                        int matchCount = 0;
                        boolean hasBonusNo = false;
                        for(String winNo : new String[] {lottoRowData.getWinNo1(), lottoRowData.getWinNo2(), lottoRowData.getWinNo3(),
                                                         lottoRowData.getWinNo4(), lottoRowData.getWinNo5(), lottoRowData.getWinNo6()}) {
                            if(isHit(winNo, lottoData)) ++matchCount;
                            else if(isBonus(winNo, lottoData)) hasBonusNo = true;
                        }

                        if(matchCount == 6) lottoRowData.setHit("1등");
                        else if(matchCount == 5 && hasBonusNo) lottoRowData.setHit("2등");
                        else if(matchCount == 5) lottoRowData.setHit("3등");
                        else if(matchCount == 4) lottoRowData.setHit("4등");
                        else if(matchCount == 3) lottoRowData.setHit("5등");
                    }

                    // The rows are drawn again, so that the matches are marked and the grades shown.
                    mLayoutMyLotto.removeAllViews();
                    createMyLottoView();
                }
            }
        };
    }
}
