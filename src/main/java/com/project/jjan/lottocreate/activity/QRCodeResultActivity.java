/*
 * Shows the draw result for a lottery ticket read from a QR code. The intent supplies a page URL,
 * a draw number and the ticket's rows, and onCreate lays out one generated row view per row before
 * starting a background thread that fetches that draw's winning data. When the fetch returns, a
 * runnable posted back to the main thread fills in the winning numbers and prize figures,
 * highlights matching ticket numbers, and writes a rank into both the row view and its
 * LottoRowData. The buttons route through onClick to open the URL, store the ticket with its
 * fetched result in preferences, or close the screen.
 */
package com.project.jjan.lottocreate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.data.LottoApiData;
import com.project.jjan.lottocreate.data.LottoRowData;
import com.project.jjan.lottocreate.data.MyLottoData;
import com.project.jjan.lottocreate.network.LottoNetwork;
import com.project.jjan.lottocreate.util.FunctionUtil;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//QR코드 분석 결과
public class QRCodeResultActivity extends AppCompatActivity {

    /**
     * Held as a field so the inner thread and runnable can reach this activity for resources,
     * toasts and preferences.
     */
    private Context mContext = QRCodeResultActivity.this;

    /**
     * Page address from the intent's "url" extra, opened by the homepage button.
     */
    private String mUrlString;
    /**
     * Draw number from the intent; it is both the fetch key and the number shown in the header.
     */
    private int mLottoNo;
    private String mLottoDate;
    /**
     * Winning data for the draw, assigned only once a fetch returns data; saving stores it
     * alongside the rows.
     */
    private LottoApiData mLottoData;
    /**
     * Ticket rows passed in as parcelables; setViewValue builds one row view per entry in this
     * order, and the result runnable writes each row's rank back by the same index.
     */
    private List<LottoRowData> mLottoRowDatas;

