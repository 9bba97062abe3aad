// Stand-in for the mobile-ads SDK's initialization listener; no ads are served.
package unnamed;

public interface AdsInitListener {
    void onInitialized(AdsInitStatus initializationStatus);
}
