/*
 * Shows the offer to go ad-free. onCreate sizes the window to nine tenths of the given width and
 * passes each dismissal on to the optional listener. The buy button records where the purchase
 * came from in the app's preferences, opens the onboarding activity and logs an analytics event,
 * while the close button only closes; both end by dismissing.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.indianRecipesNew.R;

/**
 * The offer to go ad-free, shown after a full-screen ad. Its buy button opens the paywall; however
 * the dialog closes, the listener is told.
 */
public class RemoveAdsDialog extends Dialog {

    public interface OnDismissListener {
        void onDismiss();
    }

    final Activity activity;
    final int widthPx;
    final OnDismissListener onDismissListener;

    /**
     * widthPx is in pixels, and the window is laid out at 90% of it, so a width of 1080 gives a
     * dialog 972 pixels wide.
     */
    public RemoveAdsDialog(Context context, Activity activity, int widthPx, OnDismissListener onDismissListener) {
        super(context);
        this.activity = activity;
        this.widthPx = widthPx;
        this.onDismissListener = onDismissListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be dropped before the content view is set, because requesting
        // it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remove_ads);
        if (getWindow() != null) {
            getWindow().setLayout((int) (widthPx * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Both buttons end in dismiss(), so the listener runs after either choice, and also when
        // the dialog is cancelled with back.
        setOnDismissListener(dialog -> {
            if (onDismissListener != null) onDismissListener.onDismiss();
        });

        findViewById(R.id.removeAdsBuy).setOnClickListener(v -> {
            try {
                // The preferences are written before the paywall starts so it can read the
                // purchase source. An exception in any of these steps is printed, and the dialog
                // still closes.
                activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                        .putBoolean("premiumFromSettings", false)
                        .putString("PremiumBuyFrom", "PremiumBuyFromRemoveAdsDialog").apply();
                activity.startActivity(new Intent(activity, OnBoardingMainActivity.class));
                BaseValues.logAnalytics("RemoveAdsDialog", "Remove ads clicked",
                        "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
        });
        findViewById(R.id.removeAdsClose).setOnClickListener(v -> dismiss());
    }
}
