/*
 * Reads the category and type from the arguments in onCreate. onCreateView then fills the header
 * and a two-column recipe grid from that category. Each card's click goes through openRecipe.
 * openRecipe chooses the navigation component or a manual fragment transaction from the global
 * BaseValues.newTransition flag, and passes the recipe on as a serializable argument.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.indianRecipesNew.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The category grid: shows the category handed under "category" (its name, image and the recipes
 * it carries) with its "type"; a recipe card opens the recipe screen. Opened by navigation or by a
 * fragment transaction into frame_container.
 */
public class GridFragment extends Fragment {
    /**
     * Null when there are no arguments or no "category" entry, in which case the screen stays
     * empty.
     */
    Category category;
    String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = (Category) getArguments().getSerializable("category");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.grid_fragment, container, false);
        // Without a category the bare layout is returned, with no title, image or grid.
        if (category == null) {
            return rootView;
        }
        ((TextView) rootView.findViewById(R.id.grid_category_name)).setText(category.getName());
        // The title and the image are each guarded on their own, so a failure in either still lets
        // the grid be built.
        try {
            requireActivity().setTitle(category.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ImageLoader.getInstance().displayImage(category.getImgUrl(), (ImageView) rootView.findViewById(R.id.grid_category_image));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.grid_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // A category with no recipe list gives an empty grid instead of handing the adapter null.
        ArrayList<Recipe> recipes = category.getRecipeArraylist() == null ? new ArrayList<>() : category.getRecipeArraylist();
        recyclerView.setAdapter(new RecipeCardAdapter(recipes));
        return rootView;
    }

    /**
     * Both paths give RecipeFragment the recipe under "recipe", which RecipeFragment reads in
     * onCreate.
     */
    void openRecipe(Recipe recipe) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("recipe", recipe);
        // The navigation path needs this fragment to live in a NavHostFragment, because
        // findNavController throws otherwise. The other path replaces whatever frame_container
        // holds.
        if (BaseValues.newTransition) {
            NavHostFragment.findNavController(this).navigate(R.id.recipeFragmentDestination, bundle,
                    new NavOptions.Builder()
                            .setEnterAnim(android.R.anim.fade_in)
                            .setExitAnim(android.R.anim.fade_out)
                            .build());
        } else {
            Fragment fragment = new RecipeFragment();
            fragment.setArguments(bundle);
            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            ft.replace(R.id.frame_container, fragment);
            // The back-stack entry is named after the recipe, and Back returns to this grid.
            ft.addToBackStack(recipe.getRecipeName());
            ft.commit();
        }
    }

    class RecipeCardAdapter extends RecyclerView.Adapter<RecipeCardAdapter.RecipeCardHolder> {
        /**
         * Keeps the list passed in rather than a copy, so the grid shows the category's own list.
         */
        final ArrayList<Recipe> recipes;

        RecipeCardAdapter(ArrayList<Recipe> recipes) {
            this.recipes = recipes;
        }

        @NonNull
        @Override
        public RecipeCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecipeCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_recipe_card, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecipeCardHolder holder, int position) {
            Recipe recipe = recipes.get(position);
            holder.name.setText(recipe.getRecipeName());
            try {
                ImageLoader.getInstance().displayImage(recipe.getImgUrl(), holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener captures the recipe bound at this position. Rebinding a recycled holder
            // sets a new listener, so a click opens the card's current recipe.
            holder.itemView.setOnClickListener(v -> openRecipe(recipe));
        }

        @Override
        public int getItemCount() {
            return recipes.size();
        }

        class RecipeCardHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final ImageView image;

            RecipeCardHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.dishname);
                image = itemView.findViewById(R.id.thumb1);
            }
        }
    }
}
