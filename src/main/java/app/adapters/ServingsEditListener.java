/*
 * Handles taps on the servings control of a ServingsFragment and alternates between a hint and a
 * number-picker dialog, using the fragment's servingsHintShown flag. The dialog's confirm button
 * gets a ServingsConfirmListener, which reads the servings and singleServing values fixed here
 * when this listener was built.
 */
package app.adapters;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.garrivia.indianRecipesNew.R;
import com.shawnlin.numberpicker.NumberPicker;

class ServingsEditListener implements View.OnClickListener {

    // Parent ServingsFragment:
    final ServingsFragment fragment;

    // custom listener attributes:
    final int servings;
    final boolean singleServing;

    // Custom constructor:
    ServingsEditListener(final ServingsFragment thisFragment,
                         final int servings,
                         final boolean singleServing) {
        this.fragment = thisFragment;
        this.servings = servings;
        this.singleServing = singleServing;
    }

    // Override:
    public void onClick(final View v) {
        try {
            // The first click only shows the hint; the next one opens the picker dialog.
            if (!this.fragment.servingsHintShown) {
                try {
                    // The flag is set before the hint is shown, so the next tap opens the dialog
                    // even if showServingsHint throws.
                    this.fragment.servingsHintShown = true;

                    this.fragment.showServingsHint(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Clearing the flag makes the following tap show the hint again, so taps
                // alternate: hint, dialog, hint, dialog.
                this.fragment.servingsHintShown = false;

                final Dialog dialog = new Dialog(this.fragment.context);
                try {
                    // The title feature must be requested before setContentView; if the request
                    // fails, the failure is only printed.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                dialog.setCancelable(true);
                dialog.setContentView(R.layout.serves_dialog);

                try {
                    final TextView catHeading = (TextView) dialog.findViewById(R.id.catHeading);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                final NumberPicker numberPicker = (NumberPicker) dialog
                        .findViewById(R.id.number_picker);


                final CardView confirmBtn = (CardView) dialog
                        .findViewById(R.id.card_view);
                // The confirm listener gets this listener, the picker and the dialog, so it can
                // compare the picked value with servings and close the dialog.
                confirmBtn.setOnClickListener(
                        new ServingsConfirmListener(this, numberPicker, dialog));
                // The picker opens at the current servings, so confirming without scrolling picks
                // the same value.
                numberPicker.setValue(servings);

                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
