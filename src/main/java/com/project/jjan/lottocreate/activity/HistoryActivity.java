/*
 * Shows past lottery draw results in a list that pages in more rounds as the user scrolls, and
 * lets the user look up a single round by number. onCreate builds the screen and starts the first
 * page load. Each load runs on its own worker thread that calls LottoNetwork and posts the result
 * back through a Handler created on the UI thread. The mIsAllHistory flag is shared by both
 * loaders and the scroll listener: it decides whether a page request starts at the adapter's
 * current count and appends, or starts at zero and replaces the list. The progress bar's
 * visibility doubles as the in-flight marker that keeps page loads from overlapping.
 */
package com.project.jjan.lottocreate.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.adapter.HistoryListAdapter;
import com.project.jjan.lottocreate.data.LottoApiData;
import com.project.jjan.lottocreate.network.LottoNetwork;
import com.project.jjan.lottocreate.util.FunctionUtil;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    private Context mContext = this;

    private EditText mEtLottoNo;
    private RecyclerView mRvHistoryList;
    private HistoryListAdapter mHistoryListAdapter;

    private ProgressBar mProgressBar;

    /**
     * 전체 회차 기록이 필요한가에 대한
     * - flag == false : 단일 회차 기록
     * - flag == true : 전체 기록
     * */
    private boolean mIsAllHistory = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // The banner is loaded only when the stored ad-removal flag is off; otherwise the ad view
        // is hidden.
        if(!PreferenceUtil.isAdRemove(mContext))
            initAdmob();
        else
            hideAdmob();

        initActionBar();
        initView();
        initListener();
        setViewValue();

        // Runs after setViewValue, so the adapter exists and the flag is still false: the first
        // page starts at index 0 and replaces the empty list.
        loadLottoHistory();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    private void initAdmob() {
        MobileAds.initialize(mContext, initializationStatus -> {
        });

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void hideAdmob() {
        AdView adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initView() {
        mEtLottoNo = findViewById(R.id.etLottoNo);
        mRvHistoryList = findViewById(R.id.rvHistoryList);
        FunctionUtil.setRecyclerViewCommonSetting(mContext, mRvHistoryList, false);

        mProgressBar = findViewById(R.id.progressBar);
    }

    private void initListener() {
        // Returning false lets the default editor handling run after the search is started.
        mEtLottoNo.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                FunctionUtil.hideSoftKeyboard(mContext, mEtLottoNo);
                loadLotto();
            }
            return false;
        });

        mRvHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging applies only to the full list; after a single-round search the flag is
                // false and scrolling does nothing. While the spinner shows, a request is still
                // running, so no second one starts for the same page.
                if(mIsAllHistory && mProgressBar.getVisibility() != View.VISIBLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Example: with 10 rows loaded, the next page is requested once row index 9 is
                    // fully visible, and it starts at offset 10.
                    if(layoutManager.findLastCompletelyVisibleItemPosition() == mHistoryListAdapter.getItemCount()-1)
                        loadLottoHistory();
                }
            }
        });
    }

    private void setViewValue() {
        // Starts empty, so the first count-based offset is 0.
        mHistoryListAdapter = new HistoryListAdapter(new ArrayList<>());
        mRvHistoryList.setAdapter(mHistoryListAdapter);

        mProgressBar.setVisibility(View.GONE);
    }

    private void loadLotto() {
        // The entered text is read as a round number; empty text means the full list.
        String lottoNo = mEtLottoNo.getText().toString();

        if(lottoNo.isEmpty()) {
            // Cleared so that the reload replaces the list rather than paging on from its count.
            mIsAllHistory = false;
            loadLottoHistory();
        } else
            loadLottoData(Integer.parseInt(lottoNo));
    }

    private void loadLottoHistory() {
        LottoHistoryThread historyThread = new LottoHistoryThread();
        historyThread.start();
    }

    private class LottoHistoryThread extends Thread {
        /**
         * Built in the field initializer, which runs on the UI thread that calls the constructor,
         * so posted runnables execute on the UI thread.
         */
        Handler handler = new Handler();
        List<LottoApiData> lottoDatas;

        public LottoHistoryThread() {
            // Set in the constructor on the UI thread, before start(), so the scroll listener sees
            // a request in flight right away.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            super.run();

            int index = 0;
            // Paging appends from the current count; a fresh load starts at 0.
            if(mIsAllHistory)
                index = mHistoryListAdapter.getItemCount();

            lottoDatas = LottoNetwork.requestLottoList(index);
            handler.post(runnable);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);

                // On a null result the spinner is hidden, and the list and flag stay as they were,
                // so a later scroll or search can retry.
                if(lottoDatas != null) {
                    if (mIsAllHistory)
                        mHistoryListAdapter.addLottoDatas(lottoDatas);
                    else
                        mHistoryListAdapter.setLottoDatas(lottoDatas);

                    // Set only after a page arrives, so the next scroll appends to it.
                    mIsAllHistory = true;
                }
            }
        };
    }

    private void loadLottoData(int lottoNo) {
        LottoDataThread dataThread = new LottoDataThread(lottoNo);
        dataThread.start();
    }

    private class LottoDataThread extends Thread {
        Handler handler = new Handler();
        LottoApiData lottoData;
        int lottoNo;

        public LottoDataThread(int lottoNo) {
            mProgressBar.setVisibility(View.VISIBLE);
            this.lottoNo = lottoNo;
        }

        @Override
        public void run() {
            super.run();

            lottoData = LottoNetwork.requestLottoData(lottoNo);
            handler.post(runnable);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);

                // A null result leaves the current list untouched and only shows a toast.
                if(lottoData == null)
                    FunctionUtil.showToast(mContext, "검색 결과가 없습니다.");
                else {
                    List<LottoApiData> lottoDatas = new ArrayList<>();
                    lottoDatas.add(lottoData);

                    mHistoryListAdapter.setLottoDatas(lottoDatas);
                    // Cleared so that scrolling does not page the one-round list, and so the next
                    // full load replaces it.
                    mIsAllHistory = false;
                }
            }
        };
    }

    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btnSearch)
            loadLotto();
    }
}
