/*
 * Shows the saved lotto history from PreferenceUtil in a RecyclerView, with an empty-state text
 * when there are no entries. setViewValue first attaches an empty adapter with the empty text
 * shown and hides the progress bar. loadMyLottoList then replaces the adapter's data and toggles
 * the empty text to match the count.
 */
package com.project.jjan.lottocreate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.adapter.MyLottoListAdapter;
import com.project.jjan.lottocreate.data.MyLottoData;
import com.project.jjan.lottocreate.util.FunctionUtil;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyLottoFragment extends Fragment {

	private Context mContext;

	private TextView mTvEmpty;
	private RecyclerView mRvMyLottoList;
	private ProgressBar mProgressBar;

	private MyLottoListAdapter mMyLottoAdapter;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mylotto, container, false);

		mContext = getContext();

		initView(view);
		initListener();
		setViewValue();
		loadMyLottoList();

		return view;
	}

	private void initView(View view) {
		mTvEmpty = view.findViewById(R.id.tvEmpty);
		mRvMyLottoList = view.findViewById(R.id.rvMyLottoList);
		FunctionUtil.setRecyclerViewCommonSetting(mContext, mRvMyLottoList, false);
		mProgressBar = view.findViewById(R.id.progressBar);
	}

	private void initListener() {
	}

	/**
	 * Shows the empty text up front, since the adapter starts with no rows until loadMyLottoList
	 * fills it.
	 */
	private void setViewValue() {
		mTvEmpty.setVisibility(View.VISIBLE);

		mMyLottoAdapter = new MyLottoListAdapter(mContext, this, new ArrayList<>());
		mRvMyLottoList.setAdapter(mMyLottoAdapter);

		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Public, so it can be called again to reload from preferences. A null result is treated as an
	 * empty list.
	 */
	public void loadMyLottoList() {
		List<MyLottoData> myLottoHistory = PreferenceUtil.getMyLottoHistory(mContext);
		if (myLottoHistory == null) {
			myLottoHistory = new ArrayList<>();
		}
		mMyLottoAdapter.setMyLottoDatas(myLottoHistory);

		// The empty text is visible only when zero entries were loaded.
		boolean visible = myLottoHistory.size() == 0;
		mTvEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Lets a caller show or hide the empty text directly, without reloading the data.
	 */
	public void setVisibleEmpty(boolean isVisible) {
		mTvEmpty.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
}
