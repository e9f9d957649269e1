/*
 * Calls LottoNetwork directly against the stubs/ server that AppTest starts, checking how one
 * draw's fields are read and what empty answers become.
 */
package com.project.jjan.lottocreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.project.jjan.lottocreate.data.LottoApiData;
import com.project.jjan.lottocreate.network.LottoNetwork;

import org.junit.Test;

/** The API answers as LottoNetwork reads them, against the stubs/ server. */
public class LottoNetworkTest extends AppTest {

    @Test
    public void drawsAreReadWithTwoDigitNumbersAndLongAmounts() {
        LottoApiData draw = LottoNetwork.requestLottoData(861);
        assertEquals("861", draw.getLottoNo());
        // Ball numbers come back as two-digit strings such as "01". Amounts are long values beyond
        // int range, e.g. 82096932000.
        assertEquals("01", draw.getWinNo1());
        assertEquals("37", draw.getBonusNo());
        assertEquals(82096932000L, draw.getWinTotAmt());
        assertEquals(3, draw.getFirstNo());
    }

    @Test
    public void emptyAnswersGiveNoDrawAndAnEmptyPage() {
        // Draw 901 gives null, while list page 40 gives an empty list rather than null.
        assertNull(LottoNetwork.requestLottoData(901));
        assertTrue(LottoNetwork.requestLottoList(40).isEmpty());
    }
}
