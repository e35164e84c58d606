/*
 * Loads one page into the web view of the fragment_web_view layout each time onCreateView inflates
 * that layout. It reads the address back from the arguments bundle under web_url, so the fragment
 * must be made through newInstance or given the same arguments before it is shown. Without
 * arguments, getArguments returns null and the load throws.
 */
package asia.mcalls.selfcare.m2care.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import asia.mcalls.selfcare.m2care.R;

/**
 * Shows one web page, whose address comes through the fragment's arguments.
 */
public class WebViewFragment extends Fragment {

    private static final String ARG_WEB_URL = "web_url";

    private WebView webView;

    private View view = null;

    public WebViewFragment() {
        // Required empty public constructor
    }

    /**
     * The address goes into the arguments rather than a field because the framework rebuilds
     * fragments with the empty constructor and restores only their arguments.
     */
    public static WebViewFragment newInstance(String webUrl) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WEB_URL, webUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_web_view, container, false);

        webView = view.findViewById(R.id.wvf_web_view);
        // Keeps the pages the portal opens inside this web view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_WEB_URL));

        return view;
    }
}
