/*
 * Renders a vertical diet-plan list in which every row's kind comes from the parallel rowTypes
 * list: a date heading, a "today" panel with a horizontal strip of the current day's exercises,
 * and content cards for diet items. The adapter maps each position to its own view type, so
 * onCreateViewHolder can read the row kind and pick a layout from the position alone. The today
 * panel and the card gating both read the same SharedPreferences file, named after the package:
 * the stored day plan and the five entitlement flags. Tapping a card either opens the plan through
 * the NavController, after a connectivity check with a retry dialog, or starts the purchase
 * onboarding screen.
 */
package app.diet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.indianRecipesNew.R;

import dietmodel.DietExercise;
import dietmodel.DietItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import androidx.navigation.NavOptions;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Row positions index rowTypes and itemIndexes, and for content rows itemIndexes gives the
 * matching index into items, so the three lists must stay aligned for every content position.
 */
public class DietPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Diet entries shown by content rows, reached only through itemIndexes, never directly by row
     * position.
     */
    ArrayList<DietItem> items;
    /**
     * One tag per row: "dietHeadingLayout", "dietTopLayout", or anything else for a content card;
     * its size is the item count.
     */
    ArrayList<String> rowTypes;
    /**
     * Maps a row position to an index into items; heading and top rows do not read their entry.
     */
    ArrayList<Integer> itemIndexes;
    Context context;
    androidx.navigation.NavController navController;


    /**
     * The BaseValues argument is not stored; navigation and row data come only from the other
     * arguments.
     */
    public DietPlanAdapter(Context context, ArrayList<DietItem> items, BaseValues baseValues
            , androidx.navigation.NavController navController, ArrayList<String> rowTypes, ArrayList<Integer> itemIndexes) {
        super();
        this.context = context;
        this.items = items;
        this.navController = navController;
        this.rowTypes = rowTypes;
        this.itemIndexes = itemIndexes;
    }


    /**
     * Builds, but does not show, a non-cancelable dialog whose Retry button repeats the
     * connectivity check and the same navigation as openDietPlan. If building throws, the
     * exception is printed and null is returned.
     */
    private AlertDialog buildNoConnectionDialog(Context context, String dietName, String appName, String breakfast, String dietData) {
        AlertDialog alertDialog = null;
        try
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context).setCancelable(false).setTitle(context.getString(R.string.no_connection))
                    .setMessage(context.getString(R.string.no_internet))
                    .setPositiveButton(context.getString(R.string.retry), new DialogInterface.OnClickListener() {
                        // Retry runs on the dialog's click, so the connectivity check reflects the
                        // network state at the moment of the tap rather than when the dialog was
                        // built.
                        public void onClick(DialogInterface dialog, int which) {
                            try
                            {
                                //retry for connection
                                if (isOnline(context)) {

                                    // Same split as in openDietPlan: a diet that belongs to this
                                    // package opens the category grid, and any other opens the
                                    // explore screen with that diet's data.
                                    if (appName.equals(context.getPackageName())) {
                                        Bundle bundle = new Bundle();
                                        Category category = new Category();
                                        category.setDbname(breakfast);
                                        bundle.putSerializable("category", category);
                                        bundle.putString("type","category");
                                        // Unlike openDietPlan, the grid title here comes from
                                        // breakfast, the same value used as the category dbname;
                                        // BaseValues.appnameTitle is used when it is null or
                                        // empty.
                                        if (breakfast!=null && !breakfast.isEmpty()) {
                                            category.setName(breakfast);
                                        } else {
                                            category.setName(BaseValues.appnameTitle);
                                        }
                                        // When BaseValues.newTransition is false, this branch
                                        // navigates nowhere and the dialog simply closes.
                                        if (BaseValues.newTransition) {
                                            navController.navigate(R.id.gridFragmentDestination, bundle
                                                    , new NavOptions.Builder()
                                                            .setEnterAnim(android.R.anim.fade_in)
                                                            .setExitAnim(android.R.anim.fade_out)
                                                            .build());
                                        }
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("appName", appName);
                                        bundle.putString("dietName", dietName);
                                        bundle.putString("dietData", dietData);
                                        bundle.putString("youOrAll", "all");
                                        navController.navigate(R.id.dietExploreFragment, bundle
                                                , new NavOptions.Builder()
                                                        .setEnterAnim(android.R.anim.fade_in)
                                                        .setExitAnim(android.R.anim.fade_out)
                                                        .build());
                                    }
                                } else {
                                    // Still offline: a fresh dialog with the same arguments is
                                    // built and shown, so the user can keep retrying until a
                                    // connection appears or they press Cancel.
                                    buildNoConnectionDialog(context, dietName, appName, breakfast, dietData).show();
                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try
                            {
                                dialog.dismiss();
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
            alertDialog = alertDialogBuilder.create();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // May be null when the builder threw; callers that call show() on it then land in their
        // own catch block.
        return alertDialog;
    }

    /**
     * Reports a connection when the active network exists and is connected. A missing active
     * network, for example in airplane mode, gives false.
     */
    public  boolean isOnline(Context context) {
        try
        {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return (netInfo != null && netInfo.isConnected());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return true;
        }
    }




    /**
     * Entry point for a card tap by a user with an entitlement: it navigates immediately when
     * online, and otherwise shows the retry dialog carrying the same four values.
     */
    public void openDietPlan(String dietName, Context context, String appName, String breakfast, String dietData) {
        try
        {
            if (isOnline(context)) {
                Log.d("artilceitemss","diet name: "+dietName+" appname: "+appName+" breakfast: "+breakfast);
                // A diet whose appName equals this app's package is served from local categories,
                // with breakfast as the category dbname. Any other appName goes to the explore
                // fragment, which receives the raw dietData string.
                if (appName.equals(context.getPackageName())) {
                    Bundle bundle = new Bundle();

                    Category category = new Category();

                    category.setDbname(breakfast);
                    bundle.putSerializable("category", category);
                    bundle.putString("type","category");
                    // Grid title: the diet name, or BaseValues.appnameTitle when the name is null
                    // or empty.
                    if (dietName!=null && !dietName.isEmpty()) {
                        category.setName(dietName);
                    } else {
                        category.setName(BaseValues.appnameTitle);
                    }

                    // Navigation to the grid happens only with the new transition flag set;
                    // otherwise the tap has no visible effect.
                    if (BaseValues.newTransition) {
                        navController.navigate(R.id.gridFragmentDestination, bundle
                                , new NavOptions.Builder()
                                        .setEnterAnim(android.R.anim.fade_in)
                                        .setExitAnim(android.R.anim.fade_out)
                                        .build());
                    }
                } else {
                    // "youOrAll" = "all" marks browsing from the catalogue, as opposed to "you"
                    // sent by the today panel's click handler.
                    Bundle bundle = new Bundle();
                    bundle.putString("appName", appName);
                    bundle.putString("dietName", dietName);
                    bundle.putString("dietData", dietData);
                    bundle.putString("youOrAll", "all");
                    navController.navigate(R.id.dietExploreFragment, bundle
                            , new NavOptions.Builder()
                                    .setEnterAnim(android.R.anim.fade_in)
                                    .setExitAnim(android.R.anim.fade_out)
                                    .build());
                }
            } else {
                // If buildNoConnectionDialog returned null, show() throws and the outer catch only
                // prints it.
                AlertDialog alertDialog = buildNoConnectionDialog(context, dietName, appName, breakfast, dietData);
                alertDialog.show();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Fills the today panel from SharedPreferences. dietPlanData is a JSON array of day objects,
     * and dietNumberOfDays is used directly as the index of today's day object. Exercises are
     * parsed into DietExercise objects and handed to a horizontal DietExerciseAdapter, which is
     * attached even when the list is empty.
     */
    public void populateTopLayout(TopViewHolder holder) {
        try
        {
            JSONArray dietPlanData = null;
            int dietNumberOfDays = 0;
            ArrayList<DietExercise> exercises = new ArrayList<>();
            boolean freeTrial = false;
            int dietDay = 0;


            try
            {
                // An empty or missing "dietPlanData" string makes the JSONArray constructor throw,
                // which skips the title, the diet name text and the exercise parsing, but the
                // empty exercise strip is still attached below.
                dietPlanData = new JSONArray(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("dietPlanData", ""));
                dietNumberOfDays = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("dietNumberOfDays", 0);
                // The stored day count serves as today's index. Example: a count of 3 reads
                // element 3, the fourth day object, and a count past the array's end throws before
                // any text is set.
                dietDay = dietNumberOfDays;
                // freeTrial is true from index 2 onward when none of the five entitlement flags is
                // set. Example: day 1 with no purchase gives false, and day 2 with no purchase
                // gives true. Each parsed exercise receives this flag.
                if (dietDay>=2 && !context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("purchased", false) && !context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("monthlySubscribed",false)
                        && !context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("cookbookPremiumTest",false)
                        && !context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("sixMonthSubscribed",false)
                        && !context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp",false)) {
                    freeTrial = true;

                }

                // a failure while reading the exercises still lets the title be shown
                try
                {
                    // This inner try keeps a failure on the exercises, such as an index past the
                    // end, from skipping the day title and diet name lines that follow.
                    if ((dietPlanData.getJSONObject(dietDay).has("exercises"))) {
                        JSONArray exercisesArray = dietPlanData.getJSONObject(dietDay).getJSONArray("exercises");
                        for (int i = 0; i < exercisesArray.length(); i++) {
                            try
                            {
                                // Every field defaults to an empty string or zero, so a missing
                                // key leaves the default and never throws; only a key with the
                                // wrong type fails, and then just this one exercise is skipped.
                                String title = "";
                                String code = "";
                                int duration = 0;
                                String name = "";
                                String img = "";
                                String restCode = "";
                                String calories = "";
                                String protien = "";
                                String carb = "";
                                String fat = "";
                                // The "serves" key fills the servings argument, while the "_id"
                                // key fills code and the "code" key fills restCode.
                                String servings = exercisesArray.getJSONObject(i).has("serves") ? exercisesArray.getJSONObject(i).getString("serves") : "";

                                if (exercisesArray.getJSONObject(i).has("title")) {
                                    title = exercisesArray.getJSONObject(i).getString("title");
                                }

                                if (exercisesArray.getJSONObject(i).has("_id")) {
                                    code = exercisesArray.getJSONObject(i).getString("_id");
                                }
                                if (exercisesArray.getJSONObject(i).has("duration")) {
                                    duration = exercisesArray.getJSONObject(i).getInt("duration");
                                }
                                if (exercisesArray.getJSONObject(i).has("name")) {
                                    name = exercisesArray.getJSONObject(i).getString("name");
                                }
                                if (exercisesArray.getJSONObject(i).has("img")) {
                                    img = exercisesArray.getJSONObject(i).getString("img");
                                }
                                if (exercisesArray.getJSONObject(i).has("code")) {
                                    restCode = exercisesArray.getJSONObject(i).getString("code");
                                }

                                // Nutrition values are read as strings from the nested "nutrition"
                                // object under the short keys cal, fat, carb and prot, each
                                // optional.
                                if (exercisesArray.getJSONObject(i).has("nutrition")) {
                                    if (exercisesArray.getJSONObject(i).getJSONObject("nutrition").has("cal")) {
                                        calories = exercisesArray.getJSONObject(i).getJSONObject("nutrition").getString("cal");
                                    }
                                    if (exercisesArray.getJSONObject(i).getJSONObject("nutrition").has("fat")) {
                                        fat = exercisesArray.getJSONObject(i).getJSONObject("nutrition").getString("fat");
                                    }
                                    if (exercisesArray.getJSONObject(i).getJSONObject("nutrition").has("carb")) {
                                        carb = exercisesArray.getJSONObject(i).getJSONObject("nutrition").getString("carb");
                                    }
                                    if (exercisesArray.getJSONObject(i).getJSONObject("nutrition").has("prot")) {
                                        protien = exercisesArray.getJSONObject(i).getJSONObject("nutrition").getString("prot");
                                    }
                                }


                                // Argument order matters: servings comes before the nutrition
                                // values, and carb and fat come before protein, unlike the order
                                // in which they were read.
                                DietExercise dietExercise = new DietExercise(title, code, duration, name, img, restCode, servings, calories, carb, fat, protien,freeTrial);
                                exercises.add(dietExercise);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                        }
                        Log.d("dietPlanData", "tracking size: " + exercises.size());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // The day title is only replaced when the day object has one, so a recycled holder
                // can keep the text from its previous bind.
                if ((dietPlanData.getJSONObject(dietDay).has("title"))) {
                    holder.dayText.setText(dietPlanData.getJSONObject(dietDay).getString("title"));
                }

                // Shown as the "your plan" string, a dash, and the stored selected diet name, or
                // an empty name when none was saved.
                holder.dietNameText.setText(context.getResources().getString(R.string.your_plan) + " - " + context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).getString("dietNameSelected",""));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }


            try
            {
                // The exercise strip gets its own settings and a new adapter on every bind, so
                // rebinding replaces the previous exercise list entirely.
                holder.plansRecycler.setHasFixedSize(true);
                holder.plansRecycler.setItemViewCacheSize(20);

                holder.plansRecycler.setDrawingCacheEnabled(true);

                holder.plansRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                // Horizontal, non-reversed scrolling for the exercise cards inside the vertical
                // outer list.
                LinearLayoutManager lnr = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                holder.plansRecycler.setLayoutManager(lnr);

                DietExerciseAdapter dietExerciseAdapter = new DietExerciseAdapter(context, exercises, navController);

                holder.plansRecycler.setAdapter(dietExerciseAdapter);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // One row per rowTypes entry; items may be shorter, since heading and top rows have no
        // diet item.
        return rowTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so onCreateViewHolder receives the position and can
        // choose a layout by row kind and by position; holders are reused only for the same
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Uses the holder's current adapter position instead of the passed value; every following
        // lookup uses this value.
        position = holder.getBindingAdapterPosition();
        if(rowTypes.get(position).equals("dietHeadingLayout"))
        {
            try {
                // Full weekday name, two-digit day and full month name in the default locale, then
                // uppercased.
                String date = new SimpleDateFormat("EEEE dd MMMM", Locale.getDefault()).format(Calendar.getInstance().getTime()).toUpperCase();
                ((HeadingViewHolder)holder).dateText.setText(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The heading label depends on the package name: a cocktails label when it
                // contains "cocktail", a diet-plan label for one exact package, and the generic
                // diet-plans label for all others.
                if(context.getPackageName().contains("cocktail"))
                {
                    ((HeadingViewHolder)holder).planText.setText(context.getResources().getString(R.string.cocktails));
                }
                else if(context.getPackageName().equals("com.garrivia.cookbook"))
                {
                    ((HeadingViewHolder)holder).planText.setText(context.getResources().getString(R.string.diet_plan_text));                }
                else
                {
                    ((HeadingViewHolder)holder).planText.setText(context.getResources().getString(R.string.diet_plans));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(rowTypes.get(position).equals("dietTopLayout"))
        {
            try
            {
                // The click listener is attached even if populating the panel failed, because
                // populateTopLayout catches its own exceptions.
                populateTopLayout(((TopViewHolder)holder));

                try
                {
                    ((TopViewHolder)holder).layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try
                            {
                                Bundle bundle = new Bundle();
                                // Opens the user's own plan: "currentDietPlan" and
                                // "dietNameSelected" come from preferences, with fixed defaults
                                // when unset, and "youOrAll" is "you".
                                bundle.putString("appName", context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).getString("currentDietPlan","keto.weightloss.diet.plan"));
                                bundle.putString("dietName", context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).getString("dietNameSelected","Explore"));
                                bundle.putString("youOrAll", "you");
                                navController.navigate(R.id.dietExploreFragment, bundle
                                        , new NavOptions.Builder()
                                                .setEnterAnim(android.R.anim.fade_in)
                                                .setExitAnim(android.R.anim.fade_out)
                                                .build());
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else
        {
            try {
                // The lock image is visible exactly when none of the five entitlement flags is
                // true. It is the same check as in the click handler below, in negated form.
                if (!context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("purchased", false) && !context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("monthlySubscribed", false)
                        && !context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("cookbookPremiumTest", false)
                        && !context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp", false)
                        && !context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", false)) {
                    ((ContentViewHolder)holder).subPurchaseImage.setVisibility(View.VISIBLE);
                } else {
                    ((ContentViewHolder)holder).subPurchaseImage.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try
            {
                // Blur background only for positions divisible by 4, using a blur radius of 25 and
                // sampling of 6. Example: positions 4 and 8 get a blur, while 5 and 6 do not.
                if (position % 4 == 0 && position!=items.size()-1) {
                    if (items.get(itemIndexes.get(position)).getImageUrl() != null && !items.get(itemIndexes.get(position)).getImageUrl().equals("")) {
                        Glide.with(context).load(items.get(itemIndexes.get(position)).getImageUrl()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 6))).into(((ContentViewHolder)holder).blurImage);
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // Description and keyword are only set when non-empty, so a recycled holder may keep
            // the earlier text; the name is always set.
            try
            {
                ((ContentViewHolder)holder).appNameText.setText(items.get(itemIndexes.get(position)).getName());

                if (items.get(itemIndexes.get(position)).getDescription() != null && !items.get(itemIndexes.get(position)).getDescription().equals("")) {

                    ((ContentViewHolder)holder).descText.setText(items.get(itemIndexes.get(position)).getDescription());
                }

                if (items.get(itemIndexes.get(position)).getKeyWork() != null && !items.get(itemIndexes.get(position)).getKeyWork().equals("")) {

                    ((ContentViewHolder)holder).keyWorkText.setText(items.get(itemIndexes.get(position)).getKeyWork());
                }

                if (items.get(itemIndexes.get(position)).getImageUrl() != null && !items.get(itemIndexes.get(position)).getImageUrl().equals("")) {
                    // Glide is bound to the ImageView, so the request follows that view, and the
                    // tile_default drawable shows until the image loads.
                    Glide.with(((ContentViewHolder)holder).appImage).load(items.get(itemIndexes.get(position)).getImageUrl()).placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.tile_default, null)).into(((ContentViewHolder)holder).appImage);
                }

                // Captured so that the listener reads the row that was bound, not a later value of
                // position.
                final int clickedPosition = position;
                ((ContentViewHolder)holder).nameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {

                            // Any one of the five flags grants access and opens the plan. Without
                            // them, the tap leads to the purchase onboarding screen instead.
                            if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("purchased", false) || context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("monthlySubscribed",false) || context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("cookbookPremiumTest",false) || context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp",false) || context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("sixMonthSubscribed",false)) {
                                String dietName = items.get(itemIndexes.get(clickedPosition)).getName();

                                openDietPlan(dietName, context, items.get(itemIndexes.get(clickedPosition)).getAppName()
                                        , items.get(itemIndexes.get(clickedPosition)).getBreakfast()
                                        , items.get(itemIndexes.get(clickedPosition)).getDietData());
                            } else {
                                Intent startPurchaseActivity = null;
                                try {
                                    Random r = new Random();
                                    // nextInt(4) gives 0 to 3. 0 sends "fromCardRibson", 1 sends
                                    // "fromCardNotifyPremium", and 2 or 3 both send
                                    // "fromCardView", so the last tag is chosen about half the
                                    // time.
                                    int menuSelect = r.nextInt(4);
                                    startPurchaseActivity = new Intent(context, OnBoardingMainActivity.class);
                                    if (menuSelect == 0) {
                                        startPurchaseActivity.putExtra("fromCardView", "fromCardRibson");
                                    } else if (menuSelect == 1) {
                                        startPurchaseActivity.putExtra("fromCardView", "fromCardNotifyPremium");
                                    } else {
                                        startPurchaseActivity.putExtra("fromCardView", "fromCardView");
                                    }
                                    context.startActivity(startPurchaseActivity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }


                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = null;

        // viewType equals the row position because of getItemViewType, so rowTypes.get(viewType)
        // is that row's kind.
        if(rowTypes.get(viewType).equals("dietTopLayout"))
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_plan_top, parent, false);
            holder = new TopViewHolder(view);
        }
        else 
            if(rowTypes.get(viewType).equals("dietHeadingLayout"))
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_heading, parent, false);
            holder = new HeadingViewHolder(view);
        }
        else
        {
            // Content layout choice by position. The last row of rowTypes always gets
            // diet_list_content_twos; otherwise position mod 4 picks ones, one, three or two for 0
            // to 3. Example: with 10 rows, position 9 gets twos, 8 gets ones, and 6 gets three.
            if (viewType == rowTypes.size()-1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_twos, parent, false);

            } else if (viewType%4 == 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_ones, parent, false);

            } else if (viewType%4 == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_one, parent, false);

            } else if (viewType%4 == 2) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_three, parent, false);

            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_two, parent, false);

            }
            // Every non-heading, non-top row uses ContentViewHolder, so each of the five content
            // layouts must provide the IDs it looks up.
            holder = new ContentViewHolder(view);
        }

        return holder;
    }

    /**
     * Holds the views a content card binds. The lock image field is not final, unlike the rest;
     * several other lookups are kept only in locals.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView appNameText, descText, keyWorkText;
        final ImageView blurImage,appImage;
        ImageView subPurchaseImage;
        final RelativeLayout nameLayout;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            appNameText = itemView.findViewById(R.id.dietAppName);
            descText = itemView.findViewById(R.id.dietDesc);
            TextView dateText = itemView.findViewById(R.id.dateText);
            keyWorkText = itemView.findViewById(R.id.keyWorkText);
            TextView planText = itemView.findViewById(R.id.dietPlan);
            appImage = itemView.findViewById(R.id.dietAppImg);
            blurImage = itemView.findViewById(R.id.dietBlurImg);
            nameLayout = itemView.findViewById(R.id.dietNameLayout);
            RelativeLayout linearLayout = itemView.findViewById(R.id.dietContentLayout);
            RelativeLayout relativeLayout = itemView.findViewById(R.id.dietLayout);
            TextView dietPlanDay = itemView.findViewById(R.id.dietPlanDay);
            TextView dietName = itemView.findViewById(R.id.todayDietName);
            RecyclerView recyclerView = itemView.findViewById(R.id.dietPlanRv);
            CardView cardView = itemView.findViewById(R.id.dietCard);
            subPurchaseImage=itemView.findViewById(R.id.subPurchaseImageView);
        }
    }

    /**
     * Views of the today panel: day title, selected diet name, the horizontal exercise list, and
     * the clickable container.
     */
    public static class TopViewHolder extends RecyclerView.ViewHolder {
        TextView dayText,dietNameText;
        RecyclerView plansRecycler;
        RelativeLayout layout;
        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.dietPlanDay);
            dietNameText = itemView.findViewById(R.id.todayDietName);
            plansRecycler = itemView.findViewById(R.id.dietPlanRv);
            layout = itemView.findViewById(R.id.dietPlanLayout);
        }
    }

    /**
     * Views of the heading row: the uppercase date and the plan label.
     */
    public static class HeadingViewHolder extends RecyclerView.ViewHolder {
        TextView dateText,planText;
        public HeadingViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.dateText);
            planText = itemView.findViewById(R.id.dietPlan);
        }
    }
}
