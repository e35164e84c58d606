/*
 * Builds the profile screen. onCreateView inflates the layout, finds the profile image, welcome,
 * detail and logout views, then appends five inflated rows to the number-list container.
 * newInstance stores each new fragment in a public static field.
 */
package asia.mcalls.selfcare.m2care.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import asia.mcalls.selfcare.m2care.R;

import com.mikhaellopez.circularimageview.CircularImageView;

public class MyProfileFragment extends Fragment {

    /**
     * Reassigned by each newInstance call; not set when the system recreates the fragment.
     */
    public static MyProfileFragment myProfileFragmentInstance = null;

    private CircularImageView profileImg;
    private TextView welcomeNameText, welcomeEmail, nameText, genderText, dobText, addressText;
    private LinearLayout logoutLL, myNumberList;

    private View view = null;

    public MyProfileFragment() {
        // Required empty public constructor
    }

    public static MyProfileFragment newInstance() {
        MyProfileFragment fragment = new MyProfileFragment();
        myProfileFragmentInstance = fragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_profile, container, false);

        profileImg = view.findViewById(R.id.mpf_img_profile);
        welcomeNameText = view.findViewById(R.id.mpf_text_welcome_name);
        welcomeEmail = view.findViewById(R.id.mpf_text_welcome_email);
        logoutLL = view.findViewById(R.id.mpf_layout_logout);
        nameText = view.findViewById(R.id.mpf_text_name);
        genderText = view.findViewById(R.id.mpf_text_gender);
        dobText = view.findViewById(R.id.mpf_text_dob);
        addressText = view.findViewById(R.id.mpf_text_address);
        myNumberList = view.findViewById(R.id.mpf_layout_my_number_list);

        showMyNumber();

        return view;
    }

    /**
     * Runs on the container just inflated in onCreateView, so a recreated view starts again from
     * that new container rather than adding to old rows.
     */
    private void showMyNumber() {
        for (int i=0; i<5; i++) {
            // With a null parent, the row root's layout_ attributes are not applied; myNumberList
            // supplies its default layout params on addView.
            LinearLayout itemLayout =  (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_profile_my_number_list, null);

            TextView numberText = itemLayout.findViewById(R.id.pmnli_text_number);
            TextView primaryText = itemLayout.findViewById(R.id.pmnli_text_primary);
            TextView expiryText = itemLayout.findViewById(R.id.pmnli_text_expiry);

            myNumberList.addView(itemLayout);
        }
    }
}
