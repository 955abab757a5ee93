package com.garrivia.chickenfree.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavOptions;

import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.activities.MySearchLibX;

/**
 * The app's side of the food search module (MySearchLibX.myapp): opens what the search screens
 * hand over in the main screen's navigation. "category" opens the category grid (appName as the
 * category's database name, recipeType as its name), "carnival" the carnival page, "fridge" the
 * carnival page with recipeType as its recipe tags, "freeVideoKeto" the video home page of the
 * app appName.
 */
public class SearchModuleHandler implements MySearchLibX.MyApp {

    private final MainActivity activity;
    private final NavOptions fade = new NavOptions.Builder()
            .setEnterAnim(android.R.anim.fade_in)
            .setExitAnim(android.R.anim.fade_out)
            .build();

    public SearchModuleHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * While a search screen is on top, the main screen is brought back first (closing the screens
     * above it) and the page opens once it is resumed.
     */
    @Override
    public void onClick(String appName, String level, String recipeType) {
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            open(appName, level, recipeType);
            return;
        }
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    source.getLifecycle().removeObserver(this);
                    open(appName, level, recipeType);
                }
            }
        });
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    private void open(String appName, String level, String recipeType) {
        Bundle bundle = new Bundle();
        switch (level) {
            case "category":
                Category category = new Category();
                category.setDbname(appName);
                category.setName(recipeType);
                bundle.putSerializable("category", category);
                bundle.putString("type", "category");
                activity.navController.navigate(R.id.gridFragmentDestination, bundle, fade);
                break;
            case "carnival":
                activity.getIntent().removeExtra("recipeTags");
                activity.navController.navigate(R.id.carnivalFragmentDestination, null, fade);
                break;
            case "fridge":
                // the carnival page reads its tags from the main screen's intent
                activity.getIntent().putExtra("recipeTags", recipeType);
                activity.navController.navigate(R.id.carnivalFragmentDestination, null, fade);
                break;
            case "freeVideoKeto":
                bundle.putString("appName", appName);
                activity.navController.navigate(R.id.videoHomeFragmentDestination, bundle, fade);
                break;
            default:
                break;
        }
    }
}
