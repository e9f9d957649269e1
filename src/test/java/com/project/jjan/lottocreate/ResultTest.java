/*
 * Exercises tab 3 of MainActivity and QRCodeResultActivity under Robolectric. It covers stepping
 * the shown round with prev and next, turning scanned QR text into a round and its rows, grading
 * each row against its draw, and saving a ticket or opening it in a browser. scan fakes the
 * scanner by catching the started activity and feeding a result intent back to MainActivity. check
 * then builds the result activity from what scan returned and waits for its progress bar to leave
 * VISIBLE, so later reads see loaded data. Saved tickets are read back through PreferenceUtil.
 */
package com.project.jjan.lottocreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.project.jjan.lottocreate.activity.MainActivity;
import com.project.jjan.lottocreate.activity.QRCodeResultActivity;
import com.project.jjan.lottocreate.activity.ScannerActivity;
import com.project.jjan.lottocreate.data.LottoRowData;
import com.project.jjan.lottocreate.data.MyLottoData;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Tab 3: the latest result, and checking a ticket by its QR code. */
public class ResultTest extends AppTest {
    /** Round 900 is 03 12 21 28 29 41 + 43: rows for 1등, 2등, 3등, 4등, 5등 and 낙첨. */
    private static final String TICKET = "http://m.dhlottery.co.kr/?v=0900m031221282941m031221282943"
            + "q031221282944q031221283044q031221273044q031220273044" + "1147032125";

    /**
     * Round 900 is the newest drawn round. Next moves to 901, which shows ? balls and a toast, and
     * two Prev taps go back to 900 and then to 899.
     */
    @Test
    public void latestRoundStepsWithPrevAndNext() {
        View page = selectTab(startMain(), 2);
        assertEquals("900 회", text(page, R.id.tvLottoNo));
        assertEquals("03", text(page, R.id.tvWinNo1));
        assertEquals("43", text(page, R.id.tvBonusNo));

        page.findViewById(R.id.btnNext).performClick();
        idleUntil(() -> "?".equals(text(page, R.id.tvWinNo1)));
        assertEquals("901 회", text(page, R.id.tvLottoNo));
        assertEquals("아직 발표되지 않은 회차입니다.", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.btnPrev).performClick();
        idleUntil(() -> "900 회".equals(text(page, R.id.tvLottoNo)));
        page.findViewById(R.id.btnPrev).performClick();
        idleUntil(() -> "899 회".equals(text(page, R.id.tvLottoNo)));
        assertEquals("16", text(page, R.id.tvWinNo1));
    }

