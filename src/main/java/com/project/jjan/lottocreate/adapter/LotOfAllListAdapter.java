/*
 * Lists numbers with a count beside each one, read from rows of an int array where element 0 is
 * the number and element 1 its count. Rows appear in array order, or back to front when the
 * reverse flag passed to the constructor is set. No method here changes the array or the flag
 * after construction.
 */
package com.project.jjan.lottocreate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.util.FunctionUtil;

import java.util.Locale;

public class LotOfAllListAdapter extends RecyclerView.Adapter<LotOfAllListAdapter.ViewHolder> {
    private int[][] mArrLotOfNumbers;
    private boolean mIsReverse = false;

    public LotOfAllListAdapter(int[][] arrLotOfNumbers, boolean isReverse) {
        mArrLotOfNumbers = arrLotOfNumbers;
        mIsReverse = isReverse;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alotofall_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reverse mirrors the position: with 45 rows, position 0 reads row 44 and position 44
        // reads row 0.
        final int index = mIsReverse ? mArrLotOfNumbers.length - 1 - position : position;
        // Each row needs at least two elements, since both data[0] and data[1] are read.
        final int[] data = mArrLotOfNumbers[index];

        // Zero-padded to two digits, so 7 becomes "07"; that same padded string labels the view
        // and selects its background.
        String lotOfStr = String.format(Locale.getDefault(), "%02d", data[0]);
        holder.tvLotto.setText(lotOfStr);
        holder.tvLotto.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(lotOfStr));
        holder.tvCount.setText(String.format(Locale.getDefault(), "%d번", data[1]));
    }

    @Override
    public int getItemCount() {
        return mArrLotOfNumbers.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLotto, tvCount;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLotto = itemView.findViewById(R.id.tvLotto);
            tvCount = itemView.findViewById(R.id.tvCount);
        }
    }
}
