/*
 * Builds the top-up screen. onCreateView inflates the layout and finds the phone-number spinner,
 * the voucher field, the submit text and the expiry, internet, voice and SMS texts. It then fills
 * the spinner with five identical hard-coded numbers through an inner adapter. newInstance stores
 * each fragment it creates in a public static field. The adapter uses the plain row layout and
 * centers rows only in the open dropdown, matching the feedback screen's phone spinner.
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

public class TopUpFragment extends Fragment {

    /**
     * Overwritten by every newInstance call; remains unchanged when the system recreates the
     * fragment through the constructor.
     */
    public static TopUpFragment topUpFragmentInstance = null;

    private TextView expiryText, internetText, voiceText, smsText, submitText;
    private Spinner phoneNumberSpinner;
    private EditText voucherEditText;

    private View view = null;

    public TopUpFragment() {
        // Required empty public constructor
    }

    public static TopUpFragment newInstance() {
        TopUpFragment fragment = new TopUpFragment();
        topUpFragmentInstance = fragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_top_up, container, false);

        phoneNumberSpinner = view.findViewById(R.id.tuf_spinner_phone_number);
        voucherEditText = view.findViewById(R.id.tuf_edit_text_voucher);
        submitText = view.findViewById(R.id.tuf_text_submit);
        expiryText = view.findViewById(R.id.tuf_text_expiry);
        internetText = view.findViewById(R.id.tuf_text_internet);
        voiceText = view.findViewById(R.id.tuf_text_voice);
        smsText = view.findViewById(R.id.tuf_text_sms);

        initSpinner();

        return view;
    }

    /**
     * Needs phoneNumberSpinner to be assigned first, which onCreateView does before calling it.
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
     * Builds every row from scratch, ignoring convertView, and takes the inflater from the
     * enclosing fragment's getActivity(), so it requires an attached fragment.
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
            // Centering happens after the text view lookup; both act on the same freshly inflated
            // row, and the cast needs a LinearLayout root.
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_normal_phone_number_list, parent, false);
            TextView optionText = view.findViewById(R.id.npnli_text);
            ((LinearLayout) view).setGravity(Gravity.CENTER);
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
            // IDs are positions, so duplicate numbers remain distinguishable by ID.
            return i;
        }
    }
}