    /** Taps tab 3's QR button and hands the text back as the scanner would; returns what starts next. */
    private static Intent scan(MainActivity activity, String qrText) {
        selectTab(activity, 2).findViewById(R.id.btnQRCode).performClick();
        // The QR button must launch ScannerActivity for a result with the integrator's request
        // code; both are checked before any result is delivered.
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scanner.requestCode);
        // Clearing the queue makes the final getNextStartedActivity return only what the app
        // starts in answer to the scan, or null if it starts nothing.
        shadowOf(activity).clearNextStartedActivities();
        // Replies as the scanner would: RESULT_OK with the scanned text and the QR_CODE format in
        // the zxing extras.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, qrText).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static QRCodeResultActivity check(String qrText) {
        Intent result = scan(startMain(), qrText);
        QRCodeResultActivity activity = Robolectric.buildActivity(QRCodeResultActivity.class, result).setup().get();
        View progressBar = activity.findViewById(R.id.progressBar);
        // Waits until the progress bar is hidden or gone, which the test takes as the draw having
        // loaded.
        idleUntil(() -> progressBar.getVisibility() != View.VISIBLE);
        return activity;
    }

    /**
     * Each of the six rows ends with a grade view, and the last child of every row must read the
     * grades in the order given in TICKET's comment.
     */
    @Test
    public void ticketRowsAreGradedAgainstTheirDraw() {
        QRCodeResultActivity activity = check(TICKET);
        assertEquals("(추첨일 : 2020-02-29)", text(activity.getWindow().getDecorView(), R.id.tvLottoDate));
        ViewGroup rows = activity.findViewById(R.id.layoutMyLotto);
        String[] grades = {"1등", "2등", "3등", "4등", "5등", "낙첨"};
        assertEquals(grades.length, rows.getChildCount());
        for (int i = 0; i < grades.length; i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            assertEquals(grades[i], ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString());
        }
    }

    @Test
    public void qrTextIsParsedIntoRoundAndRows() {
        Intent result = scan(startMain(), TICKET);
        // The result intent carries the raw text as url, the round as an int, and six parcelable
        // rows. Row 0 is manual and row 2 automatic.
        assertEquals(TICKET, result.getStringExtra("url"));
        assertEquals(900, result.getIntExtra("lottoNo", 0));
        List<LottoRowData> rows = result.getParcelableArrayListExtra("lottoRowDatas");
        assertEquals(6, rows.size());
        assertFalse(rows.get(0).isAuto());
        assertTrue(rows.get(2).isAuto());
        assertEquals("03", rows.get(0).getWinNo1());
        assertEquals("41", rows.get(0).getWinNo6());
        // Grading already happens before the result activity starts, since the sixth row in the
        // intent carries 낙첨.
        assertEquals("낙첨", rows.get(5).getHit());

        // Text from another host, a ticket URL with a round but no rows, and rows with no URL are
        // each rejected: nothing is started, and a toast asks for a lotto QR code.
        for (String notATicket : new String[] {"https://example.com/?q=lotto", "http://m.dhlottery.co.kr/?v=0900",
                "m031221282941m031221282943"}) {
            assertNull(scan(startMain(), notATicket));
            assertEquals("로또의 QR Code를 인식해주세요.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aRoundNotDrawnYetShowsQuestionMarks() {
        // A round later than the newest drawn one cannot be graded, so the balls show ? and the
        // not-yet-announced toast appears.
        QRCodeResultActivity activity = check("http://m.dhlottery.co.kr/?v=0901m031221282941");
        assertEquals("?", text(activity.getWindow().getDecorView(), R.id.tvWinNo1));
        assertEquals("아직 발표되지 않은 회차입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedTicketsGoToMyLottoNewestFirst() {
        // Saving finishes the activity and shows a toast; the round 899 ticket is saved first.
        QRCodeResultActivity first = check("http://m.dhlottery.co.kr/?v=0899q161723263244");
        first.findViewById(R.id.btnSave).performClick();
        assertTrue(first.isFinishing());
        assertEquals("저장 되었습니다.", ShadowToast.getTextOfLatestToast());

        QRCodeResultActivity second = check(TICKET);
        second.findViewById(R.id.btnSave).performClick();
        // History lists the newest save first, and each entry keeps its graded rows and its draw
        // date.
        List<MyLottoData> saved = PreferenceUtil.getMyLottoHistory(RuntimeEnvironment.getApplication());
        assertEquals(2, saved.size());
        assertEquals(900, saved.get(0).getLottoNo());
        assertEquals("1등", saved.get(0).getLottoRowDatas().get(0).getHit());
        assertEquals("2020-02-29", saved.get(0).getLottoData().getLottoDate());
        assertEquals(899, saved.get(1).getLottoNo());

        // Saving the same ticket again adds a third entry instead of replacing the old one. idx
        // counts up with each save, so newest-first order reads 3, 2, 1.
        check(TICKET).findViewById(R.id.btnSave).performClick();
        saved = PreferenceUtil.getMyLottoHistory(RuntimeEnvironment.getApplication());
        assertEquals(3, saved.get(0).getIdx());
        assertEquals(2, saved.get(1).getIdx());
        assertEquals(1, saved.get(2).getIdx());
    }

    @Test
    public void homepageOpensTheTicketUrlAndCloseCloses() {
        QRCodeResultActivity activity = check(TICKET);
        // The homepage button opens the ticket text as a VIEW intent and leaves the activity open.
        // Nothing is saved, so the history is still null rather than an empty list.
        activity.findViewById(R.id.btnSaveHomepage).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(TICKET, browser.getDataString());
        assertFalse(activity.isFinishing());
        assertNull(PreferenceUtil.getMyLottoHistory(RuntimeEnvironment.getApplication()));

        QRCodeResultActivity other = check(TICKET);
        // Close finishes the activity without saving.
        other.findViewById(R.id.btnClose).performClick();
        assertTrue(other.isFinishing());
    }
}
