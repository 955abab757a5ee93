/*
 * Shows a premium offer in a dialog sized to 90% of the width it is given. Its buy button stores
 * the offer's source under "PremiumBuyFrom", opens the onboarding screen, logs the click and
 * closes the dialog; the close button only dismisses it.
 */
package app.dialogs;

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
 * The premium offer shown for premium-only tiles, sized to the given screen width. Its buy action
 * records where the offer came from (source) and opens the paywall.
 */
public class PremiumDialog extends Dialog {
    private final Activity activity;
    private final int width;
    private final String source;

    public PremiumDialog(Context context, Activity activity, int width, String source) {
        super(context);
        this.activity = activity;
        this.width = width;
        this.source = source;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.premium_dialog);
        try {
            // The window is resized after setContentView: with a width of 1080 the dialog is 972
            // pixels wide, and its height follows its content.
            getWindow().setLayout((int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.premium_dialog_buy).setOnClickListener(v -> {
            try {
                // The source is stored before the onboarding screen starts, so that screen can
                // already read it.
                activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                        .putString("PremiumBuyFrom", source).apply();
                Intent intent = new Intent(activity, OnBoardingMainActivity.class);
                intent.putExtra("fromCardView", "fromCardView");
                activity.startActivity(intent);
                BaseValues.logAnalytics("Premium dialog", "Buy clicked", source, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // dismiss sits outside the try, so the dialog closes even when saving, starting the
            // screen or logging throws.
            dismiss();
        });
        findViewById(R.id.premium_dialog_close).setOnClickListener(v -> dismiss());
    }
}
