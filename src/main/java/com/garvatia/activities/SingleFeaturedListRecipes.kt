/*
 * Shows one recipe category's foods as stacked sections, each a title above a horizontal list.
 * onCreate reads the ReCategory passed as JSON in the "data" extra, then either fetches data or
 * shows a retry dialog when offline. getFoodDataFromApi runs one of two API calls on the IO
 * scheduler and delivers the response on the main thread, with showLoading toggled around it.
 * responseApiRequestResponse walks "home.categoryList" and hands each category's kept items to
 * showCategory, which appends a new section to layoutRcHold; bgPos counts those sections.
 */
package com.garvatia.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garvatia.R
import com.garvatia.adapters.FeaturedPageFoodListAdapter
import com.garvatia.databinding.ActivitySingleFeaturedBinding
import com.garvatia.models.FoodC
import com.garvatia.models.ReCategory
import com.garvatia.utils.AppPref
import com.garvatia.utils.AppUtils
import com.garvatia.utils.changeBg
import com.garvatia.utils.getDensityPixel
import com.garvatia.utils.getParams
import com.garvatia.web_service.APIExecutor
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Response

class SingleFeaturedListRecipes : AppCompatActivity() {
    lateinit var binding : ActivitySingleFeaturedBinding

    lateinit var appUtils: AppUtils
    lateinit var appPref: AppPref
    lateinit var requestInterface: Flowable<Response<JsonObject>>
    lateinit var reCategory: ReCategory
    var gson=Gson()
    /**
     * Assigned a new instance on every getFoodDataFromApi call, so it holds only the latest
     * request's subscription.
     */
    private var myCompositeDisposable: CompositeDisposable? = null

