/*
 * Builds the feedback screen. onCreateView inflates the layout and looks up the phone-number
 * spinner, the category spinner, the description field and the submit text. It then fills both
 * spinners with hard-coded strings through an inner adapter. newInstance records each fragment it
 * creates in a public static field. The category list begins with a "* Feedback about" prompt, so
 * position 0 is a label rather than a category.
 */
package asia.mcalls.selfcare.m2care.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import asia.mcalls.selfcare.m2care.R;

import java.util.ArrayList;

public class FeedbackFragment extends Fragment {

    /**
     * Overwritten by every newInstance call; a fragment recreated through the empty constructor
     * does not set it.
     */
    public static FeedbackFragment feedbackFragmentInstance = null;

    private Spinner phoneNumberSpinner, feedbackCategorySpinner;
    private TextView submitText;
    private EditText descriptionEditText;

    private View view = null;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public FeedbackFragment() {
    }

    public static FeedbackFragment newInstance() {
        FeedbackFragment fragment = new FeedbackFragment();
        feedbackFragmentInstance = fragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_feedback, container, false);

        phoneNumberSpinner = view.findViewById(R.id.ff_spinner_phone_number);
        feedbackCategorySpinner = view.findViewById(R.id.ff_spinner_feedback_category);
        descriptionEditText = view.findViewById(R.id.ff_edit_text_feedback);
        submitText = view.findViewById(R.id.ff_text_submit);

        initSpinner();

        return view;
    }

    /**
     * Must run after the spinner fields are assigned in onCreateView, or setAdapter would hit
     * null.
     */
    private void initSpinner(){
        ArrayList<String> phoneNumberList = new ArrayList<>();
        ArrayList<String> feedbackCategoryList = new ArrayList<>();

        phoneNumberList.add("0123456712");
        phoneNumberList.add("0123456712");
        phoneNumberList.add("0123456712");
        phoneNumberList.add("0123456712");
        phoneNumberList.add("0123456712");

        feedbackCategoryList.add("* Feedback about");
        feedbackCategoryList.add("ABCDE");
        feedbackCategoryList.add("ABCDE");
        feedbackCategoryList.add("ABCDE");
        feedbackCategoryList.add("ABCDE");

        CustomSpinnerAdapter phoneNumberAdapter = new CustomSpinnerAdapter(getActivity(), phoneNumberList);
        CustomSpinnerAdapter feedbackCategoryAdapter = new CustomSpinnerAdapter(getActivity(), feedbackCategoryList);

        phoneNumberSpinner.setAdapter(phoneNumberAdapter);
        feedbackCategorySpinner.setAdapter(feedbackCategoryAdapter);
    }

    /**
     * Inflates a fresh row for every position and ignores convertView. It takes the inflater from
     * the enclosing fragment's getActivity(), not from the stored context, so it only works while
     * the fragment is attached.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private ArrayList<String> dataList;

        public CustomSpinnerAdapter(Context context, ArrayList<String> dataList) {
            this.dataList = dataList;
            activity = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_normal_phone_number_list, parent, false);
            TextView optionText = view.findViewById(R.id.npnli_text);
            optionText.setText(dataList.get(position));
            return view;
        }

        // This will display spinner option text
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Differs from getView only by centering the row; the cast requires the row layout's
            // root to be a LinearLayout.
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_normal_phone_number_list, parent, false);
            ((LinearLayout) view).setGravity(Gravity.CENTER);
            TextView optionText = view.findViewById(R.id.npnli_text);
            optionText.setText(dataList.get(position));
            return view;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as IDs, so repeated entries such as the duplicate numbers still get
            // distinct IDs.
            return i;
        }
    }
}
