/*
 * Shows past draw results, each entry giving the draw number and date, six winning numbers and a
 * bonus number, and the first-prize amount with its winner count. Number views get backgrounds
 * chosen by FunctionUtil from each number's text. The adapter keeps the list it was constructed
 * with and changes it in place. setLottoDatas replaces its contents and rebinds every row.
 * addLottoDatas appends to it and announces only the new range, so rows already bound are left
 * alone.
 */
package com.project.jjan.lottocreate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.data.LottoApiData;
import com.project.jjan.lottocreate.util.FunctionUtil;

import java.util.List;
import java.util.Locale;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {
    private List<LottoApiData> mLottoDatas;

    public HistoryListAdapter(List<LottoApiData> lottoDatas) {
        mLottoDatas = lottoDatas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LottoApiData data = mLottoDatas.get(position);
        // Both labels are formatted in the default locale, and the date is wrapped in parentheses
        // after a leading space.
        holder.tvLottoNo.setText(String.format(Locale.getDefault(), "%s 회", data.getLottoNo()));
        holder.tvLottoDate.setText(String.format(Locale.getDefault(), " (%s)", data.getLottoDate()));
        holder.tvWinNo1.setText(data.getWinNo1());
        holder.tvWinNo1.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(data.getWinNo1()));
        holder.tvWinNo2.setText(data.getWinNo2());
        holder.tvWinNo2.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(data.getWinNo2()));
        holder.tvWinNo3.setText(data.getWinNo3());
        holder.tvWinNo3.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(data.getWinNo3()));
        holder.tvWinNo4.setText(data.getWinNo4());
        holder.tvWinNo4.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(data.getWinNo4()));
        holder.tvWinNo5.setText(data.getWinNo5());
        holder.tvWinNo5.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(data.getWinNo5()));
        holder.tvWinNo6.setText(data.getWinNo6());
        holder.tvWinNo6.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(data.getWinNo6()));
        holder.tvBonus.setText(data.getBonusNo());
        holder.tvBonus.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(data.getBonusNo()));

        // %,d needs an integral amount and groups digits by the default locale, so 2000000000
        // becomes 2,000,000,000 where the separator is a comma; the winner count goes in through
        // %s.
        holder.tvWinAmt.setText(String.format(Locale.getDefault(), "1등 당첨금 : %,d원 (%s명)", data.getWinFirstAmt(), data.getFirstNo()));
    }

    @Override
    public int getItemCount() {
        return mLottoDatas.size();
    }

    /**
     * Contents are swapped inside the existing list instead of replacing the reference, then every
     * row is rebound because any position may now differ.
     */
    public void setLottoDatas(List<LottoApiData> lottoDatas) {
        mLottoDatas.clear();
        mLottoDatas.addAll(lottoDatas);

        notifyDataSetChanged();
    }

    public void addLottoDatas(List<LottoApiData> lottoDatas) {
        // The start index is taken before appending: with 10 rows and 5 new ones, the insert is
        // announced as starting at 10 with a count of 5, covering positions 10 to 14.
        final int position = getItemCount();
        mLottoDatas.addAll(lottoDatas);

        notifyItemRangeInserted(position, lottoDatas.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLottoNo, tvLottoDate, tvWinNo1, tvWinNo2, tvWinNo3, tvWinNo4, tvWinNo5, tvWinNo6, tvBonus, tvWinAmt;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvLottoNo = itemView.findViewById(R.id.tvLottoNo);
            tvLottoDate = itemView.findViewById(R.id.tvLottoDate);
            tvWinNo1 = itemView.findViewById(R.id.tvWinNo1);
            tvWinNo2 = itemView.findViewById(R.id.tvWinNo2);
            tvWinNo3 = itemView.findViewById(R.id.tvWinNo3);
            tvWinNo4 = itemView.findViewById(R.id.tvWinNo4);
            tvWinNo5 = itemView.findViewById(R.id.tvWinNo5);
            tvWinNo6 = itemView.findViewById(R.id.tvWinNo6);
            tvBonus = itemView.findViewById(R.id.tvBonusNo);
            tvWinAmt = itemView.findViewById(R.id.tvWinAmt);
        }
    }
}
