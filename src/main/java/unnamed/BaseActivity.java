/*
 * Provides the shared screen base: a portrait lock, a storage-permission check that asks only for
 * what is missing, and store and share intents built from a package name. It also owns the ad
 * slots. All three slot methods end in loadAdView, which initializes the ads SDK again and then
 * empties and hides the container it was given.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

/**
 * Shared screen behaviour: store and share intents, storage permissions, and the ad slots. Ads go
 * through the ads stand-in, which serves none, so the slots stay empty and the ad gate lets every
 * screen change through.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Both entries must be granted before checkPermissionsAndProceed answers true; any that are
     * missing are requested together in one call.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public Activity currentActivity;

    public void initScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setupActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * The ad gate before moving to the next screen: with no ad to show, it always lets through.
     */
    public boolean canContinue(Activity activity, boolean showAd) {
        return true;
    }

    public void afterStartActivity() {
    }

    public void refreshUi() {
        getWindow().getDecorView().invalidate();
    }

    /**
     * True when storage access is granted; otherwise asks for what is missing and answers false.
     */
    public boolean checkPermissionsAndProceed(Activity activity, boolean showAd) {
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : STORAGE_PERMISSIONS) {
            // Only ungranted entries are collected: if read is granted and write is not, the
            // request lists write alone.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The user's answer arrives later in the activity's onRequestPermissionsResult with
        // request code 10, because this call does not wait for it.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 10);
        return false;
    }

    public void onPlayClicked() {
        openStore(this, getPackageName());
    }

    public void onShareClicked(View view, Activity activity) {
        // Wrapping the intent in a chooser makes the user pick a target app, even when a default
        // is set for plain-text sends.
        activity.startActivity(Intent.createChooser(getShareIntent(activity), "Share via"));
    }

    public void rateApp(Context context) {
        openStore(context, context.getPackageName());
    }

    public void shareApp() {
        // onShareClicked never reads its view argument, so passing null just shares from this
        // activity.
        onShareClicked(null, this);
    }

    public Intent getShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared body is the store web page address with this app's package name appended
        // after id=.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return intent;
    }

    public void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // This flag is needed because rateApp may pass a context that is not an Activity, and
        // starting an activity from such a context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void initAds() {
        // The completion callback does nothing, and no slot load waits for this initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    public void loadAd(FrameLayout container) {
        // All three slot methods take the same path and differ only in the container the caller
        // passes.
        loadAdView(container);
    }

    public void loadSecondAd(FrameLayout container) {
        loadAdView(container);
    }

    public void loadDialogAd(FrameLayout container) {
        loadAdView(container);
    }

    public void loadAdView(final FrameLayout container) {
        // Initialization runs again on every slot load, and each callback clears only its own
        // captured container.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The stand-in serves no ad: the slot stays empty.
                container.removeAllViews();
                // GONE is used rather than INVISIBLE so the emptied slot takes no room in the
                // layout.
                container.setVisibility(View.GONE);
            }
        });
    }
}
