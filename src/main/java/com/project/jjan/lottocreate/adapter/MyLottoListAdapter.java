/*
 * Binds a list of saved MyLottoData entries to RecyclerView rows, each showing the round number,
 * the draw date and a combined hit label. Tapping a row opens MyLottoDialog. When that dialog is
 * dismissed, its data is written back into the same list slot, the whole list is saved through
 * PreferenceUtil and that row is refreshed. Tapping the delete button asks for confirmation, then
 * removes the entry, saves the list and animates the removal. The constructor keeps the caller's
 * list object itself, so every change here also changes the caller's list, and the fragment is
 * told when the list becomes empty.
 */
package com.project.jjan.lottocreate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.data.LottoApiData;
import com.project.jjan.lottocreate.data.LottoRowData;
import com.project.jjan.lottocreate.data.MyLottoData;
import com.project.jjan.lottocreate.dialog.CustomAlertDialog;
import com.project.jjan.lottocreate.dialog.MyLottoDialog;
import com.project.jjan.lottocreate.fragment.MyLottoFragment;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import java.util.List;
import java.util.Locale;

public class MyLottoListAdapter extends RecyclerView.Adapter<MyLottoListAdapter.ViewHolder> {
    private Context mContext;
    private MyLottoFragment myLottoFragment;
    /**
     * Every change goes to this same list object: setMyLottoDatas refills it, the delete path
     * removes from it and the dialog path replaces slots in it.
     */
    private List<MyLottoData> mMyLottoDatas;

    /**
     * The row and its delete button share one onClick, which tells them apart by view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layoutMyLotto;
        TextView tvLottoNo;
        TextView tvLottoDate;
        TextView tvResult;
        ImageButton btnDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            layoutMyLotto = itemView.findViewById(R.id.layoutMyLotto);
            layoutMyLotto.setOnClickListener(this);

            tvLottoNo = itemView.findViewById(R.id.tvLottoNo);
            tvLottoDate = itemView.findViewById(R.id.tvLottoDate);
            tvResult = itemView.findViewById(R.id.tvResult);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A row still animating out after its delete has no position any more.
            if (position == RecyclerView.NO_POSITION) return;
            int id = view.getId();
            if (id == R.id.btnDelete) {
                showDeleteDialog(position);
            } else if (id == R.id.layoutMyLotto) {
                MyLottoData myLottoData = mMyLottoDatas.get(position);
                showMyLottoDialog(position, myLottoData);
            }
        }
    }

    public MyLottoListAdapter(Context context, MyLottoFragment fragment, List<MyLottoData> myLottoDatas){
        mContext = context;
        myLottoFragment = fragment;
        mMyLottoDatas = myLottoDatas;
    }

    @Override
    public MyLottoListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_my_lotto_list, viewGroup, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        MyLottoData myLottoData = mMyLottoDatas.get(i);
        // The "%,d" pattern adds the default locale's grouping separators, so lottoNo 1234 shows
        // as "1,234 회" in an English locale.
        holder.tvLottoNo.setText(String.format(Locale.getDefault(), "%,d 회", myLottoData.getLottoNo()));

        LottoApiData lottoData = myLottoData.getLottoData();
        // An entry without a draw result gets a placeholder date and prompt text instead of a hit
        // label.
        if (lottoData == null) {
            holder.tvLottoDate.setText(" (추첨일:????-??-??)");
            holder.tvResult.setText("당첨 결과를 확인하세요.");
        } else {
            holder.tvLottoDate.setText(String.format(Locale.getDefault(), " (추첨일:%s)", lottoData.getLottoDate()));
            holder.tvResult.setText(getHitName(myLottoData.getLottoRowDatas()));
        }
    }

    @Override
    public int getItemCount() {
        return mMyLottoDatas.size();
    }

    /**
     * The argument must be a different list from the held one, because clear() runs before
     * addAll() and would empty it first.
     */
    public void setMyLottoDatas(List<MyLottoData> myLottoDatas) {
        mMyLottoDatas.clear();
        mMyLottoDatas.addAll(myLottoDatas);
        notifyDataSetChanged();
    }

    /**
     * Joins the hit labels of the rows with "/" and skips rows labelled "낙첨" or "꽝". For example,
     * labels [A, 낙첨, B] give "A/B". An empty row list, or one where every row is skipped, returns
     * "낙첨".
     */
    private String getHitName(List<LottoRowData> rowDatas) {
        StringBuilder sb = new StringBuilder();
        for (LottoRowData rowData : rowDatas) {
            if (rowData.getHit().equals("낙첨") || rowData.getHit().equals("꽝")) continue;
            // The builder's current content decides the separator, so the first kept label has
            // none and each later one is preceded by "/".
            sb.append(sb.toString().isEmpty() ? "" : "/")
                .append(rowData.getHit());
        }
        return sb.toString().isEmpty() ? "낙첨" : sb.toString();
    }

    private void showDeleteDialog(int position) {
        // The entry is looked up again on confirming: a delete confirmed in another dialog may
        // have moved it or removed it already.
        final MyLottoData myLottoData = mMyLottoDatas.get(position);
        final CustomAlertDialog dialog = new CustomAlertDialog(mContext, "정말 삭제 하시겠습니까?");
        dialog.setNegativeButton(true, "취소", null);
        dialog.setPositiveButton("삭제", v -> {
            // indexOf compares with equals, which MyLottoData does not override, so this finds the
            // very object captured when the dialog opened.
            int index = mMyLottoDatas.indexOf(myLottoData);
            if (index == -1) {
                dialog.dismiss();
                return;
            }
            mMyLottoDatas.remove(index);
            // The shortened list is saved before the removal is announced, so the stored history
            // already matches what the list will show.
            PreferenceUtil.setMyLottoHistory(mContext, mMyLottoDatas);
            this.notifyItemRemoved(index);
            dialog.dismiss();

            // Once the last entry is removed, the fragment switches to its empty-state view.
            if (mMyLottoDatas.size() == 0) myLottoFragment.setVisibleEmpty(true);
        });
        dialog.show();
    }

    private void showMyLottoDialog(int pos, MyLottoData myLottoData) {
        final MyLottoDialog dialog = new MyLottoDialog(mContext, myLottoData);
        // Runs on every dismissal, whatever the user did in the dialog. It puts the dialog's
        // current data into slot pos, which was fixed at tap time, then saves and redraws that
        // row.
        dialog.setOnDismissListener(v -> {
            MyLottoData curData = dialog.getMyLottoData();
            mMyLottoDatas.set(pos, curData);
            PreferenceUtil.setMyLottoHistory(mContext, mMyLottoDatas);
            this.notifyItemChanged(pos);
        });
        dialog.show();
    }
}
