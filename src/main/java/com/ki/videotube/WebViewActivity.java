/*
 * Opens an info screen whose header shows the info string and whose web view loads info.html
 * bundled in the app's assets.
 */
package com.ki.videotube;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.androidquery.AQuery;
import com.torlenia.videotube.R;

/**
 * Shows the app's info page, shipped in assets.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_info);
		// Comes after setContentView, so the views AQuery looks up by id already exist.
		AQuery aq = new AQuery(this);
		aq.id(R.id.txt_header).text(R.string.info);
		WebView webView = aq.id(R.id.webView1).getWebView();
		webView.loadUrl("file:///android_asset/info.html");
	}

}
