/*
 * Keeps one process-wide Volley RequestQueue, created on the first getRequestQueue call and reused
 * afterwards. Only the first Context handed in is stored and used to build the queue; contexts
 * passed on later calls are ignored.
 */
package asia.mcalls.selfcare.m2care.data;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyVolley {
    private static RequestQueue mRequestQueue = null;
    private static Context mContext;

    private MyVolley() {
    }

    static void init(Context context) {
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getRequestQueue(Context context) {
        // Later calls keep the first stored context even if they pass a different one.
        if (mContext == null) {
            mContext = context;
        }
        // Once init has run, every later call returns this same queue.
        if (mRequestQueue == null) {
            init(mContext);
            return mRequestQueue;
        }
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }
}
