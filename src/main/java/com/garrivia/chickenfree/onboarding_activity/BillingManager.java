/*
 * Wraps the Play Billing client to show prices, start purchases and restore owned products, and
 * records what the user owns as flags in the app's package-named SharedPreferences. Either connect
 * or connectAndQueryPurchases builds a fresh client with this object as purchase listener. Once
 * setup reports OK, connect restores purchases and opens checkout, while connectAndQueryPurchases
 * fetches a price for a PriceCallback and restores purchases. Purchases from a finished checkout
 * (onPurchasesUpdated) or from a restore query (queryPurchases) are routed by product ID to
 * handlePurchase. handlePurchase acknowledges them, sets flags such as purchased,
 * monthlySubscribed, sixMonthSubscribed or removeAdsPurchased, logs Firebase Analytics events and
 * may restart or leave the current screen. Price values that querySkuDetails caches are read back
 * by handlePurchase for analytics, so events sent before any price query carry defaults such as an
 * empty currency or a value of 0.
 */
package com.garrivia.chickenfree.onboarding_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.indianRecipesNew.R;

import java.util.List;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ProductDetailsResponseListener;

/**
 * Every client this class builds registers it as the PurchasesUpdatedListener, so the result of
 * any flow launched through such a client, including a cancel, comes back to onPurchasesUpdated.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Opened once in the constructor from the file named after the package. Every flag and cached
     * price this class reads or writes lives in this one file, so keys such as purchased or
     * appOpened written here are the same ones other code reads.
     */
    SharedPreferences prefs;
    /**
     * Replaced on each connect or connectAndQueryPurchases call, so querySkuDetails,
     * launchBillingFlow and the acknowledgment in handlePurchase use whichever instance was built
     * last. It is null until one of those runs, and the NullPointerException that follows is
     * caught by each method's outer try.
     */
    private BillingClient billingClient;
    /**
     * The handlePurchase code uses context for resources, analytics and the first-run dialog, and
     * casts it to Activity to restart the screen. It uses activity as the screen a flow is
     * launched from, the one finished after a purchase, and the one cast to OnBoardingMainActivity
     * on cancel.
     */
    Context context;
    Activity activity;

    /**
     * Only stores references and opens preferences. No billing connection is made until connect or
     * connectAndQueryPurchases runs.
     */
    public BillingManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Builds a new client, connects, and once setup is OK restores owned purchases and opens
     * checkout. The arguments are used as follows: iapName selects the category and is passed as
     * type to queryPurchases and launchBillingFlow, while iapType is the product ID that
     * launchBillingFlow queries and must match exactly.
     */
    public void connect(Context context, String iapType, String iapName) {

        try {
            // enablePendingPurchases lets the store deliver PENDING purchases, which
            // handlePurchase answers by clearing entitlement flags. setListener(this) sends every
            // purchase update to onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();

            // startConnection is asynchronous, so the restore and checkout calls can only run
            // inside this callback, after the service has answered.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    try {
                        // Any non-OK setup result, for example billing unavailable on the device,
                        // ends here silently: there is no restore, no checkout, and
                        // awaitingUserPurchase stays unchanged.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Armed before the flow opens so that a USER_CANCELED result arriving
                            // later in onPurchasesUpdated triggers the one-time back navigation.
                            awaitingUserPurchase = true;

                            try {
                                // Both calls only issue asynchronous requests, and their results
                                // arrive independently. Each is inside the same try, so an
                                // exception from queryPurchases also skips launching checkout.
                                queryPurchases(context,iapName,billingClient);
                                launchBillingFlow(iapType,iapName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Anything thrown outside the inner try, such as while reading the
                        // response code, is rethrown unchecked on the billing callback instead of
                        // being printed.
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Recreated by handlePurchase for each purchased item. It only logs the acknowledgment result,
     * so entitlement flags are written whether or not acknowledgment succeeds.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener;
    int updateCount=1;

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        try {
            // When no purchases come with the result, as on a cancel or error, routing is skipped
            // and only the result-code branch below runs.
            if (purchases != null) {
                for (Purchase purchase : purchases) {

                    // Matching uses contains on the first product ID only, and the four checks are
                    // separate ifs rather than else-ifs. An ID containing more than one of the
                    // configured strings is therefore handled once per match, and a multi-product
                    // purchase is routed by its first product alone.
                    if (purchase.getProducts().get(0).contains(context.getString(R.string.premium_sku))) {
                        handlePurchase(purchase, "premiumIAP");

                    }
                    // The literal removeads_iap is accepted alongside the resource value, so a
                    // product ID containing either string is treated as the remove-ads purchase.
                    if (purchase.getProducts().get(0).contains(context.getString(R.string.remove_ads_sku)) || purchase.getProducts().get(0).contains("removeads_iap")) {
                        Log.d("removeAds", "on purchase updated");
                        handlePurchase(purchase, "removeAds");

                    }
                    if (purchase.getProducts().get(0).contains(context.getString(R.string.premium_sub_monthly))) {
                        handlePurchase(purchase, "monthly");

                    }
                    if (purchase.getProducts().get(0).contains(context.getString(R.string.premium_sub_sixmonth))) {
                        try {
                            handlePurchase(purchase, "sixmonth");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            try {
                updateCount++;
                // Analytics is sent on every cancel. The navigation below runs only on the first
                // cancel after awaitingUserPurchase was armed.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle user cancels purchase flow
                    try {
                        Bundle bunding = new Bundle();
                        // Reads the same preferences file as prefs, since both are opened under
                        // the package name. The language falls back to en and the purchase source
                        // to onBoardingPageFirstOpen when nothing was stored.
                        bunding.putString("language", context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                        bunding.putString("app_id", context.getPackageName());
                        bunding.putString("PremiumBuyFrom", prefs.getString("PremiumBuyFrom", "onBoardingPageFirstOpen"));
                        FirebaseAnalytics.getInstance(context).logEvent("UserCanceledPremium", bunding);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Disarming first means a repeated cancel does not reload the page again until
                    // connect or an OK result arms the flag once more.
                    if (awaitingUserPurchase == true) {
                        awaitingUserPurchase = false;
                        try {
                            // Set to true here and back to false at the start of every
                            // launchBillingFlow, so after a flow it is true only if that flow was
                            // cancelled while armed.
                            prefs.edit().putBoolean("showDismissNotify",true).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // premiumFromSettings defaults to true when absent, so the back
                            // navigation runs unless the key was explicitly stored as false.
                            if (prefs.getBoolean("premiumFromSettings", true) == true) {
                                ((OnBoardingMainActivity)activity).webView.loadUrl("javascript:handleSkip('back')");
                                // Marks the app as opened so that a later purchase takes the
                                // MainActivity branch of handlePurchase instead of the restart
                                // dialog.
                                prefs.edit().putBoolean("appOpened", true).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // An OK result re-arms cancel handling, so a later cancel in another flow on
                    // the same client is handled again.
                    awaitingUserPurchase = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same connection setup as connect but never opens checkout. Here iapName is the
     * product ID for the price lookup, and iapType is the category passed to both querySkuDetails
     * and queryPurchases. It does not arm awaitingUserPurchase, so a cancel from a flow launched
     * afterwards only logs analytics.
     */
    public void connectAndQueryPurchases(Context context, String iapType, String iapName, PriceCallback callback) {


        try {
            billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    try {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            try {
                                // The price lookup is issued before the restore query, and each is
                                // wrapped separately so that a failure in one does not stop the
                                // other.
                                querySkuDetails(iapName, callback, iapType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                queryPurchases(context, iapType, billingClient);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up one product's price, hands a formatted string to callback, and caches numeric
     * values in preferences for handlePurchase's analytics. type picks both the product type
     * queried (lifetime and removeAds are one-time products, everything else a subscription) and
     * the string format built in the response.
     */
    public void querySkuDetails(String premiumIAPTitle, PriceCallback callback, String type) {

        try {

            // A blank ID or a client that is not ready returns without ever calling callback, so a
            // caller waiting for a price gets nothing. A null ID or a never-built client throws
            // here and is caught with the same result.
            if (!premiumIAPTitle.trim().isEmpty()) {
                if (billingClient.isReady()) {
                    QueryProductDetailsParams.Product queryProductDetailsParams;
                    List<QueryProductDetailsParams.Product> lifetimeIAPList;
                    // lifetime and removeAds build identical one-time queries. Any other type,
                    // null included, asks for a subscription with the same ID.
                    if (type != null && type.trim().equals("lifetime")) {
                        queryProductDetailsParams =
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(premiumIAPTitle)
                                        .setProductType("inapp")
                                        .build();
                        lifetimeIAPList = ImmutableList.of(
                                queryProductDetailsParams
                        );
                    } else if (type != null && type.trim().equals("removeAds")) {
                        queryProductDetailsParams =
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(premiumIAPTitle)
                                        .setProductType("inapp")
                                        .build();
                        lifetimeIAPList = ImmutableList.of(
                                queryProductDetailsParams);

                    } else {
                        queryProductDetailsParams =
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(premiumIAPTitle)
                                        .setProductType("subs")
                                        .build();
                        lifetimeIAPList = ImmutableList.of(
                                queryProductDetailsParams
                        );
                    }


                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                            // Set the parameters for a QueryProductDetailsParams object by passing in a
                            // LIST of Product objects
                            .setProductList(lifetimeIAPList)
                            .build();


                    // The response arrives asynchronously. Types that request a subscription but
                    // are none of sixmonthIntro, monthly or 6month match no branch below and
                    // deliver an empty price string.
                    billingClient.queryProductDetailsAsync(
                            params,
                            new ProductDetailsResponseListener() {
                                @Override
                                public void onProductDetailsResponse(BillingResult billingResult,
                                                                 List<ProductDetails> productDetailsList) {

                                    try {
                                        // On a non-OK response the callback is not called at all.
                                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
                                            return;
                                        try {
                                            // Process the result
                                            for (ProductDetails productDetails : productDetailsList) {

                                                // Starts empty, so a product whose details lack the
                                                // expected offer, or whose branch throws, yields an
                                                // empty string.
                                                String price = "";
                                                if (type != null && type.trim().equals("lifetime")) {
                                                    try {
                                                        // The lifetime format is the formatted price, then
                                                        // "||", then micros. For example, $4.99 with 4990000
                                                        // micros gives "$4.99||4990000".
                                                        if (productDetails.getOneTimePurchaseOfferDetails() != null)
                                                            price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice() + "||" + productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                                                    } catch (Exception e) {
                                                        Log.d("billingthdarad", "lifetime crash: " + e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                } else if (type != null && type.trim().equals("removeAds")) {
                                                    try {
                                                        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                                                            // Returns only the formatted price. The same price
                                                            // and its micros as text are cached under
                                                            // removeAdsPrice and removeAdsMacroPrice, which this
                                                            // class never reads back.
                                                            price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                                            prefs.edit().putString("removeAdsPrice", price).apply();
                                                            prefs.edit().putString("removeAdsMacroPrice", productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() + "").apply();
                                                        }
                                                    } catch (Exception e) {
                                                        Log.d("billingthdarad", "lifetime crash: " + e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                } else if (type != null && type.trim().equals("sixmonthIntro")) {
                                                    try {
                                                        if (productDetails.getSubscriptionOfferDetails() != null) {
                                                            // With more than one offer, the price and currency
                                                            // come from the first pricing phase of the second
                                                            // offer (index 1), but the billing period always
                                                            // comes from the first offer. The three values are
                                                            // joined with ":", for example "$1.99:1990000:P6M".
                                                            if (productDetails.getSubscriptionOfferDetails().size() > 1) {
                                                                price = productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + ":"
                                                                        + productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + ":"
                                                                        + productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                                                // currencyCode is shared by every subscription type,
                                                                // so whichever price query ran last decides the
                                                                // currency handlePurchase puts into purchase events,
                                                                // including lifetime ones.
                                                                prefs.edit().putString("currencyCode", productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode() ).apply();
                                                                // Stored in whole currency units: micros divided by
                                                                // 1,000,000 as a float, so 1990000 micros becomes
                                                                // 1.99.
                                                                prefs.edit().putFloat("introCurrencyValue", productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000f).apply();
                                                            } else {
                                                                price = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + ":"
                                                                        + productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + ":"
                                                                        + productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                                                prefs.edit().putString("currencyCode", productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode() ).apply();
                                                                prefs.edit().putFloat("introCurrencyValue", productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000f).apply();
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        Log.d("billingthdarad", "intro crash: " + e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                } else if (type != null && type.trim().equals("monthly")) {
                                                    try {
                                                        if (productDetails.getSubscriptionOfferDetails() != null) {
                                                            if (productDetails.getSubscriptionOfferDetails().size() > 1) {
                                                                // The monthly format puts "b;b" between price and
                                                                // micros and "c;c" before the ISO 8601 billing
                                                                // period, all from the offer chosen by the
                                                                // offer-count rule. For example,
                                                                // "$2.99b;b2990000c;cP1M".
                                                                price = productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "b;b" +
                                                                        productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + "c;c" + productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                                                prefs.edit().putString("currencyCode", productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode() ).apply();
                                                                // monthlyCurrencyValue becomes the VALUE that
                                                                // handlePurchase reports for a monthly purchase, and
                                                                // 0 is sent if this never ran.
                                                                prefs.edit().putFloat("monthlyCurrencyValue", productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000f).apply();
                                                            } else {
                                                                price = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "b;b" +
                                                                        productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + "c;c" + productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                                                prefs.edit().putString("currencyCode", productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode() ).apply();
                                                                prefs.edit().putFloat("monthlyCurrencyValue", productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000f).apply();
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        Log.d("billingthdarad", "monthly crash: " + e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                } else if (type != null && type.trim().equals("6month")) {
                                                    try {
                                                        if (productDetails.getSubscriptionOfferDetails() != null) {
                                                            if (productDetails.getSubscriptionOfferDetails().size() > 1) {
                                                                // With two or more offers the string has four
                                                                // fields: price, micros and period of offer 1, then
                                                                // the period of offer 0. For example,
                                                                // "$9.99b;b9990000c;cP6Mc;cP6M".
                                                                price = productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "b;b" +
                                                                        productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + "c;c" + productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod() + "c;c" + productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                                                                prefs.edit().putString("currencyCode", productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode() ).apply();
                                                                prefs.edit().putFloat("sixMonthCurrencyValue", productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000f).apply();
                                                            } else {
                                                                // With a single offer only three values are filled,
                                                                // but a trailing "c;c" still ends the string where
                                                                // the second period would be.
                                                                price = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "b;b" +
                                                                        productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + "c;c" + productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod() + "c;c";
                                                                prefs.edit().putString("currencyCode", productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode() ).apply();
                                                                // sixMonthCurrencyValue is the VALUE handlePurchase
                                                                // sends for a sixmonth purchase.
                                                                prefs.edit().putFloat("sixMonthCurrencyValue", productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000f).apply();
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        Log.d("billingthdarad", "6month crash: " + e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // the callback runs for every product, also after a failure, with whatever price was read
                                                callback.onPriceLoaded(price);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns one purchase into entitlement flags, analytics and navigation. iapType is premiumIAP,
     * removeAds, monthly or sixmonth as passed by the routers above. The steps run in this order:
     * stop if already entitled, check the state, acknowledge, set flags, log, then restart or move
     * to MainActivity.
     */
    void handlePurchase(Purchase purchase, String iapType) {

        try {

            try {
                // Once any of the three premium flags is true, every later purchase returns here
                // with no acknowledgment, analytics or navigation, including remove-ads and
                // renewals. This check keeps a restore from re-running the dialog or navigation on
                // each launch. removeAdsPurchased is not part of it.
                if(prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed",false) || prefs.getBoolean("sixMonthSubscribed",false)){
                        return;
                }
                // Only PURCHASED continues. PENDING and any other state clear flags and return
                // before any flag is set to true.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Log.d("itsactuallyhere", "yes it is finally true");

                    acknowledgeListener = new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.d("itempurchased", billingResult + "");

                        }
                    };

                    // if not acknowledged
                    if (purchase.isAcknowledged() == false) {
                        // Only unacknowledged purchases are acknowledged, asynchronously, through
                        // the field billingClient built last. The flags below are written before
                        // its result is known.
                        AcknowledgePurchaseParams ack_purchase = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                        billingClient.acknowledgePurchase(ack_purchase, acknowledgeListener);
                    }
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    Log.d("purchased", "pending");
                    // A pending payment clears all four entitlement flags, including those of
                    // other products, and stops. Only a later PURCHASED update through
                    // onPurchasesUpdated or a restore can set them again.
                    prefs.edit().putBoolean("removeAdsPurchased", false).apply();
                    prefs.edit().putBoolean("purchased", false).apply();
                    prefs.edit().putBoolean("monthlySubscribed", false).apply();
                    prefs.edit().putBoolean("sixMonthSubscribed", false).apply();
                    return;
                } else {
                    Log.d("purchased", "not");
                    // Any other state clears only the two subscription flags, leaving purchased
                    // and removeAdsPurchased as they were.
                    prefs.edit().putBoolean("monthlySubscribed", false).apply();
                    prefs.edit().putBoolean("sixMonthSubscribed", false).apply();
                    return;
                }

                // Only the lifetime path sets purchased. Its events carry a currency, possibly
                // cached by a subscription query or empty, but no VALUE.
                if (iapType != null && iapType.trim().equals("premiumIAP")) {
                    prefs.edit().putBoolean("purchased", true).apply();

                    try {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CURRENCY, prefs.getString("currencyCode", "") );
                        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, purchase.getOrderId());
                        bundle.putString("PremiumBuyFrom", prefs.getString("PremiumBuyFrom", "onBoardingPageFirstOpen"));
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                        // Also logs an event named after the stored purchase source, and one whose
                        // name includes the total_appload count, for example LifeTimeBuyAppload_3
                        // when total_appload is 3.
                        mFirebaseAnalytics.logEvent(prefs.getString("PremiumBuyFrom", "onBoardingPageFirstOpen"), bundle);
                        mFirebaseAnalytics.logEvent("LifeTimeBuyAppload_"+ prefs.getInt("total_appload", 1) , bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("purchased", "one");
                    // Every non-lifetime type clears both subscription flags first, so after the
                    // monthly or sixmonth block below only the current plan's flag is true.
                    prefs.edit().putBoolean("monthlySubscribed", false).apply();
                    prefs.edit().putBoolean("sixMonthSubscribed", false).apply();
                }

                // Records whether this call set a subscription flag, so the block after the two
                // plans can clear both flags for lifetime and remove-ads.
                boolean is_sub = false;

                if (iapType != null && iapType.trim().equals("monthly")) {
                    prefs.edit().putBoolean("monthlySubscribed", true).apply();

                    try {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CURRENCY, prefs.getString("currencyCode", "") );
                        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, purchase.getOrderId());
                        // VALUE comes from monthlyCurrencyValue cached by a monthly price query,
                        // or 0 if none ran.
                        bundle.putFloat(FirebaseAnalytics.Param.VALUE, prefs.getFloat("monthlyCurrencyValue", 0f) );
                        bundle.putString("PremiumBuyFrom", prefs.getString("PremiumBuyFrom", "onBoardingPageFirstOpen"));
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                        mFirebaseAnalytics.logEvent( prefs.getString("PremiumBuyFrom", "onBoardingPageFirstOpen"), bundle);
                        mFirebaseAnalytics.logEvent("MonthlyBuyAppload_"+ prefs.getInt("total_appload", 1) , bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    is_sub = true;
                }

                // The routers pass sixmonth here, while querySkuDetails and queryPurchases use
                // 6month for the same plan, so the two spellings must stay as each method expects.
                if (iapType != null && iapType.trim().equals("sixmonth")) {
                    prefs.edit().putBoolean("sixMonthSubscribed", true).apply();

                    try {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CURRENCY, prefs.getString("currencyCode", "") );
                        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, purchase.getOrderId());

                        // VALUE comes from sixMonthCurrencyValue cached by a 6month price query,
                        // or 0 if none ran.
                        bundle.putFloat(FirebaseAnalytics.Param.VALUE, prefs.getFloat("sixMonthCurrencyValue", 0f) );
                        bundle.putString("PremiumBuyFrom", prefs.getString("PremiumBuyFrom", "onBoardingPageFirstOpen"));
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                        mFirebaseAnalytics.logEvent( prefs.getString("PremiumBuyFrom", "onBoardingPageFirstOpen"), bundle);
                        mFirebaseAnalytics.logEvent("SixMonthBuyAppload_"+ prefs.getInt("total_appload", 1) , bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    is_sub = true;
                }

                // For premiumIAP this is where both subscription flags are cleared, because the
                // earlier else branch was skipped.
                if (!is_sub) {
                    Log.d("purchased", "two");
                    prefs.edit().putBoolean("sixMonthSubscribed", false).apply();
                    prefs.edit().putBoolean("monthlySubscribed", false).apply();
                }

                try {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("language", prefs.getString("languageset", "en"));
                    bundle.putString("PremiumBuyFrom", prefs.getString("PremiumBuyFrom", "onBoardingPageFirstOpen"));
                    // premiumpurchased is logged for every type that reaches this point,
                    // remove-ads included.
                    mFirebaseAnalytics.logEvent("premiumpurchased", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Remove-ads only changes the two ad flags. It never sets premiumapp and skips all
                // navigation below.
                if (iapType != null && iapType.trim().equals("removeAds")) {

                    prefs.edit().putBoolean("removeAdsPurchased", true).apply();
                    prefs.edit().putBoolean("showAds", false).apply();
                }

                if (iapType == null || !iapType.trim().equals("removeAds")) {
                    // appOpened being false is the first-run path: the flag is set, then a
                    // non-cancelable dialog offers a RESTART button that relaunches the current
                    // screen. premiumapp is not recomputed on this path.
                    if (!prefs.getBoolean("appOpened", false)) {
                        prefs.edit().putBoolean("appOpened", true).apply();
                        try {
                            // AlertDialog.Builder and the RESTART handler both need context to be
                            // an Activity. Otherwise showing the dialog or the cast throws and is
                            // caught, no restart happens, and appOpened stays true.
                            new AlertDialog.Builder(context).setTitle("Premium User").setMessage("Congrats! You're a Premium user.")
                                    .setCancelable(false)
                                    .setPositiveButton("RESTART", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // Reuses the screen's own intent: finishing and then
                                                // starting it brings up a new instance of the same
                                                // activity.
                                                Intent intent = ((Activity) context).getIntent();
                                                ((Activity) context).finish();
                                                context.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            // premiumapp is the OR of five flags, two of which,
                            // cookbookPremiumTest and ConsumablePremiumFullApp, are never written
                            // in this class. For example, purchased true with all the others false
                            // gives true.
                            if (prefs.getBoolean("purchased", false) == true || prefs.getBoolean("monthlySubscribed", false) == true || prefs.getBoolean("cookbookPremiumTest", false) == true || prefs.getBoolean("sixMonthSubscribed", false) == true || prefs.getBoolean("ConsumablePremiumFullApp", false) == true) {
                                prefs.edit().putBoolean("premiumapp", true).apply();
                            } else {
                                prefs.edit().putBoolean("premiumapp", false).apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (iapType != null && iapType.trim().equals("removeAds")) {
                            Log.d("removeAds", "in remove ads");
                        } else {
                            prefs.edit().putBoolean("appOpened", true).apply();
                            Log.d("appppurchased", "yes it is after " + prefs.getBoolean("appOpened", false));
                            // NEW_TASK with CLEAR_TOP brings MainActivity forward and, if an
                            // instance is already in the task, removes the activities above it.
                            // The target extra is set to none, and the current activity is
                            // finished right after.
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("target", "none");
                            context.startActivity(intent);
                            activity.finish();
                        }
                    }
                }
                Log.d("purchased", "success");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the string querySkuDetails builds, once per returned product. The format is fixed
     * by type: "||" for lifetime, "b;b" and "c;c" for monthly and 6month, ":" for sixmonthIntro, a
     * plain price for removeAds. The string is empty when no offer could be read.
     */
    public interface PriceCallback {
        void onPriceLoaded(String price);
    }


    /**
     * True from arming, in connect's setup or on an OK update, until the first USER_CANCELED
     * consumes it. It starts false, so a cancel from a flow opened without connect only logs
     * analytics.
     */
    boolean awaitingUserPurchase;

    /**
     * monthlyIAPTitle is used as the product ID for every type, and type chooses a one-time or
     * subscription lookup as in querySkuDetails. The flow opens only after a fresh asynchronous
     * details lookup, and only for a returned product whose ID equals monthlyIAPTitle exactly.
     */
    public void launchBillingFlow(String monthlyIAPTitle, String type) {

        try {
            // Cleared before every launch, so showDismissNotify is true afterwards only if this
            // flow is cancelled while armed.
            prefs.edit().putBoolean("showDismissNotify",false).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If the client is not ready, not yet connected or disconnected, nothing happens and
            // no result ever reaches onPurchasesUpdated.
            if (billingClient.isReady()) {
                Log.d("billingclient", "ready , iaptype: " + monthlyIAPTitle + " , iapName: " + type);
                QueryProductDetailsParams.Product queryProductDetailsParams;
                List<QueryProductDetailsParams.Product> lifetimeIAPList;
                // Uses the same type mapping as querySkuDetails, so the product type requested
                // here matches the branch chosen below when building flow parameters.
                if (type != null && type.trim().equals("lifetime")) {
                    queryProductDetailsParams =
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(monthlyIAPTitle)
                                    .setProductType("inapp")
                                    .build();
                    lifetimeIAPList = ImmutableList.of(
                            queryProductDetailsParams
                    );
                } else if (type != null && type.trim().equals("removeAds")) {
                    queryProductDetailsParams =
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(monthlyIAPTitle)
                                    .setProductType("inapp")
                                    .build();
                    lifetimeIAPList = ImmutableList.of(
                            queryProductDetailsParams);

                } else {
                    queryProductDetailsParams =
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(monthlyIAPTitle)
                                    .setProductType("subs")
                                    .build();
                    lifetimeIAPList = ImmutableList.of(
                            queryProductDetailsParams
                    );
                }


                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                        // Set the parameters for a QueryProductDetailsParams object by passing in a
                        // LIST of Product objects
                        .setProductList(lifetimeIAPList)
                        .build();

                billingClient.queryProductDetailsAsync(
                        params,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult,
                                                             List<ProductDetails> skuDetailsList) {
                                try {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        for (ProductDetails productDetail : skuDetailsList) {
                                            if (productDetail != null) {
                                                String sku = productDetail.getProductId();
                                                BillingFlowParams.ProductDetailsParams productDetailsParams;
                                                // One-time products need only their details, while
                                                // subscriptions also need an offer token.
                                                if (type != null && type.trim().equals("lifetime")) {
                                                    productDetailsParams =
                                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                                    .setProductDetails(productDetail)
                                                                    .build();
                                                } else if (type != null && type.trim().equals("removeAds")) {
                                                    productDetailsParams =
                                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                                    .setProductDetails(productDetail)
                                                                    .build();
                                                } else {
                                                    String offerToken = "";
                                                    // The first offer's token (index 0) is always used,
                                                    // while querySkuDetails takes the displayed monthly
                                                    // and 6month price from index 1 when two offers
                                                    // exist. If the details hold no subscription offers,
                                                    // the token stays empty.
                                                    if (productDetail.getSubscriptionOfferDetails() != null) {
                                                        offerToken = productDetail.getSubscriptionOfferDetails().get(0).getOfferToken();
                                                    }
                                                    productDetailsParams =
                                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                                    .setProductDetails(productDetail)
                                                                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                                                    // for a list of offers that are available to the user
                                                                    .setOfferToken(offerToken)
                                                                    .build();
                                                }

                                                ImmutableList productDetailsParamsList =
                                                        ImmutableList.of(
                                                                productDetailsParams
                                                        );

                                                // An exact, case-sensitive comparison, so only a
                                                // product whose ID matches the requested one opens a
                                                // flow.
                                                if (monthlyIAPTitle.equals(sku)) {

                                                    // The store sheet is shown over activity. Its
                                                    // outcome, including a cancel, arrives in
                                                    // onPurchasesUpdated rather than here.
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setProductDetailsParamsList(productDetailsParamsList)
                                                            .build();

                                                    // Launch the billing flow
                                                    billingClient.launchBillingFlow(activity, billingFlowParams);

                                                }
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restores ownership for one category using the client passed in rather than the field. type
     * chooses both the product type queried and which flag is reset: lifetime resets purchased,
     * removeAds resets removeAdsPurchased, 6month resets sixMonthSubscribed, and anything else,
     * null included, resets monthlySubscribed.
     */
    public void queryPurchases(Context context, String type, BillingClient billingClient) {


        PurchasesResponseListener purchasesResponseListener;
        QueryPurchasesParams queryPurchasesParams;
        try {
            if (type != null && type.trim().equals("lifetime")) {
                queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        // method called to build a QueryPurchasesParams object
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();

                purchasesResponseListener = new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult,
                                                         List<Purchase> list) {
                        try {
                            // An empty list clears purchased unless the service was disconnected,
                            // so a dropped connection does not revoke premium. Any other error
                            // code that comes with an empty list still clears it.
                            if (list.isEmpty() && billingResult.getResponseCode() != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                                // set the value here
                                prefs.edit().putBoolean("purchased", false).apply();
                            }

                            for (Purchase purchase : list) {
                                // Only purchases whose first product contains the premium ID are
                                // handled. handlePurchase then does nothing if a premium flag is
                                // already true.
                                if (purchase.getProducts().get(0).contains(context.getString(R.string.premium_sku))) {
                                    handlePurchase(purchase, "premiumIAP");

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            } else if (type != null && type.trim().equals("removeAds")) {
                queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        // method called to build a QueryPurchasesParams object
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();

                purchasesResponseListener = new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        try {
                            // Same rule as lifetime: an empty list clears removeAdsPurchased
                            // unless the result is SERVICE_DISCONNECTED.
                            if (list.isEmpty() && billingResult.getResponseCode() != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                                // set the value here
                                prefs.edit().putBoolean("removeAdsPurchased", false).apply();
                            }
                            Log.d("removeAds", "purchase size: " + list.size());

                            Log.d("removeAds", "removeAdsPurchased size: " + list.size() + " ,response code: " + billingResult.getResponseCode());

                            for (Purchase purchase : list) {
                                // Accepts the resource ID or the literal removeads_iap, as
                                // onPurchasesUpdated does. handlePurchase still returns early when
                                // a premium flag is set, so remove-ads is not re-applied for
                                // premium users.
                                if (purchase.getProducts().get(0).contains(context.getString(R.string.remove_ads_sku)) || purchase.getProducts().get(0).contains("removeads_iap")) {
                                    handlePurchase(purchase, "removeAds");

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            } else if (type != null && type.trim().equals("6month")) {
                queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        // method called to build a QueryPurchasesParams object
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();

                purchasesResponseListener = new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult,
                                                         List<Purchase> list) {

                        try {
                            // Both subscription categories query all subscriptions, so the list
                            // can hold other plans besides the six-month one.
                            if (list.isEmpty() && billingResult.getResponseCode() != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                                // set the value here
                                prefs.edit().putBoolean("sixMonthSubscribed", false).apply();
                            }


                            for (Purchase purchase : list) {
                                // A matching subscription goes through handlePurchase, and any
                                // other subscription in the list clears sixMonthSubscribed.
                                if (purchase.getProducts().get(0).contains(context.getString(R.string.premium_sub_sixmonth))) {
                                    handlePurchase(purchase, "sixmonth");
                                } else {
                                    Log.d("nomoresubscirption", "sixmonth");
                                    prefs.edit().putBoolean("sixMonthSubscribed", false).apply();
                                    // for subscriptions here we can query only the subs purchase but have to set the value of each subscription
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
            } else {
                queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        // method called to build a QueryPurchasesParams object
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();

                purchasesResponseListener = new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult,
                                                         List<Purchase> list) {
                        try {
                            if (list.isEmpty() && billingResult.getResponseCode() != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                                // set the value here
                                prefs.edit().putBoolean("monthlySubscribed", false).apply();
                            }

                            for (Purchase purchase : list) {
                                // Mirrors the six-month branch for the monthly plan: a matching
                                // subscription goes through handlePurchase, and any other one
                                // clears monthlySubscribed.
                                if (purchase.getProducts().get(0).contains(context.getString(R.string.premium_sub_monthly))) {
                                    handlePurchase(purchase, "monthly");
                                } else {
                                    Log.d("nomoresubscirption", "sixmonth");
                                    prefs.edit().putBoolean("monthlySubscribed", false).apply();
                                    // for subscriptions here we can query only the subs purchase but have to set the value of each subscription
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }

            // Results come back asynchronously to the listener chosen above. If the client is not
            // connected, the listener receives an error code, and the empty-list rule above
            // decides whether a flag is cleared.
            billingClient.queryPurchasesAsync(queryPurchasesParams, purchasesResponseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
