/*
 * Shows a list of lotto number recommendations built from winning-number statistics, with an
 * optional native ad above it. onCreateView either loads the ad or hides its container, depending
 * on a stored ad-removal flag, then binds the views, installs an empty list adapter and starts a
 * worker thread. The worker fetches two statistics tables through LottoNetwork and derives up to
 * five six-number picks. It stores the raw tables in this fragment's fields and posts the finished
 * list back through a Handler created on the thread that built the worker. The public show methods
 * open detail dialogs from those same fields, so they have data only after the worker has stored
 * it.
 */
package com.project.jjan.lottocreate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.activity.HistoryActivity;
import com.project.jjan.lottocreate.adapter.RecommendListAdapter;
import com.project.jjan.lottocreate.data.RecommendData;
import com.project.jjan.lottocreate.dialog.LotOfAllDialog;
import com.project.jjan.lottocreate.dialog.LotOfPositionDialog;
import com.project.jjan.lottocreate.network.LottoNetwork;
import com.project.jjan.lottocreate.util.FunctionUtil;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecommendFragment extends Fragment {

    /**
     * Captured once in onCreateView and reused for ads, dialogs, intents and list setup.
     */
    private Context mContext;

    private ProgressBar mProgressBar;
    private Button mBtnLottoHistory;
    private RecyclerView mRvRecommendList;
    private RecommendListAdapter mRecommendListAdapter;

    /**
     * Overall win statistics; column 0 of each row holds a ball number, and the rows are read from
     * both ends for the most and fewest picks. Stays null until the worker's request returns, and
     * remains null if that request yields null.
     */
    private int[][] mArrLotOfNumbersAll;
    /**
     * Per-position statistics indexed [position][row], with each row holding {number, count}, as
     * getDuplicateCountNumbers reads them.
     */
    private int[][][] mArrLotOfNumbersPosition;
    /**
     * For each position, the pool values that never appear in that position's rows; filled by
     * getPositionNumbersEmpty and reshaped for the never-drawn dialog.
     */
    private int[][] mArrEmptyNumbers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        mContext = getContext();

        // Ad handling runs first and does not depend on the list; with the removal flag set, the
        // container is collapsed instead of loaded.
        if (!PreferenceUtil.isAdRemove(mContext)) {
            initAdmob(view);
        } else {
            hideAdmob(view);
        }

        // Order matters: the views must be bound before the listener and adapter use them, and the
        // adapter must exist before the worker's result runnable calls setRecommendDatas on it.
        initView(view);
        initListener();
        setViewValue();
        loadRecommendNumber();

        return view;
    }


    /**
     * Admob 초기화
     * */
    private void initAdmob(View v) {
        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        final NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(mContext, getString(R.string.adNativeUnitId));
        // Runs when an ad arrives; the container is looked up at that moment from the fragment's
        // root view, captured as v.
        AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout flNativeAdview = v.findViewById(R.id.flNativeAdview);
                UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.admob_native_adview, null);

                // The icon is optional in a native ad, so its view is bound and registered only
                // when one is supplied; otherwise the template's icon view stays as inflated.
                if (unifiedNativeAd.getIcon() != null) {
                    ImageView adIcon = nativeAdView.findViewById(R.id.adIcon);
                    adIcon.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    nativeAdView.setIconView(adIcon);
                }
                // Each asset view is both filled and registered with the ad view so the SDK can
                // associate it with this ad.
                TextView adHeadline = nativeAdView.findViewById(R.id.adHeadline);
                adHeadline.setText(unifiedNativeAd.getHeadline());
                nativeAdView.setHeadlineView(adHeadline);

                TextView adBody = nativeAdView.findViewById(R.id.adBody);
                adBody.setText(unifiedNativeAd.getBody());
                nativeAdView.setBodyView(adBody);

                TextView adAdvertiser = nativeAdView.findViewById(R.id.adAdvertiser);
                adAdvertiser.setText(unifiedNativeAd.getAdvertiser());
                nativeAdView.setAdvertiserView(adAdvertiser);

                MediaView adMediaView = nativeAdView.findViewById(R.id.adMediaView);
                adMediaView.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
                adMediaView.setMediaContent(unifiedNativeAd.getMediaContent());
                nativeAdView.setMediaView(adMediaView);

                // Called after all asset views are registered, which ties the populated template
                // to this ad.
                nativeAdView.setNativeAd(unifiedNativeAd);

                // Clearing first means a later load replaces the shown ad rather than stacking
                // another one below it.
                flNativeAdview.removeAllViews();
                flNativeAdview.addView(nativeAdView);
            }
        }).withAdListener(new AdListener() {
            // Load failures are ignored, leaving the container empty.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .build()).withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Admob 가리기
     * 광고제거 상태일 때 실행한다
     * */
    private void hideAdmob(View view) {
        FrameLayout flNativeAdview = view.findViewById(R.id.flNativeAdview);
        // GONE rather than INVISIBLE, so the ad slot takes no layout space.
        flNativeAdview.setVisibility(View.GONE);
    }


    /**
     * 뷰 초기화
     * */
    private void initView(View view) {
        mBtnLottoHistory = view.findViewById(R.id.btnLottoHistory);
        mRvRecommendList = view.findViewById(R.id.rvRecommendList);
        FunctionUtil.setRecyclerViewCommonSetting(mContext, mRvRecommendList, false);
        mProgressBar = view.findViewById(R.id.progressBar);
    }


    /**
     * 초기, 클릭이벤트 리스너
     * */
    private void initListener() {
        // Opens HistoryActivity whether or not the recommendations have loaded.
        mBtnLottoHistory.setOnClickListener(view -> startActivity(new Intent(mContext, HistoryActivity.class)));
    }


    /**
     * 초기 데이터 세팅
     * */
    private void setViewValue() {
        // Starts with an empty list so the RecyclerView has an adapter before data arrives; the
        // fragment is passed in, giving the adapter a way to reach the public show methods.
        mRecommendListAdapter = new RecommendListAdapter(this, new ArrayList<>());
        mRvRecommendList.setAdapter(mRecommendListAdapter);
        // Hidden here, then shown again moments later by the worker's constructor in
        // loadRecommendNumber.
        mProgressBar.setVisibility(View.GONE);
    }


    /**
     * 번호 세팅
     * */
    private void loadRecommendNumber() {
        // Constructed on the calling main thread, which matters: its Handler and its progress-bar
        // change are set up there, and only run() executes in the background.
        RecommendNumberThread thread = new RecommendNumberThread();
        thread.start();
    }


    /**
     * 최다 1등 번호 자세히 보기
     * */
    public void showRecommendLotOfAllDialog() {
        // false selects the most-frequent view; the variant below passes true over the same table.
        new LotOfAllDialog(mContext, "최다 1등 번호", mArrLotOfNumbersAll, false).show();
    }


    /**
     * 최소 1등 번호 자세히 보기
     * */
    public void showRecommendLotOfAllReverseDialog() {
        new LotOfAllDialog(mContext, "최소 1등 번호", mArrLotOfNumbersAll, true).show();
    }


    /**
     * 자리 별 최다 1등 번호 자세히 보기
     * */
    public void showRecommendLotOfPositionDialog() {
        // Passes the per-position table; as with the overall dialogs, the boolean selects the
        // fewest-first variant.
        new LotOfPositionDialog(mContext, "자리 별 최다 1등 번호", mArrLotOfNumbersPosition, false).show();
    }


    /**
     * 자리 별 최소 1등 번호 자세히 보기
     * */
    public void showRecommendLotOfPositionReverseDialog() {
        new LotOfPositionDialog(mContext, "자리 별 최소 1등 번호", mArrLotOfNumbersPosition, true).show();
    }


    /**
     * 자리 별 한번도 안나온 번호 자세히 보기
     * */
    public void showRecommendEmptyPositionDialog() {
        // LotOfPositionDialog takes {number, count} pairs, so each never-drawn number becomes
        // {number, 0}; e.g. empty numbers [4, 17] for a position become [[4, 0], [17, 0]]. Reads
        // mArrEmptyNumbers, which the worker sets only when the position data has loaded.
        int[][][] arrEmptyNumbers = new int[mArrEmptyNumbers.length][][];

        for (int i = 0; i < mArrEmptyNumbers.length; i++) {
            arrEmptyNumbers[i] = new int[mArrEmptyNumbers[i].length][2];

            for (int j = 0; j < mArrEmptyNumbers[i].length; j++) {
                arrEmptyNumbers[i][j][0] = mArrEmptyNumbers[i][j];
                arrEmptyNumbers[i][j][1] = 0;
            }
        }

        new LotOfPositionDialog(mContext, "자리 별 한번도 안나온 번호", arrEmptyNumbers, false).show();
    }


    /**
     * 번호 추출 Thread
     * */
    private class RecommendNumberThread extends Thread {
        /**
         * Filled on the worker thread and handed to the adapter only after run() finishes, through
         * the posted runnable.
         */
        List<RecommendData> recommendDatas = new ArrayList<>();
        /**
         * A no-argument Handler binds to the looper of the thread that constructs it; since the
         * worker is built on the main thread, the runnable runs there, where views may be touched.
         */
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs even when both requests returned null, giving the adapter an empty list and
                // hiding the spinner.
                mRecommendListAdapter.setRecommendDatas(recommendDatas);
                mProgressBar.setVisibility(View.GONE);
            }
        };

        public RecommendNumberThread() {
            // Shown from the constructor, which runs on the main thread, rather than from run().
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            super.run();
            // 최다 1등 번호
            mArrLotOfNumbersAll = LottoNetwork.requestLotOfWinNoAll();
            // Blocking network call on this worker thread; the result is kept in the field so the
            // dialogs can show the full table later. A null result skips both overall cards.
            if (mArrLotOfNumbersAll != null) {
                int[] arrNumbers = getAllNumbersSort(mArrLotOfNumbersAll);
                recommendDatas.add(getRecommendData("최다 1등 번호", "남들이 당첨되면 나도 된다!\n1등 번호로 가장 많이 나온 숫자입니다.\n" +
                        "상세 내역을 보려면 터치해주세요.", arrNumbers));
            }

            // 최소 1등 번호
            if (mArrLotOfNumbersAll != null) {
                int[] arrNumbers = getAllNumbersReverse(mArrLotOfNumbersAll);
                recommendDatas.add(getRecommendData("최소 1등 번호", "남들과는 반대로 간다!\n1등 번호로 가장 적게 나온 숫자입니다.\n" +
                        "상세 내역을 보려면 터치해주세요.", arrNumbers));
            }

            // 자리별 최다 1등 번호
            mArrLotOfNumbersPosition = LottoNetwork.requestLotOfWinNoPosition();
            // A null per-position table skips all three position cards, including the never-drawn
            // one, so mArrEmptyNumbers is never set.
            if (mArrLotOfNumbersPosition != null) {
                int[] arrNumbers = getPositionNumbersSort(mArrLotOfNumbersPosition);
                recommendDatas.add(getRecommendData("자리 별 최다 1등 번호", "자리 별로 좋은 숫자 노린다!\n각 자리 별로 가장 " +
                        "많이 나온 숫자입니다.\n상세 내역을 보려면 터치해주세요.", arrNumbers));
            }

            // 자리별 최소 1등 번호
            if (mArrLotOfNumbersPosition != null) {
                int[] arrNumbers = getPositionNumbersReverse(mArrLotOfNumbersPosition);
                recommendDatas.add(getRecommendData("자리 별 최소 1등 번호", "자리 별로 반대로 간다!\n각 자리 별로 가장 적게 " +
                        "나온 숫자입니다.\n상세 내역을 보려면 터치해주세요.", arrNumbers));
            }

            // 자리별 한번도 안나온 번호
            if (mArrLotOfNumbersPosition != null) {
                int[] arrNumbers = getPositionNumbersEmpty(mArrLotOfNumbersPosition);
                recommendDatas.add(getRecommendData("자리 별 한번도 안나온 번호", "이번엔 나오겠지...?\n각 자리 별로 단 한번도 " +
                        "나오지 않은 번호입니다.\n상세 내역을 보려면 터치해주세요.", arrNumbers));
            }

            // Cards appear in a fixed order: most, fewest, position most, position fewest, never
            // drawn. Any card whose source table was null is simply absent.
            handler.post(runnable);
        }


        /**
         * 추출된 번호와 타이틀, 설명으로 추천 데이터를 만들어 반환한다.
         * */
        private RecommendData getRecommendData(String label, String description, int[] arrNumbers) {
            // Zero-pads each number to two digits, e.g. 7 becomes "07" and 42 stays "42";
            // arrNumbers must have at least six entries.
            String strNum1 = String.format(Locale.getDefault(), "%02d", arrNumbers[0]);
            String strNum2 = String.format(Locale.getDefault(), "%02d", arrNumbers[1]);
            String strNum3 = String.format(Locale.getDefault(), "%02d", arrNumbers[2]);
            String strNum4 = String.format(Locale.getDefault(), "%02d", arrNumbers[3]);
            String strNum5 = String.format(Locale.getDefault(), "%02d", arrNumbers[4]);
            String strNum6 = String.format(Locale.getDefault(), "%02d", arrNumbers[5]);

            return new RecommendData(label, description, strNum1, strNum2, strNum3, strNum4, strNum5, strNum6);
        }


        /**
         * 최다 1등 번호용 추출 로직
         * */
        private int[] getAllNumbersSort(int[][] arrNumbers) {
            // Takes the ball number from column 0 of the first six rows, so it needs at least six
            // rows and matches its label only if the most frequent rows come first. E.g. rows
            // whose column 0 is 34, 27, 43, 1, 12, 17 yield exactly those six, unsorted.
            int[] arrRecommendNumber = new int[6];

            arrRecommendNumber[0] = arrNumbers[0][0];
            arrRecommendNumber[1] = arrNumbers[1][0];
            arrRecommendNumber[2] = arrNumbers[2][0];
            arrRecommendNumber[3] = arrNumbers[3][0];
            arrRecommendNumber[4] = arrNumbers[4][0];
            arrRecommendNumber[5] = arrNumbers[5][0];

            return arrRecommendNumber;
        }


        /**
         * 자리별 최고 1등 번호용 추출 로직
         * */
        private int[] getPositionNumbersSort(int[][][] arrNumbers) {
            int[] arrRecommendNumber = new int[6];
            // Each position's first-row count is the target; with rows ordered largest count
            // first, this is that position's maximum.
            int total1 = arrNumbers[0][0][1];
            int total2 = arrNumbers[1][0][1];
            int total3 = arrNumbers[2][0][1];
            int total4 = arrNumbers[3][0][1];
            int total5 = arrNumbers[4][0][1];
            int total6 = arrNumbers[5][0][1];

            // Every number tied at that count is collected and one is chosen uniformly at random.
            // E.g. position rows {{1,30},{2,30},{3,28}} give target 30 and ties [1, 2], so 1 or 2
            // is picked with equal odds. The tie list cannot be empty, because the row that
            // supplied the count matches itself. Positions are picked independently, so one number
            // can appear in two positions.
            int[] arrTemp1 = getDuplicateCountNumbers(total1, arrNumbers[0]);
            arrRecommendNumber[0] = arrTemp1[(int) (Math.random() * arrTemp1.length)];
            int[] arrTemp2 = getDuplicateCountNumbers(total2, arrNumbers[1]);
            arrRecommendNumber[1] = arrTemp2[(int) (Math.random() * arrTemp2.length)];
            int[] arrTemp3 = getDuplicateCountNumbers(total3, arrNumbers[2]);
            arrRecommendNumber[2] = arrTemp3[(int) (Math.random() * arrTemp3.length)];
            int[] arrTemp4 = getDuplicateCountNumbers(total4, arrNumbers[3]);
            arrRecommendNumber[3] = arrTemp4[(int) (Math.random() * arrTemp4.length)];
            int[] arrTemp5 = getDuplicateCountNumbers(total5, arrNumbers[4]);
            arrRecommendNumber[4] = arrTemp5[(int) (Math.random() * arrTemp5.length)];
            int[] arrTemp6 = getDuplicateCountNumbers(total6, arrNumbers[5]);
            arrRecommendNumber[5] = arrTemp6[(int) (Math.random() * arrTemp6.length)];

            return arrRecommendNumber;
        }


        /**
         * 최저 1등 번호용 추출 로직
         * */
        private int[] getAllNumbersReverse(int[][] arrNumbers) {
            int[] arrRecommendNumber = new int[6];

            // Mirror of getAllNumbersSort: reads the last six rows from the end, so row length-1
            // lands first; it needs at least six rows.
            arrRecommendNumber[0] = arrNumbers[arrNumbers.length - 1][0];
            arrRecommendNumber[1] = arrNumbers[arrNumbers.length - 2][0];
            arrRecommendNumber[2] = arrNumbers[arrNumbers.length - 3][0];
            arrRecommendNumber[3] = arrNumbers[arrNumbers.length - 4][0];
            arrRecommendNumber[4] = arrNumbers[arrNumbers.length - 5][0];
            arrRecommendNumber[5] = arrNumbers[arrNumbers.length - 6][0];

            return arrRecommendNumber;
        }


        /**
         * 자리별 최저 1등 번호용 추출 로직
         * */
        private int[] getPositionNumbersReverse(int[][][] arrNumbers) {
            int[] arrRecommendNumber = new int[6];
            // Targets the count of each position's last row, which is the smallest count when rows
            // are ordered largest first; ties are then resolved at random exactly as in
            // getPositionNumbersSort.
            int total1 = arrNumbers[0][arrNumbers[0].length - 1][1];
            int total2 = arrNumbers[1][arrNumbers[1].length - 1][1];
            int total3 = arrNumbers[2][arrNumbers[2].length - 1][1];
            int total4 = arrNumbers[3][arrNumbers[3].length - 1][1];
            int total5 = arrNumbers[4][arrNumbers[4].length - 1][1];
            int total6 = arrNumbers[5][arrNumbers[5].length - 1][1];

            int[] arrTemp1 = getDuplicateCountNumbers(total1, arrNumbers[0]);
            arrRecommendNumber[0] = arrTemp1[(int) (Math.random() * arrTemp1.length)];
            int[] arrTemp2 = getDuplicateCountNumbers(total2, arrNumbers[1]);
            arrRecommendNumber[1] = arrTemp2[(int) (Math.random() * arrTemp2.length)];
            int[] arrTemp3 = getDuplicateCountNumbers(total3, arrNumbers[2]);
            arrRecommendNumber[2] = arrTemp3[(int) (Math.random() * arrTemp3.length)];
            int[] arrTemp4 = getDuplicateCountNumbers(total4, arrNumbers[3]);
            arrRecommendNumber[3] = arrTemp4[(int) (Math.random() * arrTemp4.length)];
            int[] arrTemp5 = getDuplicateCountNumbers(total5, arrNumbers[4]);
            arrRecommendNumber[4] = arrTemp5[(int) (Math.random() * arrTemp5.length)];
            int[] arrTemp6 = getDuplicateCountNumbers(total6, arrNumbers[5]);
            arrRecommendNumber[5] = arrTemp6[(int) (Math.random() * arrTemp6.length)];

            return arrRecommendNumber;
        }


        /**
         * 자리별 한번도 안나온 번호용 추출 로직
         * */
        private int[] getPositionNumbersEmpty(int[][][] arrNumbers) {
            // The pool for position i (0-based) is the 40 consecutive values i+1 to i+40, so
            // position 0 covers 1..40 and position 5 covers 6..45.
            int[] arrNumberPool1 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                    24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40};
            int[] arrNumberPool2 = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                    24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41};
            int[] arrNumberPool3 = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                    24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42};
            int[] arrNumberPool4 = {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                    24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43};
            int[] arrNumberPool5 = {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                    24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44};
            int[] arrNumberPool6 = {6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                    24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45};

            // 자리별로 한번도 나오지 않은 번호를 구한다.
            mArrEmptyNumbers = new int[arrNumbers.length][];
            for (int i = 0; i < arrNumbers.length; i++) {
                // The slot count assumes each row of the position holds a distinct number inside
                // that pool; e.g. 37 rows leave 3 slots.
                mArrEmptyNumbers[i] = new int[40 - arrNumbers[i].length];

                int[] arrPool = null;
                // Index 5, and any higher index, takes the else branch and shares the last pool.
                if (i == 0)
                    arrPool = arrNumberPool1;
                else if (i == 1)
                    arrPool = arrNumberPool2;
                else if (i == 2)
                    arrPool = arrNumberPool3;
                else if (i == 3)
                    arrPool = arrNumberPool4;
                else if (i == 4)
                    arrPool = arrNumberPool5;
                else
                    arrPool = arrNumberPool6;

                // index carries the scan position between slots, so pool values are visited in
                // ascending order at most once, and each slot gets the next value absent from the
                // rows. E.g. rows missing only 4, 17 and 39 fill the slots with 4, 17, 39.
                int index = 0;

                // If the pool runs out before all slots are filled, the remaining slots keep the
                // default 0.
                for (int j = 0; j < mArrEmptyNumbers[i].length; j++) {

                    for (int k = index; k < arrPool.length; k++) {
                        int num = arrPool[k];
                        boolean isEmpty = true;

                        // Linear search over the position's rows by number; column 1, the count,
                        // plays no part here.
                        for (int l = 0; l < arrNumbers[i].length; l++) {
                            if (arrNumbers[i][l][0] == num) {
                                isEmpty = false;
                                break;
                            }
                        }

                        if (isEmpty) {
                            mArrEmptyNumbers[i][j] = num;
                            index = k + 1;
                            break;
                        }
                    }
                }
            }

            // 각 자리에서 빈번호중에 하나씩 뽑아서 추천번호를 만든다.
            int[] arrRecommendNumber = new int[6];

            // Position 0 needs no check; each later position is redrawn while it equals any
            // earlier pick.
            arrRecommendNumber[0] = mArrEmptyNumbers[0][(int) (Math.random() * mArrEmptyNumbers[0].length)];
            arrRecommendNumber[1] = mArrEmptyNumbers[1][(int) (Math.random() * mArrEmptyNumbers[1].length)];
            // Redraws are capped at 10 per position, so when a position's empty set offers little
            // choice the loop stops, and a repeated number can remain in the result.
            int redrawCount1 = 0;
            while (arrRecommendNumber[1] == arrRecommendNumber[0]) {
                arrRecommendNumber[1] = mArrEmptyNumbers[1][(int) (Math.random() * mArrEmptyNumbers[1].length)];
                redrawCount1++;

                if (redrawCount1 >= 10)
                    break;
            }
            arrRecommendNumber[2] = mArrEmptyNumbers[2][(int) (Math.random() * mArrEmptyNumbers[2].length)];
            int redrawCount2 = 0;
            while (arrRecommendNumber[2] == arrRecommendNumber[0] || arrRecommendNumber[2] == arrRecommendNumber[1]) {
                arrRecommendNumber[2] = mArrEmptyNumbers[2][(int) (Math.random() * mArrEmptyNumbers[2].length)];
                redrawCount2++;

                if (redrawCount2 >= 10)
                    break;
            }
            arrRecommendNumber[3] = mArrEmptyNumbers[3][(int) (Math.random() * mArrEmptyNumbers[3].length)];
            int redrawCount3 = 0;
            while (arrRecommendNumber[3] == arrRecommendNumber[0] || arrRecommendNumber[3] == arrRecommendNumber[1]
                || arrRecommendNumber[3] == arrRecommendNumber[2]) {
                arrRecommendNumber[3] = mArrEmptyNumbers[3][(int) (Math.random() * mArrEmptyNumbers[3].length)];
                redrawCount3++;

                if (redrawCount3 >= 10)
                    break;
            }
            arrRecommendNumber[4] = mArrEmptyNumbers[4][(int) (Math.random() * mArrEmptyNumbers[4].length)];
            int redrawCount4 = 0;
            while (arrRecommendNumber[4] == arrRecommendNumber[0] || arrRecommendNumber[4] == arrRecommendNumber[1]
                    || arrRecommendNumber[4] == arrRecommendNumber[2] || arrRecommendNumber[4] == arrRecommendNumber[3]) {
                arrRecommendNumber[4] = mArrEmptyNumbers[4][(int) (Math.random() * mArrEmptyNumbers[4].length)];
                redrawCount4++;

                if (redrawCount4 >= 10)
                    break;
            }
            // The last position is compared against all five earlier picks, with the same
            // 10-redraw cap.
            arrRecommendNumber[5] = mArrEmptyNumbers[5][(int) (Math.random() * mArrEmptyNumbers[5].length)];
            int redrawCount5 = 0;
            while (arrRecommendNumber[5] == arrRecommendNumber[0] || arrRecommendNumber[5] == arrRecommendNumber[1]
                    || arrRecommendNumber[5] == arrRecommendNumber[2] || arrRecommendNumber[5] == arrRecommendNumber[3]
                    || arrRecommendNumber[5] == arrRecommendNumber[4]) {
                arrRecommendNumber[5] = mArrEmptyNumbers[5][(int) (Math.random() * mArrEmptyNumbers[5].length)];
                redrawCount5++;

                if (redrawCount5 >= 10)
                    break;
            }

            // Entries follow position order, not value order; the result is not sorted.
            return arrRecommendNumber;
        }


        /**
         * 자리별 행에서 주어진 횟수만큼 나온 번호 가져오기
         * */
        private int[] getDuplicateCountNumbers(int count, int[][] arrNumbers) {
            // Collects, in row order, the numbers whose count column equals count; the result is
            // an empty array when none match.
            List<Integer> arrList = new ArrayList<>();

            for (int i = 0; i < arrNumbers.length; i++) {
                if (arrNumbers[i][1] == count)
                    arrList.add(arrNumbers[i][0]);
            }

            // The boxed list is converted to int[] for the callers' random indexing.
            int[] arrResult = new int[arrList.size()];

            for (int i = 0; i < arrList.size(); i++) {
                arrResult[i] = arrList.get(i);
            }

            return arrResult;
        }
    }
}
