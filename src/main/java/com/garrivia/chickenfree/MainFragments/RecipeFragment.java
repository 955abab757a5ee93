/*
 * Reads the recipe from its arguments in onCreate, then fills the name, title and image in
 * onCreateView. onViewCreated nests a ServingsFragment in servings_container, keyed by the
 * recipe's short code. Without a recipe, the empty layout is shown and no servings control is
 * added.
 */
package com.garrivia.chickenfree.MainFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.indianRecipesNew.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.adapters.ServingsFragment;

/**
 * The recipe screen: shows the recipe handed under "recipe" (name, image) with the servings
 * control for it. Opened by navigation or by a fragment transaction into frame_container.
 */
public class RecipeFragment extends Fragment {
    /**
     * Null when the screen is opened without a "recipe" argument.
     */
    Recipe recipe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recipe = (Recipe) getArguments().getSerializable("recipe");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recipe_fragment, container, false);
        if (recipe == null) {
            return rootView;
        }
        ((TextView) rootView.findViewById(R.id.recipe_name)).setText(recipe.getRecipeName());
        try {
            // The title is set only for a named recipe, while the name view above is set even when
            // the name is null.
            if (recipe.getRecipeName() != null) {
                requireActivity().setTitle(recipe.getRecipeName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ImageLoader.getInstance().displayImage(recipe.getImgUrl(), (ImageView) rootView.findViewById(R.id.recipe_image));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the child fragment manager restores the existing ServingsFragment by
        // itself, so a new one is added only when there is no saved state.
        if (recipe != null && savedInstanceState == null) {
            // The recipe's own servings are not known here, so the control starts from its saved
            // value or 1.
            Bundle arguments = new Bundle();
            arguments.putString("shortCode", recipe.getShortCode());
            arguments.putString("servings", "");
            Fragment servings = new ServingsFragment();
            servings.setArguments(arguments);
            // replace leaves at most one servings control in the container.
            getChildFragmentManager().beginTransaction().replace(R.id.servings_container, servings).commit();
        }
    }
}
