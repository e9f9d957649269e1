/*
 * Offers the ad-removal purchase and a restore action. onCreate creates PayUtil, and a background
 * thread polls its connection state and reports to a Handler that runs on the UI thread. Message 0
 * fills in the purchase button from the product details, and message 1 shows a connection-error
 * toast. The button label depends on both the loaded product (its price) and the locally stored
 * ad-removal flag. The restore action sets that flag after PayUtil confirms an earlier purchase.
 */
package com.project.jjan.lottocreate.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.util.FunctionUtil;
import com.project.jjan.lottocreate.util.PayUtil;
import com.project.jjan.lottocreate.util.PreferenceUtil;

public class PayActivity extends AppCompatActivity {
    private Context mContext = this;
    private PayUtil mPayUtil;

    private Button mBtnAdRemove;

    /**
     * Created when the activity is constructed on the UI thread, so the worker's messages are
     * handled there. what 0 means connected; any other value means the attempts ran out.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if(msg.what == 0)
                setViewValue();
            else
                FunctionUtil.showToast(mContext, "인터넷 연결 상태가 원활하지 않습니다!");
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        mPayUtil = new PayUtil(this);

        if(!PreferenceUtil.isAdRemove(mContext))
            initAdmob();
        else
            hideAdmob();

        initActionBar();
        initView();

        // 결제 서비스 연결을 최대 10회, 300ms 간격으로 확인
        new Thread(() -> {
            int i = 0;
            // At most about 3 seconds of waiting (10 × 300 ms) before giving up.
            while (i < 10) {
                try {
                    if(mPayUtil.isConnected()) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    else
                        Thread.sleep(300L);
                    i++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when no check saw a connection.
            handler.sendEmptyMessage(1);
        }).start();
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
        mBtnAdRemove = findViewById(R.id.btnAdRemove);
    }

    private void setViewValue() {
        /**
         * 광고 제거 상품 정보를 가져왔는가를 확인하는 조건문
         * 조건 검사에 실패할 경우 버튼의 TEXT를 연결 오류로 변경
         * */
        SkuDetails skuDetails = mPayUtil.getSkuAdRemove();
        if(skuDetails == null)
            mBtnAdRemove.setText("인터넷 연결 오류!");
        else {
            boolean isAdRemove = PreferenceUtil.isAdRemove(mContext);
            // An owned purchase shows a done label; otherwise the label includes the price from
            // the product details.
            mBtnAdRemove.setText(isAdRemove ? "구매 완료" : "광고 제거 구매 " + skuDetails.getPrice());
        }
    }

    /**
     * Button Click Event Listener
     * */
    public void onClick(View view) {
        int id = view.getId();
        // PayUtil runs the billing flow for ad removal; this screen does not update the label
        // itself afterwards.
        if(id == R.id.btnAdRemove)
            mPayUtil.doBillingFlowAdRemove();
        else if (id == R.id.btnRestore) {
            // Restore checks the purchase record through PayUtil, not the local preference.
            if(!mPayUtil.isAdRemove())
                FunctionUtil.showToast(mContext, "구매 기록이 없습니다!");
            else {
                // The saved flag applies to screens created later, since each screen checks it
                // only in onCreate; the banner already shown here stays until this screen is
                // recreated.
                PreferenceUtil.setAdRemove(mContext, true);
                setViewValue();

                FunctionUtil.showToast(mContext, "구매 기록이 복구되었습니다!");
            }
        }
    }
}
