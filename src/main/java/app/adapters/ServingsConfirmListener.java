/*
 * Applies the value chosen in the servings picker dialog when its confirm button is tapped. It
 * compares the picked number with the servings held by the ServingsEditListener that opened the
 * dialog. When an update is due, it starts the fragment's UpdateServingsTask, and it closes the
 * dialog in both the update and no-change cases.
 */
package app.adapters;

import android.app.Dialog;
import android.view.View;

import com.shawnlin.numberpicker.NumberPicker;

class ServingsConfirmListener implements View.OnClickListener {

    // parent ServingsEditListener:
    private ServingsEditListener editListener;

    // custom listener attributes:
    private final NumberPicker picker;
    private final Dialog dialog;

    // custom constructor:
    ServingsConfirmListener(ServingsEditListener editListener, NumberPicker picker, Dialog dialog) {
        this.editListener = editListener;
        this.picker = picker;
        this.dialog = dialog;
    }

    // Override:
    @Override
    public void onClick(View v) {
        try {

            int selectedPos = picker.getValue();

            // An update runs when the value changed, or when it is still 1 but singleServing is
            // false. For example, servings 4 with 4 picked just closes, while servings 1 with 1
            // picked and no singleServing still updates.
            if (this.editListener.servings != selectedPos
                    || (this.editListener.servings == 1
                    && !this.editListener.singleServing)) {

                // UpdateServingsTask is an inner class of the fragment, so it is created through
                // the fragment instance.
                this.editListener.fragment.new UpdateServingsTask(selectedPos).execute();
                this.dialog.cancel();

            } else if (this.editListener.servings == selectedPos) {
                // nothing to do
                this.dialog.cancel();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
