/*
 * Supplies fixed catalogues of resources: frame and background drawables, crop modes, a 256-entry
 * color palette, named filter thumbnails, sticker asset folders and preset sticker positions, each
 * built as a new ArrayList on every call. createEffect turns an index from 0 to 30 into a GPUImage
 * filter: the library's base filter, one of the numbered effect classes, or a tone curve read from
 * a raw resource. Sticker paths come from listing each folder named by getStickerFolders in the
 * app's assets and keeping the names that contain ".png". resetStickerData works on the static
 * MainActivity.stickers list, clearing the boolean flag of every entry while keeping its names and
 * order. Apart from that list, the class holds and touches no shared state, so its methods can be
 * called in any order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.app.incroyable.valentine_photo_scrapbook.R;
import com.app.incroyable.valentine_photo_scrapbook.activity.MainActivity;
import com.app.incroyable.valentine_photo_scrapbook.model.BackgroundData;
import com.app.incroyable.valentine_photo_scrapbook.model.Crop;
import com.app.incroyable.valentine_photo_scrapbook.model.Filter;
import com.app.incroyable.valentine_photo_scrapbook.model.Frame;
import com.app.incroyable.valentine_photo_scrapbook.model.StickerData;
import com.app.incroyable.valentine_photo_scrapbook.model.StickerRandomPosition;
import com.isseiaoki.simplecropview.CropImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Every member is static and the class declares no fields, so it is used without creating an
 * instance. Because each getter builds its list from scratch, a caller that edits a returned list
 * changes nothing that later calls return.
 */
public class ScrapbookData {

    /**
     * Returns 20 frames in ascending order, so position i holds frame(i + 1). For example,
     * position 0 is frame1 and position 19 is frame20. The Activity parameter is not read by the
     * body.
     */
    public static ArrayList<Frame> getFrames(Activity activity) {
        ArrayList<Frame> frames = new ArrayList<Frame>();

        frames.add(new Frame(R.drawable.frame1));
        frames.add(new Frame(R.drawable.frame2));
        frames.add(new Frame(R.drawable.frame3));
        frames.add(new Frame(R.drawable.frame4));
        frames.add(new Frame(R.drawable.frame5));
        frames.add(new Frame(R.drawable.frame6));
        frames.add(new Frame(R.drawable.frame7));
        frames.add(new Frame(R.drawable.frame8));
        frames.add(new Frame(R.drawable.frame9));
        frames.add(new Frame(R.drawable.frame10));
        frames.add(new Frame(R.drawable.frame11));
        frames.add(new Frame(R.drawable.frame12));
        frames.add(new Frame(R.drawable.frame13));
        frames.add(new Frame(R.drawable.frame14));
        frames.add(new Frame(R.drawable.frame15));

        frames.add(new Frame(R.drawable.frame16));
        frames.add(new Frame(R.drawable.frame17));
        frames.add(new Frame(R.drawable.frame18));
        frames.add(new Frame(R.drawable.frame19));
        frames.add(new Frame(R.drawable.frame20));
        return frames;
    }

    /**
     * Returns 13 thumbnail/background pairs with matching suffixes. Unlike the frames, numbering
     * starts at 0, so position i pairs thumb i with background i; position 12 holds thumb12 and
     * background12.
     */
    public static ArrayList<BackgroundData> getBackgrounds() {
        ArrayList<BackgroundData> backgrounds = new ArrayList<BackgroundData>();

        backgrounds.add(new BackgroundData(R.drawable.thumb0, R.drawable.background0));
        backgrounds.add(new BackgroundData(R.drawable.thumb1, R.drawable.background1));
        backgrounds.add(new BackgroundData(R.drawable.thumb2, R.drawable.background2));
        backgrounds.add(new BackgroundData(R.drawable.thumb3, R.drawable.background3));
        backgrounds.add(new BackgroundData(R.drawable.thumb4, R.drawable.background4));
        backgrounds.add(new BackgroundData(R.drawable.thumb5, R.drawable.background5));
        backgrounds.add(new BackgroundData(R.drawable.thumb6, R.drawable.background6));
        backgrounds.add(new BackgroundData(R.drawable.thumb7, R.drawable.background7));
        backgrounds.add(new BackgroundData(R.drawable.thumb8, R.drawable.background8));
        backgrounds.add(new BackgroundData(R.drawable.thumb9, R.drawable.background9));
        backgrounds.add(new BackgroundData(R.drawable.thumb10, R.drawable.background10));
        backgrounds.add(new BackgroundData(R.drawable.thumb11, R.drawable.background11));
        backgrounds.add(new BackgroundData(R.drawable.thumb12, R.drawable.background12));
        return backgrounds;
    }

