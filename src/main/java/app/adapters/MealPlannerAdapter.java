/*
 * Binds meal-plan rows to a list. Each row shows a meal plan name, a dish name, an optional date
 * and a thumbnail, and the first row also shows a header with the recipe count. Row data comes
 * from parallel arrays and a date list, all indexed by list position. getCount returns the count
 * passed in, not an array length. Tapping a card opens MealPlanOptionsListener, whose delete and
 * recipe actions read the package-private fields kept here, and OfflineCategoryAdapter reuses the
 * nested ViewHolder.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;

import java.util.ArrayList;

import androidx.navigation.NavController;

public class MealPlannerAdapter extends ArrayAdapter<String> {

    /**
     * These parallel arrays are indexed by row position and need at least count entries. Otherwise
     * the affected part of that row throws, the exception is caught, and the part keeps whatever
     * the recycled view last showed.
     */
    String[] imageUrls, mealPlanNames, dishNames, recipeCodes, headers;
    ImageLoader imageLoader;
    Context context;
    /**
     * count is the number of rows shown; recipeCount appears in the first-row header and, when
     * above zero, allows past-reminder rows to be dimmed.
     */
    int count, recipeCount;
    Activity activity;
    ArrayList<String> dates;
    MainActivity mainActivity;
    NavController navController;

    /**
     * References to the caller's arrays and list are stored, not copied, and are read on every
     * getView, so later changes by the caller appear on the next redraw.
     */
    public MealPlannerAdapter(Context context, int layoutresourceid, String[] invtname,
                              String[] dishNames, String[] invtimgurl,
                              String[] recipecodes, BaseValues invtdesc, int count,
                              Activity activity, String[] mealPlanNames, String[] headers,
                              String[] unusedNames, MainActivity mainActivity, ArrayList<String> dates, int qty,
                              int recipeCount, NavController navController) {
        super(context, layoutresourceid, invtname);

        this.imageUrls = invtimgurl;
        this.recipeCodes = recipecodes;
        this.count = count;
        this.activity = activity;
        this.context = context;
        this.mealPlanNames = mealPlanNames;
        this.dishNames = dishNames;
        this.headers = headers;
        this.dates = dates;
        this.mainActivity = mainActivity;
        this.recipeCount = recipeCount;
        this.navController = navController;

    }


    /**
     * The list asks for exactly count rows; for example, count 5 with 7-entry arrays shows five
     * rows.
     */
    public int getCount() {
        return count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A row view and holder are created only when no recycled view is offered; otherwise the
        // holder in the tag is reused. Every field below must therefore be set on each call, to
        // clear data left from an earlier row.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.new_mealplanner_row_default, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();


        try {
            holder.mealPlanName.setText(mealPlanNames[position]);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            holder.dishName.setText(dishNames[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Rows under the past-reminders header are drawn at 30% opacity only when recipeCount
            // is above zero; with recipeCount 0, every row stays fully opaque.
            if (headers[position].equals(context.getString(R.string.new_past_reminders)) && recipeCount>0) {
                holder.container.setAlpha(0.3f);
            } else {
                holder.container.setAlpha(1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // An empty date hides the date view so it takes no space; a null entry throws and is
            // caught, leaving the view as it was.
            if (!dates.get(position).isEmpty()) {
                holder.dateText.setText(dates.get(position));
                holder.dateText.setVisibility(View.VISIBLE);
            } else {
                holder.dateText.setText("");
                holder.dateText.setVisibility(View.GONE);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            // The ImageLoader singleton is fetched on the first bind and kept for later rows.
            if (imageLoader == null) imageLoader = ImageLoader.getInstance();

        imageLoader.displayImage(imageUrls[position], holder.thumb);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
                // Only row 0 shows the header, so a recycled row 0 view shown again at, say,
                // position 3 must have its header hidden here.
                if (position == 0) {
                    holder.headerView.setVisibility(View.VISIBLE);
                    holder.recipeCountText.setText(String.valueOf(recipeCount));

                } else {
                    holder.headerView.setVisibility(View.GONE);

                }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A new listener is attached on every bind so a recycled card always acts on its current
        // position; the same value goes in as both position and index.
        holder.card.setOnClickListener(new MealPlanOptionsListener(this, position, position));

        return convertView;

    }


    /**
     * Holds the child views of one row so findViewById runs once per inflated view. timeText is
     * filled in only by OfflineCategoryAdapter, and an id missing from the inflated layout leaves
     * its field null.
     */
    static class ViewHolder {
        TextView mealPlanName, dishName, timeText, dateText, recipeCountText;
        ImageView thumb;
        View headerView;

        CardView card;
        View container;

        public ViewHolder(View v) {
            mealPlanName = v.findViewById(R.id.mealplanName);
            dishName = v.findViewById(R.id.dishname);
            timeText = v.findViewById(R.id.time_text_grid);
            dateText = v.findViewById(R.id.dateText);

            thumb = v.findViewById(R.id.thumb1);
            card = v.findViewById(R.id.grid_card);
            recipeCountText = v.findViewById(R.id.recipe_count);


            headerView = v.findViewById(R.id.headerShopping);
            container = v.findViewById(R.id.mealplan_container);


        }

    }

}
