/*
 * Builds the screen that draws six distinct lottery numbers from 1 to 45 while respecting
 * user-chosen required and excluded numbers, and keeps two short lists: recently generated rows
 * and favorite rows. initView loads the required and excluded numbers from PreferenceUtil. They
 * are shown as chips, and the lists are written back whenever a number is added through
 * NumberDialog or a chip is tapped away. A create tap first checks that six numbers can be
 * reached, then runs a staggered animation on the six balls. Partway through, createLottoNumber
 * fills the balls and appends the row to the history, dropping the oldest once five are kept.
 */
package com.project.jjan.lottocreate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.adapter.CreateHistoryListAdapter;
import com.project.jjan.lottocreate.adapter.FavoriteListAdapter;
import com.project.jjan.lottocreate.data.LottoRowData;
import com.project.jjan.lottocreate.dialog.NumberDialog;
import com.project.jjan.lottocreate.util.FunctionUtil;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CreateFragment extends Fragment implements View.OnClickListener {
	/**
	 * Cap on the history list: once it holds this many rows, each new row pushes out the oldest
	 * instead of growing the list.
	 */
	private final int MAX_HISTORY = 5;

	private Context mContext;

	private LinearLayout mLayoutRequired;
	private LinearLayout mLayoutExcept;
	private LinearLayout mLayoutCreateHistory;
	private LinearLayout mLayoutFavorite;
	private TextView mTvWinNo1;
	private TextView mTvWinNo2;
	private TextView mTvWinNo3;
	private TextView mTvWinNo4;
	private TextView mTvWinNo5;
	private TextView mTvWinNo6;
	private Button mBtnAddRequiredNumber;
	private Button mBtnAddExceptNumber;
	private Button mBtnCreate;
	private ImageButton mBtnFavorite;

	private RecyclerView mRvFavoriteList;
	private RecyclerView mRvCreateHistoryList;

	private FavoriteListAdapter mFavoriteListAdapter;
	private CreateHistoryListAdapter mCreateHistoryListAdapter;

	/**
	 * These list objects are passed to the chip click listeners and to showNumberDialog, so adds
	 * and removes made there change these fields directly and are then saved to preferences.
	 */
	private List<String> mRequiredNumbers;
	private List<String> mExceptNumbers;
	private List<String> mLottoNumbers;

	/**
	 * Pixel sizes computed once in initView: the chip margin, the chip width and height, and the
	 * step by which the list containers grow or shrink.
	 */
	private int dp3;
	private int dp40;
	private int dp50;

	/**
	 * Order matters here: initView must set the lists, sizes and views before initListener and
	 * setViewValue use them.
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_create, container, false);

		mContext = getContext();

		initView(view);
		initListener();
		setViewValue();

		return view;
	}

	private void initView(View view) {
		mLottoNumbers = new ArrayList<>();
		mRequiredNumbers = PreferenceUtil.getRequiredNumber(mContext);
		mExceptNumbers = PreferenceUtil.getExceptNumber(mContext);

		dp3 = FunctionUtil.getDpToPixel(mContext, 3);
		dp40 = FunctionUtil.getDpToPixel(mContext, 40);
		dp50 = FunctionUtil.getDpToPixel(mContext, 50);

		mLayoutRequired = view.findViewById(R.id.layoutRequired);
		mLayoutExcept = view.findViewById(R.id.layoutExcept);

		mLayoutCreateHistory = view.findViewById(R.id.layoutCreateHistory);
		mLayoutFavorite = view.findViewById(R.id.layoutFavorite);

		mTvWinNo1 = view.findViewById(R.id.tvWinNo1);
		mTvWinNo2 = view.findViewById(R.id.tvWinNo2);
		mTvWinNo3 = view.findViewById(R.id.tvWinNo3);
		mTvWinNo4 = view.findViewById(R.id.tvWinNo4);
		mTvWinNo5 = view.findViewById(R.id.tvWinNo5);
		mTvWinNo6 = view.findViewById(R.id.tvWinNo6);

		mBtnCreate = view.findViewById(R.id.btnCreate);
		mBtnAddRequiredNumber = view.findViewById(R.id.btnAddRequiredNumber);
		mBtnAddExceptNumber = view.findViewById(R.id.btnAddExceptNumber);
		mBtnFavorite = view.findViewById(R.id.btnFavorite);

		mRvFavoriteList = view.findViewById(R.id.rvFavoriteList);
		FunctionUtil.setRecyclerViewCommonSetting(mContext, mRvFavoriteList, false);
		mRvFavoriteList.setFocusable(false);

		mRvCreateHistoryList = view.findViewById(R.id.rvCreateHistoryList);
		FunctionUtil.setRecyclerViewCommonSetting(mContext, mRvCreateHistoryList, false);
		mRvCreateHistoryList.setFocusable(false);
	}

	private void initListener() {
		mBtnCreate.setOnClickListener(this);
		mBtnFavorite.setOnClickListener(this);
		mBtnAddRequiredNumber.setOnClickListener(this);
		mBtnAddExceptNumber.setOnClickListener(this);
	}

	private void setViewValue() {
		// 필수 번호 설정
		for (String requiredNumber : mRequiredNumbers) {
			mLayoutRequired.addView(getLottoTextView(mContext, dp40, dp40, dp3, requiredNumber, mLayoutRequired, mRequiredNumbers));
		}
		// 제외 번호 설정
		for (String exceptNumber : mExceptNumbers) {
			mLayoutExcept.addView(getLottoTextView(mContext, dp40, dp40, dp3, exceptNumber, mLayoutExcept, mExceptNumbers));
		}

		// Shifts the favorite button 200 px along x. createLottoNumber animates its translationX
		// back to 0 after each draw, and saveFavorite pushes it to 200 again, so it only returns
		// to place after a fresh draw.
		mBtnFavorite.setX(200f);

		// A null result from preferences is replaced with an empty list so the adapter always gets
		// a list to edit.
		List<LottoRowData> favorites = PreferenceUtil.getFavoriteList(mContext);
		if (favorites == null) {
			favorites = new ArrayList<>();
		}
		mFavoriteListAdapter = new FavoriteListAdapter(mContext, this, favorites);
		mRvFavoriteList.setAdapter(mFavoriteListAdapter);

		List<LottoRowData> history = PreferenceUtil.getCreateHistory(mContext);
		if (history == null) {
			history = new ArrayList<>();
		}
		mCreateHistoryListAdapter = new CreateHistoryListAdapter(mContext, this, history);
		mRvCreateHistoryList.setAdapter(mCreateHistoryListAdapter);
	}

	private String getRandomNumber() {
		// Math.random() is in [0, 1), so the product is in [0, 45) and the cast gives 0 to 44;
		// adding 1 maps this to 1..45. For example, 0.999 × 45 = 44.955 becomes 44, which gives
		// "45".
		return String.valueOf((int) (Math.random() * 45) + 1);
	}

	/**
	 * Runs inside the fourth ball's end action, so the new numbers appear while the balls are
	 * still moving.
	 */
	private void createLottoNumber() {
		mLottoNumbers.clear();
		// 필수 번호를 가장 먼저 추가
		List<String> tmpRequiredNumbers = new ArrayList<>(mRequiredNumbers);
		// Phase one keeps drawing until every required number has been hit or six are collected. A
		// drawn required number is removed from the copy, so it is never taken twice. With more
		// than six required numbers, only the first six that are drawn are used.
		String random = getRandomNumber();
		while (tmpRequiredNumbers.size() > 0 && mLottoNumbers.size() < 6) {
			if (tmpRequiredNumbers.contains(random)) {
				mLottoNumbers.add(random);
				tmpRequiredNumbers.remove(random);
			}

			random = getRandomNumber();
		}

		// Phase two fills the remaining slots with drawn numbers that are not already taken and
		// not excluded. startCreateLottoNumber has already ensured that enough such numbers exist.
		while (mLottoNumbers.size() < 6) {
			random = getRandomNumber();
			if (!mLottoNumbers.contains(random)) {
				// 제외번호에 추가된 번호는 추가하지 않음.
				boolean isExcept = false;
				for (String exceptNumber : mExceptNumbers) {
					if (exceptNumber.equals(random)) {
						isExcept = true;
						break;
					}
				}
				if (!isExcept) {
					mLottoNumbers.add(random);
				}
			}
		}

		// The numbers are strings, so they are sorted by their integer value: ["10","3","9"] sorts
		// as 3, 9, 10, whereas plain string order would give "10","3","9".
		Collections.sort(mLottoNumbers, (o1, o2) -> Integer.compare(Integer.valueOf(o1), Integer.valueOf(o2)));

		int pos = 0;

		mTvWinNo1.setText(mLottoNumbers.get(pos));
		mTvWinNo1.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(mLottoNumbers.get(pos)));
		pos++;
		mTvWinNo2.setText(mLottoNumbers.get(pos));
		mTvWinNo2.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(mLottoNumbers.get(pos)));
		pos++;
		mTvWinNo3.setText(mLottoNumbers.get(pos));
		mTvWinNo3.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(mLottoNumbers.get(pos)));
		pos++;
		mTvWinNo4.setText(mLottoNumbers.get(pos));
		mTvWinNo4.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(mLottoNumbers.get(pos)));
		pos++;
		mTvWinNo5.setText(mLottoNumbers.get(pos));
		mTvWinNo5.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(mLottoNumbers.get(pos)));
		pos++;
		mTvWinNo6.setText(mLottoNumbers.get(pos));
		mTvWinNo6.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(mLottoNumbers.get(pos)));

		// The list returned by the adapter is edited here, and the adapter is told about each
		// removal or insertion so the RecyclerView stays in step with it.
		List<LottoRowData> histories = mCreateHistoryListAdapter.getLottoRowDatas();

		boolean isChangeHeight = true;
		// When the list is full, the oldest row at index 0 is dropped. Since the row count stays
		// at five, the container does not grow.
		if (histories.size() >= MAX_HISTORY) {
			histories.remove(0);
			mCreateHistoryListAdapter.notifyItemRemoved(0);
			isChangeHeight = false;
		}

		LottoRowData history = new LottoRowData(false,
			mLottoNumbers.get(0),
			mLottoNumbers.get(1),
			mLottoNumbers.get(2),
			mLottoNumbers.get(3),
			mLottoNumbers.get(4),
			mLottoNumbers.get(5),
			"");

		histories.add(history);

		PreferenceUtil.setCreateHistory(mContext, histories);
		// Below the cap, each new row adds 50dp to the history container.
		if (isChangeHeight) {
			setHeightCreateHistory(true);
		}
		mCreateHistoryListAdapter.notifyItemInserted(histories.size() - 1);
	}

	/**
	 * Dispatches by the clicked view's id. Only the four buttons wired in initListener reach this
	 * method.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnFavorite:
				saveFavorite();
				break;
			case R.id.btnCreate:
				startCreateLottoNumber();
				break;
			case R.id.btnAddRequiredNumber:
				showNumberDialog(mContext, mLayoutRequired, mRequiredNumbers);
				break;
			case R.id.btnAddExceptNumber:
				showNumberDialog(mContext, mLayoutExcept, mExceptNumbers);
				break;
		}
	}

	/**
	 * The dismiss listener reads the picked number. An empty string means nothing was picked. The
	 * layout id decides whether the required or the excluded list is saved, and a new chip is
	 * added for the number.
	 */
	private void showNumberDialog(Context context, LinearLayout layout, List<String> selectedNumbers) {
		NumberDialog numberDialog = new NumberDialog(context);
		numberDialog.setOnDismissListener(dialog -> {
			String selectedNumber = ((NumberDialog) dialog).getSelectedNumber();

			// A number already in the list is not added again: two pickers opened at once can
			// both return it.
			if (!selectedNumber.isEmpty() && !selectedNumbers.contains(selectedNumber)) {
				selectedNumbers.add(selectedNumber);

				if (layout.getId() == R.id.layoutRequired) {
					PreferenceUtil.setRequiredNumber(context, selectedNumbers);
				} else {
					PreferenceUtil.setExceptNumber(context, selectedNumbers);
				}
				layout.addView(getLottoTextView(context, dp40, dp40, dp3, selectedNumber, layout, selectedNumbers));
			}

		});
		numberDialog.show();
	}

	/**
	 * Builds one round, fixed-size chip for a number, coloured by FunctionUtil. Tapping the chip
	 * removes the number from the list it belongs to, saves that list under the key chosen by the
	 * layout id, and removes the chip itself.
	 */
	private TextView getLottoTextView(Context context, int width, int height, int margin, String number, LinearLayout layout, List<String> selectedNumbers) {
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		layoutParams.setMargins(margin, margin, margin, margin);
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(FunctionUtil.getLottoBackgroundResource(number));
		textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
		textView.setText(number);

		textView.setFocusable(true);
		textView.setClickable(true);
		textView.setOnClickListener(v -> {
			selectedNumbers.remove(number);
			if (layout.getId() == R.id.layoutRequired) {
				PreferenceUtil.setRequiredNumber(context, selectedNumbers);
			} else {
				PreferenceUtil.setExceptNumber(context, selectedNumbers);
			}
			layout.removeView(textView);
		});

		return textView;
	}

	private void startCreateLottoNumber() {
		// The fill loop in createLottoNumber needs six numbers among the required ones and those
		// not excluded; with fewer it could never end, so nothing is generated.
		Set<String> usableNumbers = new HashSet<>(mRequiredNumbers);
		// The HashSet counts a number once even when it is both required and not excluded.
		// Example: with 41 numbers excluded and two of them also marked required, 4 + 2 = 6, so
		// generation is allowed.
		for (int i = 1; i <= 45; i++) {
			if (!mExceptNumbers.contains(String.valueOf(i))) {
				usableNumbers.add(String.valueOf(i));
			}
		}
		if (usableNumbers.size() < 6) {
			FunctionUtil.showToast(mContext, "제외 번호가 너무 많아 번호를 만들 수 없습니다.\n제외 번호를 삭제 해주세요!");
			return;
		}

		// The button stays disabled until the sixth ball finishes, so a second tap cannot start
		// another animation chain and draw over the first.
		mBtnCreate.setEnabled(false);
		mBtnCreate.setBackgroundResource(R.drawable.selector_button_gray_background);

		// Each ball drops 200 px in 300 ms, jumps to y = -200, and slides back to its place. Ball
		// n starts 50(n-1) ms later, and its return is 20(n-1) ms shorter. Ball 1 ends at 600 ms
		// and ball 6 ends last, at 250 + 300 + 200 = 750 ms.
		mTvWinNo1.animate()
			.translationY(200f)
			.setDuration(300)
			.withEndAction(() -> {
				mTvWinNo1.setY(-200f);
				mTvWinNo1.animate()
					.translationY(0)
					.setDuration(300)
					.start();
			})
			.start();

		mTvWinNo2.animate()
			.setStartDelay(50)
			.translationY(200f)
			.setDuration(300)
			.withEndAction(() -> {
				mTvWinNo2.setY(-200f);
				mTvWinNo2.animate()
					.translationY(0)
					.setDuration(300 - 20)
					.start();
			})
			.start();

		mTvWinNo3.animate()
			.setStartDelay(100)
			.translationY(200f)
			.setDuration(300)
			.withEndAction(() -> {
				mTvWinNo3.setY(-200f);
				mTvWinNo3.animate()
					.translationY(0)
					.setDuration(300 - 40)
					.start();
			})
			.start();

		mTvWinNo4.animate()
			.setStartDelay(150)
			.translationY(200f)
			.setDuration(300)
			.withEndAction(() -> {
				mTvWinNo4.setY(-200f);
				mTvWinNo4.animate()
					.translationY(0)
					.setDuration(300 - 60)
					.start();
				// New numbers are drawn here, at the end of ball 4's drop. By this point balls 1
				// to 3 have already started returning.
				createLottoNumber();
				mBtnFavorite.animate().translationX(0f).setDuration(300);
			})
			.start();

		mTvWinNo5.animate()
			.setStartDelay(200)
			.translationY(200f)
			.setDuration(300)
			.withEndAction(() -> {
				mTvWinNo5.setY(-200f);
				mTvWinNo5.animate()
					.translationY(0)
					.setDuration(300 - 80)
					.start();
			})
			.start();

		mTvWinNo6.animate()
			.setStartDelay(250)
			.translationY(200f)
			.setDuration(300)
			.withEndAction(() -> {
				mTvWinNo6.setY(-200f);
				mTvWinNo6.animate()
					.translationY(0)
					.setDuration(300 - 100)
					.withEndAction(() -> {
						// This is the last animation to end, so the create button is re-enabled
						// only once all six balls are back.
						mBtnCreate.setEnabled(true);
						mBtnCreate.setBackgroundResource(R.drawable.selector_button_accent_background);
					})
					.start();
			})
			.start();
	}

	/**
	 * Saves the numbers currently shown on the six balls as a favorite, capped at five entries.
	 */
	private void saveFavorite() {
		if (mFavoriteListAdapter.getItemCount() >= 5) {
			FunctionUtil.showToast(mContext, "5개 이상은 찜 할수 없습니다.\n아래에서 찜한 번호를 삭제 해주세요!");
			return;
		}

		String winNo1 = mTvWinNo1.getText().toString();
		String winNo2 = mTvWinNo2.getText().toString();
		String winNo3 = mTvWinNo3.getText().toString();
		String winNo4 = mTvWinNo4.getText().toString();
		String winNo5 = mTvWinNo5.getText().toString();
		String winNo6 = mTvWinNo6.getText().toString();

		List<LottoRowData> favorites = mFavoriteListAdapter.getLottoRowDatas();
		LottoRowData favorite = new LottoRowData(false, winNo1, winNo2, winNo3, winNo4, winNo5, winNo6, "");

		favorites.add(favorite);
		PreferenceUtil.setFavoriteList(mContext, favorites);
		mFavoriteListAdapter.notifyItemInserted(favorites.size() - 1);

		// Pushes the favorite button aside after a save; the next draw brings it back.
		mBtnFavorite.animate().translationX(200f).setDuration(300);
		setHeightFavorite(true);
		FunctionUtil.showToast(mContext, "번호가 저장되었습니다.\n아래로 슬라이드하여 찜한 번호를 확인하세요!");
	}

	/**
	 * Sets a fixed height equal to the current measured height plus or minus 50dp. This relies on
	 * the view already having been laid out.
	 */
	public void setHeightCreateHistory(boolean isUp) {
		ViewGroup.LayoutParams layoutParams = mLayoutCreateHistory.getLayoutParams();
		layoutParams.height = mLayoutCreateHistory.getHeight() + (isUp ? dp50 : -dp50);
		mLayoutCreateHistory.setLayoutParams(layoutParams);
	}

	public void setHeightFavorite(boolean isUp) {
		ViewGroup.LayoutParams layoutParams = mLayoutFavorite.getLayoutParams();
		layoutParams.height = mLayoutFavorite.getHeight() + (isUp ? dp50 : -dp50);
		mLayoutFavorite.setLayoutParams(layoutParams);
	}

	/**
	 * Uses the same five-entry cap as saveFavorite. Returns false and shows a toast when the list
	 * is full; otherwise it adds the row, saves it, grows the container, and returns true.
	 */
	public boolean addFavoriteList(LottoRowData lottoRowData) {
		if (mFavoriteListAdapter.getItemCount() >= 5) {
			FunctionUtil.showToast(mContext, "5개 이상은 찜 할수 없습니다.\n아래에서 찜한 번호를 삭제 해주세요!");
			return false;
		}
		List<LottoRowData> favorites = mFavoriteListAdapter.getLottoRowDatas();
		favorites.add(lottoRowData);
		PreferenceUtil.setFavoriteList(mContext, favorites);
		mFavoriteListAdapter.notifyItemInserted(favorites.size() - 1);
		setHeightFavorite(true);
		return true;
	}
}
