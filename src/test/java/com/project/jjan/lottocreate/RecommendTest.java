/*
 * Drives the first tab of MainActivity, and the HistoryActivity it opens, under Robolectric. It
 * checks the five recommendation cards against the statistics LottoNetwork returns, the detail
 * dialog each card opens, and the paged, searchable past-draws list. AppTest helpers start the
 * activity, select tabs, read text and pump the main looper until a condition holds. showCards
 * must run before number or tapCard, because both read card views that exist only after the
 * RecyclerView has laid out all five children.
 */
package com.project.jjan.lottocreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.activity.HistoryActivity;
import com.project.jjan.lottocreate.activity.MainActivity;
import com.project.jjan.lottocreate.network.LottoNetwork;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Tab 1: the recommendation cards, their detail dialogs, and the past draws screen. */
@Config(qualifiers = "w411dp-h1400dp")
public class RecommendTest extends AppTest {

    /**
     * Selects tab 0 and waits until the list has five child views, so that getChildAt with card
     * indexes 0 to 4 reaches real views rather than null.
     */
    private static RecyclerView showCards(MainActivity activity) {
        RecyclerView cards = selectTab(activity, 0).findViewById(R.id.rvRecommendList);
        idleUntil(() -> cards.getChildCount() == 5);
        return cards;
    }

    /**
     * Reads one ball of one card. card is the child index in title order (0 is the most-drawn
     * card, 4 the never-drawn card), and position 0 to 5 picks the view id from NUMBER_IDS.
     * parseInt turns "07" into 7 and throws if the text is not numeric.
     */
    private static int number(RecyclerView cards, int card, int position) {
        return Integer.parseInt(text(cards.getChildAt(card), NUMBER_IDS[position]));
    }

    @Test
    public void firstTabShowsFiveCardsUnderANativeAd() {
        MainActivity activity = startMain();
        RecyclerView cards = showCards(activity);
        String[] titles = {"최다 1등 번호", "최소 1등 번호", "자리 별 최다 1등 번호", "자리 별 최소 1등 번호", "자리 별 한번도 안나온 번호"};
        for (int i = 0; i < titles.length; i++) {
            View card = cards.getChildAt(i);
            assertEquals(titles[i], text(card, R.id.tvTitle));
            // Every ball shows exactly two characters, so single-digit numbers must be
            // zero-padded, for example 7 as "07".
            for (int id : NUMBER_IDS) assertEquals(2, ((TextView) card.findViewById(id)).getText().length());
        }
        FrameLayout nativeAd = activity.findViewById(R.id.flNativeAdview);
        // A single child means the native ad callback has run and its view has been inserted into
        // the container.
        assertEquals(1, nativeAd.getChildCount());
        assertEquals("AD (stand-in)", text(nativeAd, R.id.adHeadline));
    }

    @Test
    public void picksFollowTheStatistics() {
        RecyclerView cards = showCards(startMain());
        // Rows are read as {number, count}. Card 0 must show the first six numbers of all, and
        // card 1 the last six taken from the end backwards: for i = 0, card 1 shows all[all.length
        // - 1][0].
        int[][] all = LottoNetwork.requestLotOfWinNoAll();
        int[][][] positions = LottoNetwork.requestLotOfWinNoPosition();
        for (int i = 0; i < 6; i++) {
            assertEquals(all[i][0], number(cards, 0, i));
            assertEquals(all[all.length - 1 - i][0], number(cards, 1, i));

            // positions[i] holds {number, count} rows for ball slot i. Cards 2 and 3 are checked
            // by count, not by number, so a pick that ties the first or last entry's count still
            // passes.
            int[][] seen = positions[i];
            assertEquals(seen[0][1], countAt(seen, number(cards, 2, i)));
            assertEquals(seen[seen.length - 1][1], countAt(seen, number(cards, 3, i)));
            // Card 4 needs a number absent from slot i and inside i+1 to i+40; for slot 0 that
            // range is 1 to 40.
            int never = number(cards, 4, i);
            assertEquals(0, countAt(seen, never));
            assertTrue(never >= i + 1 && never <= i + 40);
        }
    }

