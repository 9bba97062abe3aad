// Stand-in for the mobile-ads SDK's initialization status; no ads are served.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
