/*
 * Lazily creates one shared holder of a Gson instance and the MyVolley queue, exposing the queue
 * through a public static field set when that holder is built. Its JSON getters read one key and
 * swallow any failure, returning -1, an empty string, false or null, so callers must treat those
 * values as "missing". A private error listener shows a toast and closes the application's
 * progress dialog. A private converter turns a JSONArray, or one element of it, into an ArrayList
 * through Gson.
 */
package asia.mcalls.selfcare.m2care.data;

import android.widget.Toast;

import asia.mcalls.selfcare.m2care.MainApplication;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestData {

    public static RequestQueue queue;
    private static RequestData requestData;
    private Gson gson;

    public RequestData() {
        gson = new Gson();
        // queue is assigned only here, so it stays null until getInstance is first called.
        queue = MyVolley.getRequestQueue(MainApplication.getInstance());
    }

    public static RequestData getInstance() {
        if (requestData == null) {
            requestData = new RequestData();
        }
        return requestData;
    }

    /**
     * Does not inspect the VolleyError; every failure shows the same message and dismisses the
     * dialog.
     */
    private Response.ErrorListener reqErrorListener() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainApplication.getInstance(), "Unable to communicate with server.\nPlease try again later.", Toast.LENGTH_SHORT).show();
                MainApplication.getInstance().dismissProgressDialog();
            }
        };
    }

    /**
     * Replaces null values with empty strings in place and returns the same map object, not a
     * copy.
     */
    private Map<String, String> checkParams(Map<String, String> map) {
        for (Map.Entry<String, String> pairs : map.entrySet()) {
            if (pairs.getValue() == null) {
                map.put(pairs.getKey(), "");
            }
        }
        return map;
    }

    /**
     * A missing key, a non-numeric value or a null jobj all land in the catch and give -1.
     */
    public int getJsonDataInt(JSONObject jobj, String key) {
        int output = -1;
        try {
            output = jobj.getInt(key);
        } catch (Throwable t) {
        }
        return output;
    }

    /**
     * getString also turns numbers and booleans into text, so only failures fall back to "".
     */
    public String getJsonDataString(JSONObject jobj, String key) {

        String output = "";
        try {
            output = "" + jobj.getString(key);
        } catch (Throwable t) {
        }
        return output;
    }

    public Boolean getJsonDataBoolean(JSONObject jobj, String key) {
        Boolean output = false;
        try {
            output = jobj.getBoolean(key);
        } catch (Throwable t) {
        }
        return output;
    }

    /**
     * Returns null rather than throwing, so callers must null-check before reading fields.
     */
    public JSONObject getJsonObject(JSONObject jobj, String key) {
        JSONObject output = null;
        try {
            output = jobj.getJSONObject(key);
        } catch (Throwable t) {
        }
        return output;
    }

    public JSONArray getJsonArray(JSONObject jobj, String key) {
        JSONArray output = null;
        try {
            output = jobj.getJSONArray(key);
        } catch (Throwable t) {
        }
        return output;
    }

    /**
     * An empty array gives an empty list, and i == -1 parses the whole array with type. Otherwise
     * element i is parsed as a list if it is an array, or wrapped as a single classTag object if
     * it is an object. Anything else, including an out-of-range i, gives an empty list. Example:
     * for [[1,2],{"a":1}] with i=1, the result is a one-item list holding the object built from
     * {"a":1}.
     */
    private <T> ArrayList<T> jsonArrayConverter(JSONArray jsonArray, int i, Class<T> classTag, Type type) {
        ArrayList<T> output;
        if (jsonArray.length() == 0) {
            output = new ArrayList<T>();
        } else if (i == -1) {
            output = gson.fromJson(jsonArray.toString(), type);
        } else {
            if (jsonArray.optJSONArray(i) != null) {
                output = gson.fromJson(jsonArray.optJSONArray(i).toString(), type);
            } else if (jsonArray.optJSONObject(i) != null) {
                output = new ArrayList<>();
                output.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), classTag));
            } else {
                output = new ArrayList<>();
            }
        }
        return output;
    }

    /**
     * Marker interface with no methods; CompletedDataCallback implements it.
     */
    public interface CompletedDataProcess{}
}
