/*
 * Loads the page named by the privacy_policy_url string into a full-screen WebView.
 */
package com.belvotia.beautymakeup.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvotia.beautymakeup.R;

/**
 * Shows the app's privacy policy page.
 */
public class PrivacyPolicyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// With a WebViewClient set, links open inside this WebView rather than in another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getString(R.string.privacy_policy_url));
	}
}
