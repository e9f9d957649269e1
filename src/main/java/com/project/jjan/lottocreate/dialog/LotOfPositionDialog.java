/*
 * Shows a titled dialog with six separate number lists, one per position, and a close button. The
 * constructor stores the title, a three-dimensional array and the reverse flag. It then inflates
 * the layout, sets up the six RecyclerViews the same way, and sets the title and the close
 * listener. Last, it gives each list its own LotOfPositionListAdapter built from one slice of the
 * array, so outer index 0 feeds the first list and index 5 the sixth.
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
import com.project.jjan.lottocreate.adapter.LotOfPositionListAdapter;
import com.project.jjan.lottocreate.util.FunctionUtil;

public class LotOfPositionDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private String mTitle;
    private int[][][] mArrLotOfNumbersPosition;
    private boolean mIsReverse;     // 역순 여부

    private TextView mTvTitle;
    private RecyclerView mRvLotOfPosition1List;
    private RecyclerView mRvLotOfPosition2List;
    private RecyclerView mRvLotOfPosition3List;
    private RecyclerView mRvLotOfPosition4List;
    private RecyclerView mRvLotOfPosition5List;
    private RecyclerView mRvLotOfPosition6List;
    private LotOfPositionListAdapter mLotOfPosition1ListAdapter;
    private LotOfPositionListAdapter mLotOfPosition2ListAdapter;
    private LotOfPositionListAdapter mLotOfPosition3ListAdapter;
    private LotOfPositionListAdapter mLotOfPosition4ListAdapter;
    private LotOfPositionListAdapter mLotOfPosition5ListAdapter;
    private LotOfPositionListAdapter mLotOfPosition6ListAdapter;
    private Button mBtnNegative;

    public LotOfPositionDialog(Context context, String title, int[][][] arrLotOfNumbersPosition, boolean isReverse) {
        super(context);
        // These assignments come before initView because initView passes mContext to every
        // RecyclerView setup call.
        mContext = context;
        mTitle = title;
        mArrLotOfNumbersPosition = arrLotOfNumbersPosition;
        mIsReverse = isReverse;

        initView();
        initListener();
        // setViewValue runs last so the adapters attach to lists that initView has already
        // configured.
        setViewValue();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recommend_alotofposition);
        FunctionUtil.setDialogCommonSetting(this, true, true, false, Gravity.BOTTOM);

        // 타이틀, 닫기
        mTvTitle = findViewById(R.id.tvTitle); // dialog 타이틀입니다.
        // 번호리스트
        mRvLotOfPosition1List = findViewById(R.id.rvLotOfPosition1List);
        // Each of the six lists gets the same FunctionUtil setting with false. Adding another
        // position list would need its own view id, field, setting call and adapter.
        FunctionUtil.setRecyclerViewCommonSetting(mContext, mRvLotOfPosition1List, false);
        mRvLotOfPosition2List = findViewById(R.id.rvLotOfPosition2List);
        FunctionUtil.setRecyclerViewCommonSetting(mContext, mRvLotOfPosition2List, false);
        mRvLotOfPosition3List = findViewById(R.id.rvLotOfPosition3List);
        FunctionUtil.setRecyclerViewCommonSetting(mContext, mRvLotOfPosition3List, false);
        mRvLotOfPosition4List = findViewById(R.id.rvLotOfPosition4List);
        FunctionUtil.setRecyclerViewCommonSetting(mContext, mRvLotOfPosition4List, false);
        mRvLotOfPosition5List = findViewById(R.id.rvLotOfPosition5List);
        FunctionUtil.setRecyclerViewCommonSetting(mContext, mRvLotOfPosition5List, false);
        mRvLotOfPosition6List = findViewById(R.id.rvLotOfPosition6List);
        FunctionUtil.setRecyclerViewCommonSetting(mContext, mRvLotOfPosition6List, false);
        // 닫기
        mBtnNegative = findViewById(R.id.btnNegative); // 닫기
    }

    private void initListener() {
        // The title is set here rather than in initView, which works only because initView runs
        // first and has already looked up mTvTitle.
        mTvTitle.setText(mTitle);

        mBtnNegative.setOnClickListener(this);
    }

    /**
     * The outer array must have at least six entries. With fewer, indexing it throws
     * ArrayIndexOutOfBoundsException during construction, before the dialog is shown. Entries
     * beyond the sixth are never read. Every adapter gets the same mIsReverse flag.
     */
    private void setViewValue() {
        mLotOfPosition1ListAdapter = new LotOfPositionListAdapter(mArrLotOfNumbersPosition[0], mIsReverse);
        mRvLotOfPosition1List.setAdapter(mLotOfPosition1ListAdapter);

        mLotOfPosition2ListAdapter = new LotOfPositionListAdapter(mArrLotOfNumbersPosition[1], mIsReverse);
        mRvLotOfPosition2List.setAdapter(mLotOfPosition2ListAdapter);

        mLotOfPosition3ListAdapter = new LotOfPositionListAdapter(mArrLotOfNumbersPosition[2], mIsReverse);
        mRvLotOfPosition3List.setAdapter(mLotOfPosition3ListAdapter);

        mLotOfPosition4ListAdapter = new LotOfPositionListAdapter(mArrLotOfNumbersPosition[3], mIsReverse);
        mRvLotOfPosition4List.setAdapter(mLotOfPosition4ListAdapter);

        mLotOfPosition5ListAdapter = new LotOfPositionListAdapter(mArrLotOfNumbersPosition[4], mIsReverse);
        mRvLotOfPosition5List.setAdapter(mLotOfPosition5ListAdapter);

        mLotOfPosition6ListAdapter = new LotOfPositionListAdapter(mArrLotOfNumbersPosition[5], mIsReverse);
        mRvLotOfPosition6List.setAdapter(mLotOfPosition6ListAdapter);

    }

    @Override
    public void onClick(View view) {
        // Only the close button is wired to this listener; any other view id is ignored and the
        // dialog stays open.
        if (view.getId() == R.id.btnNegative) {
            dismiss();
        }
    }

}
