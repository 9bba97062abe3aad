/*
 * Home screen that starts the Mobile Ads SDK, preloads stickers and fetches a remote JSON config
 * in the background. The config supplies ad settings to store and can trigger a forced update
 * prompt. The start and my-creation buttons record their choice in req, go through a
 * storage-permission check, and then open ImageSelectionActivity with a limit of "9" or
 * MyCreationActivity. req is what lets the asynchronous permission result open the right screen.
 * Back presses show an exit dialog that is built once in onCreate.
 */
package com.app.incroyable.valentine_photo_scrapbook.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.app.incroyable.valentine_photo_scrapbook.R;
import com.app.incroyable.valentine_photo_scrapbook.model.AdModel;
import com.app.incroyable.valentine_photo_scrapbook.model.StickerData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdStorage;
import unnamed.AppUtils;
import unnamed.ScrapbookData;
import androidx.core.app.ActivityCompat;
import unnamed.BaseActivity;
import com.google.android.gms.ads.MobileAds;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends BaseActivity {
    public Activity activity = this;
    /**
     * Storage permissions checked before either next screen opens.
     */
    public String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public AlertDialog exitDialog;
    /**
     * Which screen to open after the permission check: 0 for image selection, 1 for saved
     * creations.
     */
    public int req;
    public String updatePackage = "";
    public String updateTitle = "";
    public String updateMessage = "";
    /**
     * Replaced wholesale by loadStickers in the background, so code reading it before that
     * finishes sees the initial empty list.
     */
    public static ArrayList<StickerData> stickers = new ArrayList<StickerData>();
    public static int stickerCount = 0;

    public static void promptUpdate(MainActivity mainActivity) {
        mainActivity.showUpdateDialog();
    }

    public static AlertDialog getExitDialog(MainActivity mainActivity) {
        return mainActivity.exitDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        initScreen();
        loadSecondAd(findViewById(R.id.adMobView1));
        setupActivity(MainActivity.this);
        setupExitDialog();
        if (canContinue(this, true)) {
            // The config fetch runs only when canContinue allows it.
            new ConfigFetchTask().execute();
        }
        loadStickers();

        findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClicked();
            }
        });
    }

    /**
     * Fetches the config, stores the ad model and update texts, and compares version strings on
     * the UI thread afterwards.
     */
    public class ConfigFetchTask extends AsyncTask<Void, Void, String> {
        public String latestVersion = "";
        public String curVersion = "";

        public ConfigFetchTask() {
        }

        @Override
        public String doInBackground(Void... values) {
            try {
                // Any failure here, such as a network error, bad JSON or a missing key, returns
                // the exception message. In that case latestVersion may stay "", and then no
                // update check happens.
                String serverResponse = new AppUtils().readUrl(AppUtils.configUrl);
                JSONObject jsonObject = new JSONObject(serverResponse);
                JSONObject jsonAds = jsonObject.getJSONObject("data");
                // The "data" object is mapped onto AdModel by Gson and saved with AdStorage.
                AdModel adData = new Gson().fromJson(jsonAds.toString(), AdModel.class);
                if (adData != null) {
                    AdStorage.saveAdModel(MainActivity.this.getApplicationContext(), adData);
                }
                MainActivity.this.updateMessage = jsonObject.getString("msg");
                MainActivity.this.updateTitle = jsonObject.getString("title");
                MainActivity.this.updatePackage = jsonObject.getString("package");
                this.latestVersion = jsonObject.getString("version");
                // Installed version name of this package, read to compare against the server's
                // "version".
                this.curVersion = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionName;
                return "";
            } catch (Exception ex) {
                ex.printStackTrace();
                return ex.getMessage();
            }
        }

        @Override
        public void onPostExecute(String result) {
            try {
                if (!this.latestVersion.equals("")) {
                    // versions are compared as numbers with the dots removed
                    this.curVersion = this.curVersion.replaceAll("\\.", "");
                    this.latestVersion = this.latestVersion.replaceAll("\\.", "");
                    if (Integer.parseInt(this.curVersion) < Integer.parseInt(this.latestVersion)) {
                        MainActivity.promptUpdate(MainActivity.this);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 10 is the request code used in requestPermissions, and only the result of the first
        // requested permission is checked. Denial does nothing, so the user must tap again.
        if (requestCode != 10) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            proceed();
        }
    }

    public final void checkPermissionsAndProceed() {
        // Below API 23, permissions are granted at install time, so the flow proceeds directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            proceed();
        }
    }

    public final void requestPermissions() {
        // Only permissions not yet granted are requested; when none are missing the flow proceeds
        // at once.
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : this.permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 10);
        } else {
            proceed();
        }
    }

    public final void openNextScreen() {
        // req 0 opens image selection with a limit of "9", req 1 opens saved creations, and any
        // other value opens nothing. afterStartActivity runs in every case.
        if (this.req != 0) {
            if (this.req == 1) {
                startActivity(new Intent(activity, MyCreationActivity.class));
            }
        } else {
            Intent intent = new Intent(activity, ImageSelectionActivity.class);
            intent.putExtra(AppUtils.countKey, "9");
            startActivity(intent);
        }
        afterStartActivity();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the exit dialog's buttons decide.
        this.exitDialog.show();
    }

    public final void setupExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Cannot be cancelled, so only its three buttons close it.
        builder.setCancelable(false);
        View view = layoutInflater.inflate(R.layout.dialog_exit, null);
        builder.setView(view);
        loadDialogAd(view.findViewById(R.id.fl_adplaceholder));
        view.findViewById(R.id.tvRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.rateApp(MainActivity.this.getApplicationContext());
            }
        });
        view.findViewById(R.id.tvPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getExitDialog(MainActivity.this).dismiss();
                MainActivity.this.finish();
            }
        });
        view.findViewById(R.id.tvNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getExitDialog(MainActivity.this).dismiss();
            }
        });
        this.exitDialog = builder.create();
        // A transparent window background lets the custom dialog_exit layout define the visible
        // shape.
        this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Both buttons finish the activity, so the app cannot continue past this prompt; Update first
     * opens the store page for updatePackage.
     */
    public final void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.updateTitle);
        builder.setCancelable(false);
        builder.setMessage(this.updateMessage);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.openStore(MainActivity.this.getApplicationContext(), MainActivity.this.updatePackage);
                MainActivity.this.finish();
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                MainActivity.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * These public methods take a View, the form android:onClick handlers use.
     */
    public void rate(View view) {
        rateApp(getApplicationContext());
    }

    public void share(View view) {
        shareApp();
    }

    /**
     * Records the choice in req before the possibly asynchronous permission request, so
     * openNextScreen knows what to open.
     */
    public void start(View v) {
        this.req = 0;
        checkPermissionsAndProceed();
    }

    public void myCreation(View v) {
        this.req = 1;
        checkPermissionsAndProceed();
    }

    /**
     * canContinue is checked again right before navigating.
     */
    public void proceed() {
        if (canContinue(this, true)) {
            openNextScreen();
        }
    }

    public final void loadStickers() {
        // Loads the sticker list off the UI thread through AsyncTask's shared executor and assigns
        // it to the static field when done.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                MainActivity.stickers = ScrapbookData.getStickerDataList(activity);
            }
        });
    }

}
