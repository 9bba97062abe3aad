/*
 * Stores an AdModel as one JSON string under a fixed key in private SharedPreferences. apply()
 * writes asynchronously, and each save replaces the previous one.
 */
package unnamed;

import android.content.Context;

import com.app.incroyable.valentine_photo_scrapbook.model.AdModel;
import com.google.gson.Gson;

public class AdStorage {
    public static final String PREFERENCES = "ads";
    public static final String KEY_AD_MODEL = "adModel";

    public static void saveAdModel(Context context, AdModel adModel) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_AD_MODEL, new Gson().toJson(adModel)).apply();
    }
}
