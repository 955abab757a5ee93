/*
 * A foreground service that downloads the home food feed from the recipe API, flattens its
 * categories, banner lists and banners into FoodC rows, and writes them to Room while showing a
 * progress notification. onCreate must run first, because it builds the preference, utility and
 * database helpers that later steps use. Each start command calls getAllFoodData, which subscribes
 * to an RxJava request whose success callback parses the JSON. Only after the last category and
 * the last banner list are processed does it hand the collected list to saveFoodCListIntoRoom.
 * That step broadcasts, inserts the rows one at a time, broadcasts again and stops the service.
 */
package com.garvatia.service

import io.reactivex.disposables.CompositeDisposable

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import io.reactivex.functions.Consumer

import com.garvatia.R
import com.garvatia.dbRoom.AppDatabase
import com.garvatia.models.FoodC
import com.garvatia.models.HeroesSlide
import com.garvatia.utils.AppPref
import com.garvatia.utils.AppUtils
import com.garvatia.web_service.APIExecutor
import com.google.gson.Gson
import com.google.gson.JsonObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Response

import io.reactivex.Flowable

public class RecipeUpdateService : Service() {
    /**
     * Returned from onBind so that in-process clients can cast it to LocalBinder and get this
     * service instance.
     */
    private val mBinder: IBinder = LocalBinder()

    companion object {
        private const val CHANNEL_ID = "CookBookRecipes"
        private const val NOTIFICATION_ID = 1101
        private const val TAG = "FoodModule"
        private val CHANNEL_NAME: CharSequence = "General"
        // updateUI and updateCategories build their intents from the same literal strings instead
        // of these constants, so a rename here must be repeated there.
        val ACTION_PREDICTION_UPDATE = "PREDICTIONS_UPDATED"
        val ACTION_CATEOGORIES_FETCHED = "CATEGORIES_UPDATED"
    }

    lateinit var appPref: AppPref
    lateinit var appUtils: AppUtils
    lateinit var appDb: AppDatabase

    /**
     * max is the total count, progress is the current index, and interm switches the bar to
     * indeterminate mode.
     */
    data class UpdateProgress(
        var max: Int,
        var progress: Int,
        var interm: Boolean,
    )

