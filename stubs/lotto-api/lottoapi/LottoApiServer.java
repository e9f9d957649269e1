/*
 * Stand-in for the lotto API server behind LottoNetwork's base URL, which can't be had here (see
 * README.md). It computes every answer from the draws data file beside it and serves it with the
 * JDK's own HTTP server on 127.0.0.1:
 *   java stubs/lotto-api/lottoapi/LottoApiServer.java [port, default 8089] [draws file]
 * Base URL for the app: http://127.0.0.1:<port>/api_lotto/
 */
package lottoapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

public class LottoApiServer {
    static final int PAGE_SIZE = 10;

    /** One line of the data file: round, date, six numbers, bonus and the prize figures. */
    record Draw(int round, String date, int[] numbers, int bonus, long winTotAmt, long firstTotAmt,
                long firstWinAmt, int firstNo) {
        String toJson() {
            StringBuilder json = new StringBuilder("{\"lotto_no\":" + round + ",\"lotto_date\":\"" + date + "\"");
            for (int i = 0; i < 6; i++) json.append(",\"no").append(i + 1).append("\":").append(numbers[i]);
            return json.append(",\"bonus\":").append(bonus).append(",\"win_tot_amt\":").append(winTotAmt)
                    .append(",\"first_tot_amt\":").append(firstTotAmt).append(",\"first_win_amt\":").append(firstWinAmt)
                    .append(",\"first_no\":").append(firstNo).append('}').toString();
        }
    }

    private final List<Draw> draws = new ArrayList<>(); // newest first

    LottoApiServer(Path drawsFile) throws IOException {
        for (String line : Files.readAllLines(drawsFile)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            int[] numbers = new int[6];
            for (int i = 0; i < 6; i++) numbers[i] = Integer.parseInt(f[2 + i]);
            Arrays.sort(numbers);
            draws.add(new Draw(Integer.parseInt(f[0]), f[1], numbers, Integer.parseInt(f[8]), Long.parseLong(f[9]),
                    Long.parseLong(f[10]), Long.parseLong(f[11]), Integer.parseInt(f[12])));
        }
        draws.sort(Comparator.comparingInt(Draw::round).reversed());
    }

    public static HttpServer start(int port, Path drawsFile) throws IOException {
        LottoApiServer api = new LottoApiServer(drawsFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api_lotto/", api::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path drawsFile = Path.of(args.length > 1 ? args[1] : "stubs/lotto-api/draws.csv");
        HttpServer server = start(port, drawsFile);
        System.out.println("lotto API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/api_lotto/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String body;
        switch (exchange.getRequestURI().getPath().substring("/api_lotto/".length())) {
            case "lotto_data.php":
                body = findDraw(form.get("lotto_no"));
                break;
            case "last_lotto_data.php":
                body = draws.isEmpty() ? "" : draws.get(0).toJson();
                break;
            case "lotto_list.php":
                body = listDraws(form.get("start_row"));
                break;
            case "a_lot_of_win_no_all.php":
                body = countsJson(countNumbers(-1));
                break;
            case "a_lot_of_win_no_position.php":
                StringJoiner positions = new StringJoiner(",", "[", "]");
                for (int position = 0; position < 6; position++) positions.add(countsJson(countNumbers(position)));
                body = positions.toString();
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The draw of that round, or an empty body for a round not held (or not a number). */
    private String findDraw(String lottoNo) {
        for (Draw draw : draws) {
            if (String.valueOf(draw.round()).equals(lottoNo)) return draw.toJson();
        }
        return "";
    }

    /** A page of draws, newest first, from row startRow; an empty array past the end. */
    private String listDraws(String startRow) {
        int from = startRow == null ? 0 : Math.max(0, Integer.parseInt(startRow));
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (int i = from; i < Math.min(draws.size(), from + PAGE_SIZE); i++) list.add(draws.get(i).toJson());
        return list.toString();
    }

    /** How often each number was drawn, among all six (position -1) or at one sorted position. */
    private Map<Integer, Integer> countNumbers(int position) {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (Draw draw : draws) {
            for (int i = 0; i < 6; i++) {
                if (position < 0 || position == i) counts.merge(draw.numbers()[i], 1, Integer::sum);
            }
        }
        return counts;
    }

    /** [{no, no_cnt}], most frequent first; equal counts in number order. */
    private static String countsJson(Map<Integer, Integer> counts) {
        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (Map.Entry<Integer, Integer> entry : entries) {
            json.add("{\"no\":" + entry.getKey() + ",\"no_cnt\":" + entry.getValue() + "}");
        }
        return json.toString();
    }
}
