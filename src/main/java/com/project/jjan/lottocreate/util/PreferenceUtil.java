/*
 * Persists user data in one private SharedPreferences file. The required and excluded numbers are
 * kept as comma-joined strings. The generated rows, the favourite rows and the saved lotto history
 * are kept as JSON array text, and ad removal as a boolean. Each public getter rebuilds model
 * objects from the stored text and each setter rewrites the whole value, so callers load a list,
 * change it and save it back in full. Writes use commit, which finishes before the call returns.
 * The JSON readers return null, not an empty list, when the stored text can't be parsed.
 */
package com.project.jjan.lottocreate.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.project.jjan.lottocreate.data.LottoApiData;
import com.project.jjan.lottocreate.data.LottoRowData;
import com.project.jjan.lottocreate.data.MyLottoData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceUtil {

    /**
     * All keys live in this one file, so renaming it or any key makes previously saved data
     * unreachable.
     */
    private final static String FILE_NAME = "supersimplelotto";
    private final static String KEY_REQUIRED_NUMBER = "required_number";
    private final static String KEY_EXCEPT_NUMBER = "except_number";
    private final static String KEY_CREATE_HISTORY = "create_history";
    private final static String KEY_FAVORITE_LIST = "favorite_list";
    private final static String KEY_MY_LOTTO_HISTORY = "my_lotto_history";
    private final static String KEY_AD_REMOVE = "ad_remove";

    /** SharedPreference */
    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app. Repeated lookups by the same name return the
        // instance already loaded in the process.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        return prefs.edit();
    }

    private static void putString(Context context, String key, String data) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, data);
        // commit writes synchronously and blocks the calling thread until the write ends. Its
        // boolean result is not checked.
        editor.commit();
    }

    private static String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getString(key, defaultValue);
    }

    private static String getString(Context context, String key) {
        // A missing key reads as an empty string, which the list readers use to detect that
        // nothing is stored.
        return getString(context, key, "");
    }

    private static void putInt(Context context, String key, int data) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, data);
        editor.commit();
    }

    private static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getInt(key, defaultValue);
    }

    private static int getInt(Context context, String key) {
        // A missing int reads as -1.
        return getInt(context, key, -1);
    }

    private static void putBoolean(Context context, String key, boolean data) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, data);
        editor.commit();
    }

    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getBoolean(key, defaultValue);
    }

    private static boolean getBoolean(Context context, String key) {
        // A missing boolean reads as false, so ad removal stays off until something sets it.
        return getBoolean(context, key, false);
    }

    public static List<String> getRequiredNumber(Context context) {
        List<String> result = new ArrayList<>();
        String requiredNumber = getString(context, KEY_REQUIRED_NUMBER);
        // Splitting is done only on non-empty text, because splitting "" on a comma would yield
        // one empty entry. Example: stored "3,17,42" gives ["3","17","42"], and nothing stored
        // gives an empty list.
        if (!requiredNumber.isEmpty()) result.addAll(Arrays.asList(requiredNumber.split(",")));
        return result;
    }

    public static void setRequiredNumber(Context context, List<String> list) {
        String result = "";
        for (String data : list) {
            // A comma goes in front of a value only once the text is non-empty, so ["3","17"]
            // becomes "3,17" and an empty list stores an empty string.
            if (result.isEmpty()) result = result + data;
            else result = result + "," + data;
        }
        putString(context, KEY_REQUIRED_NUMBER, result);
    }

    public static List<String> getExceptNumber(Context context) {
        List<String> result = new ArrayList<>();
        String exceptNumber = getString(context, KEY_EXCEPT_NUMBER);
        // Uses the same format as the required numbers: comma-joined strings, with empty text
        // meaning an empty list.
        if (!exceptNumber.isEmpty()) result.addAll(Arrays.asList(exceptNumber.split(",")));
        return result;
    }

    public static void setExceptNumber(Context context, List<String> list) {
        String result = "";
        for (String data : list) {
            if (result.isEmpty()) result = result + data;
            else result = result + "," + data;
        }
        putString(context, KEY_EXCEPT_NUMBER, result);
    }

    public static List<LottoRowData> getCreateHistory(Context context) {
        List<LottoRowData> result = new ArrayList<>();
        try {
            String historyJson = getString(context, KEY_CREATE_HISTORY);
            // When nothing is stored, the empty string is not valid array text, so this throws and
            // the method returns null rather than an empty list. Callers must check for null.
            JSONArray historyArray = new JSONArray(historyJson);

            for (int index = 0; index < historyArray.length(); index++) {
                JSONObject history = historyArray.getJSONObject(index);
                String winNo1 = history.getString("no1");
                String winNo2 = history.getString("no2");
                String winNo3 = history.getString("no3");
                String winNo4 = history.getString("no4");
                String winNo5 = history.getString("no5");
                String winNo6 = history.getString("no6");
                // Only the six numbers are stored per row, so each row is rebuilt with auto false
                // and an empty hit string.
                result.add(new LottoRowData(false, winNo1, winNo2, winNo3, winNo4, winNo5, winNo6, ""));
            }
        } catch (JSONException e) {
            return null;
        }
        return result;
    }

    public static void setCreateHistory(Context context, List<LottoRowData> list) {
        JSONArray createdHistoryArray = new JSONArray();
        try {
            for (LottoRowData data : list) {
                JSONObject createdHistory = new JSONObject();
                createdHistory.put("no1", data.getWinNo1());
                createdHistory.put("no2", data.getWinNo2());
                createdHistory.put("no3", data.getWinNo3());
                createdHistory.put("no4", data.getWinNo4());
                createdHistory.put("no5", data.getWinNo5());
                createdHistory.put("no6", data.getWinNo6());
                createdHistoryArray.put(createdHistory);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a JSONException, so rows built before the failure are saved and the
        // rest are dropped.
        putString(context, KEY_CREATE_HISTORY, createdHistoryArray.toString());
    }

    public static List<LottoRowData> getFavoriteList(Context context) {
        List<LottoRowData> result = new ArrayList<>();
        try {
            String historyJson = getString(context, KEY_FAVORITE_LIST);
            // Has the same format and null-on-failure behaviour as the create history, under its
            // own key.
            JSONArray historyArray = new JSONArray(historyJson);

            for (int index = 0; index < historyArray.length(); index++) {
                JSONObject history = historyArray.getJSONObject(index);
                String winNo1 = history.getString("no1");
                String winNo2 = history.getString("no2");
                String winNo3 = history.getString("no3");
                String winNo4 = history.getString("no4");
                String winNo5 = history.getString("no5");
                String winNo6 = history.getString("no6");
                result.add(new LottoRowData(false, winNo1, winNo2, winNo3, winNo4, winNo5, winNo6, ""));
            }
        } catch (JSONException e) {
            return null;
        }
        return result;
    }

    public static void setFavoriteList(Context context, List<LottoRowData> list) {
        // Despite the variable names, the result is stored under the favourite key with the same
        // six-key row objects as the create history.
        JSONArray createdHistoryArray = new JSONArray();
        try {
            for (LottoRowData data : list) {
                JSONObject createdHistory = new JSONObject();
                createdHistory.put("no1", data.getWinNo1());
                createdHistory.put("no2", data.getWinNo2());
                createdHistory.put("no3", data.getWinNo3());
                createdHistory.put("no4", data.getWinNo4());
                createdHistory.put("no5", data.getWinNo5());
                createdHistory.put("no6", data.getWinNo6());
                createdHistoryArray.put(createdHistory);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putString(context, KEY_FAVORITE_LIST, createdHistoryArray.toString());
    }

    public static List<MyLottoData> getMyLottoHistory(Context context) {
        List<MyLottoData> result = new ArrayList<>();
        try {
            String historyJson = getString(context, KEY_MY_LOTTO_HISTORY);
            // Each entry holds idx, lottoNo, an optional nested lottoData object and a
            // lottoRowDatas array. A missing or unparsable store returns null, as in the other
            // readers.
            JSONArray historyArray = new JSONArray(historyJson);
            for (int historyIndex = 0; historyIndex < historyArray.length(); historyIndex++) {
                JSONObject history = historyArray.getJSONObject(historyIndex);
                long idx = history.getLong("idx");
                int myLottoNo = history.getInt("lottoNo");

                JSONObject lottoDataObject;
                LottoApiData lottoData = null;
                // getJsonValue yields an empty string when the key is absent. An entry saved with
                // an empty lottoData also reads back as "", so lottoData stays null. A nested
                // object comes back as its JSON text and is parsed again below.
                String lottoDataValue = getJsonValue(history, "lottoData");
                if (!lottoDataValue.isEmpty()) {
                    lottoDataObject = new JSONObject(lottoDataValue);
                    String lottoNo = lottoDataObject.getString("lottoNo");
                    String lottoDate = lottoDataObject.getString("lottoDate");
                    String winNo1 = lottoDataObject.getString("winNo1");
                    String winNo2 = lottoDataObject.getString("winNo2");
                    String winNo3 = lottoDataObject.getString("winNo3");
                    String winNo4 = lottoDataObject.getString("winNo4");
                    String winNo5 = lottoDataObject.getString("winNo5");
                    String winNo6 = lottoDataObject.getString("winNo6");
                    String bonusNo = lottoDataObject.getString("bonusNo");
                    long winTotAmt = lottoDataObject.getLong("winTotAmt");
                    long winFirstTotAmt = lottoDataObject.getLong("winFirstTotAmt");
                    long winFirstAmt = lottoDataObject.getLong("winFirstAmt");
                    int firstNo = lottoDataObject.getInt("firstNo");
                    lottoData = new LottoApiData(lottoNo, lottoDate, winNo1, winNo2, winNo3, winNo4, winNo5, winNo6, bonusNo, winTotAmt, winFirstTotAmt, winFirstAmt, firstNo);
                }

                // The row array is read as text and reparsed. Unlike lottoData, a missing
                // lottoRowDatas key throws here and drops the whole history.
                String lottoRowDatas = history.getString("lottoRowDatas");
                List<LottoRowData> lottoRowDataList = new ArrayList<>();
                JSONArray lottoRowDataArray = new JSONArray(lottoRowDatas);
                for (int lottoRowIndex = 0; lottoRowIndex < lottoRowDataArray.length(); lottoRowIndex++) {
                    JSONObject lottoRowDataObject = lottoRowDataArray.getJSONObject(lottoRowIndex);
                    // Rows here keep their isAuto flag and hit value, unlike the create and
                    // favourite lists.
                    boolean auto = lottoRowDataObject.getBoolean("isAuto");
                    String winNo1 = lottoRowDataObject.getString("winNo1");
                    String winNo2 = lottoRowDataObject.getString("winNo2");
                    String winNo3 = lottoRowDataObject.getString("winNo3");
                    String winNo4 = lottoRowDataObject.getString("winNo4");
                    String winNo5 = lottoRowDataObject.getString("winNo5");
                    String winNo6 = lottoRowDataObject.getString("winNo6");
                    String hit = lottoRowDataObject.getString("hit");
                    lottoRowDataList.add(new LottoRowData(auto, winNo1, winNo2, winNo3, winNo4, winNo5, winNo6, hit));
                }

                result.add(new MyLottoData(idx, myLottoNo, lottoData, lottoRowDataList));
            }
        } catch (JSONException e) {
            return null;
        }
        return result;
    }

    public static void setMyLottoHistory(Context context, List<MyLottoData> list) {
        JSONArray createdHistoryArray = new JSONArray();
        try {
            for (MyLottoData data : list) {
                JSONObject createdHistory = new JSONObject();
                // idx is written as a long and lottoNo as an int, matching the getLong and getInt
                // calls in the reader.
                createdHistory.put("idx", data.getIdx());
                createdHistory.put("lottoNo", data.getLottoNo());
                // LottoApiData
                if (data.getLottoData() == null) {
                    // An empty string marks a missing draw result, and the reader checks for it to
                    // rebuild a null lottoData.
                    createdHistory.put("lottoData", "");
                }
                else {
                    JSONObject lottoData = new JSONObject();
                    lottoData.put("lottoNo", data.getLottoData().getLottoNo());
                    lottoData.put("lottoDate", data.getLottoData().getLottoDate());
                    lottoData.put("winNo1", data.getLottoData().getWinNo1());
                    lottoData.put("winNo2", data.getLottoData().getWinNo2());
                    lottoData.put("winNo3", data.getLottoData().getWinNo3());
                    lottoData.put("winNo4", data.getLottoData().getWinNo4());
                    lottoData.put("winNo5", data.getLottoData().getWinNo5());
                    lottoData.put("winNo6", data.getLottoData().getWinNo6());
                    lottoData.put("bonusNo", data.getLottoData().getBonusNo());
                    lottoData.put("winTotAmt", data.getLottoData().getWinTotAmt());
                    lottoData.put("winFirstTotAmt", data.getLottoData().getWinFirstTotAmt());
                    lottoData.put("winFirstAmt", data.getLottoData().getWinFirstAmt());
                    lottoData.put("firstNo", data.getLottoData().getFirstNo());
                    // Putting a JSONObject nests it in the output rather than storing it as text.
                    // The reader still reads it with getString, which returns its JSON text.
                    createdHistory.put("lottoData", lottoData);
                }

                // LottoRowData
                JSONArray lottoRowDatas = new JSONArray();
                // getLottoRowDatas must not return null here, or the loop throws
                // NullPointerException.
                List<LottoRowData> lottoRowDataList = data.getLottoRowDatas();
                for (LottoRowData lottoRowData : lottoRowDataList) {
                    JSONObject lottoRowDataObject = new JSONObject();
                    lottoRowDataObject.put("isAuto", lottoRowData.isAuto());
                    lottoRowDataObject.put("winNo1", lottoRowData.getWinNo1());
                    lottoRowDataObject.put("winNo2", lottoRowData.getWinNo2());
                    lottoRowDataObject.put("winNo3", lottoRowData.getWinNo3());
                    lottoRowDataObject.put("winNo4", lottoRowData.getWinNo4());
                    lottoRowDataObject.put("winNo5", lottoRowData.getWinNo5());
                    lottoRowDataObject.put("winNo6", lottoRowData.getWinNo6());
                    lottoRowDataObject.put("hit", lottoRowData.getHit());
                    lottoRowDatas.put(lottoRowDataObject);
                }
                createdHistory.put("lottoRowDatas", lottoRowDatas);

                createdHistoryArray.put(createdHistory);
            }
        } catch (JSONException e) {
            // Unlike the other setters, a JSON failure returns without writing, so the previously
            // stored history stays as it was.
            return;
        }
        putString(context, KEY_MY_LOTTO_HISTORY, createdHistoryArray.toString());
    }

    private static String getJsonValue(JSONObject jsonObject, String key) {
        // Any JSONException, including a missing key, is swallowed and the empty default is
        // returned, so callers treat absent and empty values alike.
        String result = "";
        try {
            result = jsonObject.getString(key);
        } catch (JSONException e) {
        }
        return result;
    }

    public static boolean isAdRemove(Context context) {
        // Reads the flag that PayUtil sets after a successful purchase update and clears when it
        // consumes purchases. It is false when never set.
        return getBoolean(context, KEY_AD_REMOVE);
    }

    public static void setAdRemove(Context context, boolean isAdRemove) {
        putBoolean(context, KEY_AD_REMOVE, isAdRemove);
    }
}
