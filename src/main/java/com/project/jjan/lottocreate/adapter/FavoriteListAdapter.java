/*
 * Shows the saved favorite lotto rows and lets the user delete one after confirming in a
 * CustomAlertDialog. The list passed in is held by reference and serves both as what is displayed
 * and as what is written back. On confirmation the row is removed from it, the whole remaining
 * list is stored through PreferenceUtil.setFavoriteList, and the RecyclerView is told of the
 * removal. The CreateFragment is then asked to resize its favorites area. Nothing changes until
 * the dialog's positive button is pressed.
 */
package com.project.jjan.lottocreate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.data.LottoRowData;
import com.project.jjan.lottocreate.dialog.CustomAlertDialog;
import com.project.jjan.lottocreate.fragment.CreateFragment;
import com.project.jjan.lottocreate.util.FunctionUtil;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import java.util.List;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Shared with the caller and mutated in place when a favorite is deleted, so the caller's list
     * shrinks too.
     */
    private List<LottoRowData> mLottoRowDatas;
    private CreateFragment mFragment;

    public FavoriteListAdapter(Context context, CreateFragment fragment, List<LottoRowData> lottoRowDatas) {
        mContext = context;
        mFragment = fragment;
        mLottoRowDatas = lottoRowDatas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every number view is rewritten on each bind, so recycled holders never keep an earlier
        // row's numbers or colours.
        final LottoRowData data = mLottoRowDatas.get(position);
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
    }

    @Override
    public int getItemCount() {
        return mLottoRowDatas.size();
    }

    public List<LottoRowData> getLottoRowDatas() {
        return mLottoRowDatas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvWinNo1, tvWinNo2, tvWinNo3, tvWinNo4, tvWinNo5, tvWinNo6;
        ImageButton btnRemove;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWinNo1 = itemView.findViewById(R.id.tvWinNo1);
            tvWinNo2 = itemView.findViewById(R.id.tvWinNo2);
            tvWinNo3 = itemView.findViewById(R.id.tvWinNo3);
            tvWinNo4 = itemView.findViewById(R.id.tvWinNo4);
            tvWinNo5 = itemView.findViewById(R.id.tvWinNo5);
            tvWinNo6 = itemView.findViewById(R.id.tvWinNo6);
            btnRemove = itemView.findViewById(R.id.btnRemove);
            // The holder listens to its own remove button and works out which row to delete only
            // when the click arrives.
            btnRemove.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A fresh dialog is built per click; its positive listener captures this holder, not a
            // position, so the row is looked up only once deletion is confirmed.
            CustomAlertDialog alertDialog = new CustomAlertDialog(mContext, "찜을 삭제하시겠습니까?");
            alertDialog.setNegativeButton(true, "취소", null);
            alertDialog.setPositiveButton("삭제", view -> {
                // The position is read on confirming: an earlier removal may have moved this row,
                // or left it, still animating out, with none.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    alertDialog.dismiss();
                    return;
                }
                // Removal comes before saving so the stored list no longer holds the row; deleting
                // position 1 of [A, B, C] saves [A, C].
                mLottoRowDatas.remove(position);
                PreferenceUtil.setFavoriteList(mContext, mLottoRowDatas);
                // Sent after the list has shrunk, so the RecyclerView's item count already matches
                // the data when it runs the removal.
                notifyItemRemoved(position);
                alertDialog.dismiss();
                // Runs last, once the data, the stored list and the view have all been updated.
                mFragment.setHeightFavorite(false);
            });
            alertDialog.show();

        }
    }
}
