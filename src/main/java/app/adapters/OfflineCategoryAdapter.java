/*
 * Binds offline recipe categories to a list, reusing the row holder from MealPlannerAdapter with a
 * separate offline row layout. Each row shows the upper-cased category name, its count and a
 * thumbnail, and the first row shows a header with the total number of rows. A tap opens that
 * category's grid screen with a Category holding the display name and database name. A long press
 * passes the adapter and position to CategoryLongClickListener to confirm deletion, and the delete
 * listeners read the package-private fields kept here.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.MainFragments.GridFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.SqliteClasses.DB_Sqlite_Operations_LOGS;
import com.garrivia.indianRecipesNew.R;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

public class OfflineCategoryAdapter extends ArrayAdapter<String> {

    /**
     * These arrays are indexed by row position; categoryNames supplies the shown name, and
     * categoryDbNames the database name passed along with it.
     */
    String[] imageUrls, categoryNames, categoryCounts, categoryDbNames;
    ImageLoader imageLoader;
    Context context;
    int count;
    Activity activity;
    NavController navController;
    /**
     * Only the long-press delete path, through DeleteCategoryListener, uses this database.
     */
    DB_Sqlite_Operations_LOGS logsDb;

    public OfflineCategoryAdapter(Context context, int layoutresourceid, String[] invtname,
                                  String[] categoryNames, String[] invtimgurl,
                                  String[] invtqty, BaseValues invtdesc, int count,
                                  Activity activity, String[] categoryDbNames, String[] categoryCounts,
                                  String[] Headers, MainActivity mainActivity,
                                  DB_Sqlite_Operations_LOGS logsDb, NavController navController) {
        super(context, layoutresourceid, invtname);

        this.imageUrls = invtimgurl;
        this.count = count;
        this.activity = activity;
        this.context = context;
        this.categoryDbNames = categoryDbNames;
        this.categoryNames = categoryNames;
        this.categoryCounts = categoryCounts;
        this.navController = navController;
        this.logsDb = logsDb;

    }


    /**
     * count sets both the number of rows and the number in the header, so five rows give a header
     * reading 5.
     */
    public int getCount() {
        return count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The ViewHolder from MealPlannerAdapter is reused, so the offline layout must contain the
        // ids it looks up for the fields set below.
        MealPlannerAdapter.ViewHolder holder = null;

        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.new_mealplanner_row_default_offline, null);

            holder = new MealPlannerAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (MealPlannerAdapter.ViewHolder) convertView.getTag();


        try {
            // The dish line is cleared on every bind, so this adapter never shows a dish name,
            // even on a recycled view.
            holder.dishName.setText("");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The name is upper-cased with the device's default locale; for example, "curry" is
            // shown as "CURRY".
            holder.mealPlanName.setText(categoryNames[position].toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The count is shown with a trailing space; for example, "12" becomes "12 ".
            holder.timeText.setText(categoryCounts[position] + " ");
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (imageLoader == null) imageLoader = ImageLoader.getInstance();


        try {

            // A null URL skips the load, so a recycled row keeps the thumbnail it showed before.
            if (imageUrls[position] != null) {


                imageLoader.displayImage(imageUrls[position],
                        holder.thumb);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            // Only row 0 shows the header; any other position hides it, which clears a header left
            // on a recycled row 0 view.
            if (position == 0) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.recipeCountText.setText(String.valueOf(count));

            } else {
                holder.headerView.setVisibility(View.GONE);

            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The click listener captures position, so a new one is set on every bind to follow view
        // recycling.
        holder.card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    // Both branches build the same arguments, the Category under "category" and
                    // the type string "category", and differ only in how the grid screen is shown.
                    if (BaseValues.newTransition) {
                        Category category = new Category();
                        category.setName(categoryNames[position]);
                        category.setDbname(categoryDbNames[position]);
                        Bundle bundle = new Bundle();

                        bundle.putSerializable("category", category);

                        bundle.putString("type", "category");

                        navController.navigate(
                                R.id.gridFragmentDestination,
                                bundle,
                                new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in)
                                        .setExitAnim(android.R.anim.fade_out).build());
                    } else {
                        // This branch needs activity to be a MainActivity; otherwise the cast
                        // throws, the catch below stops the navigation, and the analytics call
                        // still runs.
                        final FragmentTransaction transaction = ((MainActivity) activity)
                                .getSupportFragmentManager().beginTransaction();

                        final Fragment fragment = new GridFragment();

                        try {
                            transaction.setCustomAnimations(android.R.anim.slide_in_left,
                                    android.R.anim.slide_out_right);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        final Category category = new Category();
                        category.setName(categoryNames[position]);
                        category.setDbname(categoryDbNames[position]);
                        final Bundle bundle = new Bundle();

                        bundle.putSerializable("category", category);

                        bundle.putString("type", "category");

                        fragment.setArguments(bundle);


                        transaction.replace(R.id.frame_container,
                                fragment);
                        // The back stack entry is named after the category's display name.
                        transaction.addToBackStack(category.getName());
                        transaction.commit();

                        Log.e("fragmenttransaction", "fragmenttransaction");
                    }




                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Analytics is logged in a separate try after navigation, so a navigation failure
                // does not skip it.
                try {
                    BaseValues.logAnalytics("Offline Categories",
                            "offline cat selected from offline list",
                            BaseValues.simcountry, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // A long press opens the delete confirmation for this row's position.
        holder.card.setOnLongClickListener(new CategoryLongClickListener(this, position));

        return convertView;

    }

}
