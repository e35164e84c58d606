/*
 * Checks the app-wide helpers under Robolectric. These are the progress dialog MainApplication
 * puts over an activity, LocalData's typed save and load over one preferences file, RequestData's
 * JSON getters, and the shared Volley queue. Each helper is reached through its getInstance
 * singleton, so the tests see the same objects the app code uses.
 */
package asia.mcalls.selfcare.m2care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import asia.mcalls.selfcare.m2care.data.LocalData;
import asia.mcalls.selfcare.m2care.data.MyVolley;
import asia.mcalls.selfcare.m2care.data.RequestData;

import com.android.volley.RequestQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @Test
    public void progressDialogShowsAndCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainApplication.getInstance().showProgressDialog(activity);

        // The latest dialog is the one showProgressDialog just opened, since nothing else shows a
        // dialog in this test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable means Back or an outside tap cannot close it, so the test closes it
        // through dismissProgressDialog.
        assertFalse(shadowOf(dialog).isCancelable());
        // The first child of the dialog's content root must be the spinning ProgressBar itself,
        // not a wrapper around it.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ProgressBar);

        MainApplication.getInstance().dismissProgressDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void localDataKeepsValuesInItsPreferencesFile() {
        LocalData data = LocalData.getInstance();
        // Absent keys give fixed defaults: an empty string, -1 and false, which callers compare
        // against to detect "never saved".
        assertEquals("", data.loadStringData("name"));
        assertEquals(-1, data.loadIntData("count"));
        assertFalse(data.loadBooleanData("flag"));

        data.saveStringData("name", "Ann");
        data.saveIntData("count", 3);
        data.saveBooleanData("flag", true);

        assertEquals("Ann", data.loadStringData("name"));
        assertEquals(3, data.loadIntData("count"));
        assertTrue(data.loadBooleanData("flag"));
        // Reading the Moneybay file directly shows the values reach the preferences file and are
        // not only held in memory.
        SharedPreferences file = MainApplication.getInstance().getSharedPreferences("Moneybay", Context.MODE_PRIVATE);
        assertEquals("Ann", file.getString("name", null));
    }

    @Test
    public void jsonGettersGiveDefaultsForMissingOrWrongFields() throws Exception {
        RequestData request = RequestData.getInstance();
        JSONObject json = new JSONObject("{\"n\":7,\"s\":\"text\",\"b\":true,\"o\":{\"k\":1},\"a\":[1,2]}");

        assertEquals(7, request.getJsonDataInt(json, "n"));
        assertEquals("text", request.getJsonDataString(json, "s"));
        assertTrue(request.getJsonDataBoolean(json, "b"));
        assertEquals(1, request.getJsonObject(json, "o").getInt("k"));
        assertEquals(2, request.getJsonArray(json, "a").length());

        // The getters give a default when the field has the wrong type: "s" holds text, so the int
        // read gives -1 and the boolean read gives false. A missing key gives an empty string.
        assertEquals(-1, request.getJsonDataInt(json, "s"));
        assertEquals("", request.getJsonDataString(json, "missing"));
        assertFalse(request.getJsonDataBoolean(json, "s"));
        // An array asked for as an object, or an object asked for as an array, gives null rather
        // than throwing.
        assertNull(request.getJsonObject(json, "a"));
        assertNull(request.getJsonArray(json, "o"));
    }

    @Test
    public void oneRequestQueueServesEveryCall() {
        RequestQueue queue = RequestData.getInstance().queue;
        assertNotNull(queue);
        // MyVolley hands back the same queue the RequestData singleton holds, so every request
        // shares one queue.
        assertSame(queue, MyVolley.getRequestQueue(MainApplication.getInstance()));
        assertSame(queue, RequestData.getInstance().queue);
    }
}
