/*
 * Binds a list of diet meals into rows that show a title, name, calories, an image and a lock
 * mark. A tap on a locked meal opens the onboarding screen. A tap on any other meal builds a
 * Recipe holding only the meal's code, name and image, and navigates to the recipe destination
 * with it. The context, the list and the NavController come from the constructor and are read on
 * every bind and tap.
 */
package app.diet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.indianRecipesNew.R;

import java.util.ArrayList;

import dietmodel.DietExercise;

/**
 * The meals of today's day of the user's plan, in the "your plan" row. A locked meal (from day
 * two on, for a user who is not premium) shows the lock and opens the paywall; any other opens
 * its recipe.
 */
public class DietExerciseAdapter extends RecyclerView.Adapter<DietExerciseAdapter.ExerciseViewHolder> {
    Context context;
    ArrayList<DietExercise> exercises;
    NavController navController;

    public DietExerciseAdapter(Context context, ArrayList<DietExercise> exercises, NavController navController) {
        this.context = context;
        this.exercises = exercises;
        this.navController = navController;
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExerciseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_exercise_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ExerciseViewHolder holder, int position) {
        // Final so the click listener, created anew on each bind, acts on the meal this row holds
        // at bind time.
        final DietExercise exercise = exercises.get(position);
        holder.titleText.setText(exercise.getTitle());
        holder.nameText.setText(exercise.getName());
        holder.calText.setText(exercise.getCal());
        // Set both ways because holders are recycled: a row that showed a locked meal must hide
        // the lock when it is bound to an unlocked one.
        holder.lockImage.setVisibility(exercise.isLocked() ? View.VISIBLE : View.GONE);
        try {
            // A null or empty address skips the Glide call entirely; tile_default is only the
            // placeholder shown while a given address loads.
            if (exercise.getImg() != null && !exercise.getImg().equals("")) {
                Glide.with(holder.image).load(exercise.getImg()).placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.tile_default, null)).into(holder.image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Returns right after starting onboarding, so a locked meal never reaches the
                    // recipe navigation below.
                    if (exercise.isLocked()) {
                        Intent intent = new Intent(context, OnBoardingMainActivity.class);
                        intent.putExtra("fromCardView", "fromCardView");
                        context.startActivity(intent);
                        return;
                    }
                    // Only code, name and image are set; every other Recipe field keeps its
                    // default, and the recipe screen gets this object under the "recipe" key.
                    Recipe recipe = new Recipe();
                    recipe.setShortCode(exercise.getCode());
                    recipe.setRecipeName(exercise.getName());
                    recipe.setImgUrl(exercise.getImg());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("recipe", recipe);
                    navController.navigate(R.id.recipeFragmentDestination, bundle, new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    /**
     * Looks up the five views once per inflated row, so binding does not search the layout again.
     */
    public static class ExerciseViewHolder extends RecyclerView.ViewHolder {
        final ImageView image, lockImage;
        final TextView titleText, nameText, calText;

        public ExerciseViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.exerciseImg);
            lockImage = itemView.findViewById(R.id.exerciseLock);
            titleText = itemView.findViewById(R.id.exerciseTitle);
            nameText = itemView.findViewById(R.id.exerciseName);
            calText = itemView.findViewById(R.id.exerciseCal);
        }
    }
}
