// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient, which cannot reach
// the Play Store here. It connects, answers product queries from the catalogue it holds and answers
// unpaid: no purchases, and a launched purchase flow ends as user-canceled. Only a test's own call
// to recordTestPurchase(...) records a purchase; that purchase is then owned, returned by
// queryPurchasesAsync and by a purchase flow for its product, and can be acknowledged.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    /**
     * Holds only five of the library's response codes, with the library's values.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** The store's catalogue: product id to its details. */
    private static final Map<String, ProductDetails> CATALOGUE = new LinkedHashMap<>();

    static {
        addInApp("premium_lifetime", "$9.99", 9990000L);
        addInApp("remove_ads", "$2.99", 2990000L);
        addSubscription("premium_monthly", "$1.99", 1990000L, "P1M");
        addSubscription("premium_sixmonth", "$7.99", 7990000L, "P6M");
    }

    private static void addInApp(String productId, String price, long micros) {
        CATALOGUE.put(productId, new ProductDetails(productId, ProductType.INAPP,
                new ProductDetails.OneTimePurchaseOfferDetails(price, micros), null));
    }

    private static void addSubscription(String productId, String price, long micros, String period) {
        List<ProductDetails.PricingPhase> phases = new ArrayList<>();
        phases.add(new ProductDetails.PricingPhase(price, micros, "USD", period));
        List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
        offers.add(new ProductDetails.SubscriptionOfferDetails(productId + "-base",
                new ProductDetails.PricingPhases(phases)));
        CATALOGUE.put(productId, new ProductDetails(productId, ProductType.SUBS, null, offers));
    }

    /** Purchases recorded by tests, the only way anything becomes owned. */
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static final Map<Purchase, String> OWNED_TYPES = new LinkedHashMap<>();

    /** Test hook: records a purchase of the given product type ("inapp" or "subs") as owned. */
    public static synchronized void recordTestPurchase(String productType, Purchase purchase) {
        OWNED.add(purchase);
        OWNED_TYPES.put(purchase, productType);
    }

    /** Test hook: forgets every recorded purchase. */
    public static synchronized void clearTestPurchases() {
        OWNED.clear();
        OWNED_TYPES.clear();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the library's client keeps it to bind to the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing here, whereas the library's builder uses it to turn on support for pending
         * purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This builds with a null listener too, whereas the library's build throws when the
         * listener is missing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Always succeeds on the next main-looper turn and never calls onBillingServiceDisconnected,
     * which the library calls when its connection drops.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = CATALOGUE.get(product.getProductId());
            if (details != null && details.getProductType().equals(product.getProductType())) {
                found.add(details);
            }
        }
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onProductDetailsResponse(new BillingResult(code), found);
            }
        });
    }

    /**
     * Ignores the activity and the offer token; the library uses them to show the purchase screen
     * and to choose the subscription offer.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        final List<Purchase> bought = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
                for (Purchase purchase : OWNED) {
                    if (purchase.getProducts().contains(item.getProductDetails().getProductId())) {
                        bought.add(purchase);
                    }
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (bought.isEmpty()) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                } else {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), bought);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_UNAVAILABLE;
        synchronized (BillingClient.class) {
            for (Purchase purchase : OWNED) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
        }
        final int result = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(result));
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : OWNED) {
                if (params.getProductType().equals(OWNED_TYPES.get(purchase))) {
                    found.add(purchase);
                }
            }
        }
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(new BillingResult(code),
                        code == BillingResponseCode.OK ? found : Collections.<Purchase>emptyList());
            }
        });
    }
}
