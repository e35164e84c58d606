/*
 * Builds the home summary screen. onCreateView inflates the layout and finds the name, expiry,
 * internet, voice and SMS texts plus a phone-number spinner. It then fills the spinner with five
 * identical hard-coded numbers through an inner adapter. newInstance stores each new fragment in a
 * public static field. Unlike the feedback and top-up screens, rows here use the custom
 * phone-number row layout, and the dropdown rows are not re-centered.
 */
package asia.mcalls.selfcare.m2care.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import asia.mcalls.selfcare.m2care.R;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    /**
     * Holds only the fragment made by the latest newInstance call; system recreation through the
     * constructor leaves it unchanged.
     */
    public static HomeFragment homeFragmentInstance = null;

    private TextView nameText, expiryText, internetText, voiceText, smsText;
    private Spinner phoneNumberSpinner;

    private View view = null;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        homeFragmentInstance = fragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        nameText = view.findViewById(R.id.hf_text_name);
        phoneNumberSpinner = view.findViewById(R.id.hf_spinner_phone_number);
        expiryText = view.findViewById(R.id.hf_text_expiry);
        internetText = view.findViewById(R.id.hf_text_internet);
        voiceText = view.findViewById(R.id.hf_text_voice);
        smsText = view.findViewById(R.id.hf_text_sms);

        initSpinner();

        return view;
    }

    /**
     * Depends on phoneNumberSpinner already being found, so it is called after the findViewById
     * lookups.
     */
    private void initSpinner(){
        ArrayList<String> phoneNumberList = new ArrayList<>();

        phoneNumberList.add("0123456712");
        phoneNumberList.add("0123456712");
        phoneNumberList.add("0123456712");
        phoneNumberList.add("0123456712");
        phoneNumberList.add("0123456712");

        CustomSpinnerAdapter phoneNumberAdapter = new CustomSpinnerAdapter(getActivity(), phoneNumberList);
        phoneNumberSpinner.setAdapter(phoneNumberAdapter);
    }

    /**
     * Inflates a new row on every call without reusing convertView, and reads the inflater through
     * getActivity(), so it needs the fragment to be attached.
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
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_custom_phone_number_list, parent, false);
            TextView optionText = view.findViewById(R.id.cpnli_text);
            optionText.setText(dataList.get(position));
            return view;
        }

        // This will display spinner option text
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Same row layout and binding as getView, so the open dropdown looks the same as the
            // closed spinner.
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_custom_phone_number_list, parent, false);
            TextView optionText = view.findViewById(R.id.cpnli_text);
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
            // Returns the position, so the five equal numbers still have distinct IDs.
            return i;
        }
    }
}
