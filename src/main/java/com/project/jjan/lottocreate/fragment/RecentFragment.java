/*
 * Shows one lotto draw's results: on view creation it requests the latest draw, and the Prev and
 * Next buttons request the draw one number below or above. Each request runs a LottoNetwork call
 * on its own worker thread, which posts the resulting LottoApiData, or null, to the fragment's
 * Handler. The handler callback then fills the number, date, ball, prize and winner-count views,
 * or fills them with question marks and shows a toast when the result is null. mSelectedLottoNo is
 * the state shared by the buttons and the handler: only a successful response sets it from the
 * server's draw number, and the buttons move it before starting a request.
 */
package com.project.jjan.lottocreate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.activity.MainActivity;
import com.project.jjan.lottocreate.data.LottoApiData;
import com.project.jjan.lottocreate.network.LottoNetwork;
import com.project.jjan.lottocreate.util.FunctionUtil;

import java.util.Locale;

public class RecentFragment extends Fragment {

    private Context mContext;

    /**
     * Draw number of the last successful response, or -1 before any. After a failed Prev or Next
     * request it holds the number that was asked for, not the one still on screen.
     */
    private int mSelectedLottoNo = -1;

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

    private ImageButton mBtnPrev;
    private ImageButton mBtnNext;

    private Button mBtnQRCode;

    private ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recent, container, false);

        // The host context serves both the MainActivity cast on the QR button and the toasts shown
        // from the handler.
        mContext = getContext();

        // Views must be bound before anything below runs, because the thread constructors and the
        // handler callback use these fields.
        initView(v);
        initListener();

        setViewValue();

        // setViewValue hid the bar just above; this call's thread constructor shows it again, so
        // it stays visible while the first request is pending.
        loadLastLottoDataInfo();

        return v;
    }

    private void initView(View v) {
        mTvLottoNo = v.findViewById(R.id.tvLottoNo);
        mTvLottoDate = v.findViewById(R.id.tvLottoDate);
        mTvWinNo1 = v.findViewById(R.id.tvWinNo1);
        mTvWinNo2 = v.findViewById(R.id.tvWinNo2);
        mTvWinNo3 = v.findViewById(R.id.tvWinNo3);
        mTvWinNo4 = v.findViewById(R.id.tvWinNo4);
        mTvWinNo5 = v.findViewById(R.id.tvWinNo5);
        mTvWinNo6 = v.findViewById(R.id.tvWinNo6);
        mTvBonus = v.findViewById(R.id.tvBonusNo);
        mTvWinFirstAmt = v.findViewById(R.id.tvWinFirstAmt);
        mTvFirstNo = v.findViewById(R.id.tvFirstNo);

        mBtnPrev = v.findViewById(R.id.btnPrev);
        mBtnNext = v.findViewById(R.id.btnNext);

        mBtnQRCode = v.findViewById(R.id.btnQRCode);

        mProgressBar = v.findViewById(R.id.progressBar);
    }

    private void initListener() {
        // The pre-decrement changes mSelectedLottoNo before the request starts. It stays -1 until
        // the first successful response, and until then Prev and Next do nothing.
        mBtnPrev.setOnClickListener(v -> {
            if (mSelectedLottoNo != -1) loadLottoDataInfo(--mSelectedLottoNo);
        });

        mBtnNext.setOnClickListener(v -> {
            if (mSelectedLottoNo != -1) loadLottoDataInfo(++mSelectedLottoNo);
        });

        // The host must be MainActivity; under any other activity this cast throws
        // ClassCastException on click.
        mBtnQRCode.setOnClickListener(v -> ((MainActivity)mContext).runScannerActivity());
    }

    private void setViewValue() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void loadLastLottoDataInfo() {
        // 최신 회차 정보 불러오기
        new LastLottoDataThread().start();
    }

    private void loadLottoDataInfo(int lottoNo) {
        new LottoDataThread(lottoNo).start();
    }

    // 이전, 다음 버튼 클릭시 동작할 쓰레드
    private class LottoDataThread extends Thread {

        int lottoNo;

        public LottoDataThread(int lottoNo) {
            // Runs on the thread that creates the object, before start(), so the bar shows before
            // the request begins; only the handler hides it again.
            mProgressBar.setVisibility(View.VISIBLE);

            this.lottoNo = lottoNo;
        }

        @Override
        public void run() {
            super.run();

            // Blocking network call, kept on this worker thread instead of the caller's.
            LottoApiData lottoData = LottoNetwork.requestLottoData(lottoNo);

            Message msg = new Message();
            // The result, null included, travels in msg.obj; sending it through handler moves all
            // view updates onto the handler's thread.
            msg.obj = lottoData;

            handler.sendMessage(msg);
        }
    }

    // 최신 회차 정보 불러올 때
    private class LastLottoDataThread extends Thread {

        public LastLottoDataThread() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            super.run();

            LottoApiData lastLottoData = LottoNetwork.requestLastLottoData();

            Message msg = new Message();
            msg.obj = lastLottoData;

            handler.sendMessage(msg);
        }
    }

    /**
     * Created while the fragment is constructed and with no explicit Looper, so it runs its
     * callback on the Looper of the constructing thread. Each button click starts a separate
     * thread, so when requests overlap, the last message handled decides what is shown and what
     * mSelectedLottoNo becomes.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            LottoApiData lottoApiData = (LottoApiData) msg.obj;

            // Null covers a network failure, an empty reply or an unparsable one, and all get the
            // same placeholder screen and toast. Example: with draw 1000 shown, Next makes
            // mSelectedLottoNo 1001, and a null result shows "1,001 회" with comma grouping; the
            // value stays 1001, so another Next asks for 1002. If the very first load fails it
            // stays -1 and the buttons stay inert.
            if (lottoApiData ==  null) {
                mTvLottoNo.setText(String.format(Locale.getDefault(), "%,d 회", mSelectedLottoNo));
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

                // Returning false lets Handler call its own handleMessage too, which this Handler
                // leaves at the default.
                return false;
            }

            // Resynchronises the selection to the draw the server returned, so Prev and Next step
            // from that number; parseInt needs lotto_no to be a plain decimal string.
            mSelectedLottoNo = Integer.parseInt(lottoApiData.getLottoNo());

            mTvLottoNo.setText(String.format(Locale.getDefault(), "%s 회", lottoApiData.getLottoNo()));
            mTvLottoDate.setText(String.format(Locale.getDefault(), "(%s 추첨)", lottoApiData.getLottoDate()));
            mTvWinNo1.setText(lottoApiData.getWinNo1());
            // Each ball, and the bonus below, gets a background picked by FunctionUtil from its
            // zero-padded number string.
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
            mTvBonus.setText(lottoApiData.getBonusNo());
            mTvBonus.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lottoApiData.getBonusNo()));
            // %,d adds the locale's grouping separators, so 2000000000 becomes 2,000,000,000 where
            // the separator is a comma.
            mTvWinFirstAmt.setText(String.format(Locale.getDefault(), "1등 당첨 금액 : %,d 원", lottoApiData.getWinFirstAmt()));
            mTvFirstNo.setText(String.format(Locale.getDefault(), "1등 당첨자 수 : %,d 명", lottoApiData.getFirstNo()));

            mProgressBar.setVisibility(View.GONE);

            return false;
        }
    });
}
