/*
 * Binds each FoodC of the list to a recycled row view. onCreateViewHolder inflates
 * item_featured_food, and FoodViewHolder finds its image and name views once per view.
 * onBindViewHolder then fills them for a position, with Glide loading the image into the reused
 * ImageView.
 */
package com.garvatia.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garvatia.R
import com.garvatia.models.FoodC

/**
 * One horizontal row of the featured page: the foods of a category, each with its image and name;
 * a tap hands the food and its position to onSearch.
 */
class FeaturedPageFoodListAdapter(
    private val list: ArrayList<FoodC>,
    private val context: Context,
    private val onSearch: (FoodC, Int) -> Unit
) : RecyclerView.Adapter<FeaturedPageFoodListAdapter.FoodViewHolder>() {

    class FoodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout without these ids fail when the holder is built, not later during
         * binding.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.featuredFoodImage)!!
        val name: TextView = view.findViewById<TextView>(R.id.featuredFoodName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodViewHolder {
        // The parent is passed so the row's layout params resolve, but attachToRoot stays false
        // because RecyclerView adds the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_featured_food, parent, false)
        return FoodViewHolder(view)
    }

    override fun onBindViewHolder(holder: FoodViewHolder, position: Int) {
        val food = list[position]
        holder.name.text = food.name
        // The placeholder shows until the image arrives.
        Glide.with(context).load(food.images).placeholder(R.drawable.recipe_default2).into(holder.image)
        // adapterPosition is read at tap time, so it follows moves made after binding; during a
        // removal it is RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener { onSearch(food, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = list.size
}
