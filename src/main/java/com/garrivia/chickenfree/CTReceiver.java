/*
 * Handles referrer broadcasts. When the referrer carries a utm_source marker, it strips the marker
 * and reports the rest, with the device id and BaseValues parameters, in a GET request whose
 * result is ignored. It then hands the intent to the Google Analytics CampaignTrackingReceiver.
 */
package com.garrivia.chickenfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garrivia.chickenfree.Data.BaseValues;

import cz.msebera.android.httpclient.Header;

public class CTReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            String referrerString = intent.getStringExtra("referrer");

            // If construction fails, baseValues stays null, append_UrlParameters throws into its
            // own catch, and the request is sent without those parameters.
            BaseValues baseValues = null;
            try{
                baseValues = new BaseValues(context,null,null);
            }catch (Exception e){
                e.printStackTrace();
            }

            //analytics
            if(referrerString.contains("utm_source=") || referrerString.contains("utm_source%3D")){
                // Only the marker text is removed, and the rest is appended unencoded, so
                // "utm_source=store&utm_medium=ad" sends src=store plus a separate utm_medium=ad
                // parameter.
                referrerString = referrerString.replace("utm_source=","");
                referrerString = referrerString.replace("utm_source%3D","");
                AsyncHttpClient client = new AsyncHttpClient();
                // The timeout is in milliseconds, so this is ten seconds.
                client.setTimeout(10000);
                String url = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9vay5haS9yZWZlcnJhbC9yZWZlcnJhbC5waHA=", Base64.DEFAULT));

                url = url+"?devid="+BaseValues.devid+"&src="+referrerString;

                try{
                    url += baseValues.append_UrlParameters();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Both handlers are empty, and onReceive does not wait for the request.
                client.get(url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
            }
            // The intent is passed on whether or not the marker was present; a null referrer
            // throws at contains, and this hand-off is skipped.
            CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
            receiver.onReceive(context, intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