    /**
     * Container whose child i is the row view built from mLottoRowDatas entry i.
     */
    private LinearLayout mLayoutResult;
    private TextView mTvLottoNo;
    private TextView mTvLottoDate;
    private TextView mTvWinNo1;
    private TextView mTvWinNo2;
    private TextView mTvWinNo3;
    private TextView mTvWinNo4;
    private TextView mTvWinNo5;
    private TextView mTvWinNo6;
    private TextView mTvBonus;
    private TextView mTvWinFirstAmt;
    private TextView mTvFirstNo;
    /**
     * Spinner shown while the draw data is being fetched.
     */
    private ProgressBar mProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode_result);

        // The extras are read only when present; setViewValue later iterates mLottoRowDatas, so
        // the intent is expected to carry that list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrlString = bundle.getString("url");
            mLottoNo = bundle.getInt("lottoNo");
            mLottoRowDatas = bundle.getParcelableArrayList("lottoRowDatas");
        }

        // Ads load unless the stored preference says they were removed, in which case the ad view
        // is set to GONE so it takes no space.
        if (!PreferenceUtil.isAdRemove(mContext)) {
            initAdmob();
        } else {
            hideAdmob();
        }

        // Order matters: views must be looked up before rows are added to them, and the rows must
        // exist before the fetch result scans them for matches.
        initView();
        initListener();
        setViewValue();

        loadLottoResult(mLottoNo);
    }

    private void initAdmob() {
        // The completion callback is empty, so the ad request below is issued without waiting for
        // initialization to finish.
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
    }

    private void hideAdmob() {
        AdView adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
    }


    private void initView() {
        mLayoutResult = findViewById(R.id.layoutMyLotto);
        mTvLottoNo = findViewById(R.id.tvLottoNo);
        mTvLottoDate = findViewById(R.id.tvLottoDate);
        mTvWinNo1 = findViewById(R.id.tvWinNo1);
        mTvWinNo2 = findViewById(R.id.tvWinNo2);
        mTvWinNo3 = findViewById(R.id.tvWinNo3);
        mTvWinNo4 = findViewById(R.id.tvWinNo4);
        mTvWinNo5 = findViewById(R.id.tvWinNo5);
        mTvWinNo6 = findViewById(R.id.tvWinNo6);
        mTvBonus = findViewById(R.id.tvBonusNo);
        mTvWinFirstAmt = findViewById(R.id.tvWinFirstAmt);
        mTvFirstNo = findViewById(R.id.tvFirstNo);
        mProgressBar = findViewById(R.id.progressBar);
    }

    private void initListener() {

    }

    private void setViewValue() {
        // Spacing and cell size are given in dp and converted to pixels so rows keep the same
        // physical size across screen densities.
        int defaultMargin = FunctionUtil.getDpToPixel(mContext, 3);
        int defaultCellSize = FunctionUtil.getDpToPixel(mContext, 40);

        // Each row's children are added in a fixed order ending with the rank view, because the
        // matching loop decides a row's rank only when it reaches that last view, after counting
        // the six number cells.
        for (int i = 0; i < mLottoRowDatas.size(); i++) {
            LottoRowData lottoRowData = mLottoRowDatas.get(i);
            LinearLayout rowLayout = getRowLayout(mContext, defaultMargin, defaultMargin);
            // Row labels come from the index, e.g. the third row (i = 2) becomes "C", and with the
            // auto flag set its status text reads "C 자동".
            String alphabet = convertNumberToAlphabet(i);
            TextView tvStatus = getTextView(mContext, LinearLayout.LayoutParams.WRAP_CONTENT, defaultCellSize, defaultMargin, (alphabet + (lottoRowData.isAuto() ? " 자동" : " 수동")));
            TextView tv01 = getNoTextView(mContext, defaultCellSize, defaultCellSize, defaultMargin, lottoRowData.getWinNo1());
            TextView tv02 = getNoTextView(mContext, defaultCellSize, defaultCellSize, defaultMargin, lottoRowData.getWinNo2());
            TextView tv03 = getNoTextView(mContext, defaultCellSize, defaultCellSize, defaultMargin, lottoRowData.getWinNo3());
            TextView tv04 = getNoTextView(mContext, defaultCellSize, defaultCellSize, defaultMargin, lottoRowData.getWinNo4());
            TextView tv05 = getNoTextView(mContext, defaultCellSize, defaultCellSize, defaultMargin, lottoRowData.getWinNo5());
            TextView tv06 = getNoTextView(mContext, defaultCellSize, defaultCellSize, defaultMargin, lottoRowData.getWinNo6());
            // The rank cell fills the rest of the row and starts with the non-winning label until
            // a result arrives.
            TextView tvHit = getHitTextView(mContext, LinearLayout.LayoutParams.MATCH_PARENT, defaultCellSize, defaultMargin);

            rowLayout.addView(tvStatus);
            rowLayout.addView(tv01);
            rowLayout.addView(tv02);
            rowLayout.addView(tv03);
            rowLayout.addView(tv04);
            rowLayout.addView(tv05);
            rowLayout.addView(tv06);
            rowLayout.addView(tvHit);

            mLayoutResult.addView(rowLayout);
        }

        // Grouped with the default locale, so draw 1000 shows as "1,000 회" where that locale
        // groups digits with a comma.
        mTvLottoNo.setText(String.format(Locale.getDefault(), "%,d 회", mLottoNo));
        // Hidden here, though the fetch thread's constructor shows it again right after.
        mProgressBar.setVisibility(View.GONE);
    }

    //LinearLayout 값을 설정한다.
    private LinearLayout getRowLayout(Context context, int marginSize, int paddingSize) {

        // Full width, height wrapping its cells; setViewValue passes the same 3 dp value for both
        // margin and padding.
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(marginSize, marginSize, marginSize, marginSize);

        ll.setLayoutParams(layoutParams);
        ll.setGravity(Gravity.START);
        ll.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        return ll;
    }


    //자동/수동 TextView 값을 설정한다.
    private TextView getTextView(Context context, int width, int height, int margin, String str) {
        // Status cell for a row; unlike the number cells it has no shadow, and its width comes
        // from the caller (wrap content from setViewValue).
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(margin, margin, margin, margin);

        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(str);

        return tv;
    }

    //구입번호 TextView 값을 설정한다.
    private TextView getNoTextView(Context context, int width, int height, int margin, String str) {
        // Number cells are square at the given size and carry their number as text, which is what
        // the result matching compares against.
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(margin, margin, margin, margin);

        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.CENTER);
        // Shadow radius and offsets are in pixels, drawn in the gray color resource.
        tv.setShadowLayer(2, 2, 2, getResources().getColor(R.color.colorGray));
        tv.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(str);

        return tv;
    }

    //낙첨여부 TextView 값을 설정한다.
    private TextView getHitTextView(Context context, int width, int height, int margin) {
        // Width comes from the caller; setViewValue passes match parent so this cell takes the
        // remaining width of the row.
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(margin, margin, margin, margin);


        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText("낙첨");

        // The tag is how the result runnable picks out this cell among a row's children; the
        // status and number cells built here carry no tag.
        tv.setTag("hit");

        return tv;
    }

    private void loadLottoResult(int lottoNo) {
        // The thread's constructor runs here on the main thread, which shows the spinner and
        // creates its Handler on this thread's looper.
        LottoResultThread lottoResultThread = new LottoResultThread(lottoNo);
        lottoResultThread.start();
    }

    //인터넷 브라우저를 실행한다.
    private void runInternetBrowser(String urlString){
        // startActivity with ACTION_VIEW lets the system choose an app that can open the parsed
        // address.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        startActivity(intent);
    }

    //나의 로또 정보를 저장한다.
    private boolean saveMyLottoHistory() {
        // A null or empty history starts a new list at index 1; otherwise the new index is one
        // above the first entry's, e.g. a newest idx of 7 gives 8.
        List<MyLottoData> myLottoHistory = PreferenceUtil.getMyLottoHistory(mContext);
        long lastIdx = 1;
        if (myLottoHistory == null || myLottoHistory.size() == 0) {
            myLottoHistory = new ArrayList<>();
        } else {
            // The list is kept newest first, so its first entry holds the highest index.
            MyLottoData latestHistory = myLottoHistory.get(0);
            lastIdx = latestHistory.getIdx() + 1;
        }

        // Inserting at position 0 keeps newest first, and the whole list is written back to
        // preferences, replacing what was stored.
        myLottoHistory.add(0, new MyLottoData(lastIdx, mLottoNo, mLottoData, mLottoRowDatas));

        PreferenceUtil.setMyLottoHistory(mContext, myLottoHistory);

        FunctionUtil.showToast(mContext, "저장 되었습니다.");
        // Returns true on every path, so onClick continues into the close case after saving.
        return true;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            //홈페이지로 이동
            case R.id.btnSaveHomepage:
                runInternetBrowser(mUrlString);
                break;

            //구입로또 정보를 저장한다.
            case R.id.btnSave:
                // With no break, a successful save falls through into the close case, so saving
                // also finishes the activity; returning here is the only way to stay on the
                // screen.
                if (!saveMyLottoHistory()) {
                    return;
                }

            //닫기
            case R.id.btnClose:
                finish();
                break;
        }
    }

    private class LottoResultThread extends Thread {
        /**
         * Created when the thread object is constructed on the main thread, so posts go back to
         * the UI thread where views may be touched.
         */
        Handler handler = new Handler();
        /**
         * Written by run on the worker thread and read by the posted runnable; the post happens
         * after the assignment.
         */
        LottoApiData lottoData;
        int lottoNo;

        public LottoResultThread(int lottoNo) {
            // Called from loadLottoResult on the main thread, so touching the view here is
            // allowed, unlike in run.
            mProgressBar.setVisibility(View.VISIBLE);
            this.lottoNo = lottoNo;
        }

        @Override
        public void run() {
            super.run();
            // Network call on the worker thread, keeping it off the main thread; a null result is
            // treated as no data for the draw.
            lottoData = LottoNetwork.requestLottoData(lottoNo);
            // Results reach the views only through this post, since views belong to the main
            // thread.
            handler.post(runnable);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // No data: every field shows placeholders, the rows keep their non-winning labels,
                // and a toast says the draw has not been announced yet.
                if (lottoData == null) {
                    mTvLottoNo.setText(String.format(Locale.getDefault(), "%,d 회", lottoNo));
                    mTvLottoDate.setText("????-??-?? 추첨");
                    mTvWinNo1.setText("?");
                    mTvWinNo2.setText("?");
                    mTvWinNo3.setText("?");
                    mTvWinNo4.setText("?");
                    mTvWinNo5.setText("?");
                    mTvWinNo6.setText("?");
                    mTvBonus.setText("?");
                    mTvWinFirstAmt.setText("1등 당첨 금액 : ? 원");
                    mTvFirstNo.setText("1등 당첨자 수 : ? 명");
                    mProgressBar.setVisibility(View.GONE);

                    FunctionUtil.showToast(mContext, "아직 발표되지 않은 회차입니다.");

                    return;
                }

                int matchCount;
                boolean hasBonusNo;

                // Kept on the activity so a later save stores the fetched draw with the ticket.
                mLottoData = lottoData;
                mLottoDate = lottoData.getLottoDate();
                mTvLottoDate.setText(String.format(Locale.getDefault(), "(추첨일 : %s)", lottoData.getLottoDate()));
                mTvWinNo1.setText(lottoData.getWinNo1());
                // Each ball's background is chosen from its number by FunctionUtil.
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
                mTvBonus.setText(lottoData.getBonusNo());
                mTvBonus.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoData.getBonusNo()));
                mTvWinFirstAmt.setText(String.format(Locale.getDefault(), "1등 %,d 원", lottoData.getWinFirstAmt()));
                mTvFirstNo.setText(String.format(Locale.getDefault(), "1등 당첨자 수 : %,d 명", lottoData.getFirstNo()));

                // Child i of the container is the row built from mLottoRowDatas entry i, so ranks
                // are written back to the matching LottoRowData.
                for (int i = 0; i < mLayoutResult.getChildCount(); i++) {
                    // Counters reset per row and accumulate while that row's cells are scanned
                    // left to right.
                    matchCount = 0;
                    hasBonusNo = false;

                    LinearLayout rowLayout = (LinearLayout) mLayoutResult.getChildAt(i);
                    for (int j = 0; j < rowLayout.getChildCount(); j++) {
                        TextView tv = (TextView) rowLayout.getChildAt(j);

                        // Each cell's text is compared against all six winning numbers in turn; a
                        // hit gives it a ball background and white text and adds one to the row's
                        // count.
                        if (tv.getText().equals(lottoData.getWinNo1())) {
                            tv.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv.getText().toString()));
                            tv.setTextColor(Color.WHITE);
                            ++matchCount;
                        }
                        if (tv.getText().equals(lottoData.getWinNo2())) {
                            tv.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv.getText().toString()));
                            tv.setTextColor(Color.WHITE);
                            ++matchCount;
                        }
                        if (tv.getText().equals(lottoData.getWinNo3())) {
                            tv.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv.getText().toString()));
                            tv.setTextColor(Color.WHITE);
                            ++matchCount;
                        }
                        if (tv.getText().equals(lottoData.getWinNo4())) {
                            tv.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv.getText().toString()));
                            tv.setTextColor(Color.WHITE);
                            ++matchCount;
                        }
                        if (tv.getText().equals(lottoData.getWinNo5())) {
                            tv.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv.getText().toString()));
                            tv.setTextColor(Color.WHITE);
                            ++matchCount;
                        }
                        if (tv.getText().equals(lottoData.getWinNo6())) {
                            tv.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv.getText().toString()));
                            tv.setTextColor(Color.WHITE);
                            ++matchCount;
                        }
                        // The bonus number is recorded separately and marked in green; it does not
                        // add to matchCount.
                        if (tv.getText().equals(lottoData.getBonusNo())) {
                            tv.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(tv.getText().toString()));
                            tv.setTextColor(Color.GREEN);
                            hasBonusNo = true;
                        }

                        // Reached last in the row, after all six number cells are counted, the
                        // rank comes from the tally: e.g. 5 matches plus the bonus gives 2등, 5
                        // without it gives 3등, 3 gives 5등; fewer than 3 leaves the original label
                        // and sets no rank on the data.
                        if (tv.getTag() != null && tv.getTag().toString().equals("hit")) {
                            if (matchCount == 6) {
                                mLottoRowDatas.get(i).setHit("1등");
                                tv.setText("1등");
                                tv.setTextColor(Color.RED);
                            } else if (matchCount == 5 && hasBonusNo) {
                                mLottoRowDatas.get(i).setHit("2등");
                                tv.setText("2등");
                                tv.setTextColor(Color.RED);
                            } else if (matchCount == 5 && !hasBonusNo) {
                                mLottoRowDatas.get(i).setHit("3등");
                                tv.setText("3등");
                                tv.setTextColor(Color.RED);
                            } else if (matchCount == 4) {
                                mLottoRowDatas.get(i).setHit("4등");
                                tv.setText("4등");
                                tv.setTextColor(Color.RED);
                            } else if (matchCount == 3) {
                                mLottoRowDatas.get(i).setHit("5등");
                                tv.setText("5등");
                                tv.setTextColor(Color.RED);
                            }
                        }
                    }
                }

                // Spinner hidden only after every row has been ranked.
                mProgressBar.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Maps a row index to its label, 0 to "A" through 4 to "E"; any other index, such as 5,
     * returns the empty string, so that row's status shows only " 자동" or " 수동".
     */
    private String convertNumberToAlphabet(int number) {
        String alphabet = "";

        switch (number) {
            case 0:
                alphabet = "A";
                break;

            case 1:
                alphabet = "B";
                break;

            case 2:
                alphabet = "C";
                break;

            case 3:
                alphabet = "D";
                break;

            case 4:
                alphabet = "E";
                break;
        }

        return alphabet;
    }
}
