// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads), which cannot serve ads here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
