/*
 * Renders rows of an int array as a two-digit number followed by its count, taking element 0 as
 * the number and element 1 as the count. Apart from the item layout it inflates, its code matches
 * LotOfAllListAdapter. The reverse flag given at construction decides whether rows are read front
 * to back or back to front.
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

public class LotOfPositionListAdapter extends RecyclerView.Adapter<LotOfPositionListAdapter.ViewHolder> {
    private int[][] mArrLotOfNumbers;
    private boolean mIsReverse;

    public LotOfPositionListAdapter(int[][] arrLotOfNumbers, boolean isReverse) {
        mArrLotOfNumbers = arrLotOfNumbers;
        mIsReverse = isReverse;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alotofposition_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With reverse on, position p reads index length - 1 - p; for 6 rows, position 1 reads
        // index 4.
        final int index = mIsReverse ? mArrLotOfNumbers.length - 1 - position : position;
        // Both data[0] and data[1] are read, so every row must hold at least two values.
        final int[] data = mArrLotOfNumbers[index];

        // Padding makes 3 appear as "03", and the padded text, not the raw int, is what picks the
        // background.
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
