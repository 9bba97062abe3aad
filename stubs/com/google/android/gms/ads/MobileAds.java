// Stand-in for the mobile-ads SDK's MobileAds (not served here); serves no ad and answers at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once; the SDK calls back later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
