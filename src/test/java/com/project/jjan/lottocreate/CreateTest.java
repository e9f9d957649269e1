/*
 * Exercises the second tab through its views while seeding and reading PreferenceUtil directly to
 * check what the tab stores. Each test starts its own MainActivity and selects tab 1, so
 * preferences set before openTab shape what the page loads with. create taps the create button,
 * runs the clock past the animation and reads the six shown numbers back as integers. Picker
 * dialogs are reached with ShadowDialog.getLatestDialog and searched cell by cell with findNumber.
 */
package com.project.jjan.lottocreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.data.LottoRowData;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tab 2: one-touch numbers, required and excluded numbers, favourites. */
public class CreateTest extends AppTest {

    /**
     * Application context from Robolectric, used to reach the same preferences the tab reads and
     * writes.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    private static View openTab() {
        return selectTab(startMain(), 1);
    }

    /** Taps the create button and lets the balls' animation run out. */
    private static List<Integer> create(View page) {
        page.findViewById(R.id.btnCreate).performClick();
        // Advances the looper clock 2000 ms, so the animation started by the click runs out before
        // the six number views are read.
        idleFor(2000);
        List<Integer> numbers = new ArrayList<>();
        // parseInt accepts two-digit text such as "07", giving 7; text that is not a number throws
        // and fails the test.
        for (int id : NUMBER_IDS) numbers.add(Integer.parseInt(text(page, id)));
        return numbers;
    }

    private static List<Integer> numbersOf(LottoRowData row) {
        // valueOf also drops leading zeros, so a stored "07" compares equal to a shown "07" once
        // both become 7.
        return Arrays.asList(Integer.valueOf(row.getWinNo1()), Integer.valueOf(row.getWinNo2()), Integer.valueOf(row.getWinNo3()),
                Integer.valueOf(row.getWinNo4()), Integer.valueOf(row.getWinNo5()), Integer.valueOf(row.getWinNo6()));
    }

    @Test
    public void createMakesSixSortedDistinctNumbersAndKeepsThem() {
        View page = openTab();
        List<Integer> numbers = create(page);
        for (int i = 0; i < 6; i++) {
            assertTrue(numbers.get(i) >= 1 && numbers.get(i) <= 45);
            // A strict less-than against the previous number checks both ascending order and that
            // no value repeats.
            if (i > 0) assertTrue(numbers.get(i - 1) < numbers.get(i));
        }
        assertTrue(page.findViewById(R.id.btnCreate).isEnabled());
        List<LottoRowData> history = PreferenceUtil.getCreateHistory(mContext);
        assertEquals(1, history.size());
        // The single history entry must hold exactly the numbers on screen, in the same order.
        assertEquals(numbers, numbersOf(history.get(0)));
    }

