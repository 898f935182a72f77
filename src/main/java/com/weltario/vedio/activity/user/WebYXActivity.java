package com.weltario.vedio.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weltario.vedio.R;

/**
 * A web page under a title bar: the title and the address come from startActivity.
 */
public class WebYXActivity extends AppCompatActivity {
    /**
     * These keys are shared by startActivity and onCreate, so they must change together.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * An activity context is needed, because the intent carries no FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebYXActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_yx);
        ((TextView) findViewById(R.id.activity_web_yx_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.activity_web_yx_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.activity_web_yx_webview);
        // Links on the page open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
