/*
 * Hosts a four-page ViewPager of fragments under a bottom bar of four tappable tabs, and keeps the
 * toolbar title and tab tint matched to the visible page. A tab tap calls selectTab and then moves
 * the pager. A swipe reaches onPageSelected, which hides the keyboard, clears focus and calls
 * selectTab for the new page. The indexes 0 to 3 are shared by the adapter's add order, the
 * onClick cases and the selectTab cases, so all three must change together. Back needs two presses
 * within two seconds to finish the activity.
 */
package asia.mcalls.selfcare.m2care;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import asia.mcalls.selfcare.m2care.fragment.FeedbackFragment;
import asia.mcalls.selfcare.m2care.fragment.HomeFragment;
import asia.mcalls.selfcare.m2care.fragment.MyProfileFragment;
import asia.mcalls.selfcare.m2care.fragment.TopUpFragment;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView titleText;
    private LinearLayout homeBtnLL, myProfileBtnLL, topUpBtnLL, feedbackBtnLL;
    private ImageView homeBtnImg, myProfileBtnImg, topUpBtnImg, feedbackBtnImg;

    private MainPagerAdapter mainPagerAdapter;
    /**
     * Set by the first Back press and cleared two seconds later by a posted task; Back finishes
     * the activity only while it is true.
     */
    private boolean isExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        titleText = findViewById(R.id.ma_text_toolbar_title);

        viewPager = findViewById(R.id.ma_pager_main);
        homeBtnLL = findViewById(R.id.ma_layout_btn_home);
        myProfileBtnLL = findViewById(R.id.ma_layout_btn_my_profile);
        topUpBtnLL = findViewById(R.id.ma_layout_btn_top_up);
        feedbackBtnLL = findViewById(R.id.ma_layout_btn_feedback);

        homeBtnImg = findViewById(R.id.ma_img_btn_home);
        myProfileBtnImg = findViewById(R.id.ma_img_btn_my_profile);
        topUpBtnImg = findViewById(R.id.ma_img_btn_top_up);
        feedbackBtnImg = findViewById(R.id.ma_img_btn_feedback);

        homeBtnLL.setOnClickListener(this);
        myProfileBtnLL.setOnClickListener(this);
        topUpBtnLL.setOnClickListener(this);
        feedbackBtnLL.setOnClickListener(this);

        // Fragments are appended in page order, so a fragment's list index is its pager position:
        // Home 0, My Profile 1, Top Up 2, Feedback 3.
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainPagerAdapter.addFragment(HomeFragment.newInstance());
        mainPagerAdapter.addFragment(MyProfileFragment.newInstance());
        mainPagerAdapter.addFragment(TopUpFragment.newInstance());
        mainPagerAdapter.addFragment(FeedbackFragment.newInstance());

        viewPager.setAdapter(mainPagerAdapter);
        // A limit of 4 pages on each side exceeds the largest distance between pages (3), so none
        // of the four fragments is torn down while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);

        // The page listener is attached only after setCurrentItem(0), so the first tab is
        // highlighted and titled directly here.
        selectTab(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the root view's window token to hide the soft keyboard, so input opened on
                // one page does not stay up over the next.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(MainActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);

                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }

                // Sets the pager to the position just selected; selectTab then retints the icons
                // and sets the title for that index.
                viewPager.setCurrentItem(position);
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Presses at 0 ms and 1500 ms exit. With presses at 0 ms and 2500 ms, the posted task has
        // reset the flag at 2000 ms, so the second press only shows the toast and arms the flag
        // again.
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

        // Each tab highlights itself before moving the pager. When the page really changes,
        // onPageSelected runs selectTab again with the same index. Ids other than the four tabs
        // are ignored.
        switch (id) {
            case R.id.ma_layout_btn_home:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;

            case R.id.ma_layout_btn_my_profile:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;

            case R.id.ma_layout_btn_top_up:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;

            case R.id.ma_layout_btn_feedback:
                selectTab(3);
                viewPager.setCurrentItem(3);
                break;

            default:
                break;
        }
    }

    /**
     * Greys all four icons first, then tints the chosen one, so exactly one is highlighted for 0
     * to 3. Any other index leaves all four grey and the title unchanged.
     */
    private void selectTab(int selectPosition) {
        homeBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.bottom_bar_unselected_color));
        myProfileBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.bottom_bar_unselected_color));
        topUpBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.bottom_bar_unselected_color));
        feedbackBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.bottom_bar_unselected_color));

        switch (selectPosition) {
            case 0:
                titleText.setText("Home");
                homeBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.primary_color));
                break;

            case 1:
                titleText.setText("My Profile");
                myProfileBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.primary_color));
                break;

            case 2:
                titleText.setText("Top Up");
                topUpBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.primary_color));
                break;

            case 3:
                titleText.setText("Feedback");
                feedbackBtnImg.setColorFilter(ContextCompat.getColor(this, R.color.primary_color));
                break;

            default:
                break;
        }
    }

    /**
     * Backed by a list filled through addFragment; getItem returns those same instances rather
     * than building new ones, and getCount is the list size.
     */
    static class MainPagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<Fragment> fragmentList = new ArrayList<>();
        private FragmentManager fragmentManager;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed whenever the data set is
            // reported changed, so all pages are rebuilt through getItem.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // A position at or beyond the number of added fragments throws
            // IndexOutOfBoundsException.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            fragmentList.add(fragment);
        }
    }
}
