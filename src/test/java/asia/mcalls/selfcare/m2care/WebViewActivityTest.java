/*
 * Drives WebViewActivity, which hosts one WebViewFragment in wva_main_content under a bottom bar
 * like MainActivity's. The tests check the address taken from the intent, the portal page each tab
 * loads, hiding and showing the bar, and the double-Back exit. open builds a fresh activity with
 * or without the web_url extra. shownFragment idles the main looper so pending fragment
 * transactions finish, then demands exactly one fragment and one child view. loadedUrl reads the
 * address the shadow web view last loaded.
 */
package asia.mcalls.selfcare.m2care;

import static asia.mcalls.selfcare.m2care.MainActivityTest.assertBackTwiceExits;
import static asia.mcalls.selfcare.m2care.MainActivityTest.assertOnlyTinted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    static final int[] ICONS = {R.id.wva_img_btn_home, R.id.wva_img_btn_my_profile, R.id.wva_img_btn_top_up,
            R.id.wva_img_btn_feedback};

    private WebViewActivity open(String webUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        if (webUrl != null) {
            intent.putExtra("web_url", webUrl);
        }
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private Fragment shownFragment(WebViewActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.wva_main_content)).getChildCount());
        // Finds the fragment by the tag "WebViewFragment", the tag the activity must use when
        // adding it.
        return activity.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
    }

    private String loadedUrl(WebViewActivity activity) {
        // The fragment's root view is cast to WebView, so the layout's root must be the web view
        // itself.
        WebView webView = (WebView) shownFragment(activity).getView();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void opensTheAddressFromTheIntent() {
        WebViewActivity activity = open("http://localhost/portal");
        assertEquals("http://localhost/portal", loadedUrl(activity));
        assertOnlyTinted(activity, ICONS, 0);

        // Without the extra the activity still opens a fragment, and the shadow reports an empty
        // address.
        assertEquals("", loadedUrl(open(null)));
    }

    @Test
    public void tabsLoadTheirPortalPages() {
        WebViewActivity activity = open("http://localhost/portal");
        int[] buttons = {R.id.wva_layout_btn_my_profile, R.id.wva_layout_btn_top_up, R.id.wva_layout_btn_feedback,
                R.id.wva_layout_btn_home};
        String[] urls = {"http://portal.example/myprofile", "http://portal.example/topup",
                "http://portal.example/feedback", "http://portal.example/"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(urls[i], loadedUrl(activity));
            // After each tab click, that tab's icon alone is tinted; Home wraps back to index 0.
            assertOnlyTinted(activity, ICONS, (i + 1) % 4);
        }

        // Tapping Home while Home is already shown must keep the same fragment instance rather
        // than replace it.
        Fragment before = shownFragment(activity);
        activity.findViewById(R.id.wva_layout_btn_home).performClick();
        assertSame(before, shownFragment(activity));
    }

    @Test
    public void hidesAndShowsTheBottomBar() {
        open("http://localhost/portal");
        // The activity is reached through its static webViewActivityInstance field, the handle
        // other code uses to call hideBottomBar and showBottomBar.
        WebViewActivity activity = WebViewActivity.webViewActivityInstance;
        activity.findViewById(R.id.wva_layout_btn_top_up).performClick();

        activity.hideBottomBar();
        assertEquals(View.GONE, activity.findViewById(R.id.wva_separator).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wva_layout_bottom_bar).getVisibility());
        // Hiding the bar resets the tint to Home (index 0) even though Top Up was the tab last
        // selected.
        assertOnlyTinted(activity, ICONS, 0);

        activity.showBottomBar();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wva_separator).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wva_layout_bottom_bar).getVisibility());
    }

    @Test
    public void backTwiceExits() {
        assertBackTwiceExits(open("http://localhost/portal"));
    }
}
