/*
 * Keeps a static reference to the running Application, set in onCreate, so other code can reach it
 * and its context. It also holds one shared progress dialog, which showProgressDialog replaces and
 * dismissProgressDialog closes.
 */
package asia.mcalls.selfcare.m2care;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public class MainApplication extends Application {
    private static MainApplication mApplication;
    private static ProgressDialog progressDialog;

    public static MainApplication getInstance() {
        return mApplication;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

    public void showProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.util_progress_layout);
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog has been shown yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
