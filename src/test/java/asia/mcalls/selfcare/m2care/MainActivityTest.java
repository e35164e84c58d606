/*
 * Drives MainActivity as the launcher starts it and checks several behaviours together. The
 * four-page pager, the bottom bar that switches pages, and the toolbar title and icon tint must
 * stay in step with the current page. Back must be pressed twice to exit, and each page's fragment
 * must show its content. openFromLauncher runs before every test and builds a fresh activity
 * through setup (create, start, resume). ICONS and TITLES are indexed by page number, so their
 * order must match the pager's. assertOnlyTinted and assertBackTwiceExits are static so
 * WebViewActivityTest can reuse them on its own bar.
 */
package asia.mcalls.selfcare.m2care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Icon at index i belongs to pager page i; the order is Home, My Profile, Top Up, Feedback.
     */
    static final int[] ICONS = {R.id.ma_img_btn_home, R.id.ma_img_btn_my_profile, R.id.ma_img_btn_top_up,
            R.id.ma_img_btn_feedback};
    static final String[] TITLES = {"Home", "My Profile", "Top Up", "Feedback"};

    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void openFromLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest launches MainActivity and that the application object is
        // MainApplication, so the tests start the app as a device would.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof MainApplication);
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        pager = activity.findViewById(R.id.ma_pager_main);
    }

    /** Checks that only the icon at selected is in the primary colour, the rest unselected. */
    static void assertOnlyTinted(Activity activity, int[] icons, int selected) {
        for (int i = 0; i < icons.length; i++) {
            // The selected index expects primary_color and every other index the unselected
            // colour. Each icon's filter is compared by equality with a freshly built SRC_ATOP
            // filter.
            int color = ContextCompat.getColor(activity, i == selected ? R.color.primary_color : R.color.bottom_bar_unselected_color);
            ImageView icon = activity.findViewById(icons[i]);
            assertEquals("icon " + i, new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        }
    }

    /**
     * Checks the pager position, the toolbar text from TITLES and the icon tint all agree on one
     * page.
     */
    private void assertOnPage(int page) {
        assertEquals(page, pager.getCurrentItem());
        assertEquals(TITLES[page], ((TextView) activity.findViewById(R.id.ma_text_toolbar_title)).getText().toString());
        assertOnlyTinted(activity, ICONS, page);
    }

    /** First Back prompts; a second within 2 s finishes; after 2 s the prompt comes again. */
    static void assertBackTwiceExits(Activity activity) {
        activity.onBackPressed();
        assertEquals("Press Back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Waiting a full 2000 ms lets the first press expire, so the press at 2000 ms prompts
        // again and the toast count reaches 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // The press at 3999 ms is 1999 ms after the second one, inside the 2 s window, so this one
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensOnHomeWithFourPages() {
        assertEquals(4, pager.getAdapter().getCount());
        assertOnPage(0);
    }

    @Test
    public void bottomBarButtonsChangePage() {
        int[] buttons = {R.id.ma_layout_btn_my_profile, R.id.ma_layout_btn_top_up, R.id.ma_layout_btn_feedback,
                R.id.ma_layout_btn_home};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // The buttons run My Profile, Top Up, Feedback, Home, so (i + 1) % 4 gives pages 1, 2,
            // 3 and then 0 when i is 3.
            assertOnPage((i + 1) % 4);
        }
        // Tapping the tab already shown keeps it.
        activity.findViewById(R.id.ma_layout_btn_home).performClick();
        assertOnPage(0);
    }

    @Test
    public void swipeMovesTitleAndTintAndHidesKeyboard() {
        // Starts on Feedback (page 3) with its text field focused and the keyboard up. Moving to
        // page 2 must clear that focus and hide the keyboard.
        pager.setCurrentItem(3);
        EditText description = activity.findViewById(R.id.ff_edit_text_feedback);
        description.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(description, 0);

        pager.setCurrentItem(2);

        assertOnPage(2);
        assertFalse(description.hasFocus());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void backTwiceExits() {
        assertBackTwiceExits(activity);
    }

    @Test
    public void homePageShowsFieldsAndNumbers() {
        for (int id : new int[] {R.id.hf_text_name, R.id.hf_text_expiry, R.id.hf_text_internet, R.id.hf_text_voice, R.id.hf_text_sms}) {
            // isShown needs the view and every ancestor to be visible and attached, so the Home
            // fields must really be on screen.
            assertTrue(activity.findViewById(id).isShown());
        }
        Spinner numbers = activity.findViewById(R.id.hf_spinner_phone_number);
        assertEquals(5, numbers.getCount());
        // Passing null as the recycled view makes the adapter inflate a fresh row. The first of
        // the five numbers is 0123456712.
        View row = numbers.getAdapter().getView(0, null, numbers);
        assertEquals("0123456712", ((TextView) row.findViewById(R.id.cpnli_text)).getText().toString());
    }

    @Test
    public void myProfilePageShowsPictureAndFiveNumbers() {
        assertTrue(activity.findViewById(R.id.mpf_img_profile) instanceof CircularImageView);
        for (int id : new int[] {R.id.mpf_text_welcome_name, R.id.mpf_text_welcome_email, R.id.mpf_layout_logout,
                R.id.mpf_text_name, R.id.mpf_text_gender, R.id.mpf_text_dob, R.id.mpf_text_address}) {
            assertNotNull(activity.findViewById(id));
        }
        LinearLayout numbers = activity.findViewById(R.id.mpf_layout_my_number_list);
        assertEquals(5, numbers.getChildCount());
        // Index 4 is the fifth and last row, and it must be inflated from the number list item
        // layout.
        assertNotNull(numbers.getChildAt(4).findViewById(R.id.pmnli_text_number));
    }

    @Test
    public void topUpPageCentresDropDownRows() {
        Spinner numbers = activity.findViewById(R.id.tuf_spinner_phone_number);
        SpinnerAdapter adapter = numbers.getAdapter();
        assertEquals(5, adapter.getCount());
        LinearLayout closed = (LinearLayout) adapter.getView(0, null, numbers);
        LinearLayout dropDown = (LinearLayout) adapter.getDropDownView(0, null, numbers);
        // The closed spinner row is not centred while its drop-down row is, so the adapter builds
        // the two views with different gravity.
        assertFalse(closed.getGravity() == Gravity.CENTER);
        assertEquals(Gravity.CENTER, dropDown.getGravity());
        assertEquals("0123456712", ((TextView) dropDown.findViewById(R.id.npnli_text)).getText().toString());
        for (int id : new int[] {R.id.tuf_edit_text_voucher, R.id.tuf_text_submit, R.id.tuf_text_expiry,
                R.id.tuf_text_internet, R.id.tuf_text_voice, R.id.tuf_text_sms}) {
            assertNotNull(activity.findViewById(id));
        }
    }

    @Test
    public void feedbackPageStartsOnCategoryPrompt() {
        Spinner category = activity.findViewById(R.id.ff_spinner_feedback_category);
        // The prompt is a real, initially selected item of the category list, not a hint.
        assertEquals("* Feedback about", category.getSelectedItem());
        assertEquals(5, ((Spinner) activity.findViewById(R.id.ff_spinner_phone_number)).getCount());
        assertTrue(activity.findViewById(R.id.ff_edit_text_feedback) instanceof EditText);
        assertTrue(activity.findViewById(R.id.ff_text_submit) instanceof TextView);
    }
}
