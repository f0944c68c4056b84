/*
 * Shows the beginner introduction HTML page from the app's assets in a WebView and brings each
 * page back to its previous scroll position. The position is stored per URL as a fraction of the
 * content height. It is written when a link is followed and in onPause, and read back in
 * onPageFinished to scroll. mUrl holds the URL of the last page that finished loading and serves
 * as the key for every save.
 */
package com.lanberen.berubiker.Beginner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanberen.berubiker.R;

public class BeginnerIntroFragment extends Fragment {

    // Private
    private static final String TAG = "BeginnerIntroFragment";
    private int mFragmentNr;
    private SharedPreferences mSharedPref;
    /**
     * The key name held here is not the one used for saving; scroll fractions are stored under
     * each page's URL.
     */
    String[] mKey = new String[]{"ScrollPercent"};
    private static final String PREF_STRING = "INTRO_PREFERENCES";
    private String mUrl;

    // UI references
    WebView mWebView;
    WebSettings mWebSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if( getArguments() != null ) {
            mFragmentNr = getArguments().getInt("FragmentNr", -1);
        }
        else {
            mFragmentNr = -1;
        }
        mSharedPref = getActivity().getSharedPreferences(PREF_STRING, Context.MODE_PRIVATE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rubik_web_fragment, container, false);
        mWebView = rootView.findViewById(R.id.rubik_webview);
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings webSetting = mWebView.getSettings();
        // The local asset pages run with JavaScript, content access and file access enabled.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once a page has finished loading it becomes the key for later saves, so the
                // current page's fraction is looked up under the page's own URL.
                mUrl = url;
                float scrollYPercent = mSharedPref.getFloat(mUrl, 0);
                int contentHeight = mWebView.getContentHeight();
                // With no stored value the fraction is 0, so the page stays at the top; a stored
                // 0.5 on content 2000 high scrolls to 1000.
                float scrollY = contentHeight * scrollYPercent;
                mWebView.scrollTo(0, (int) scrollY);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Save scroll position
                int contentHeight = view.getContentHeight();
                int scrollY = view.getScrollY();
                // The position is saved under the page being left, before the new URL loads; a
                // scroll of 1500 on content 3000 high stores 0.5.
                float scrollYPercent = (float) scrollY / (float) contentHeight;
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putFloat(mUrl, scrollYPercent);
                editor.apply();

                // Loading the URL here and returning true keeps link navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl("file:///android_asset/html/beginner/introduction.html");

        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();

        // Save scroll position
        int contentHeight = mWebView.getContentHeight();
        int scrollY = mWebView.getScrollY();
        float scrollYPercent = (float) scrollY / (float) contentHeight;
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putFloat(mUrl, scrollYPercent);
        editor.apply();
    }
}
