package com.brariria.activity.business;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.BaseActivity;
import com.brariria.activity.R;

/**
 * Shows the page at the url extra under the name extra as title.
 */
public class Web extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		((TextView) findViewById(R.id.title)).setText(getIntent()
				.getStringExtra("name"));
		WebView webView = findViewById(R.id.webview);
		// Links open inside this page rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
