// Stand-in for the mobile-ads SDK's initializer; serves no ad and answers at once.
package unnamed;

import android.app.Activity;

public class AdsInitializer {

    public static void initialize(Activity activity, AdsInitListener listener) {
        listener.onInitialized(new AdsInitStatus());
    }
}
