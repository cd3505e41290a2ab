/*
 * Loads the address in Constants.UNI_FEATURE_URL into a WebView bound by ButterKnife, with
 * JavaScript turned on.
 */
package mitalix.com.oneloyaltyprogram.View;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import mitalix.com.oneloyaltyprogram.R;
import mitalix.com.oneloyaltyprogram.Utils.Constants;

/**
 * The programme's web portal, browsed inside the app; back goes back in the page history first.
 */
public class UniFeatureActivity extends AppCompatActivity {

    /**
     * Bound in onCreate after setContentView; onBackPressed reads its history.
     */
    @BindView(R.id.feature_view)
    WebView mWebHost;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mWebHost.canGoBack()) {
            // Each back press steps one page back; the screen closes with the slide-out animation
            // only once the first page is reached.
            mWebHost.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uni_feature);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle("Loyalty Portal");
        }
        mWebHost.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load inside this view instead of being
        // handed to a browser app.
        mWebHost.setWebViewClient(new WebViewClient());
        mWebHost.loadUrl(Constants.UNI_FEATURE_URL);
    }
}
