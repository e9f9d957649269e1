/*
 * Fetches lotto draw data from an HTTP API by POSTing form parameters to one of five endpoints and
 * parsing the JSON reply. getResponseString does the transport for every request method and
 * reduces any failure to an empty string. Each request method treats that empty string, or a JSON
 * error, as failure and returns null. Draw records become LottoApiData with the six numbers and
 * bonus zero-padded to two digits, and the two frequency endpoints become int arrays of [number,
 * count] rows. All calls block on network I/O, so callers run them off the main thread, as
 * RecentFragment does.
 */
package com.project.jjan.lottocreate.network;

import com.project.jjan.lottocreate.data.LottoApiData;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LottoNetwork {

    // The API base URL; the Java system property lotto.api.url points it elsewhere (e.g. a local server).
    private static final String URL_TAEGUEKE = System.getProperty("lotto.api.url", "https://lotto-api.example/api_lotto/");

    /**
     * These URLs are built once when the class is initialised, so lotto.api.url must be set before
     * LottoNetwork is first used; later changes have no effect.
     */
    private static final String URL_LOTTO_DATA = URL_TAEGUEKE + "lotto_data.php";
    private static final String URL_LOTTO_LIST = URL_TAEGUEKE + "lotto_list.php";
    private static final String URL_LAST_LOTTO_DATA = URL_TAEGUEKE + "last_lotto_data.php";
    private static final String URL_A_LOT_OF_WIN_NO_ALL = URL_TAEGUEKE + "a_lot_of_win_no_all.php";
    private static final String URL_A_LOT_OF_WIN_NO_POSITION = URL_TAEGUEKE + "a_lot_of_win_no_position.php";

    /**
     * Returns the whole reply with its line breaks removed, because readLine strips them and the
     * lines are appended back to back. Any exception, such as a malformed URL, a connection
     * failure or an HTTP error status that makes getInputStream throw, is printed and becomes an
     * empty string, the failure signal every caller checks for.
     */
    private static String getResponseString(String urlStr, String[][] parameters) {
        StringBuffer sb = new StringBuffer();
        StringBuilder responseStr = new StringBuilder();

        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            // The form body below is written to the connection, which needs output turned on.
            urlConnection.setDoOutput(true);

            // Element 0 of each inner array gets a trailing "=", any later elements are appended
            // directly, and pairs are joined by "&". So {{"lotto_no","905"}} becomes lotto_no=905
            // and {{"a","1"},{"b","2"}} becomes a=1&b=2. With null parameters an empty body is
            // written.
            if(parameters != null) {
                for(int i=0; i<parameters.length; i++) {
                    for(int j=0; j<parameters[i].length; j++) {
                        if(j==0) sb.append(parameters[i][j]).append("=");
                        else sb.append(parameters[i][j]);
                    }

                    if(i!=parameters.length-1) sb.append("&");

                }
            }

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
            PrintWriter writer = new PrintWriter(outputStreamWriter);
            writer.write(sb.toString());
            // Pushes the PrintWriter's buffered text into the connection before getInputStream
            // asks for the response.
            writer.flush();

            InputStream inputStream = urlConnection.getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // No charset is given, so the reply is decoded with the platform default, while the
            // request above is encoded as UTF-8.
            InputStreamReader inputStreamReader = new InputStreamReader(bufferedInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String line;

            while((line = bufferedReader.readLine()) != null) {
                responseStr.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return responseStr.toString();
    }

    /**
     * Returns the draw numbered selectedLottoNo, or null when the transport failed or the reply
     * lacks an expected field or has one of the wrong type. RecentFragment treats that null as a
     * draw not yet announced.
     */
    public static LottoApiData requestLottoData(int selectedLottoNo) {

        String response = getResponseString(URL_LOTTO_DATA, new String[][] { {"lotto_no", String.valueOf(selectedLottoNo)} });

        LottoApiData data = null;

        // A non-empty body that is not valid JSON goes to the catch, leaving data null.
        if(!response.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                String lottoNo = jsonObject.getString("lotto_no");
                String lottoDate = jsonObject.getString("lotto_date");
                // %02d pads single digits, so 7 becomes "07"; from here on the numbers are kept
                // only as strings.
                String no1 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no1"));
                String no2 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no2"));
                String no3 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no3"));
                String no4 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no4"));
                String no5 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no5"));
                String no6 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no6"));
                String bonus = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("bonus"));
                // Amounts are read as long so that large prize totals do not overflow int.
                long winTotAmt = jsonObject.getLong("win_tot_amt");
                long firstTotAmt = jsonObject.getLong("first_tot_amt");
                long firstWinAmt = jsonObject.getLong("first_win_amt");
                int firstNo = jsonObject.getInt("first_no");

                data = new LottoApiData(lottoNo, lottoDate, no1, no2, no3, no4, no5, no6, bonus,
                        winTotAmt, firstTotAmt, firstWinAmt, firstNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * Sends limitCount as start_row and expects a JSON array of draw objects shaped like
     * requestLottoData's reply. An empty reply gives null, and an empty JSON array gives an empty
     * list.
     */
    public static List<LottoApiData> requestLottoList(int limitCount) {

        String response = getResponseString(URL_LOTTO_LIST, new String[][] { {"start_row", String.valueOf(limitCount)} });

        List<LottoApiData> lottoDataList = null;

        if(!response.isEmpty()) {
            try {
                lottoDataList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(response);

                for(int i=0; i<jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String lottoNo = jsonObject.getString("lotto_no");
                    String lottoDate = jsonObject.getString("lotto_date");
                    String no1 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no1"));
                    String no2 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no2"));
                    String no3 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no3"));
                    String no4 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no4"));
                    String no5 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no5"));
                    String no6 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no6"));
                    String bonus = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("bonus"));
                    long winTotAmt = jsonObject.getLong("win_tot_amt");
                    long firstTotAmt = jsonObject.getLong("first_tot_amt");
                    long firstWinAmt = jsonObject.getLong("first_win_amt");
                    int firstNo = jsonObject.getInt("first_no");

                    lottoDataList.add(new LottoApiData(lottoNo, lottoDate, no1, no2, no3, no4, no5, no6, bonus,
                            winTotAmt, firstTotAmt, firstWinAmt, firstNo));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A bad element discards the rows already added, so callers get either every row
                // or null.
                return null;
            }
        }

        return lottoDataList;
    }

    /**
     * Same parsing and null-on-failure rules as requestLottoData, but with no parameters, because
     * the endpoint picks the draw.
     */
    public static LottoApiData requestLastLottoData() {

        String response = getResponseString(URL_LAST_LOTTO_DATA, null);

        LottoApiData data = null;

        if(!response.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                String lottoNo = jsonObject.getString("lotto_no");
                String lottoDate = jsonObject.getString("lotto_date");
                String no1 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no1"));
                String no2 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no2"));
                String no3 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no3"));
                String no4 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no4"));
                String no5 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no5"));
                String no6 = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("no6"));
                String bonus = String.format(Locale.getDefault(), "%02d", jsonObject.getInt("bonus"));
                long winTotAmt = jsonObject.getLong("win_tot_amt");
                long firstTotAmt = jsonObject.getLong("first_tot_amt");
                long firstWinAmt = jsonObject.getLong("first_win_amt");
                int firstNo = jsonObject.getInt("first_no");

                data = new LottoApiData(lottoNo, lottoDate, no1, no2, no3, no4, no5, no6, bonus,
                        winTotAmt, firstTotAmt, firstWinAmt, firstNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * Expects an array of {no, no_cnt} objects and returns one [no, no_cnt] row per element in
     * reply order, so [{"no":34,"no_cnt":150}] gives {{34,150}}.
     */
    public static int[][] requestLotOfWinNoAll() {
        String response = getResponseString(URL_A_LOT_OF_WIN_NO_ALL, null);

        int [][] a_lot_of_win_no_all = null;

        if(!response.isEmpty()) {
            try {
                JSONArray ja_a_lot_of_win_no_all = new JSONArray(response);

                a_lot_of_win_no_all = new int[ja_a_lot_of_win_no_all.length()][2];

                for (int i = 0; i < ja_a_lot_of_win_no_all.length(); i++) {
                    JSONObject jo_no = ja_a_lot_of_win_no_all.getJSONObject(i);

                    a_lot_of_win_no_all[i][0] = jo_no.getInt("no");
                    a_lot_of_win_no_all[i][1] = jo_no.getInt("no_cnt");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Resetting to null keeps a partly filled array from being returned after a parse
                // error.
                a_lot_of_win_no_all = null;
            }
        }

        return a_lot_of_win_no_all;
    }

    /**
     * Expects an array of arrays, and each inner JSON array becomes its own block of [no, no_cnt]
     * rows. Each block is sized from its own array, so blocks may differ in length:
     * [[{"no":1,"no_cnt":5}],[]] gives {{{1,5}},{}}.
     */
    public static int[][][] requestLotOfWinNoPosition() {
        String response = getResponseString(URL_A_LOT_OF_WIN_NO_POSITION, null);

        int [][][] a_lot_of_win_no_position = null;

        if(!response.isEmpty()) {

            try {
                JSONArray ja_a_lot_of_win_no_position = new JSONArray(response);

                a_lot_of_win_no_position = new int[ja_a_lot_of_win_no_position.length()][][];

                for (int i=0; i < ja_a_lot_of_win_no_position.length(); i++) {
                    JSONArray ja_no_position = ja_a_lot_of_win_no_position.getJSONArray(i);

                    a_lot_of_win_no_position[i] = new int[ja_no_position.length()][2];

                    for (int j = 0; j < ja_no_position.length(); j++) {
                        JSONObject jo_no = ja_no_position.getJSONObject(j);

                        a_lot_of_win_no_position[i][j][0] = jo_no.getInt("no");
                        a_lot_of_win_no_position[i][j][1] = jo_no.getInt("no_cnt");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // As in requestLotOfWinNoAll, an error partway through returns null instead of a
                // partly filled array.
                a_lot_of_win_no_position = null;
            }
        }

        return a_lot_of_win_no_position;
    }
}
