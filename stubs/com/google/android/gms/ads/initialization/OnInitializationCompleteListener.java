// Stand-in for the mobile-ads SDK's initialization listener; no ads are served.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
