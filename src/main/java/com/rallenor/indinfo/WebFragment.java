/*
 * Shows one web page in a WebView, with the title, start URL and user-agent suffix taken from its
 * arguments. Every link goes through shouldOverrideUrlLoading. Video, phone, SMS, mail and unknown
 * schemes go to other apps, while http and ftp links load in place, with hooks that keep
 * UserSession in step with the site's logout and login pages. Back presses walk the WebView
 * history before the activity handles them.
 */
package com.rallenor.indinfo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallenor.indinfo.base.fragment.BaseFragment;
import com.rallenor.indinfo.helper.UserSession;

public class WebFragment extends BaseFragment {

    private WebView webView;
    private String url;
    private String title;
    private String userAgentSuffix;

    private UserSession session;

    /**
     * The "title", "url" and "us" keys must match the ones read in onCreate, which fills the
     * fields before onCreateView uses them.
     */
    public static WebFragment newInstance(String title, String url, String userAgentSuffix) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("us", userAgentSuffix);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_code,container, false);

        this.webView = view.findViewById(R.id.webview);
        // From API 21 third-party cookies are off by default, so they are switched on here.
        if (Build.VERSION.SDK_INT >= 21)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url)
            {
                // This check comes before the http branch, so an http link ending in .mp4 opens in
                // an external video player rather than loading in place. Returning true stops the
                // WebView from loading it. A missing player is only logged.
                if(url.endsWith(".mp4"))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try
                    {
                        view.getContext().startActivity(intent);
                    }
                    catch(ActivityNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    return true;
                }
                else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:") || url.startsWith("mmsto:"))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try
                    {
                        view.getContext().startActivity(intent);
                    }
                    catch(ActivityNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    return true;
                }
                else if (url.startsWith("mailto:"))
                {
                    MailTo mailTo = MailTo.parse(url);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/html");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[] { mailTo.getTo() });
                    i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                    i.putExtra(Intent.EXTRA_CC, new String[] { mailTo.getCc() });
                    i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                    try
                    {
                        startActivity(i);
                    }
                    catch(ActivityNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    return true;
                }
                else if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp"))
                {
                    // The logout page clears the session and then still loads normally in the
                    // WebView.
                    if (url.equals("http://portal.example/logout.php")) {
                        session.reset();
                    } else if ((title.equals(getString(R.string.title_code)) && url.equals("http://portal.example/mycode.php")) ||
                            (title.equals(getString(R.string.title_me)) && url.equals("http://portal.example/my.php"))) {
                        CookieSyncManager.createInstance(getActivity());
                        CookieSyncManager.getInstance().sync();
                        String cookie = CookieManager.getInstance().getCookie("http://portal.example");
                        if (cookie != null) {
                            String userId = null;
                            String loginCode = null;
                            String l[] = cookie.split("; ");
                            for (String tmpCookie : l) {
                                if (tmpCookie.startsWith("userID=")) {
                                    userId = tmpCookie.substring("userID=".length());
                                    Log.i("userId", userId);
                                }
                                if (tmpCookie.startsWith("loginCode=")) {
                                    loginCode = tmpCookie.substring("loginCode=".length());
                                }
                            }
                            if (userId != null && loginCode != null)
                                session.refreshStatus(userId, loginCode);
                        }
                    }
                    // The default implementation returns false, so the WebView loads the URL
                    // itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                else
                {
                    // Any other scheme is offered to an external app. Every exception, including a
                    // missing handler, is caught and printed, and the WebView never tries to load
                    // the link.
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        // Appends the suffix after a space, for example the default agent followed by "
        // InfoClient".
        if (userAgentSuffix != null)
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + userAgentSuffix);
        webSettings.setJavaScriptEnabled(true);
        // The start URL loads on every view creation, so a recreated view begins again at its
        // start page.
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay null.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            url = getArguments().getString("url");
            userAgentSuffix = getArguments().getString("us");
        }
        session = UserSession.getInstance();
    }

    /**
     * Returns true while web history remains, so the activity only falls back to tab-level
     * handling on the first page.
     */
    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's lifecycle to the WebView so it pauses and resumes with the
        // fragment.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }
}