    /**
     * Counts sections built by showCategory; it is incremented before use, so the first section
     * sees 1.
     */
    var bgPos=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivitySingleFeaturedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Any exception in parsing the extra, setting up helpers or starting the request ends up
        // in the catch below, which finishes the activity.
        try {
            appPref = AppPref(applicationContext)
            appUtils=AppUtils(applicationContext)
            reCategory=gson.fromJson(intent.getStringExtra("data"),ReCategory::class.java)
            // The title below is set whether or not a request was started, so an offline user
            // still sees the category name behind the dialog.
            if (isOnline(applicationContext)) {
                getFoodDataFromApi(reCategory)
            } else {
                val dialog = makeAndShowDialogBox(this)
                dialog!!.show()
            }
            // Line breaks in the name become spaces, so "Quick\nMeals" shows as "Quick Meals".
            var categotyName= reCategory.name.toString().replace("\n"," ")
            binding.tvCategoryTitle.setText(categotyName)
        }catch (e:Exception){
            finish()
        }


    }

    /**
     * Reads activeNetworkInfo and reports whether it exists and is connected; if the query throws,
     * the method falls through and returns true, so the caller goes ahead with the request.
     */
    fun isOnline(context: Context): Boolean {
        try {

            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = connectivityManager.activeNetworkInfo
            return if (netInfo != null && netInfo.isConnected) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Builds a dialog that cannot be dismissed by back or outside taps. Retry re-checks
     * connectivity and either starts the request or builds and shows a fresh dialog; Cancel
     * dismisses and finishes the activity. Returns null if building throws, and callers then hit
     * their non-null assertion.
     */
    private fun makeAndShowDialogBox(context: Context): AlertDialog? {
        var builder: AlertDialog? = null
        try {
            builder = AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getString(R.string.no_connection))
                .setMessage(context.getString(R.string.no_internet))
                .setPositiveButton(context.getString(R.string.retry)
                ) { dialog: DialogInterface?, which: Int ->


                    try {
                        if (isOnline(context)) {
                            getFoodDataFromApi(reCategory)
                        } else {
                            val builder1 = makeAndShowDialogBox(context)
                            builder1!!.show()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .setNegativeButton(context.getString(R.string.cancel)
                ) { dialog, which ->
                    try {
                        dialog.dismiss()
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .create()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return builder
    }


    /**
     * Each call builds a new request from the stored "lang" preference and the category's appname;
     * the user's premium status decides which of the two service methods is used and which extra
     * arguments are sent.
     */
    private fun getFoodDataFromApi(category: ReCategory) {

        val lang = appPref.getData("lang")
        Log.e("asldfjsfd",category.appname.toString())
        myCompositeDisposable = CompositeDisposable()
        if (!appPref.isUserPremium()) {
            requestInterface =
                APIExecutor.getApiService(applicationContext.cacheDir,0).getFoodDataPremium("home","home", lang,category.appname,"1","1","","")
        } else {
            requestInterface =
                APIExecutor.getApiService(applicationContext.cacheDir,0).getFoodData("home", "home",lang,category.appname,"","")
        }

        // doOnSubscribe shows the spinner as soon as the request starts, and doFinally hides it
        // again after success, error or disposal, so the loading state never outlives the request.
        myCompositeDisposable?.add(
            requestInterface
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable: org.reactivestreams.Subscription? -> showLoading(true) }
                .doFinally { showLoading(false) }
                .subscribe(
                    { response: Response<JsonObject> ->
                        responseApiRequestResponse(
                            response
                        )
                    }
                ) { throwable: Throwable -> handleError(throwable) }
        )
          }


    fun handleError(throwable: Throwable){
}

    /**
     * Creates a vertical LinearLayout holding a title TextView, with margins converted from dp
     * through getDensityPixel, and a horizontal RecyclerView of the given items, then appends it
     * to layoutRcHold, so sections appear in the order they are built.
     */
    @SuppressLint("ResourceType")
    private fun showCategory(categoryName: String, categoryList: ArrayList<FoodC>){
        // With the test below, bgPos 1 gets the gradient, 2 does not, 3 does, and so on.
        bgPos++
        var layout =LinearLayout(applicationContext)
        val tvName= TextView(applicationContext)
        val name_tv_param : ViewGroup.LayoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        tvName.id=12345116
        tvName.textSize= 20f
        tvName.text = categoryName
        tvName.layoutParams= getParams(getDensityPixel(20,applicationContext),getDensityPixel(15,applicationContext),10,getDensityPixel(15,applicationContext))
        layout.addView(tvName)

        tvName.typeface= ResourcesCompat.getFont(applicationContext, R.font.sf_pro_display_medium)
        tvName.setTextColor(Color.parseColor("#2d2b38"))
        tvName.setTextColor(ContextCompat.getColor(applicationContext, R.color.font_dark_grey_01))
        // every other category gets the gradient background
        if(bgPos%2!=0) {
            changeBg(layout,R.drawable.bg_gradient_01,applicationContext)
        }
        layout.id = 12345115
        layout.layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.orientation=LinearLayout.VERTICAL

        val foodlist= RecyclerView(applicationContext)
        foodlist.id = 1234
        foodlist.layoutParams=getParams(0,0,0,15)
        foodlist.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
       foodlist.isNestedScrollingEnabled = false
        layout.addView(foodlist)
            // A click forwards the item's category and name, with the literal "category", to
            // MySearchLibX.myapp only when myapp is not null.
            foodlist.adapter=FeaturedPageFoodListAdapter(categoryList,applicationContext, onSearch={clickedItem, position ->
               Log.d("hjthmjsr",clickedItem.toString())
                MySearchLibX.myapp?.onClick(clickedItem.category, "category", clickedItem.name)
            })

        binding.layoutRcHold.addView(layout)
    }
    /**
     * Only successful responses are processed; others leave the list area empty. A missing "home"
     * or "categoryList", or a wrong element type, throws and is caught below, while any sections
     * already added stay on screen.
     */
    fun responseApiRequestResponse(response: Response<JsonObject>) {
        if (response.isSuccessful) {

            try {
                MainScope().launch {
                    withContext(Dispatchers.IO){
                    }
                }

                // If the body or "home" is null, this cast throws, and nothing is shown.
                var jsonObjectHome = response.body()?.get("home") as JsonObject
                val categoryArray = jsonObjectHome.get("categoryList")?.asJsonArray
                categoryArray!!.forEach { categoryElement: JsonElement ->
                    val categoryObjectElement = categoryElement as JsonObject
                    val categoryName = categoryObjectElement
                        .get("name")
                        .asString


                    //display category
                    var categoryChild = categoryObjectElement.get("children").asJsonArray
                    var categoryList = ArrayList<FoodC>()
                    for (cIndex in 0 until categoryChild.size()) {
                        val foodlist = gson.fromJson(categoryChild[cIndex],FoodC::class.java)
                     // Items whose premiumflag is exactly "nonpremium" are left out and only
                     // logged; any other value, including null, is kept.
                     if(foodlist.premiumflag!="nonpremium") {
                         categoryList.add(foodlist)
                     }else{
                         Log.e("dfjshsdjf",foodlist.toString())
                     }
                        // Calling at the last index builds one section per category after all its
                        // children are parsed; with 3 children it fires at cIndex 2. A category
                        // with no children gets no section, while one whose children were all
                        // filtered out still gets a title with an empty list.
                        if (cIndex == categoryChild.size() - 1) {
                            showCategory(categoryName, categoryList)
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * While loading, the full list is hidden and the loading layout shows the animated spinner;
     * when done, the two are swapped back. Any exception here is swallowed.
     */
    fun showLoading(isLoading: Boolean) {
        try {

            if (isLoading) {
                Glide.with(this).asGif().load(R.drawable.spinner_anim).into(binding.imgviewSpin)
                binding.layoutFullList.setVisibility(View.GONE)
                binding.layoutLoading.setVisibility(View.VISIBLE)

            } else {
                binding.layoutFullList.setVisibility(View.VISIBLE)
                binding.layoutLoading.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
        }
    }

}
