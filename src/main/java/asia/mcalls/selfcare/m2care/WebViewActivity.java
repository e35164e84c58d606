/*
 * Shows a single WebViewFragment in a container and swaps it for a new one when one of four
 * bottom-bar tabs is tapped; each tab loads a fixed page. The first page comes from the launching
 * intent's web_url extra. currentPos, written only by selectTab, records the highlighted tab and
 * stops a tap on that tab from reloading it. A static reference to the latest instance lets other
 * code call showBottomBar and hideBottomBar, and hiding also resets the highlight to the first
 * tab. Back needs two presses within two seconds to finish.
 */
package asia.mcalls.selfcare.m2care;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import asia.mcalls.selfcare.m2care.fragment.WebViewFragment;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate and not cleared in this class, so it holds the most recently created
     * instance.
     */
    public static WebViewActivity webViewActivityInstance = null;

    private LinearLayout homeBtnLL, myProfileBtnLL, topUpBtnLL, feedbackBtnLL;
    private ImageView homeBtnImg, myProfileBtnImg, topUpBtnImg, feedbackBtnImg;
    private View separatorView;
    private LinearLayout bottomBarLL;

    WebViewFragment loginWebView;
    private boolean isExit;

    /**
     * Stays empty when the intent carries no extras. If extras exist without web_url, getString
     * returns null and that null is passed to the fragment.
     */
    private String webUrl = "";

    /**
     * Index of the highlighted tab, read by onClick to skip taps on the tab that is already
     * showing.
     */
    private int currentPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebViewActivity.webViewActivityInstance = this;

        separatorView = findViewById(R.id.wva_separator);
        bottomBarLL = findViewById(R.id.wva_layout_bottom_bar);
        homeBtnLL = findViewById(R.id.wva_layout_btn_home);
        myProfileBtnLL = findViewById(R.id.wva_layout_btn_my_profile);
        topUpBtnLL = findViewById(R.id.wva_layout_btn_top_up);
        feedbackBtnLL = findViewById(R.id.wva_layout_btn_feedback);

        homeBtnImg = findViewById(R.id.wva_img_btn_home);
        myProfileBtnImg = findViewById(R.id.wva_img_btn_my_profile);
        topUpBtnImg = findViewById(R.id.wva_img_btn_top_up);
        feedbackBtnImg = findViewById(R.id.wva_img_btn_feedback);

        homeBtnLL.setOnClickListener(this);
        myProfileBtnLL.setOnClickListener(this);
        topUpBtnLL.setOnClickListener(this);
        feedbackBtnLL.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            webUrl = bundle.getString("web_url");
        }

        loginWebView = WebViewFragment.newInstance(webUrl);
        // Every swap uses replace with the same tag, so the container holds one WebViewFragment at
        // a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.wva_main_content, loginWebView, "WebViewFragment").commit();

        // The starting page counts as the Home tab, so a Home tap is skipped until another tab has
        // been chosen.
        selectTab(0);
    }

    @Override
    public void onBackPressed() {
        // Same two-press rule as the main screen: the flag armed here is reset by a task posted to
        // run 2000 ms later.
        if (isExit) {
            finish();
        } else {
            Toast.makeText(this, "Press Back again to exit.", Toast.LENGTH_SHORT).show();
            isExit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Each case does nothing when its tab is already current. Otherwise it highlights the tab
        // and replaces the fragment with a new WebViewFragment for that tab's page. No back-stack
        // entry is added, so the old fragment is removed rather than kept.
        switch (id) {
            case R.id.wva_layout_btn_home:
                if (currentPos != 0) {
                    selectTab(0);

                    WebViewFragment loginWebView = WebViewFragment.newInstance("http://portal.example/");
                    getSupportFragmentManager().beginTransaction().replace(R.id.wva_main_content, loginWebView, "WebViewFragment").commit();
                }
                break;

            case R.id.wva_layout_btn_my_profile:
                if (currentPos != 1) {
                    selectTab(1);

                    WebViewFragment loginWebView = WebViewFragment.newInstance("http://portal.example/myprofile");
                    getSupportFragmentManager().beginTransaction().replace(R.id.wva_main_content, loginWebView, "WebViewFragment").commit();
                }
                break;

            case R.id.wva_layout_btn_top_up:
                if (currentPos != 2) {
                    selectTab(2);

                    WebViewFragment loginWebView = WebViewFragment.newInstance("http://portal.example/topup");
                    getSupportFragmentManager().beginTransaction().replace(R.id.wva_main_content, loginWebView, "WebViewFragment").commit();
                }
                break;

            case R.id.wva_layout_btn_feedback:
                if (currentPos != 3) {
                    selectTab(3);

                    WebViewFragment loginWebView = WebViewFragment.newInstance("http://portal.example/feedback");
                    getSupportFragmentManager().beginTransaction().replace(R.id.wva_main_content, loginWebView, "WebViewFragment").commit();
                }
                break;

            default:
                break;
        }
    }

    private void selectTab(int selectPosition) {
        // Stored before the tint switch, so an index outside 0 to 3 is still recorded and makes a
        // tap on any of the four tabs count as a change.
        currentPos = selectPosition;

        homeBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.bottom_bar_unselected_color));
        myProfileBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.bottom_bar_unselected_color));
        topUpBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.bottom_bar_unselected_color));
        feedbackBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.bottom_bar_unselected_color));

        switch (selectPosition) {
            case 0:
                homeBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.primary_color));
                break;

            case 1:
                myProfileBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.primary_color));
                break;

            case 2:
                topUpBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.primary_color));
                break;

            case 3:
                feedbackBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.primary_color));
                break;

            default:
                break;
        }
    }

    /**
     * The separator and the bar are always shown or hidden together.
     */
    public void showBottomBar() {
        separatorView.setVisibility(View.VISIBLE);
        bottomBarLL.setVisibility(View.VISIBLE);
    }

    public void hideBottomBar() {
        separatorView.setVisibility(View.GONE);
        bottomBarLL.setVisibility(View.GONE);
        // Hiding the bar also returns the highlight and currentPos to Home (0).
        selectTab(0);
    }
}
