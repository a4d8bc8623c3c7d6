/*
 * Shows one web page full screen in a WebView, with JavaScript, pinch zoom and a wide viewport,
 * and keeps every followed link inside the same view.
 */
package com.miterix.loyadhamsatsang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MorningKatha extends Activity {
	WebView wb;
	String url;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.morning_katha);
		wb = (WebView) findViewById(R.id.wb);
		url = "http://www.google.com";
		wb.getSettings().setJavaScriptEnabled(true);
		wb.loadUrl(page());
		wb.getSettings().setBuiltInZoomControls(true);
		wb.getSettings().setUseWideViewPort(true);
		// Scale 1 together with the wide viewport makes the page open zoomed out to fit the screen
		// width.
		wb.setInitialScale(1);

		wb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation in this WebView rather
				// than handing it to a browser.
				view.loadUrl(url);
				return true;
			}
		});

	}

	/**
	 * The page this screen shows; the other page screens of the site override it.
	 */
	String page() {
		return "http://www.theswaminarayan.org/live-katha";
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Replacing the page with empty content stops whatever the last page was still running or
		// playing.
		wb.loadData("", "text/html","utf-8");
	}
}