    /**
     * Maps a filter index to an effect. 0 is the plain GPUImageFilter, 1..17 are the numbered effect
     * classes, and 18..30 are tone curves. Any other index, negative or above 30, returns null, so
     * callers must check for null before applying the result.
     */
    public static GPUImageFilter createEffect(int index, Activity context) {
        // A new GPUImageToneCurveFilter is built on every call, even when a case below replaces it. It is
        // returned only for 18..30, because those cases leave e pointing at it.
        GPUImageToneCurveFilter curveEffect = new GPUImageToneCurveFilter();

        // indices 18..30 load a tone curve into the shared curve effect
        GPUImageFilter e = curveEffect;
        // For the tone-curve cases the raw resource number is index − 17. So 18 reads acv1, 25
        // reads acv8 and 30 reads acv13. The cases from 1 to 17 instead pick the class whose
        // two-digit suffix equals the index.
        switch (index) {
            case 0:
                // Index 0 gives the library's base filter, whose default shaders draw the input
                // image unchanged. Replacing e here means the tone-curve filter built above is not
                // returned.
                e = new GPUImageFilter();
                break;
            case 1:
                // Each numbered case constructs a fresh effect object and passes it the Activity.
                // Each later numbered case up to 17 follows the same pattern, so adding an effect
                // means adding both a case and a class.
                e = new ImageEffect01(context);
                break;
            case 2:
                e = new ImageEffect02(context);
                break;
            case 3:
                e = new ImageEffect03(context);
                break;
            case 4:
                e = new ImageEffect04(context);
                break;
            case 5:
                e = new ImageEffect05(context);
                break;
            case 6:
                e = new ImageEffect06(context);
                break;
            case 7:
                e = new ImageEffect07(context);
                break;
            case 8:
                e = new ImageEffect08(context);
                break;
            case 9:
                e = new ImageEffect09(context);
                break;
            case 10:
                e = new ImageEffect10(context);
                break;
            case 11:
                e = new ImageEffect11(context);
                break;
            case 12:
                e = new ImageEffect12(context);
                break;
            case 13:
                e = new ImageEffect13(context);
                break;
            case 14:
                e = new ImageEffect14(context);
                break;
            case 15:
                e = new ImageEffect15(context);
                break;
            case 16:
                e = new ImageEffect16(context);
                break;
            case 17:
                e = new ImageEffect17(context);
                break;
            case 18:
                // The curve is parsed from the resource stream into the filter built above.
                // Because e still refers to that same object, this loaded filter is what the
                // method returns.
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv1));
                break;
            case 19:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv2));
                break;
            case 20:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv3));
                break;
            case 21:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv4));
                break;
            case 22:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv5));
                break;
            case 23:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv6));
                break;
            case 24:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv7));
                break;
            case 25:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv8));
                break;
            case 26:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv9));
                break;
            case 27:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv10));
                break;
            case 28:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv11));
                break;
            case 29:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv12));
                break;
            case 30:
                curveEffect.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.acv13));
                break;
            default:
                // Index 31, one past the last case, lands here, as does any negative index.
                e = null;
                break;
        }
        // Every path returns either null or a newly constructed filter, so two calls with the same
        // index never share one filter object.
        return e;
    }

    /**
     * Returns seven crop choices, each pairing a display label with a CropImageView mode. The
     * ratio labels read width:height and match their mode; "3:4" goes with RATIO_3_4 and "1:1"
     * with SQUARE. FIT_IMAGE comes first, so position 0 is the default if a caller picks the first
     * entry.
     */
    public static ArrayList<Crop> getCrops() {
        ArrayList<Crop> crops = new ArrayList<Crop>();

        crops.add(new Crop("FIT IMAGE", CropImageView.CropMode.FIT_IMAGE));
        crops.add(new Crop("FREE", CropImageView.CropMode.FREE));
        crops.add(new Crop("1:1", CropImageView.CropMode.SQUARE));
        crops.add(new Crop("3:4", CropImageView.CropMode.RATIO_3_4));
        crops.add(new Crop("4:3", CropImageView.CropMode.RATIO_4_3));
        crops.add(new Crop("9:16", CropImageView.CropMode.RATIO_9_16));
        crops.add(new Crop("16:9", CropImageView.CropMode.RATIO_16_9));
        return crops;
    }

    /**
     * Color.parseColor turns each "#rrggbb" string into an ARGB int with alpha 0xff, so every
     * entry is opaque. For example, "#000000" becomes 0xFF000000 and "#ffffff" becomes 0xFFFFFFFF,
     * which is -1 as an int. A malformed string would throw IllegalArgumentException when this
     * method runs.
     */
    public static ArrayList<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // White is at index 0 and black at index 1. All the hue blocks follow from index 2.
        colors.add(Color.parseColor("#ffffff")); //White
        colors.add(Color.parseColor("#000000")); //Black

        //Red
        colors.add(Color.parseColor("#ffebee"));
        // Each hue block from red through deep orange holds ten shades, light to dark, then four
        // more after a blank line, so 14 entries in all. Block g, counting red as 0, therefore
        // starts at index 2 + 14 × g. Red spans indices 2 to 15.
        colors.add(Color.parseColor("#ffcdd2"));
        colors.add(Color.parseColor("#ef9a9a"));
        colors.add(Color.parseColor("#e57373"));
        colors.add(Color.parseColor("#ef5350"));
        colors.add(Color.parseColor("#f44336"));
        colors.add(Color.parseColor("#e53935"));
        colors.add(Color.parseColor("#d32f2f"));
        colors.add(Color.parseColor("#c62828"));
        colors.add(Color.parseColor("#b71c1c"));

        // These four entries of red sit at indices 12 to 15.
        colors.add(Color.parseColor("#ff8a80"));
        colors.add(Color.parseColor("#ff5252"));
        colors.add(Color.parseColor("#ff1744"));
        colors.add(Color.parseColor("#d50000"));

        //Pink
        colors.add(Color.parseColor("#fce4ec"));
        // Pink spans indices 16 to 29, with its final four at 26 to 29.
        colors.add(Color.parseColor("#f8bbd0"));
        colors.add(Color.parseColor("#f48fb1"));
        colors.add(Color.parseColor("#f06292"));
        colors.add(Color.parseColor("#ec407a"));
        colors.add(Color.parseColor("#e91e63"));
        colors.add(Color.parseColor("#d81b60"));
        colors.add(Color.parseColor("#c2185b"));
        colors.add(Color.parseColor("#ad1457"));
        colors.add(Color.parseColor("#880e4f"));

        colors.add(Color.parseColor("#ff80ab"));
        colors.add(Color.parseColor("#ff4081"));
        colors.add(Color.parseColor("#f50057"));
        colors.add(Color.parseColor("#c51162"));

        //Purple
        colors.add(Color.parseColor("#f3e5f5"));
        // Purple spans indices 30 to 43.
        colors.add(Color.parseColor("#e1bee7"));
        colors.add(Color.parseColor("#ce93d8"));
        colors.add(Color.parseColor("#ba68c8"));
        colors.add(Color.parseColor("#ab47bc"));
        colors.add(Color.parseColor("#9c27b0"));
        colors.add(Color.parseColor("#8e24aa"));
        colors.add(Color.parseColor("#7b1fa2"));
        colors.add(Color.parseColor("#6a1b9a"));
        colors.add(Color.parseColor("#4a148c"));

        colors.add(Color.parseColor("#ea80fc"));
        colors.add(Color.parseColor("#e040fb"));
        colors.add(Color.parseColor("#d500f9"));
        colors.add(Color.parseColor("#aa00ff"));

        //Deep purple
        colors.add(Color.parseColor("#ede7f6"));
        // Deep purple spans indices 44 to 57.
        colors.add(Color.parseColor("#d1c4e9"));
        colors.add(Color.parseColor("#b39ddb"));
        colors.add(Color.parseColor("#9575cd"));
        colors.add(Color.parseColor("#7e57c2"));
        colors.add(Color.parseColor("#673ab7"));
        colors.add(Color.parseColor("#5e35b1"));
        colors.add(Color.parseColor("#512da8"));
        colors.add(Color.parseColor("#4527a0"));
        colors.add(Color.parseColor("#311b92"));

        colors.add(Color.parseColor("#b388ff"));
        colors.add(Color.parseColor("#7c4dff"));
        colors.add(Color.parseColor("#651fff"));
        colors.add(Color.parseColor("#6200ea"));

        //Indigo
        colors.add(Color.parseColor("#e8eaf6"));
        // Indigo spans indices 58 to 71.
        colors.add(Color.parseColor("#c5cae9"));
        colors.add(Color.parseColor("#9fa8da"));
        colors.add(Color.parseColor("#7986cb"));
        colors.add(Color.parseColor("#5c6bc0"));
        colors.add(Color.parseColor("#3f51b5"));
        colors.add(Color.parseColor("#3949ab"));
        colors.add(Color.parseColor("#303f9f"));
        colors.add(Color.parseColor("#283593"));
        colors.add(Color.parseColor("#1a237e"));

        colors.add(Color.parseColor("#8c9eff"));
        colors.add(Color.parseColor("#536dfe"));
        colors.add(Color.parseColor("#3d5afe"));
        colors.add(Color.parseColor("#304ffe"));

        //Blue
        colors.add(Color.parseColor("#e3f2fd"));
        // Blue spans indices 72 to 85.
        colors.add(Color.parseColor("#bbdefb"));
        colors.add(Color.parseColor("#90caf9"));
        colors.add(Color.parseColor("#64b5f6"));
        colors.add(Color.parseColor("#42a5f5"));
        colors.add(Color.parseColor("#2196f3"));
        colors.add(Color.parseColor("#1e88e5"));
        colors.add(Color.parseColor("#1976d2"));
        colors.add(Color.parseColor("#1565c0"));
        colors.add(Color.parseColor("#0d47a1"));

        colors.add(Color.parseColor("#82b1ff"));
        colors.add(Color.parseColor("#448aff"));
        colors.add(Color.parseColor("#2979ff"));
        colors.add(Color.parseColor("#2962ff"));

        //Light blue
        colors.add(Color.parseColor("#e1f5fe"));
        // Light blue spans indices 86 to 99.
        colors.add(Color.parseColor("#b3e5fc"));
        colors.add(Color.parseColor("#81d4fa"));
        colors.add(Color.parseColor("#4fc3f7"));
        colors.add(Color.parseColor("#29b6f6"));
        colors.add(Color.parseColor("#03a9f4"));
        colors.add(Color.parseColor("#039be5"));
        colors.add(Color.parseColor("#0288d1"));
        colors.add(Color.parseColor("#0277bd"));
        colors.add(Color.parseColor("#01579b"));

        colors.add(Color.parseColor("#80d8ff"));
        colors.add(Color.parseColor("#40c4ff"));
        colors.add(Color.parseColor("#00b0ff"));
        colors.add(Color.parseColor("#0091ea"));

        //Cyan
        colors.add(Color.parseColor("#e0f7fa"));
        // Cyan spans indices 100 to 113.
        colors.add(Color.parseColor("#b2ebf2"));
        colors.add(Color.parseColor("#80deea"));
        colors.add(Color.parseColor("#4dd0e1"));
        colors.add(Color.parseColor("#26c6da"));
        colors.add(Color.parseColor("#00bcd4"));
        colors.add(Color.parseColor("#00acc1"));
        colors.add(Color.parseColor("#0097a7"));
        colors.add(Color.parseColor("#00838f"));
        colors.add(Color.parseColor("#006064"));

        colors.add(Color.parseColor("#84ffff"));
        colors.add(Color.parseColor("#18ffff"));
        colors.add(Color.parseColor("#00e5ff"));
        colors.add(Color.parseColor("#00b8d4"));

        //Teal
        colors.add(Color.parseColor("#e0f2f1"));
        // Teal spans indices 114 to 127.
        colors.add(Color.parseColor("#b2dfdb"));
        colors.add(Color.parseColor("#80cbc4"));
        colors.add(Color.parseColor("#4db6ac"));
        colors.add(Color.parseColor("#26a69a"));
        colors.add(Color.parseColor("#009688"));
        colors.add(Color.parseColor("#00897b"));
        colors.add(Color.parseColor("#00796b"));
        colors.add(Color.parseColor("#00695c"));
        colors.add(Color.parseColor("#004d40"));

        colors.add(Color.parseColor("#a7ffeb"));
        colors.add(Color.parseColor("#64ffda"));
        colors.add(Color.parseColor("#1de9b6"));
        colors.add(Color.parseColor("#00bfa5"));

        //Green
        colors.add(Color.parseColor("#e8f5e9"));
        // Green spans indices 128 to 141.
        colors.add(Color.parseColor("#c8e6c9"));
        colors.add(Color.parseColor("#a5d6a7"));
        colors.add(Color.parseColor("#81c784"));
        colors.add(Color.parseColor("#66bb6a"));
        colors.add(Color.parseColor("#4caf50"));
        colors.add(Color.parseColor("#43a047"));
        colors.add(Color.parseColor("#388e3c"));
        colors.add(Color.parseColor("#2e7d32"));
        colors.add(Color.parseColor("#1b5e20"));

        colors.add(Color.parseColor("#b9f6ca"));
        colors.add(Color.parseColor("#69f0ae"));
        colors.add(Color.parseColor("#00e676"));
        colors.add(Color.parseColor("#00c853"));

        //Light green
        colors.add(Color.parseColor("#f1f8e9"));
        // Light green spans indices 142 to 155.
        colors.add(Color.parseColor("#dcedc8"));
        colors.add(Color.parseColor("#c5e1a5"));
        colors.add(Color.parseColor("#aed581"));
        colors.add(Color.parseColor("#9ccc65"));
        colors.add(Color.parseColor("#8bc34a"));
        colors.add(Color.parseColor("#7cb342"));
        colors.add(Color.parseColor("#689f38"));
        colors.add(Color.parseColor("#558b2f"));
        colors.add(Color.parseColor("#33691e"));

        colors.add(Color.parseColor("#ccff90"));
        colors.add(Color.parseColor("#b2ff59"));
        colors.add(Color.parseColor("#76ff03"));
        colors.add(Color.parseColor("#64dd17"));

        //Lime
        colors.add(Color.parseColor("#f9fbe7"));
        // Lime spans indices 156 to 169.
        colors.add(Color.parseColor("#f0f4c3"));
        colors.add(Color.parseColor("#e6ee9c"));
        colors.add(Color.parseColor("#dce775"));
        colors.add(Color.parseColor("#d4e157"));
        colors.add(Color.parseColor("#cddc39"));
        colors.add(Color.parseColor("#c0ca33"));
        colors.add(Color.parseColor("#afb42b"));
        colors.add(Color.parseColor("#9e9d24"));
        colors.add(Color.parseColor("#827717"));

        colors.add(Color.parseColor("#f4ff81"));
        colors.add(Color.parseColor("#eeff41"));
        colors.add(Color.parseColor("#c6ff00"));
        colors.add(Color.parseColor("#aeea00"));

        //Yellow
        colors.add(Color.parseColor("#fffde7"));
        // Yellow spans indices 170 to 183.
        colors.add(Color.parseColor("#fff9c4"));
        colors.add(Color.parseColor("#fff59d"));
        colors.add(Color.parseColor("#fff176"));
        colors.add(Color.parseColor("#ffee58"));
        colors.add(Color.parseColor("#ffeb3b"));
        colors.add(Color.parseColor("#fdd835"));
        colors.add(Color.parseColor("#fbc02d"));
        colors.add(Color.parseColor("#f9a825"));
        colors.add(Color.parseColor("#f57f17"));

        colors.add(Color.parseColor("#ffff8d"));
        colors.add(Color.parseColor("#ffff00"));
        colors.add(Color.parseColor("#ffea00"));
        colors.add(Color.parseColor("#ffd600"));

        //Amber
        colors.add(Color.parseColor("#fff8e1"));
        // Amber spans indices 184 to 197.
        colors.add(Color.parseColor("#ffecb3"));
        colors.add(Color.parseColor("#ffe082"));
        colors.add(Color.parseColor("#ffd54f"));
        colors.add(Color.parseColor("#ffca28"));
        colors.add(Color.parseColor("#ffc107"));
        colors.add(Color.parseColor("#ffb300"));
        colors.add(Color.parseColor("#ffa000"));
        colors.add(Color.parseColor("#ff8f00"));
        colors.add(Color.parseColor("#ff6f00"));

        colors.add(Color.parseColor("#ffe57f"));
        colors.add(Color.parseColor("#ffd740"));
        colors.add(Color.parseColor("#ffc400"));
        colors.add(Color.parseColor("#ffab00"));

        //Orange
        colors.add(Color.parseColor("#fff3e0"));
        // Orange spans indices 198 to 211.
        colors.add(Color.parseColor("#ffe0b2"));
        colors.add(Color.parseColor("#ffcc80"));
        colors.add(Color.parseColor("#ffb74d"));
        colors.add(Color.parseColor("#ffa726"));
        colors.add(Color.parseColor("#ff9800"));
        colors.add(Color.parseColor("#fb8c00"));
        colors.add(Color.parseColor("#f57c00"));
        colors.add(Color.parseColor("#ef6c00"));
        colors.add(Color.parseColor("#e65100"));

        colors.add(Color.parseColor("#ffd180"));
        colors.add(Color.parseColor("#ffab40"));
        colors.add(Color.parseColor("#ff9100"));
        colors.add(Color.parseColor("#ff6d00"));

        //Deep orange
        colors.add(Color.parseColor("#fbe9e7"));
        // Deep orange spans indices 212 to 225. It is the last block with 14 entries.
        colors.add(Color.parseColor("#ffccbc"));
        colors.add(Color.parseColor("#ffab91"));
        colors.add(Color.parseColor("#ff8a65"));
        colors.add(Color.parseColor("#ff7043"));
        colors.add(Color.parseColor("#ff5722"));
        colors.add(Color.parseColor("#f4511e"));
        colors.add(Color.parseColor("#e64a19"));
        colors.add(Color.parseColor("#d84315"));
        colors.add(Color.parseColor("#bf360c"));

        colors.add(Color.parseColor("#ff9e80"));
        colors.add(Color.parseColor("#ff6e40"));
        colors.add(Color.parseColor("#ff3d00"));
        colors.add(Color.parseColor("#dd2c00"));

        //Brown
        colors.add(Color.parseColor("#efebe9"));
        // Brown has only its ten shades and no extra four, so it spans indices 226 to 235. From
        // here on the 2 + 14 × g rule no longer holds.
        colors.add(Color.parseColor("#d7ccc8"));
        colors.add(Color.parseColor("#bcaaa4"));
        colors.add(Color.parseColor("#a1887f"));
        colors.add(Color.parseColor("#8d6e63"));
        colors.add(Color.parseColor("#795548"));
        colors.add(Color.parseColor("#6d4c41"));
        colors.add(Color.parseColor("#5d4037"));
        colors.add(Color.parseColor("#4e342e"));
        colors.add(Color.parseColor("#3e2723"));

        //Grey
        colors.add(Color.parseColor("#fafafa"));
        // Grey spans indices 236 to 245, again ten shades without the extra four.
        colors.add(Color.parseColor("#f5f5f5"));
        colors.add(Color.parseColor("#eeeeee"));
        colors.add(Color.parseColor("#e0e0e0"));
        colors.add(Color.parseColor("#bdbdbd"));
        colors.add(Color.parseColor("#9e9e9e"));
        colors.add(Color.parseColor("#757575"));
        colors.add(Color.parseColor("#616161"));
        colors.add(Color.parseColor("#424242"));
        colors.add(Color.parseColor("#212121"));

        //Blue Gray
        colors.add(Color.parseColor("#eceff1"));
        // Blue gray spans indices 246 to 255. It is the final block, which makes the palette size
        // 256.
        colors.add(Color.parseColor("#cfd8dc"));
        colors.add(Color.parseColor("#b0bec5"));
        colors.add(Color.parseColor("#90a4ae"));
        colors.add(Color.parseColor("#78909c"));
        colors.add(Color.parseColor("#607d8b"));
        colors.add(Color.parseColor("#546e7a"));
        colors.add(Color.parseColor("#455a64"));
        colors.add(Color.parseColor("#37474f"));
        colors.add(Color.parseColor("#263238"));

        // Inserting or removing any entry above shifts the index of every later color, which
        // matters to any code that stores a palette position.
        return colors;
    }

    /**
     * Returns 31 filters, each pairing a thumbnail drawable with a display name. Thumbnails are
     * numbered from 1, so position i uses filter_(i + 1); position 0 is filter_1 "Original" and
     * position 30 is filter_31 "Elegance". Positions 0 to 30 are the same range for which
     * createEffect returns a non-null filter.
     */
    public static ArrayList<Filter> getFilters() {
        ArrayList<Filter> filters = new ArrayList<Filter>();
        filters.add(new Filter(R.drawable.filter_1, "Original"));
        filters.add(new Filter(R.drawable.filter_2, "Aurora"));
        filters.add(new Filter(R.drawable.filter_3, "Nyc"));
        filters.add(new Filter(R.drawable.filter_4, "Clean"));
        filters.add(new Filter(R.drawable.filter_5, "Fresh"));
        filters.add(new Filter(R.drawable.filter_6, "Flush"));
        filters.add(new Filter(R.drawable.filter_7, "Jolly"));
        filters.add(new Filter(R.drawable.filter_8, "Vintage"));
        filters.add(new Filter(R.drawable.filter_9, "Iceland"));
        filters.add(new Filter(R.drawable.filter_10, "Glossy"));
        filters.add(new Filter(R.drawable.filter_11, "Bleach"));
        filters.add(new Filter(R.drawable.filter_12, "Dawn"));
        filters.add(new Filter(R.drawable.filter_13, "Cotton"));
        filters.add(new Filter(R.drawable.filter_14, "Indigo"));
        filters.add(new Filter(R.drawable.filter_15, "Blanch"));
        filters.add(new Filter(R.drawable.filter_16, "Viola"));
        filters.add(new Filter(R.drawable.filter_17, "Salmon"));
        filters.add(new Filter(R.drawable.filter_18, "Sunset"));
        filters.add(new Filter(R.drawable.filter_19, "Mint"));
        filters.add(new Filter(R.drawable.filter_20, "Bubbly"));
        filters.add(new Filter(R.drawable.filter_21, "Mellow"));
        filters.add(new Filter(R.drawable.filter_22, "Muse"));
        filters.add(new Filter(R.drawable.filter_23, "Breezy"));
        filters.add(new Filter(R.drawable.filter_24, "Faded"));
        filters.add(new Filter(R.drawable.filter_25, "Mocha"));
        filters.add(new Filter(R.drawable.filter_26, "Pearly"));
        filters.add(new Filter(R.drawable.filter_27, "Audrey"));
        filters.add(new Filter(R.drawable.filter_28, "Gloom"));
        filters.add(new Filter(R.drawable.filter_29, "Tropic"));
        filters.add(new Filter(R.drawable.filter_30, "Lomo"));
        filters.add(new Filter(R.drawable.filter_31, "Elegance"));
        return filters;
    }

    /**
     * Returns seven asset folder names, relative to the assets root. Their order decides the order
     * in which getStickerDataList groups the stickers it finds.
     */
    public static ArrayList<String> getStickerFolders() {
        ArrayList<String> folders = new ArrayList<String>();
        folders.add("sticker1");
        folders.add("sticker2");
        folders.add("sticker3");
        folders.add("sticker4");
        folders.add("sticker5");
        folders.add("sticker6");
        folders.add("sticker7");
        return folders;
    }

    /**
     * Returns ten fixed triples of ints in a set order. Negative values occur in all three places,
     * so code reading them cannot assume non-negative values. Entries 5 and 6 differ only in their
     * third value, −53 versus −47.
     */
    public static ArrayList<StickerRandomPosition> getStickerPositions() {
        ArrayList<StickerRandomPosition> list = new ArrayList<StickerRandomPosition>();
        list.add(new StickerRandomPosition(130, -130, 23));
        list.add(new StickerRandomPosition(60, 30, 33));
        list.add(new StickerRandomPosition(100, 70, -33));
        list.add(new StickerRandomPosition(-100, 50, 43));
        list.add(new StickerRandomPosition(130, -70, 14));
        list.add(new StickerRandomPosition(200, 130, -53));
        list.add(new StickerRandomPosition(200, 130, -47));
        list.add(new StickerRandomPosition(120, 119, 35));
        list.add(new StickerRandomPosition(-40, -40, -28));
        list.add(new StickerRandomPosition(200, 160, 20));

        return list;
    }

    /**
     * Ends with a separator, so a file name can be appended directly. For example, the result +
     * "a.png" gives <cache dir>/Img/a.png. Nothing here creates the directory.
     */
    public static String getCacheDirPathWithSeparator(Context context) {
        return context.getCacheDir().getPath() + File.separator + "Img" + File.separator;
    }

    /**
     * Builds the same path as getCacheDirPathWithSeparator without the trailing separator. Adding
     * File.separator to this result therefore gives exactly that method's string.
     */
    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getPath() + File.separator + "Img";
    }

    /**
     * Returns "folder/name" paths relative to the assets root, in the order AssetManager.list
     * reports them. An IOException from listing the folder is passed on to the caller rather than
     * caught.
     */
    public static ArrayList<String> listPngAssets(String folderName, Context context) throws IOException {
        String[] files = context.getResources().getAssets().list(folderName);
        ArrayList<String> pathlist = new ArrayList<String>();
        // If list() yields null, the loop is skipped. Either that case or a folder with no matches
        // returns an empty list, never null.
        if (files != null)
            for (int i = 0; i < files.length; ++i) {
                // The test matches ".png" anywhere in the name and is case-sensitive. So
                // "heart.png" in sticker1 yields "sticker1/heart.png", while "heart.PNG" is
                // skipped.
                if (files[i].contains(".png")) {
                    String path = folderName + File.separator + files[i];
                    pathlist.add(path);
                }
            }
        return pathlist;
    }

    /**
     * Repeats the listing rule of listPngAssets for each sticker folder and joins the results in
     * folder order. Each path is wrapped in a StickerData whose flag starts false. The same asset
     * path can't appear twice, since each folder is listed only once.
     */
    public static ArrayList<StickerData> getStickerDataList(Context context) {
        ArrayList<StickerData> stickerDatas = new ArrayList<>();
        // getStickerFolders builds a new seven-entry list on each call, both in the loop test and
        // in the body. The loop therefore runs seven times, and i selects the same folder in both
        // places.
        for (int i = 0; i < ScrapbookData.getStickerFolders().size(); i++) {
            String folderName = ScrapbookData.getStickerFolders().get(i);
            // Any exception while listing one folder is caught and ignored. That folder adds no
            // stickers, and the loop moves on to the next one. As a result, the returned list can
            // be shorter than the assets hold, with no signal to the caller.
            try {
                String path;
                String[] files = context.getResources().getAssets().list(folderName);
                if (files != null)
                    for (int j = 0; j < files.length; ++j) {
                        if (files[j].contains(".png")) {
                            path = folderName + File.separator + files[j];
                            // The path stored is relative to the assets root, for example
                            // "sticker3/x.png". This matches the form listPngAssets returns for
                            // the same file.
                            stickerDatas.add(new StickerData(path, false));
                        }
                    }
            } catch (Exception e) {
            }
        }
        // If no folder yields a ".png" name, the result is an empty list rather than null.
        return stickerDatas;
    }

    /**
     * Clears the flag on every entry of the static MainActivity.stickers list by replacing it with
     * a new StickerData built from the same name and false. Size and order stay the same, and an
     * empty list is left as it is. Any code still holding one of the replaced objects keeps seeing
     * its old flag.
     */
    public static void resetStickerData() {
        for (int i = 0; i < MainActivity.stickers.size(); i++) {
            // set() replaces the entry at the same index without adding or removing any, so the
            // list's size, and with it the loop bound, stays fixed for the whole loop.
            MainActivity.stickers.set(i, new StickerData(MainActivity.stickers.get(i).getName(), false));
        }
    }

}
