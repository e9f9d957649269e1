/*
 * Displays a list of generated six-number lotto rows, each number shown as text over a background
 * that FunctionUtil picks from that number. Each row has a button that passes the row to the
 * owning CreateFragment's addFavoriteList. The adapter keeps the caller's list by reference, so a
 * caller that changes the list must also notify the adapter, and getLottoRowDatas returns that
 * same list. Each ViewHolder registers itself once, at creation, as its button's click listener.
 * It then resolves the row from its current adapter position instead of a position saved during
 * binding.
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
import com.project.jjan.lottocreate.fragment.CreateFragment;
import com.project.jjan.lottocreate.util.FunctionUtil;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import java.util.List;

public class CreateHistoryListAdapter extends RecyclerView.Adapter<CreateHistoryListAdapter.ViewHolder> {
    private Context mContext;
    private CreateFragment mFragment;
    /**
     * The caller's list itself, not a copy made here; its size drives getItemCount and adapter
     * positions index straight into it.
     */
    private List<LottoRowData> mLottoRowDatas;

    public CreateHistoryListAdapter(Context context, CreateFragment fragment, List<LottoRowData> lottoDatas) {
        mContext = context;
        mFragment = fragment;
        mLottoRowDatas = lottoDatas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_history_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All six texts and backgrounds are set on each bind, so a recycled holder shows nothing
        // left over from the row it showed before.
        LottoRowData data = mLottoRowDatas.get(position);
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

    /**
     * Returns the live backing list rather than a snapshot; changes made through it show on screen
     * only after a notify call on this adapter.
     */
    public List<LottoRowData> getLottoRowDatas() {
        return mLottoRowDatas;
    }

    private boolean isFavorite(Context context, LottoRowData lottoRowData) {
        List<LottoRowData> lottoRowDatas = PreferenceUtil.getFavoriteList(context);
        if (lottoRowDatas == null) return false;
        for (LottoRowData data : lottoRowDatas) {
            if (lottoRowData.getWinNo1().equals(data.getWinNo1()) &&
                    lottoRowData.getWinNo2().equals(data.getWinNo2()) &&
                    lottoRowData.getWinNo3().equals(data.getWinNo3()) &&
                    lottoRowData.getWinNo4().equals(data.getWinNo4()) &&
                    lottoRowData.getWinNo5().equals(data.getWinNo5()) &&
                    lottoRowData.getWinNo6().equals(data.getWinNo6())) {
                return true;
            }
        }
        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvWinNo1, tvWinNo2, tvWinNo3, tvWinNo4, tvWinNo5, tvWinNo6;
        ImageButton btnFavorite;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWinNo1 = itemView.findViewById(R.id.tvWinNo1);
            tvWinNo2 = itemView.findViewById(R.id.tvWinNo2);
            tvWinNo3 = itemView.findViewById(R.id.tvWinNo3);
            tvWinNo4 = itemView.findViewById(R.id.tvWinNo4);
            tvWinNo5 = itemView.findViewById(R.id.tvWinNo5);
            tvWinNo6 = itemView.findViewById(R.id.tvWinNo6);
            btnFavorite = itemView.findViewById(R.id.btnFavorite);
            // The holder itself is the listener, so one listener per holder serves whichever row
            // that holder is bound to when the click happens.
            btnFavorite.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at click time because rows may have been inserted or removed since this holder
            // was last bound.
            final int position = getAdapterPosition();

            // The element stored in the backing list is passed on, not a copy made here.
            mFragment.addFavoriteList(mLottoRowDatas.get(position));
        }
    }
}
