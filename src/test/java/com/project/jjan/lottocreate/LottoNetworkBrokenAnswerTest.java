/*
 * Serves incomplete JSON from a JDK HttpServer on a free local port, and points lotto.api.url at
 * it for each test. Each of the four endpoints answers with a body that is either cut off or
 * missing fields. Every LottoNetwork request must then return null rather than a partly filled
 * result. Setup saves the previous property value and teardown puts it back, so later tests reach
 * their own server.
 */
package com.project.jjan.lottocreate;

import static org.junit.Assert.assertNull;

import com.project.jjan.lottocreate.network.LottoNetwork;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * LottoNetwork against a server whose answers are broken. The instrumented package gives this
 * class a sandbox of its own, so LottoNetwork reads its base URL afresh here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.project.jjan.lottocreate.network")
public class LottoNetworkBrokenAnswerTest {
    private HttpServer mServer;
    private String mUrl;

    private void answer(String path, String body) {
        // Maps the path under /api_lotto/ to a handler that always replies 200 with the fixed
        // body, whatever the request.
        mServer.createContext("/api_lotto/" + path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, which matches what is written below.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void startBrokenServer() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // lotto_data is cut off mid-object and lotto_list lacks most draw fields. The two
        // statistics answers each have one entry missing a field.
        answer("lotto_data.php", "{\"lotto_no\":900,");
        answer("lotto_list.php", "[{\"lotto_no\":900,\"lotto_date\":\"2020-02-29\",\"no1\":3}]");
        answer("a_lot_of_win_no_all.php", "[{\"no\":1,\"no_cnt\":3},{\"no\":2}]");
        answer("a_lot_of_win_no_position.php", "[[{\"no\":1,\"no_cnt\":3}],[{\"no_cnt\":1}]]");
        mServer.start();
        // Saved before being overwritten, so teardown can restore it.
        mUrl = System.getProperty("lotto.api.url");
        System.setProperty("lotto.api.url", "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api_lotto/");
    }

    @After
    public void stopBrokenServer() {
        // System.setProperty rejects null, so an absent value is restored as the empty string.
        // AppTest treats an empty value as unset and starts its own server.
        System.setProperty("lotto.api.url", mUrl == null ? "" : mUrl);
        mServer.stop(0);
    }

    @Test
    public void brokenAnswersGiveNothingRatherThanPartData() {
        assertNull(LottoNetwork.requestLottoData(900));
        assertNull(LottoNetwork.requestLottoList(0));
        assertNull(LottoNetwork.requestLotOfWinNoAll());
        assertNull(LottoNetwork.requestLotOfWinNoPosition());
    }
}
