/*
 * Shows a titled list of number rows in a dialog with a close button. The constructor stores the
 * title, the two-dimensional number array and the reverse flag. It then inflates the layout, sets
 * the title and the close listener, and finally hands the array and flag to a LotOfAllListAdapter
 * attached to the RecyclerView. The array reference is passed on as given, with no copy made here.
 */
package com.project.jjan.lottocreate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.adapter.LotOfAllListAdapter;
import com.project.jjan.lottocreate.util.FunctionUtil;

public class LotOfAllDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private String mTitle;
    private int[][] mArrLotOfNumbersAll;
    private boolean mIsReverse;     // 역순 여부

    private TextView mTvTitle;
    private RecyclerView mRvLotOfAllList; // 전체번호 리스트
    private LotOfAllListAdapter mLotOfAllListAdapter;
    private Button mBtnNegative;

    public LotOfAllDialog(Context context, String title, int[][] arrLotOfNumberAll, boolean isReverse) {
        super(context);
        // Fields are assigned before initView because initView passes mContext to the RecyclerView
        // grid setup.
        mContext = context;
        mTitle = title;
        mArrLotOfNumbersAll = arrLotOfNumberAll;
        mIsReverse = isReverse;

        initView();
        initListener();
        setViewValue();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recommend_alotofall);
        FunctionUtil.setDialogCommonSetting(this, true, true, false, Gravity.BOTTOM);

        // 타이틀, 닫기
        mTvTitle = findViewById(R.id.tvTitle); // dialog 타이틀입니다.
        mRvLotOfAllList = findViewById(R.id.rvLotOfAllList);
        // The list is configured by FunctionUtil with the value 3 before setViewValue attaches any
        // adapter.
        FunctionUtil.setRecyclerViewGridSetting(mContext, mRvLotOfAllList, 3);
        mBtnNegative = findViewById(R.id.btnNegative); // 닫기
    }

    private void initListener() {
        mTvTitle.setText(mTitle);

        mBtnNegative.setOnClickListener(this);
    }

    private void setViewValue() {
        mLotOfAllListAdapter = new LotOfAllListAdapter(mArrLotOfNumbersAll, mIsReverse);
        mRvLotOfAllList.setAdapter(mLotOfAllListAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnNegative) {
            dismiss();
        }
    }

}