    /**
     * Linear search for a number's count in one slot's rows. An absent number returns 0, which is
     * how the never-drawn card is checked.
     */
    private static int countAt(int[][] seen, int number) {
        for (int[] entry : seen) if (entry[0] == number) return entry[1];
        return 0;
    }

    /**
     * Clicks a card, drains the main looper so the click handler's dialog is shown, and returns
     * the most recently shown dialog. The cards must already be laid out by showCards.
     */
    private static Dialog tapCard(RecyclerView cards, int card) {
        cards.getChildAt(card).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cardsOpenTheirDetailDialogs() {
        RecyclerView cards = showCards(startMain());
        int[][] all = LottoNetwork.requestLotOfWinNoAll();

        Dialog least = tapCard(cards, 1);
        assertEquals("최소 1등 번호", text(least.getWindow().getDecorView(), R.id.tvTitle));
        RecyclerView grid = least.findViewById(R.id.rvLotOfAllList);
        // The least-drawn dialog lists every entry of all. Its first row is the least frequent
        // number, zero-padded, with its count followed by 번.
        assertEquals(all.length, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        assertEquals(String.format(Locale.getDefault(), "%02d", all[all.length - 1][0]),
                text(first, R.id.tvLotto));
        assertEquals(all[all.length - 1][1] + "번", text(first, R.id.tvCount));
        least.findViewById(R.id.btnNegative).performClick();
        assertFalse(least.isShowing());

        // For the never-drawn card, slot i's list holds 40 minus the number of values seen in that
        // slot; for example, 33 seen values leave 7 rows.
        Dialog never = tapCard(cards, 4);
        int[][][] positions = LottoNetwork.requestLotOfWinNoPosition();
        int[] listIds = {R.id.rvLotOfPosition1List, R.id.rvLotOfPosition2List, R.id.rvLotOfPosition3List,
                R.id.rvLotOfPosition4List, R.id.rvLotOfPosition5List, R.id.rvLotOfPosition6List};
        for (int i = 0; i < 6; i++) {
            RecyclerView list = never.findViewById(listIds[i]);
            assertEquals(40 - positions[i].length, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void pastDrawsPageSearchAndClose() {
        MainActivity main = startMain();
        // The history button only records an intent here, so the test builds HistoryActivity
        // itself from the captured intent.
        selectTab(main, 0).findViewById(R.id.btnLottoHistory).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvHistoryList);
        // Pages of ten load off the main thread, and the first page starts at round 900.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("900 회", text(list.getChildAt(0), R.id.tvLottoNo));

        // Scrolling to the last loaded row asks for the next page, raising the count to 20.
        list.scrollToPosition(9);
        idleUntil(() -> list.getAdapter().getItemCount() == 20);

        EditText round = activity.findViewById(R.id.etLottoNo);
        // A round search replaces the list with that single draw. The extra idle lets the new row
        // be laid out before its child view is read.
        round.setText("870");
        activity.findViewById(R.id.btnSearch).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("870 회", text(list.getChildAt(0), R.id.tvLottoNo));

        // A search with no result, sent through the keyboard's search action, shows a toast and
        // leaves the previous single row in place.
        round.setText("999");
        round.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> "검색 결과가 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());

        // An empty search goes back to the first page of ten.
        round.setText("");
        activity.findViewById(R.id.btnSearch).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 10);

        // The home menu item must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /**
     * On a short screen, reaching the end of the list twice while a page request is still in
     * flight must load that page only once.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void pastDrawsFetchEachPageOnce() throws InterruptedException {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvHistoryList);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        idle();

        // Two scrolls reach the end before the next page comes back.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);
        // Joins every thread whose class is named LottoHistoryThread, so that all page requests
        // finish before the looper is drained. A duplicate fetch would push the count past 20.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getClass().getSimpleName().equals("LottoHistoryThread")) thread.join();
        idle();
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
