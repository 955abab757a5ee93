package com.garrivia.chickenfree.onboarding_activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrivia.indianRecipesNew.R;

/**
 * The premium paywall. The onboarding page runs in the web view (BillingManager calls its
 * handleSkip when a purchase flow ends without a purchase); the plans below it show the store's
 * prices, a tap on a plan starts its purchase and "restore" asks the store for owned purchases.
 * Opened with the extra "fromCardView" (from a premium card or row) or "changePrefs" (settings).
 */
public class OnBoardingMainActivity extends AppCompatActivity {

    public WebView webView;
    BillingManager billingManager;
    TextView lifetimePrice, monthlyPrice, sixMonthPrice;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_main);

        webView = findViewById(R.id.onboardingWebView);
        lifetimePrice = findViewById(R.id.lifetimePrice);
        monthlyPrice = findViewById(R.id.monthlyPrice);
        sixMonthPrice = findViewById(R.id.sixMonthPrice);
        billingManager = new BillingManager(this, this);

        try {
            // The page gets the extras as query parameters and picks its first step from them.
            Uri.Builder page = Uri.parse("file:///android_asset/paywall/index.html").buildUpon();
            if (getIntent().getStringExtra("fromCardView") != null) {
                page.appendQueryParameter("fromCardView", getIntent().getStringExtra("fromCardView"));
            }
            if (getIntent().getStringExtra("changePrefs") != null) {
                page.appendQueryParameter("changePrefs", getIntent().getStringExtra("changePrefs"));
            }
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new PageInterface(), "Android");
            webView.loadUrl(page.build().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.lifetimeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingManager.connect(OnBoardingMainActivity.this, getString(R.string.premium_sku), "lifetime");
            }
        });
        findViewById(R.id.monthlyLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingManager.connect(OnBoardingMainActivity.this, getString(R.string.premium_sub_monthly), "monthly");
            }
        });
        findViewById(R.id.sixMonthLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingManager.connect(OnBoardingMainActivity.this, getString(R.string.premium_sub_sixmonth), "6month");
            }
        });
        findViewById(R.id.restorePurchases).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryPlans();
            }
        });

        queryPlans();
    }

    /**
     * Queries each plan's price and the owned purchases of its type (which restores them). Every
     * plan gets its own BillingManager, because a BillingManager keeps only the billing client of
     * its latest connection.
     */
    void queryPlans() {
        new BillingManager(this, this).connectAndQueryPurchases(this, "lifetime", getString(R.string.premium_sku), priceShownIn(lifetimePrice));
        new BillingManager(this, this).connectAndQueryPurchases(this, "monthly", getString(R.string.premium_sub_monthly), priceShownIn(monthlyPrice));
        new BillingManager(this, this).connectAndQueryPurchases(this, "6month", getString(R.string.premium_sub_sixmonth), priceShownIn(sixMonthPrice));
        // No row shows this price; BillingManager stores it for the ad-free offer.
        new BillingManager(this, this).connectAndQueryPurchases(this, "removeAds", getString(R.string.remove_ads_sku), priceShownIn(null));
    }

    /**
     * Shows the formatted price, the part of BillingManager's price string before its separators
     * ("||" for one-time products, "b;b" for subscriptions).
     */
    BillingManager.PriceCallback priceShownIn(final TextView priceText) {
        return new BillingManager.PriceCallback() {
            @Override
            public void onPriceLoaded(final String price) {
                if (priceText == null || price == null || price.isEmpty()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        priceText.setText(price.split("\\|\\||b;b")[0]);
                    }
                });
            }
        };
    }

    /** Called by the onboarding page. */
    class PageInterface {
        @JavascriptInterface
        public void skip(String where) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