    private fun createNotification(p: UpdateProgress): Notification {
        /**
         * Integer arithmetic, so max must be nonzero; for example 45 of 50 gives 4500 / 50 = 90,
         * which is over 80 and selects the "Almost Done" title.
         */
        var percent = p.progress * 100 / p.max

        var remoteViews = RemoteViews(packageName, R.layout.notification_01)
        if (percent > 80) {
            remoteViews.setTextViewText(R.id.tvTitle, "Almost Done")
        } else {
            remoteViews.setTextViewText(R.id.tvTitle, "Updating Food Database")
        }
        remoteViews.setProgressBar(R.id.progressBar, p.max, p.progress, p.interm)

        val k = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("FoodUpdate")
            .setContentText("")
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_notification_01))
            .setSmallIcon(R.drawable.ic_notification_01)
            .setAutoCancel(false)
            .setCustomContentView(remoteViews)
            .setOngoing(true)

        val n = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        /**
         * From API 26 a notification must belong to a channel, so the channel is created on every
         * build; creating it again with the same ID does not add a second channel.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_NONE
            val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            k.setChannelId(CHANNEL_ID)
            n.createNotificationChannel(notificationChannel)
        }

        return k.build()
    }

    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
        appPref = AppPref(applicationContext)
        appUtils = AppUtils(applicationContext)
        // Throws here if the database helper returns null, before the foreground notification is
        // shown.
        appDb = AppDatabase.getAppDataBase(applicationContext)!!

        val p = UpdateProgress(100, 0, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            // Uses the same ID as updateNotification, so later progress posts replace this
            // notification instead of adding new ones.
            startForeground(1101, createNotification(p))
        }
    }

    /**
     * Each start re-runs the whole download, and any exception thrown while setting it up is
     * swallowed; START_REDELIVER_INTENT asks the system to restart the service with the last
     * intent if it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try{
            getAllFoodData()
        }catch (e: Exception){

        }
        return START_REDELIVER_INTENT
    }

    inner class LocalBinder : Binder() {
        fun getService(): RecipeUpdateService {
            return this@RecipeUpdateService
        }
    }
    /**
     * Chooses the request from stored preferences: a non-empty appParameters string is appended to
     * a fixed base URL, with extra data flags for premium users. Otherwise a parameterised
     * endpoint is called, and only its premium variant sends the two "1" flags.
     */
    private fun getAllFoodData() {
        val myLang = appPref.getData("lang")
        Log.e("lksahjdlksa", "lang = " + myLang)
        Log.e("lksahjdlksa", "package = " + this.packageName)

        // A new container replaces the previous one on every call, so subscriptions from earlier
        // starts are no longer held here.
        myCompositeDisposable = CompositeDisposable()
        var appParams = appPref.getData("appParameters")
        requestInterface = if (appParams.length > 0) {
            var builder = StringBuilder()
            if (appPref.isUserPremium()) {
                Log.e("saJKHKSASDSD", "PREMIUM")

                builder.append("https://recipes-api.example/RIA//grid.php?page=home&type=home")
                builder.append(appParams)
                builder.append("&data=1&datanew=1")
            } else {
                builder.append("https://recipes-api.example/RIA//grid.php?page=home&type=home")
                builder.append(appParams)
            }

            var url = builder.toString()
            APIExecutor.getApiService(applicationContext.cacheDir, 0)
                .getMainHomeData(url)
        } else {
            if (appPref.isUserPremium()) {
                Log.e("saJKHKSASDSD", "PREMIUM")
                APIExecutor.getApiService(applicationContext.cacheDir, 0)
                    .getFoodDataPremium("home", "home", myLang, packageName, "1", "1", "", "")
            } else {
                Log.e("saJKHKSASDSD", "NORMAL")
                APIExecutor.getApiService(applicationContext.cacheDir, 0)
                    .getFoodData("home", "home", myLang, packageName, "", "")
            }
        }

        // subscribeOn runs the network call on the IO scheduler, while observeOn delivers both the
        // success and error callbacks on the main thread.
        myCompositeDisposable?.add(
            requestInterface.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe {
            }
                .doFinally {
                }.subscribe(Consumer {
                    responseApiRequestResponse(it)
                }, Consumer {
                    handleError(it)
                }))
    }

    private var myCompositeDisposable: CompositeDisposable? = null
    var gson = Gson()
    /**
     * Assigned in getAllFoodData before it is subscribed, so reading it earlier would throw.
     */
    lateinit var requestInterface: Flowable<Response<JsonObject>>
    /**
     * Only successful responses are parsed; any other status is logged and otherwise ignored.
     */
    fun responseApiRequestResponse(response: Response<JsonObject>) {
        Log.e("saJKHKSAD", "RES=> " + response.body().toString())
        Log.e("saJKHKSASDSD", "URL=> " + response.raw().request().url())

        if (response.isSuccessful()) {
            Log.e("abcdsvs", "isSuccessful")
            try {
                MainScope().launch {
                    withContext(Dispatchers.IO) {
                    }
                }
                // The cast throws if the body or its "home" member is missing, and the outer catch
                // then skips all saving.
                var mainLt = response.body()?.get("home") as JsonObject
                var categoryListArray = mainLt.get("categoryList")?.getAsJsonArray()
                var bannerListArray = mainLt.get("banners")?.getAsJsonArray()
                var heroesSlideArray = mainLt.get("sheroes")?.getAsJsonArray()
                var masterFoodImages = ArrayList<FoodC>()

                try {
                    // Stored separately from the Room rows, so the category JSON is saved even if
                    // the later parsing fails.
                    appPref.setCategoryList(Gson().toJsonTree(categoryListArray).toString())
                } catch (e: Exception) {
                }
                // A missing or malformed hero slide array only skips this block and does not stop
                // the category parsing.
                try {
                    var heroesslide = ArrayList<HeroesSlide>()
                    for (heroesSlideObj in heroesSlideArray!!) {
                        heroesslide.add(
                            gson.fromJson(heroesSlideObj, HeroesSlide::class.java)
                        )
                    }
                    appPref.putHeroesBanner(heroesslide)
                } catch (e: Exception) {
                }


                // Each category's children become FoodC rows tagged with the category name; for
                // example, a child named "Pasta" in category "Italian" gets the searchTag "Pasta
                // Italian".
                for (i in (0..categoryListArray!!.size() - 1)) {
                    var listCategoriesName =
                        (categoryListArray.get(i) as JsonObject).get("name").getAsString()
                    var listCategories =
                        (categoryListArray.get(i) as JsonObject).get("children").getAsJsonArray()
                    for (m in (0..listCategories.size() - 1)) {

                        var g = gson.fromJson(listCategories.get(m), FoodC::class.java)
                        g.setCategoryName(listCategoriesName)
                        g.searchTag = g.getName() + " " + g.getCategoryName()
                        masterFoodImages.add(g)

                        if (m == listCategories.size() - 1) {

                        }
                    }
                    // The banner stage is nested inside the last category iteration, so it runs
                    // once after all categories; an empty categoryList gives the empty range 0..-1
                    // and nothing is saved.
                    if (i == categoryListArray.size() - 1) {

                        var listbannerArray = mainLt.get("bannerList")?.getAsJsonArray()
                        for (k in (0..listbannerArray!!.size() - 1)) {
                            var listbannerName =
                                (listbannerArray.get(k) as JsonObject).get("name").getAsString()
                            var listCatBanners =
                                (listbannerArray.get(k) as JsonObject).get("children").getAsJsonArray()

                            for (m in (0..listCatBanners!!.size() - 1)) {

                                var g = gson.fromJson(listCatBanners.get(m), FoodC::class.java)
                                g.setCategoryName(listbannerName)
                                g.searchTag = g.getName() + " " + g.getCategoryName()
                                masterFoodImages.add(g)
                            }

                            if (k == listbannerArray.size() - 1) {

                                for (n in (0..bannerListArray!!.size() - 1)) {
                                    var catBannerObj = gson.fromJson(bannerListArray.get(n), FoodC::class.java)
                                    // Plain banners take their image from the "img" field, and
                                    // their searchTag is the name alone, with no category name.
                                    catBannerObj.setImages(bannerListArray.get(n).getAsJsonObject().get("img").getAsString())
                                    catBannerObj.searchTag = catBannerObj.getName().toString()
                                    masterFoodImages.add(catBannerObj)

                                    // Saving happens only on the last banner, so an empty banners
                                    // array leaves the collected rows unsaved and the service
                                    // running.
                                    if (n == bannerListArray.size() - 1) {
                                        saveFoodCListIntoRoom(masterFoodImages)
                                    }
                                }
                            }
                        }
                    }

                }

            } catch (e: Exception) {
                Log.e("abcdsvs", "exceptionsdasds")
                e.printStackTrace()
                Log.e("adk.jaslkd", "exceptionsdasds")

            }
        }
    }

    // FOR UPDATING IN ROOM DATABASE
    private fun saveFoodCListIntoRoom(searchModelList: ArrayList<FoodC>) {
        // Inserts run on the IO dispatcher, and each notification update switches back to Main.
        // The last update shows size minus one of size, so 10 rows end at 9 of 10, which is 90%
        // and "Almost Done".
        MainScope().launch {
            withContext(Dispatchers.IO) {
                // Sent before any rows are inserted, so receivers of the categories action may
                // read the table while it is still being filled.
                updateCategories()
                var dao = appDb.foodCatDao()
                for (i in (0..searchModelList.size - 1)) {
                    withContext(Dispatchers.Main) {
                        updateNotification(UpdateProgress(searchModelList.size, i, false))
                    }
                    dao.insertFoodC(searchModelList[i])
                    if (i == searchModelList.size - 1) {
                        // After the last insert, the predictions broadcast goes out and stopSelf
                        // ends the service, which also removes its foreground notification.
                        updateUI()
                        stopSelf()
                    }
                }
            }
        }
    }

    fun updateCategories() {
        val PREDICTION_ACTION = "CATEGORIES_UPDATED"
        val intent = Intent(PREDICTION_ACTION)
        sendBroadcast(intent)
    }

    fun updateNotification(p: UpdateProgress) {
        val n = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Reuses the foreground ID so the progress view replaces the current notification in
        // place.
        n.notify(1101, createNotification(p))
    }

    // TO UPDATE THE PREDICTIONS
    fun updateUI() {
        Log.e("thisisbrodcast", "updateUI()")
        val PREDICTION_ACTION = "PREDICTIONS_UPDATED"
        val intent = Intent(PREDICTION_ACTION)
        sendBroadcast(intent)
    }

    fun handleError(t: Throwable?) {
        try {
            // A null message makes the !! throw, and that exception is swallowed, so such errors
            // are not logged.
            if (t != null) Log.e("api_request", t.message!!)
        } catch (e: Exception) {
        }
    }
}