    @Test
    public void createHoldsRequiredLeavesOutExcludedAndStopsWhenTooFewRemain() {
        // Requiring 3 and 44 and excluding 1 to 40 except 3 leaves only 3 and 41 to 45 allowed.
        // That is exactly six numbers, so the result is fully determined.
        PreferenceUtil.setRequiredNumber(mContext, Arrays.asList("3", "44"));
        List<String> excluded = new ArrayList<>();
        for (int i = 1; i <= 40; i++) if (i != 3) excluded.add(String.valueOf(i));
        PreferenceUtil.setExceptNumber(mContext, excluded);

        View page = openTab();
        assertEquals(Arrays.asList(3, 41, 42, 43, 44, 45), create(page));

        // Excluding 41 as well leaves five allowed numbers. The next create must refuse: the
        // screen keeps the previous six, a toast appears and the history stays at one entry.
        page.findViewById(R.id.btnAddExceptNumber).performClick();
        findNumber(ShadowDialog.getLatestDialog().findViewById(R.id.layoutMyLotto), "41").performClick();
        idle();
        assertEquals(Arrays.asList(3, 41, 42, 43, 44, 45), create(page));
        assertEquals("제외 번호가 너무 많아 번호를 만들 수 없습니다.\n제외 번호를 삭제 해주세요!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreferenceUtil.getCreateHistory(mContext).size());
    }

    @Test
    public void onlyTheLastFiveResultsAreKept() {
        View page = openTab();
        List<List<Integer>> results = new ArrayList<>();
        // Six creations against a history limit of five.
        for (int i = 0; i < 6; i++) results.add(create(page));

        List<LottoRowData> history = PreferenceUtil.getCreateHistory(mContext);
        assertEquals(5, history.size());
        // History index 0 equals the second result and index 4 the sixth. Entries are kept in
        // creation order and the first result is the one dropped.
        for (int i = 0; i < 5; i++) assertEquals(results.get(i + 1), numbersOf(history.get(i)));
        // The history list on screen shows the same five entries.
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.rvCreateHistoryList)).getAdapter().getItemCount());
    }

    /**
     * The picker grid is rows of TextView cells, and the cell whose text equals the number is
     * returned. Every child of a row is cast to TextView. When no cell matches, an AssertionError
     * naming the number fails the test.
     */
    private static TextView findNumber(ViewGroup grid, String number) {
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) grid.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                TextView cell = (TextView) cells.getChildAt(i);
                if (cell.getText().toString().equals(number)) return cell;
            }
        }
        throw new AssertionError(number);
    }

    @Test
    public void pickedNumbersBecomeChipsThatTapsRemove() {
        View page = openTab();
        page.findViewById(R.id.btnAddRequiredNumber).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker is opened twice before anything is chosen, giving two dialogs. Tapping 7 in
        // both must still store 7 only once, which the size-one checks below confirm.
        page.findViewById(R.id.btnAddRequiredNumber).performClick();
        Dialog secondPicker = ShadowDialog.getLatestDialog();
        findNumber(picker.findViewById(R.id.layoutMyLotto), "7").performClick();
        findNumber(secondPicker.findViewById(R.id.layoutMyLotto), "7").performClick();
        idle();
        // Choosing a number closes its picker.
        assertFalse(picker.isShowing());
        LinearLayout required = page.findViewById(R.id.layoutRequired);
        assertEquals(1, required.getChildCount());
        assertEquals(Arrays.asList("7"), PreferenceUtil.getRequiredNumber(mContext));

        page.findViewById(R.id.btnAddExceptNumber).performClick();
        picker = ShadowDialog.getLatestDialog();
        ViewGroup grid = picker.findViewById(R.id.layoutMyLotto);
        // A number already required is hidden in the exclusion picker, so 7 cannot be chosen as
        // both required and excluded.
        assertEquals(View.INVISIBLE, findNumber(grid, "7").getVisibility());
        findNumber(grid, "8").performClick();
        idle();
        assertEquals(Arrays.asList("8"), PreferenceUtil.getExceptNumber(mContext));
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.layoutExcept)).getChildCount());

        // Tapping a chip removes it from the layout and from the stored required list at once,
        // with no idle() in between.
        required.getChildAt(0).performClick();
        assertEquals(0, required.getChildCount());
        assertTrue(PreferenceUtil.getRequiredNumber(mContext).isEmpty());
    }

    @Test
    public void favouritesAreSavedAndRemovedWithConfirmation() {
        View page = openTab();
        List<Integer> numbers = create(page);
        // First favourites the current result from the top button, then the first history row
        // through its own button. Both hold the same six numbers, and the list keeps both, giving
        // two entries with the current result at index 0.
        page.findViewById(R.id.btnFavorite).performClick();
        RecyclerView history = page.findViewById(R.id.rvCreateHistoryList);
        idle();
        history.getChildAt(0).findViewById(R.id.btnFavorite).performClick();
        idle();
        List<LottoRowData> favorites = PreferenceUtil.getFavoriteList(mContext);
        assertEquals(2, favorites.size());
        assertEquals(numbers, numbersOf(favorites.get(0)));

        RecyclerView favoriteList = page.findViewById(R.id.rvFavoriteList);
        // Removal asks first. The confirmation text is checked, and only the positive button
        // deletes, leaving one favourite both stored and in the adapter.
        favoriteList.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("찜을 삭제하시겠습니까?", text(confirm.getWindow().getDecorView(), R.id.tvContent));
        confirm.findViewById(R.id.btnPositive).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1, PreferenceUtil.getFavoriteList(mContext).size());
        assertEquals(1, favoriteList.getAdapter().getItemCount());
    }

    @Test
    public void aSixthFavouriteIsRefused() {
        // Five stored favourites, told apart by last numbers 6 to 10, fill the limit before the
        // tab opens.
        List<LottoRowData> five = new ArrayList<>();
        for (int i = 0; i < 5; i++) five.add(new LottoRowData(false, "1", "2", "3", "4", "5", String.valueOf(6 + i), ""));
        PreferenceUtil.setFavoriteList(mContext, five);
        View page = openTab();
        create(page);
        page.findViewById(R.id.btnFavorite).performClick();
        // The sixth attempt shows the limit toast and leaves the stored count at five.
        assertEquals("5개 이상은 찜 할수 없습니다.\n아래에서 찜한 번호를 삭제 해주세요!", ShadowToast.getTextOfLatestToast());
        assertEquals(5, PreferenceUtil.getFavoriteList(mContext).size());
    }
}
