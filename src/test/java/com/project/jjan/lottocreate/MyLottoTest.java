/*
 * Tests the fourth tab's saved tickets, seeded through PreferenceUtil before MainActivity starts.
 * Each ticket has two rows. The manual row holds draw 900's six numbers. The automatic row shares
 * only the bonus number 43 with that draw, and DRAW_900 is that draw. Tests cover the empty label,
 * and opening tickets with and without draw data. They also cover grading after the draw is
 * fetched from the stubs/ server, deleting with confirmation, and how tickets survive storage.
 */
package com.project.jjan.lottocreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.data.LottoApiData;
import com.project.jjan.lottocreate.data.LottoRowData;
import com.project.jjan.lottocreate.data.MyLottoData;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Tab 4: the saved tickets, and how they are stored. */
public class MyLottoTest extends AppTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * The first row takes its hit text from the argument. The second row is automatic and always
     * carries the same fixed hit text.
     */
    private static MyLottoData ticket(long idx, int round, LottoApiData draw, String hit) {
        List<LottoRowData> rows = Arrays.asList(
                new LottoRowData(false, "03", "12", "21", "28", "29", "41", hit),
                new LottoRowData(true, "01", "02", "04", "05", "06", "43", "낙첨"));
        return new MyLottoData(idx, round, draw, rows);
    }

    /**
     * Draw 900 with its date, six numbers, bonus 43, three long amounts and a final 6 read back by
     * getFirstNo.
     */
    private static final LottoApiData DRAW_900 = new LottoApiData("900", "2020-02-29", "03", "12", "21", "28", "29", "41",
            "43", 96598119000L, 23183544000L, 3863924000L, 6);

    @Test
    public void emptyListShowsTheEmptyLabel() {
        View page = selectTab(startMain(), 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rvMyLottoList)).getAdapter().getItemCount());
    }

    @Test
    public void savedTicketsOpenFetchGradeAndDelete() {
        // The ticket with idx 2 carries its draw and is listed first. The ticket with idx 1 has no
        // draw data, so its row shows the prompt text instead of a result.
        PreferenceUtil.setMyLottoHistory(mContext, Arrays.asList(ticket(2, 900, DRAW_900, "1등"), ticket(1, 900, null, "낙첨")));
        View page = selectTab(startMain(), 3);
        RecyclerView list = page.findViewById(R.id.rvMyLottoList);
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals("900 회", text(list.getChildAt(0), R.id.tvLottoNo));
        assertEquals(" (추첨일:2020-02-29)", text(list.getChildAt(0), R.id.tvLottoDate));
        assertEquals("1등", text(list.getChildAt(0), R.id.tvResult));
        assertEquals("당첨 결과를 확인하세요.", text(list.getChildAt(1), R.id.tvResult));

        list.getChildAt(0).findViewById(R.id.layoutMyLotto).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In each dialog row the numbers sit at children 1 to 6 and the hit text at child 7. The
        // first row's 03 is a drawn number and shows white. The second row's 43 matches only the
        // bonus and shows green.
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.layoutMyLotto)).getChildAt(0);
        assertEquals(Color.WHITE, ((TextView) firstRow.getChildAt(1)).getCurrentTextColor());
        ViewGroup secondRow = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.layoutMyLotto)).getChildAt(1);
        assertEquals(Color.GREEN, ((TextView) secondRow.getChildAt(6)).getCurrentTextColor());
        dialog.findViewById(R.id.btnNegative).performClick();

        // This ticket has no draw, so opening it fetches draw 900. The test runs the looper until
        // the header shows the fetched date.
        list.getChildAt(1).findViewById(R.id.layoutMyLotto).performClick();
        Dialog fetching = ShadowDialog.getLatestDialog();
        View header = fetching.getWindow().getDecorView();
        idleUntil(() -> "(2020-02-29 추첨)".equals(text(header, R.id.tvLottoDate)));
        ViewGroup gradedRow = (ViewGroup) ((ViewGroup) fetching.findViewById(R.id.layoutMyLotto)).getChildAt(0);
        assertEquals(Color.WHITE, ((TextView) gradedRow.getChildAt(1)).getCurrentTextColor());
        assertEquals("1등", ((TextView) gradedRow.getChildAt(7)).getText().toString());
        // Closing this dialog stores the fetched draw and graded rows back into the ticket at
        // index 1, and the list row then shows the date and result.
        fetching.findViewById(R.id.btnNegative).performClick();
        idle();
        MyLottoData fetched = PreferenceUtil.getMyLottoHistory(mContext).get(1);
        assertNotNull(fetched.getLottoData());
        assertEquals("1등", fetched.getLottoRowDatas().get(0).getHit());
        // The second row, sharing only the bonus 43, keeps the same hit text it was saved with.
        assertEquals("낙첨", fetched.getLottoRowDatas().get(1).getHit());
        assertEquals(" (추첨일:2020-02-29)", text(list.getChildAt(1), R.id.tvLottoDate));
        assertEquals("1등", text(list.getChildAt(1), R.id.tvResult));

        // Delete tapped twice opens two confirmations; confirming both deletes that ticket only.
        for (int left = 1; left >= 0; left--) {
            list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
            Dialog again = ShadowDialog.getLatestDialog();
            assertEquals("정말 삭제 하시겠습니까?", text(confirm.getWindow().getDecorView(), R.id.tvContent));
            confirm.findViewById(R.id.btnPositive).performClick();
            again.findViewById(R.id.btnPositive).performClick();
            idle();
            // Each round's pair of confirmations lowers the stored count by one only: 2 to 1, then
            // 1 to 0.
            assertEquals(left, PreferenceUtil.getMyLottoHistory(mContext).size());
        }
        // With the last ticket gone the empty label shows again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void storedTicketsRoundTripWithAndWithoutDrawData() {
        // The second ticket is round 899 with no draw, so a null draw must survive storage too.
        PreferenceUtil.setMyLottoHistory(mContext, Arrays.asList(ticket(2, 900, DRAW_900, "1등"), ticket(1, 899, null, "낙첨")));
        List<MyLottoData> stored = PreferenceUtil.getMyLottoHistory(mContext);
        assertEquals(2, stored.size());

        MyLottoData withDraw = stored.get(0);
        assertEquals(2, withDraw.getIdx());
        assertEquals(900, withDraw.getLottoNo());
        LottoApiData draw = withDraw.getLottoData();
        assertEquals("2020-02-29", draw.getLottoDate());
        assertEquals("41", draw.getWinNo6());
        assertEquals("43", draw.getBonusNo());
        // Amounts beyond int range, such as 96598119000, must come back as the same long values.
        assertEquals(96598119000L, draw.getWinTotAmt());
        assertEquals(23183544000L, draw.getWinFirstTotAmt());
        assertEquals(3863924000L, draw.getWinFirstAmt());
        assertEquals(6, draw.getFirstNo());
        LottoRowData row = withDraw.getLottoRowDatas().get(1);
        assertEquals(true, row.isAuto());
        assertEquals("01", row.getWinNo1());
        assertEquals("43", row.getWinNo6());
        assertEquals("1등", withDraw.getLottoRowDatas().get(0).getHit());

        // A ticket stored without draw data reads back as null, not as an empty draw.
        assertNull(stored.get(1).getLottoData());
        assertFalse(stored.get(1).getLottoRowDatas().get(0).isAuto());
    }
}
