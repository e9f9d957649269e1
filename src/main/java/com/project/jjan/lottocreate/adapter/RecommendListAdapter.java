/*
 * Shows recommendation cards, each with a title, a description and six numbers whose backgrounds
 * come from FunctionUtil.getLottoBackgroundResource. A tap reads the title text back from the card
 * and maps it to one of five dialog methods on RecommendFragment, so the displayed titles also
 * serve as the dispatch keys. Like MyLottoListAdapter, it keeps the caller's list object and
 * refills it in place when new data arrives.
 */
package com.project.jjan.lottocreate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.data.RecommendData;
import com.project.jjan.lottocreate.fragment.RecommendFragment;
import com.project.jjan.lottocreate.util.FunctionUtil;

import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.ViewHolder> {
    private RecommendFragment mRecommendFragment;
    /**
     * Kept by reference: setRecommendDatas clears and refills this same list, so the caller's list
     * changes with it.
     */
    private List<RecommendData> mRecommendDatas;

    /**
     * The whole card is the only click target, and its title decides which dialog opens.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layoutRecommend;
        TextView tvTitle;
        TextView tvDescription;
        TextView tvWinNo1;
        TextView tvWinNo2;
        TextView tvWinNo3;
        TextView tvWinNo4;
        TextView tvWinNo5;
        TextView tvWinNo6;

        public ViewHolder(View itemView) {
            super(itemView);

            layoutRecommend = itemView.findViewById(R.id.layoutRecommend);
            layoutRecommend.setOnClickListener(this);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);

            tvWinNo1 = itemView.findViewById(R.id.tvWinNo1);
            tvWinNo2 = itemView.findViewById(R.id.tvWinNo2);
            tvWinNo3 = itemView.findViewById(R.id.tvWinNo3);
            tvWinNo4 = itemView.findViewById(R.id.tvWinNo4);
            tvWinNo5 = itemView.findViewById(R.id.tvWinNo5);
            tvWinNo6 = itemView.findViewById(R.id.tvWinNo6);
        }

        @Override
        public void onClick(View view) {
            // The title is read from the TextView, not from the bound data, so a tap works only
            // when the bound title equals one of the strings in showRecommendDialog exactly.
            String title = tvTitle.getText().toString();
            showRecommendDialog(title);
        }
    }


    public RecommendListAdapter(RecommendFragment recommendFragment, List<RecommendData> recommendDatas) {
        mRecommendFragment = recommendFragment;
        mRecommendDatas = recommendDatas;
    }

    @Override
    public RecommendListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recommend_list, viewGroup, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        RecommendData recommendData = mRecommendDatas.get(i);
        holder.tvTitle.setText(recommendData.getTitle());
        holder.tvDescription.setText(recommendData.getDescription());

        // Each of the six number strings is shown as text and picks its own background through the
        // same helper.
        holder.tvWinNo1.setText(recommendData.getNo1());
        holder.tvWinNo1.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(recommendData.getNo1()));
        holder.tvWinNo2.setText(recommendData.getNo2());
        holder.tvWinNo2.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(recommendData.getNo2()));
        holder.tvWinNo3.setText(recommendData.getNo3());
        holder.tvWinNo3.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(recommendData.getNo3()));
        holder.tvWinNo4.setText(recommendData.getNo4());
        holder.tvWinNo4.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(recommendData.getNo4()));
        holder.tvWinNo5.setText(recommendData.getNo5());
        holder.tvWinNo5.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(recommendData.getNo5()));
        holder.tvWinNo6.setText(recommendData.getNo6());
        holder.tvWinNo6.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(recommendData.getNo6()));
    }

    @Override
    public int getItemCount() {
        return mRecommendDatas.size();
    }

    /**
     * The argument must be a different list from the held one, because clear() runs before
     * addAll() and would empty it first.
     */
    public void setRecommendDatas(List<RecommendData> recommendDatas) {
        mRecommendDatas.clear();
        mRecommendDatas.addAll(recommendDatas);
        notifyDataSetChanged();
    }

    /**
     * Works in two steps: first the title becomes a type from 0 to 4, then the type selects one
     * fragment method. A title that matches none of the cases leaves type at -1, and the second
     * switch then does nothing, so the tap is ignored.
     */
    private void showRecommendDialog(String title) {
        int type = -1;
        switch (title) {
            case "최다 1등 번호":
                type = 0;
                break;
            case "최소 1등 번호":
                type = 1;
                break;
            case "자리 별 최다 1등 번호":
                type = 2;
                break;
            case "자리 별 최소 1등 번호":
                type = 3;
                break;
            case "자리 별 한번도 안나온 번호":
                type = 4;
                break;
        }
        // Each type calls exactly one fragment method, paired by position with the title cases
        // above.
        switch (type) {
            case 0 :
                mRecommendFragment.showRecommendLotOfAllDialog();
                    break;
            case 1 :
                mRecommendFragment.showRecommendLotOfAllReverseDialog();
                break;
            case 2 :
                mRecommendFragment.showRecommendLotOfPositionDialog();
                break;
            case 3 :
                mRecommendFragment.showRecommendLotOfPositionReverseDialog();
                break;
            case 4 :
                mRecommendFragment.showRecommendEmptyPositionDialog();
                break;
        }
    }
}
