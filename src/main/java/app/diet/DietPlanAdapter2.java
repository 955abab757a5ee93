/*
 * Shows a diet-plan screen in a RecyclerView made of three kinds of rows, picked by the string
 * stored for each position in types: a heading with today's date and a title, a top row with the
 * current plan day and its exercises in a nested horizontal list, and cards for diet items. Card
 * rows find their DietItem through positions, which maps an adapter position to an index in items.
 * Values kept in the app's SharedPreferences (the plan JSON, the day index and five premium flags)
 * set the lock markers, the card margins and where a tap leads. A card tap opens the onboarding
 * activity for users without premium; for premium users it calls openDietDestination, which
 * navigates with the NavController when online or shows a retry dialog that repeats the same
 * choice.
 */
package app.diet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.indianRecipesNew.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import dietmodel.DietExercise;
import dietmodel.DietItem;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import org.json.JSONArray;
import org.json.JSONException;

import static android.content.Context.MODE_PRIVATE;

public class DietPlanAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Diet entries shown by card rows; never indexed by adapter position directly, only through
     * positions.
     */
    ArrayList<DietItem> items;
    /**
     * For each adapter position, the index into items to show there; only card rows read it, so it
     * needs an entry for every card position.
     */
    ArrayList<Integer> positions;
    Context context;
    NavController navController;
    /**
     * One layout key per row ("dietHeadingLayout", "dietTopLayout", or anything else for a card);
     * its size is the row count.
     */
    ArrayList<String> types;

    /**
     * Keeps the caller's list objects themselves, so the adapter reads whatever they hold at bind
     * time; the BaseValues argument is not kept.
     */
    public DietPlanAdapter2(Context context, ArrayList<DietItem> items, BaseValues baseValues, NavController navController, ArrayList<String> types, ArrayList<Integer> positions) {
        this.context = context;
        this.items = items;
        this.navController = navController;
        this.types = types;
        this.positions = positions;
    }

    /**
     * Builds a dialog the user cannot cancel by tapping outside; Retry checks the connection again
     * and, if online, makes the same navigation choice as openDietDestination, otherwise builds
     * and shows a fresh dialog, so the user can keep retrying until online or pressing Cancel.
     * Returns null if building throws.
     */
    private AlertDialog buildNoConnectionDialog(final Context context, final String dietName, final String appName, final String breakfast, final String dietData) {
        AlertDialog alertDialog = null;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setTitle(context.getString(com.garrivia.indianRecipesNew.R.string.no_connection)).setMessage(context.getString(com.garrivia.indianRecipesNew.R.string.no_internet)).setPositiveButton(context.getString(com.garrivia.indianRecipesNew.R.string.retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (isOnline(context)) {
                            // An appName equal to this app's own package means the plan's recipes
                            // are in this app, so it opens the recipe grid for the category whose
                            // database name is breakfast.
                            if (appName.equals(context.getPackageName())) {
                                Bundle catBundle = new Bundle();
                                Category category = new Category();
                                category.setDbname(breakfast);
                                catBundle.putSerializable("category", category);
                                catBundle.putString("type", "category");
                                // Here the category name falls back to breakfast when it is set,
                                // unlike openDietDestination, which uses dietName.
                                if (breakfast == null || breakfast.isEmpty()) {
                                    category.setName(BaseValues.appnameTitle);
                                } else {
                                    category.setName(breakfast);
                                }
                                // Navigation happens only when BaseValues.newTransition is true;
                                // otherwise the tap ends with no screen change.
                                if (BaseValues.newTransition) {
                                    navController.navigate(R.id.gridFragmentDestination, catBundle, new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());
                                    return;
                                }
                                return;
                            }
                            // Plans from any other app open the explore screen, passing the plan
                            // data on and marking it as browsing all plans.
                            Bundle bundle = new Bundle();
                            bundle.putString("appName", appName);
                            bundle.putString("dietName", dietName);
                            bundle.putString("dietData", dietData);
                            bundle.putString("youOrAll", "all");
                            navController.navigate(R.id.dietExploreFragment, bundle, new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());
                            return;
                        }
                        // Still offline, so a new dialog carrying the same arguments replaces the
                        // one just closed.
                        buildNoConnectionDialog(context, dietName, appName, breakfast, dietData).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton(context.getString(com.garrivia.indianRecipesNew.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog = builder.create();
            return alertDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return alertDialog;
        }
    }

    /**
     * Returns true only when there is an active network that reports it is connected; if getting
     * the service or its info throws, it returns true, so callers go on and try to navigate rather
     * than show the offline dialog.
     */
    public boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Entry point for a premium card tap: online leads to the recipe grid (same app) or the
     * explore screen (other app), offline leads to the retry dialog built with the same arguments.
     */
    public void openDietDestination(String dietName, final Context context, String appName, String breakfast, String dietData) {
        try {
            if (isOnline(context)) {
                Log.d("artilceitemss", "diet name: " + dietName + " appname: " + appName + " breakfast: " + breakfast);
                // Throws NullPointerException when appName is null; the outer catch only logs it,
                // so nothing opens.
                if (appName.equals(context.getPackageName())) {
                    Bundle catBundle = new Bundle();
                    Category category = new Category();
                    category.setDbname(breakfast);
                    catBundle.putSerializable("category", category);
                    catBundle.putString("type", "category");
                    // An empty or missing diet name falls back to BaseValues.appnameTitle as the
                    // grid's title.
                    if (dietName == null || dietName.isEmpty()) {
                        category.setName(BaseValues.appnameTitle);
                    } else {
                        category.setName(dietName);
                    }
                    if (BaseValues.newTransition) {
                        navController.navigate(R.id.gridFragmentDestination, catBundle, new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());
                        return;
                    }
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("appName", appName);
                bundle.putString("dietName", dietName);
                bundle.putString("dietData", dietData);
                bundle.putString("youOrAll", "all");
                navController.navigate(R.id.dietExploreFragment, bundle, new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());
                return;
            }
            buildNoConnectionDialog(context, dietName, appName, breakfast, dietData).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the top row from the stored plan: dietPlanData is a JSON array of days and
     * dietNumberOfDays is the index of today's day, so an index of 0 reads the first object. If
     * the stored string is empty, parsing throws, the outer catch logs it and the nested list
     * below still gets an adapter with an empty exercise list; an index past the array's end does
     * the same for the exercises and title.
     */
    public void populateTopLayout(TopViewHolder holder) {
        boolean purchase;
        JSONArray exerciseArray;
        ArrayList<DietExercise> exercises2 = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getString("dietPlanData", ""));
            int number = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getInt("dietNumberOfDays", 0);
            // This one flag is passed to every DietExercise built below; for example, day index 1
            // gives false even without premium, while day index 2 with all five flags false gives
            // true.
            purchase = false;
            // Set from day two on when no premium purchase or subscription is active
            if (number >= 2 && (!context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getBoolean("purchased", false) && !context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getBoolean("monthlySubscribed", false) && !context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getBoolean("cookbookPremiumTest", false) && !context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getBoolean("sixMonthSubscribed", false) && !context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp", false))) {
                purchase = true;
            }
            // Exercises and the title are read in separate try blocks, so a failure in one does
            // not stop the other from being shown.
            try {
                if (data.getJSONObject(number).has("exercises")) {
                    exerciseArray = data.getJSONObject(number).getJSONArray("exercises");
                    for (int k = 0; k < exerciseArray.length(); k++) {
                        // Each exercise is parsed in its own try, so a bad entry is skipped and
                        // the rest are kept; missing keys default to an empty string, or 0 for
                        // duration.
                        try {
                            String tempTitle = exerciseArray.getJSONObject(k).has("title") ? exerciseArray.getJSONObject(k).getString("title") : "";
                            String tempId = exerciseArray.getJSONObject(k).has("_id") ? exerciseArray.getJSONObject(k).getString("_id") : "";
                            // getInt here throws when duration is present but not numeric, which
                            // drops the whole exercise through the catch below.
                            int tempDuration = exerciseArray.getJSONObject(k).has("duration") ? exerciseArray.getJSONObject(k).getInt("duration") : 0;
                            String tempName = exerciseArray.getJSONObject(k).has("name") ? exerciseArray.getJSONObject(k).getString("name") : "";
                            String tempImg = exerciseArray.getJSONObject(k).has("img") ? exerciseArray.getJSONObject(k).getString("img") : "";
                            String tempCode = exerciseArray.getJSONObject(k).has("code") ? exerciseArray.getJSONObject(k).getString("code") : "";
                            String tempServes = exerciseArray.getJSONObject(k).has("serves") ? exerciseArray.getJSONObject(k).getString("serves") : "";
                            String cal = "";
                            String fat = "";
                            String carb = "";
                            String prot = "";
                            // Nutrition values are kept as strings; any that are missing stay
                            // empty.
                            if (exerciseArray.getJSONObject(k).has("nutrition")) {
                                if (exerciseArray.getJSONObject(k).getJSONObject("nutrition").has("cal")) {
                                    cal = exerciseArray.getJSONObject(k).getJSONObject("nutrition").getString("cal");
                                }
                                if (exerciseArray.getJSONObject(k).getJSONObject("nutrition").has("fat")) {
                                    fat = exerciseArray.getJSONObject(k).getJSONObject("nutrition").getString("fat");
                                }
                                if (exerciseArray.getJSONObject(k).getJSONObject("nutrition").has("carb")) {
                                    carb = exerciseArray.getJSONObject(k).getJSONObject("nutrition").getString("carb");
                                }
                                if (exerciseArray.getJSONObject(k).getJSONObject("nutrition").has("prot")) {
                                    prot = exerciseArray.getJSONObject(k).getJSONObject("nutrition").getString("prot");
                                }
                            }
                            // The constructor takes the nutrition values in the order cal, carb,
                            // fat, prot, which differs from the order they are read above.
                            exercises2.add(new DietExercise(tempTitle, tempId, tempDuration, tempName, tempImg, tempCode, tempServes, cal, carb, fat, prot, purchase));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d("dietPlanData", "tracking size: " + exercises2.size());
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                if (data.getJSONObject(number).has("title")) {
                    holder.dayText.setText(data.getJSONObject(number).getString("title"));
                }
                // The heading joins the your_plan string, a dash and the saved plan name, which is
                // empty when none is saved.
                holder.todayDietNameText.setText(context.getResources().getString(R.string.your_plan) + " - " + context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getString("dietNameSelected", ""));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // This runs even when parsing failed, so the nested list always gets an adapter, possibly
        // with no exercises.
        try {
            holder.dietRecycler.setHasFixedSize(true);
            holder.dietRecycler.setItemViewCacheSize(20);
            holder.dietRecycler.setDrawingCacheEnabled(true);
            holder.dietRecycler.setDrawingCacheQuality(1048576);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so exercises scroll sideways inside
            // the top row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
            holder.dietRecycler.setLayoutManager(layoutManager);
            // A new DietExerciseAdapter is made on every bind, holding this bind's parsed list and
            // sharing the same NavController for its own taps.
            DietExerciseAdapter dietExerciseAdapter = new DietExerciseAdapter(context, exercises2, navController);
            holder.dietRecycler.setAdapter(dietExerciseAdapter);
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * The row count comes from types, not from items, which may have a different size.
     */
    @Override
    public int getItemCount() {
        return this.types.size();
    }

    /**
     * Each position is its own view type, so onCreateViewHolder receives the position and picks
     * the layout from types; holders are never reused for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The row is chosen by the holder's current binding position rather than the position
        // argument.
        int pos = viewHolder.getBindingAdapterPosition();
        if (this.types.get(pos).equals("dietHeadingLayout")) {
            try {
                // Formats today as the full weekday, two-digit day and full month name in the
                // device locale, then uppercases it.
                String currentDateTimeString = new SimpleDateFormat("EEEE dd MMMM", Locale.getDefault()).format(Calendar.getInstance().getTime()).toUpperCase();
                ((HeadingViewHolder) viewHolder).dateText.setText(currentDateTimeString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The title depends on the app's package name: any name containing "cocktail" gets
                // the cocktails string, one exact package gets diet_plan_text, and all others get
                // diet_plans.
                if (this.context.getPackageName().contains("cocktail")) {
                    ((HeadingViewHolder) viewHolder).dietPlanText.setText(this.context.getResources().getString(R.string.cocktails));
                } else if (this.context.getPackageName().equals("com.garrivia.cookbook")) {
                    ((HeadingViewHolder) viewHolder).dietPlanText.setText(this.context.getResources().getString(R.string.diet_plan_text));
                } else {
                    ((HeadingViewHolder) viewHolder).dietPlanText.setText(this.context.getResources().getString(R.string.diet_plans));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (this.types.get(pos).equals("dietTopLayout")) {
            try {
                // Content is filled before the tap listener is set; a failure inside
                // populateTopLayout is caught there, so the listener is still attached.
                populateTopLayout((TopViewHolder) viewHolder);
                try {
                    ((TopViewHolder) viewHolder).dietLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                // Tapping the top row opens the explore screen for the user's own
                                // plan; when no plan is saved, it uses a built-in default package
                                // name and the name "Explore".
                                bundle.putString("appName", context.getSharedPreferences(context.getPackageName(), 0).getString("currentDietPlan", "keto.weightloss.diet.plan"));
                                bundle.putString("dietName", context.getSharedPreferences(context.getPackageName(), 0).getString("dietNameSelected", "Explore"));
                                bundle.putString("youOrAll", "you");
                                navController.navigate(R.id.dietExploreFragment, bundle, new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else {
            try {
                // All four margins start at zero and are replaced by dimension values below; if a
                // dimension is missing, the catch leaves the card's old layout params unchanged.
                int startMargin = 0;
                int endMargin = 0;
                int topMargin = 0;
                int bottomMargin = 0;
                // Column margins alternate by position; the offset depends on whether the top plan row is shown
                if (this.context.getSharedPreferences(this.context.getPackageName(), MODE_PRIVATE).getString("dietPlanData", "").equals("")) {
                    // Example without plan data: position 1 is odd, so it gets the odd start and
                    // end margins and margin_top_first; position 2 gets the even margins and also
                    // margin_top_first; position 3 and later get margin_top_remain.
                    if (pos % 2 == 0) {
                        startMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_start_even);
                        endMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_end_even);
                    } else {
                        startMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_start_odd);
                        endMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_end_odd);
                    }
                    if (pos == 1 || pos == 2) {
                        topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_top_first);
                    } else {
                        topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_top_remain);
                    }
                } else {
                    // Example with plan data: position 2 gets the odd margins and position 3 the
                    // even ones, both with margin_top_first, so the column parity moves by one and
                    // the first two cards still get the larger top margin.
                    if (pos % 2 == 1) {
                        startMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_start_even);
                        endMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_end_even);
                    } else {
                        startMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_start_odd);
                        endMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_end_odd);
                    }
                    if (pos != 2 && pos != 3) {
                        topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_top_remain);
                    } else {
                        topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_top_first);
                    }
                }
                // Every card gets the same bottom margin whatever its position.
                bottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.margin_bottom_first);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ContentViewHolder) viewHolder).cardView.getLayoutParams();
                // Start and end are set, then setMargins sets left, top, right and bottom with the
                // same horizontal values, so both kinds of horizontal margin agree.
                marginLayoutParams.setMarginStart(startMargin);
                marginLayoutParams.setMarginEnd(endMargin);
                marginLayoutParams.setMargins(startMargin, topMargin, endMargin, bottomMargin);
                ((ContentViewHolder) viewHolder).cardView.setLayoutParams(marginLayoutParams);
            } catch (Resources.NotFoundException e5) {
                e5.printStackTrace();
            }
            try {
                // The lock image is hidden when any one of the five premium flags is true and
                // shown only when all of them are false.
                if (this.context.getSharedPreferences(this.context.getPackageName(), MODE_PRIVATE).getBoolean("purchased", false) || this.context.getSharedPreferences(this.context.getPackageName(), MODE_PRIVATE).getBoolean("monthlySubscribed", false) || this.context.getSharedPreferences(this.context.getPackageName(), MODE_PRIVATE).getBoolean("cookbookPremiumTest", false) || this.context.getSharedPreferences(this.context.getPackageName(), MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp", false) || this.context.getSharedPreferences(this.context.getPackageName(), MODE_PRIVATE).getBoolean("sixMonthSubscribed", false)) {
                    ((ContentViewHolder) viewHolder).subPurchaseImage.setVisibility(View.INVISIBLE);
                } else {
                    ((ContentViewHolder) viewHolder).subPurchaseImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            try {
                // The blurred background is loaded only at positions 0, 4, 8 and so on, and only
                // when the position is not equal to the last index of items and the item has an
                // image URL; for example, with ten items, position 4 gets a blur but position 9
                // cannot.
                if (pos % 4 == 0 && pos != this.items.size() - 1 && this.items.get(this.positions.get(pos).intValue()).getImageUrl() != null && !this.items.get(this.positions.get(pos).intValue()).getImageUrl().equals("")) {
                    // BlurTransformation(25, 6) blurs with radius 25 after downsampling by 6, so a
                    // small copy is blurred instead of the full image.
                    Glide.with(this.context).load(this.items.get(this.positions.get(pos).intValue()).getImageUrl()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 6))).into(((ContentViewHolder) viewHolder).blurImage);
                }
            } catch (Exception e7) {
                e7.printStackTrace();
            }
            try {
                ((ContentViewHolder) viewHolder).appNameText.setText(this.items.get(this.positions.get(pos).intValue()).getName());
                if (this.items.get(this.positions.get(pos).intValue()).getDescription() != null && !this.items.get(this.positions.get(pos).intValue()).getDescription().equals("")) {
                    ((ContentViewHolder) viewHolder).descText.setText(this.items.get(this.positions.get(pos).intValue()).getDescription());
                }
                if (this.items.get(this.positions.get(pos).intValue()).getKeyWork() != null && !this.items.get(this.positions.get(pos).intValue()).getKeyWork().equals("")) {
                    ((ContentViewHolder) viewHolder).keyWorkText.setText(this.items.get(this.positions.get(pos).intValue()).getKeyWork());
                }
                if (this.items.get(this.positions.get(pos).intValue()).getImageUrl() != null && !this.items.get(this.positions.get(pos).intValue()).getImageUrl().equals("")) {
                    // Loading is tied to the image view's lifecycle and shows tile_default until
                    // the remote image arrives.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(((ContentViewHolder) viewHolder).appImage).load(this.items.get(this.positions.get(pos).intValue()).getImageUrl()).placeholder(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.tile_default, null));
                    requestBuilder.into(((ContentViewHolder) viewHolder).appImage);
                }
                ((ContentViewHolder) viewHolder).nameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Without an active premium purchase or subscription the onboarding screen opens instead
                            if (!context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getBoolean("purchased", false) && !context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getBoolean("monthlySubscribed", false) && !context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getBoolean("cookbookPremiumTest", false) && !context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getBoolean("ConsumablePremiumFullApp", false) && !context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE).getBoolean("sixMonthSubscribed", false)) {
                                try {
                                    // nextInt(4) returns 0 to 3: 0 sends "fromCardRibson", 1 sends
                                    // "fromCardNotifyPremium", and 2 or 3 send "fromCardView", so
                                    // the last one is picked about half the time.
                                    int randomNumber = new Random().nextInt(4);
                                    Intent intent = new Intent(context, OnBoardingMainActivity.class);
                                    if (randomNumber == 0) {
                                        intent.putExtra("fromCardView", "fromCardRibson");
                                    } else if (randomNumber != 1) {
                                        intent.putExtra("fromCardView", "fromCardView");
                                    } else {
                                        intent.putExtra("fromCardView", "fromCardNotifyPremium");
                                    }
                                    context.startActivity(intent);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                                // Returns so a non-premium tap never reaches the diet destination.
                                return;
                            }
                            // Premium users go on with the item's display name, source app,
                            // category database name and plan data; pos is captured at bind time,
                            // so the tap uses the item bound then.
                            openDietDestination(items.get(positions.get(pos).intValue()).getName(), context, items.get(positions.get(pos).intValue()).getAppName(), items.get(positions.get(pos).intValue()).getDbName(), items.get(positions.get(pos).intValue()).getDietData());
                        } catch (Exception e8) {
                            e8.printStackTrace();
                        }
                    }
                });
            } catch (Exception e8) {
                e8.printStackTrace();
            }
        }
    }

    /**
     * viewType is the adapter position, because getItemViewType returns it, so types is indexed
     * directly here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.types.get(viewType).equals("dietTopLayout")) {
            return new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_plan_top, parent, false));
        }
        if (this.types.get(viewType).equals("dietHeadingLayout")) {
            return new HeadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_heading, parent, false));
        }
        // Any type key other than the two named ones gets the large content card layout.
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_content_large, parent, false));
    }

    /**
     * Holds the card views that onBindViewHolder fills, sizes and listens on; the lookups stored
     * only in locals are not kept.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView appNameText;
        final TextView descText;
        final TextView keyWorkText;
        final ImageView appImage;
        final ImageView blurImage;
        final RelativeLayout nameLayout;
        CardView cardView;
        ImageView subPurchaseImage;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.appNameText = (TextView) itemView.findViewById(R.id.dietAppName);
            this.descText = (TextView) itemView.findViewById(R.id.dietDesc);
            TextView dateText = (TextView) itemView.findViewById(R.id.dateText);
            this.keyWorkText = (TextView) itemView.findViewById(R.id.keyWorkText);
            TextView dietPlanText = (TextView) itemView.findViewById(R.id.dietPlan);
            this.appImage = (ImageView) itemView.findViewById(R.id.dietAppImg);
            this.blurImage = (ImageView) itemView.findViewById(R.id.dietBlurImg);
            this.nameLayout = (RelativeLayout) itemView.findViewById(R.id.dietNameLayout);
            RelativeLayout contentLayout = (RelativeLayout) itemView.findViewById(R.id.dietContentLayout);
            RelativeLayout detLayout = (RelativeLayout) itemView.findViewById(R.id.dietLayout);
            TextView daysText = (TextView) itemView.findViewById(R.id.dietPlanDay);
            TextView todayText = (TextView) itemView.findViewById(R.id.todayDietName);
            RecyclerView dRV = (RecyclerView) itemView.findViewById(R.id.dietPlanRv);
            this.cardView = (CardView) itemView.findViewById(R.id.dietCard);
            this.subPurchaseImage = (ImageView) itemView.findViewById(R.id.subPurchaseImageView);
        }
    }

    /**
     * Holds the two text views of the heading row, which get the date and the title text.
     */
    public static class HeadingViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView dietPlanText;

        public HeadingViewHolder(View itemView) {
            super(itemView);
            this.dateText = (TextView) itemView.findViewById(R.id.dateText);
            this.dietPlanText = (TextView) itemView.findViewById(R.id.dietPlan);
        }
    }

    /**
     * Holds the top row's views: the day title, the plan name line, the nested exercise list and
     * the tappable layout that opens the user's plan.
     */
    public static class TopViewHolder extends RecyclerView.ViewHolder {
        TextView dayText;
        TextView todayDietNameText;
        RecyclerView dietRecycler;
        RelativeLayout dietLayout;

        public TopViewHolder(View topitemView) {
            super(topitemView);
            this.dayText = (TextView) topitemView.findViewById(R.id.dietPlanDay);
            this.todayDietNameText = (TextView) topitemView.findViewById(R.id.todayDietName);
            this.dietRecycler = (RecyclerView) topitemView.findViewById(R.id.dietPlanRv);
            this.dietLayout = (RelativeLayout) topitemView.findViewById(R.id.dietPlanLayout);
        }
    }
}
