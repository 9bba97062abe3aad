/*
 * Runs a scrapbook editor screen in which every edit targets either the canvas background or the
 * currently selected sticker in the sticker view. Drawer menu labels reach dispatchToolByName,
 * which opens a sliding panel (background, pattern, frame, filter, border), the crop or blur
 * overlay, or the sticker picker. Image picks go through ensureStorageThenRun and onToolAction and
 * return in onActivityResult as request codes 1 (new image sticker), 2 (blur source) and 3 (text
 * bitmap). Every sticker edit ends in replaceCurrentSticker, which swaps in a new sticker but
 * keeps its lock state, type 2, source bitmap and stored bitmap. The done menu item runs
 * SaveImageTask, which writes captureLayout to a PNG and then opens the share screen.
 */
package com.app.incroyable.valentine_photo_scrapbook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.incroyable.valentine_photo_scrapbook.R;
import com.app.incroyable.valentine_photo_scrapbook.model.StickerData;
import com.app.incroyable.valentine_photo_scrapbook.sticker.StickerView;
import com.isseiaoki.simplecropview.CropImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BackgroundAdapter;
import unnamed.BaseActivity;
import unnamed.CropAdapter;
import unnamed.CustomBackgroundAdapter;
import unnamed.DrawableSticker;
import unnamed.DrawerMenuAdapter;
import unnamed.FilterAdapter;
import unnamed.FrameAdapter;
import unnamed.MenuItemData;
import unnamed.PatternAdapter;
import unnamed.ScrapbookData;
import unnamed.StickerActionHandler;
import unnamed.StickerControl;
import unnamed.StickerFragment;
import unnamed.StickerItem;
import id.zelory.compressor.Compressor;
import unnamed.GPUImage;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * The drawer menu adapter calls back through addViewToContainer, onMenuItemsHidden and
 * onMenuItemsShown, and the color chooser opened from the pattern panel reports through
 * onColorSelection and onColorChooserDismissed.
 */
public class ScrapbookActivity extends BaseActivity implements DrawerMenuAdapter.Listener, ColorChooserDialog.ColorCallback
{
    public DrawerLayout drawerLayout;
    public LinearLayout leftDrawer;
    public RelativeLayout borderLayout;
    public ImageView frameImage;
    public RelativeLayout frameLayout;
    public RelativeLayout bgLayout;
    public ImageView bgImage;
    public RelativeLayout filterLayout;
    public RelativeLayout bgCustomLayout;
    /**
     * Index into radioButtons of the checked border width, used to restore the radios when a click
     * is rejected. The default 2 is the third radio, which the (index + 1) * 4 rule maps to width
     * 12, the same as the borderWidth default.
     */
    public int selectedBorderIndex = 2;
    public RelativeLayout borderCloseButton;
    public RelativeLayout frameCloseButton;
    public RelativeLayout filterCloseButton;
    /**
     * Set to position - 1 by onColorOrPatternSelected and passed as a string to
     * bgAdapter.setSelectedItem, so the pattern list can mark the chosen entry.
     */
    public int selectedPatternIndex = 0;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Pixels of border added on each side by addColorBorder. The radio handlers set it to (index +
     * 1) * 4, so the six radios give 4, 8, 12, 16, 20 and 24.
     */
    public int borderWidth = 12;
    /**
     * Border color list; its getSelectedPosition returns a string, and "0" means no color is
     * chosen.
     */
    public PatternAdapter colorAdapter;
    public RecyclerView frameRecyclerView;
    public RecyclerView bgRecyclerView;
    public RelativeLayout bgCloseButton;
    public ProgressDialog progressDialog;
    public BackgroundAdapter bgAdapter;
    public RelativeLayout bgCustomCloseButton;
    /**
     * PNG written by SaveImageTask. It is set just before ensureStorageThenRun(3), because the
     * share branch of onToolAction reads its path.
     */
    public File savedFile;
    public RecyclerView borderRecyclerView;
    public RecyclerView filterRecyclerView;
    public RecyclerView cropRecyclerView;
    public RecyclerView bgCustomRecyclerView;
    public LinearLayout stickerCheckButton;
    public LinearLayout mainLayout;
    public CustomBackgroundAdapter bgCustomAdapter;
    /**
     * The compressed image picked for blurring. Every seek bar change blurs this original again,
     * so moving the slider never compounds blur on top of earlier blur.
     */
    public Bitmap blurSourceBitmap;
    public SeekBar blurSeekBar;
    /**
     * Six border width radios, filled in bindViews. bindViews must run before setupColorPicker
     * attaches their listeners.
     */
    public RadioButton[] radioButtons = new RadioButton[6];
    public LinearLayoutManager cropLayoutManager;
    public DrawerMenuAdapter menuAdapter;
    public Animation slideUpAnimation;
    public LinearLayout stickerCrossButton;
    /**
     * Drawer entries. Each label doubles as a key in dispatchToolByName, so a label that matches
     * no case does nothing when tapped.
     */
    public List<MenuItemData> menuItems = new ArrayList<>();
    public Animation slideDownAnimation;
    /**
     * Last tool code passed through ensureStorageThenRun.
     */
    public int pendingTool = 0;
    public LinearLayout cropLayout;
    public ViewPager stickerViewPager;
    public SmartTabLayout stickerTabLayout;
    public CropImageView cropView;
    public LinearLayout blurLayout;
    public CropImageView blurCropView;
    public StickerView stickerView;
    public RelativeLayout captureLayout;
    public TextView blurPercentageText;
    public LinearLayout stickerFullLayout;
    /**
     * The activity itself, used as the Context for toasts, adapters and dialogs.
     */
    public Activity hostActivity;
    public TextView stickerCountText;

    /**
     * Image paths copied from AppUtils.selectedImages, which loadRandomStickers turns into
     * stickers on start.
     */
    public ArrayList<String> stickerPaths = new ArrayList<String>();

    /**
     * Assigning hostActivity here makes it available from construction onward, before onCreate
     * runs any setup.
     */
    public ScrapbookActivity()
    {
        hostActivity = this;
    }


    // Stack blur over a scaled, mutable copy of the bitmap
    public static Bitmap blurBitmap(Bitmap source, float blurScale, int radius) {
        // Scaling by blurScale resizes both sides; 0.5 turns an 800x600 image into 400x300.
        // BlurImageTask passes 1.0, which keeps the size.
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * blurScale), Math.round(source.getHeight() * blurScale), false);
        // The pixels are written back with setPixels, which needs a mutable bitmap, so a mutable
        // copy of the scaled image is made.
        Bitmap blurred = scaled.copy(scaled.getConfig(), true);
        // A radius below 1 yields null, so showBlurPreview shows the source bitmap directly when
        // the radius is 0 and never starts a task for it.
        if (radius < 1) {
            return (null);
        }

        int width = blurred.getWidth();
        int height = blurred.getHeight();
        // Here divsum is the pixel count and sizes the pixel and channel arrays.
        int divsum = width * height;
        int pixels[] = new int[divsum];
        Log.e("pix", width + " " + height + " " + divsum);
        blurred.getPixels(pixels, 0, width, 0, 0, width, height);

        // maxRadius is the last column index and maxRadiusH the last row index. They clamp sample
        // positions so reads past the right or bottom edge repeat the edge pixel.
        int maxRadius = width - 1;
        int maxRadiusH = height - 1;
        // The window covers radius pixels on each side plus the centre; a radius of 3 gives 7.
        int kernelSize = radius + radius + 1;

        int redArray[] = new int[divsum];
        int greenArray[] = new int[divsum];
        int blueArray[] = new int[divsum];
        // Caches, for each column in the horizontal pass and each row in the vertical pass, where
        // the pixel entering the window is read. It is sized to the longer side so one array
        // serves both passes.
        int vminArray[] = new int[Math.max(width, height)];

        // ((kernelSize + 1) >> 1) squared equals (radius + 1) squared, the sum of the triangular
        // weights. For radius 2 the weights are 1, 2, 3, 2, 1, which sum to 9, or 3 squared.
        int divisor = kernelSize + 1 >> 1;
        divisor = divisor * divisor;

        // Lookup table replacing the division by the kernel weight sum
        int divLookup[] = new int[256 * divisor];
        // A weighted sum is at most 255 * divisor, so 256 * divisor entries cover every possible
        // index; radius 2 needs 2304 entries. Each entry holds the sum divided by the weight
        // total.
        for (int d_i = 0; d_i < 256 * divisor; d_i++) {
            divLookup[d_i] = d_i / divisor;
        }

        // Ring buffer of the kernelSize RGB triples currently inside the window.
        int colorStack[][] = new int[kernelSize][3];
        // Weight of the centre sample; weights drop by one per step away from it.
        int radiusPlusOne = radius + 1;

        int redSum;
        int greenSum;
        int blueSum;
        int redOutSum;
        int greenOutSum;
        int blueOutSum;
        // outSum totals the centre and the samples that have passed it, whose weights fall as the
        // window moves. inSum totals the samples still ahead, whose weights rise.
        int redInSum;
        int greenInSum;
        int blueInSum;

        int c_x;
        int c_y;
        int i;
        int weight;
        int pixel;
        int stackpointer;
        int sir[];

        // offsetY is the running write index into the channel arrays across all rows; rowOffset is
        // the start of the current row in pixels.
        int offsetY = 0;
        int rowOffset = 0;

        // Horizontal pass
        for (c_y = 0; c_y < height; c_y++)
        {
            redSum = greenSum = blueSum = 0;
            redOutSum = greenOutSum = blueOutSum = 0;
            redInSum = greenInSum = blueInSum = 0;

            // Fills the window for the first output pixel of the row, centred on column 0.
            for (i = -radius; i <= radius; i++)
            {
                // Sample positions are clamped to 0 and maxRadius. With radius 2, positions -2, -1
                // and 0 all read column 0, so the left edge is repeated.
                pixel = pixels[offsetY + Math.min(maxRadius, Math.max(i, 0))];

                sir = colorStack[i + radius];
                sir[0] = (pixel & 0xff0000) >> 16;
                sir[1] = (pixel & 0x00ff00) >> 8;
                sir[2] = (pixel & 0x0000ff);

                // For radius 2 and i from -2 to 2 this gives 1, 2, 3, 2, 1.
                weight = radiusPlusOne - Math.abs(i);

                redSum += sir[0] * weight;
                greenSum += sir[1] * weight;
                blueSum += sir[2] * weight;

                // Samples right of centre go into the in sums; the centre and the left side go
                // into the out sums.
                if (i > 0) {
                    redInSum += sir[0];
                    greenInSum += sir[1];
                    blueInSum += sir[2];
                } else {
                    redOutSum += sir[0];
                    greenOutSum += sir[1];
                    blueOutSum += sir[2];
                }
            }
            // The ring slot at index radius holds the centre sample.
            stackpointer = radius;

            for (c_x = 0; c_x < width; c_x++)
            {
                // Looking up the weighted sum divides it by the weight total without a division
                // per pixel.
                redArray[offsetY] = divLookup[redSum];
                greenArray[offsetY] = divLookup[greenSum];
                blueArray[offsetY] = divLookup[blueSum];

                // Moving one step lowers the weight of every sample at or left of centre by one,
                // which is what subtracting the out sums does.
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;

                // This slot holds the leftmost sample, which now leaves the window; adding
                // kernelSize keeps the modulo non-negative. With radius 2, kernelSize 5 and
                // stackpointer 2, it is slot 0.
                sir = colorStack[(stackpointer - radius + kernelSize) % kernelSize];

                // The leaving sample is dropped from the out sums before its slot is reused for
                // the entering sample.
                redOutSum -= sir[0];
                greenOutSum -= sir[1];
                blueOutSum -= sir[2];

                // Entering positions are the same for every row, so they are computed once on row
                // 0. The entering sample sits radius + 1 to the right, clamped to the last column.
                if (c_y == 0) {
                    vminArray[c_x] = Math.min(c_x + radius + 1, maxRadius);
                }
                pixel = pixels[rowOffset + vminArray[c_x]];

                sir[0] = (pixel & 0x00ff0000) >> 16;
                sir[1] = (pixel & 0x0000ff00) >> 8;
                sir[2] = (pixel & 0x000000ff);

                // The entering sample joins the in sums, and adding the in sums raises every
                // right-side weight by one.
                redInSum += sir[0];
                greenInSum += sir[1];
                blueInSum += sir[2];

                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;

                // Advancing makes the next slot the centre. Its sample crosses from the in side to
                // the out side, so it moves between the two sums.
                stackpointer = (stackpointer + 1) % kernelSize;
                sir = colorStack[stackpointer % kernelSize];

                redOutSum += sir[0];
                greenOutSum += sir[1];
                blueOutSum += sir[2];

                redInSum -= sir[0];
                greenInSum -= sir[1];
                blueInSum -= sir[2];

                // Advances to the next write index, which runs on across row boundaries.
                offsetY++;
            }
            // Moves the read offset to the next row after each row of output.
            rowOffset += width;
        }

        // Vertical pass, keeping the original alpha
        for (c_x = 0; c_x < width; c_x++)
        {
            redSum = greenSum = blueSum = 0;
            redOutSum = greenOutSum = blueOutSum = 0;
            redInSum = greenInSum = blueInSum = 0;

            // Starts radius rows above the top. Math.max(0, ...) below clamps these reads to row
            // 0, so the top row is repeated.
            int columnOffset = -radius * width;

            for (i = -radius; i <= radius; i++)
            {
                // Index into the channel arrays for this column at the clamped row.
                int index = Math.max(0, columnOffset) + c_x;

                sir = colorStack[i + radius];

                sir[0] = redArray[index];
                sir[1] = greenArray[index];
                sir[2] = blueArray[index];

                weight = radiusPlusOne - Math.abs(i);

                redSum += redArray[index] * weight;
                greenSum += greenArray[index] * weight;
                blueSum += blueArray[index] * weight;

                if (i > 0) {
                    redInSum += sir[0];
                    greenInSum += sir[1];
                    blueInSum += sir[2];
                } else {
                    redOutSum += sir[0];
                    greenOutSum += sir[1];
                    blueOutSum += sir[2];
                }
                // Once i reaches maxRadiusH the offset stops moving, so later samples repeat the
                // row it reached. With radius 2 and height 2, the five samples read rows 0, 0, 0,
                // 1, 1.
                if (i < maxRadiusH) {
                    columnOffset += width;
                }
            }
            // pixelIndex walks down column c_x in steps of width.
            int pixelIndex = c_x;
            stackpointer = radius;

            for (c_y = 0; c_y < height; c_y++)
            {
                // Only RGB is replaced; the alpha byte comes from the original pixel. Writing into
                // pixels here does not disturb later reads, which come only from the channel
                // arrays.
                pixels[pixelIndex] = pixels[pixelIndex] & 0xff000000 | (divLookup[redSum] << 16) | (divLookup[greenSum] << 8) | divLookup[blueSum];

                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;

                // Same leftmost (here topmost) slot rule as in the horizontal pass.
                sir = colorStack[((stackpointer - radius + kernelSize) % kernelSize)];

                redOutSum -= sir[0];
                greenOutSum -= sir[1];
                blueOutSum -= sir[2];

                // Row offsets of the entering sample, radius + 1 rows below and clamped to the
                // last row, are computed on column 0 and reused for every column.
                if (c_x == 0) {
                    vminArray[c_y] = Math.min(c_y + radiusPlusOne, maxRadiusH) * width;
                }

                // The entering sample is read from the horizontally blurred channel arrays, not
                // from pixels.
                int sourceIndex = c_x + vminArray[c_y];

                sir[0] = redArray[sourceIndex];
                sir[1] = greenArray[sourceIndex];
                sir[2] = blueArray[sourceIndex];

                redInSum += sir[0];
                greenInSum += sir[1];
                blueInSum += sir[2];

                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;

                stackpointer = (stackpointer + 1) % kernelSize;
                sir = colorStack[stackpointer];

                redOutSum += sir[0];
                greenOutSum += sir[1];
                blueOutSum += sir[2];

                redInSum -= sir[0];
                greenInSum -= sir[1];
                blueInSum -= sir[2];

                pixelIndex += width;
            }
        }
        Log.e("pix", width + " " + height + " " + divsum);
        // Writes the result into the mutable copy, which is what the method returns.
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return (blurred);
    }



    /**
     * The seek bar progress is used as the blur radius as it stands.
     */
    private void blurFromSeekBar(int slide, Bitmap b) {
        showBlurPreview(slide, b);
    }

    /**
     * Whatever blurCropView shows, which BlurImageTask has replaced with the blurred image, is
     * cropped by the user's free-form rectangle and becomes the canvas background.
     */
    public final void applyBlurToBackground() {
        Bitmap croppedImage = blurCropView.getCroppedBitmap();
        BitmapDrawable drawableMain = new BitmapDrawable(croppedImage);
        bgImage.setBackgroundDrawable(drawableMain);
        blurLayout.setVisibility(View.GONE);
    }

    /**
     * Forwards to replaceCurrentSticker with the same three roles: displayed image, source bitmap,
     * stored bitmap.
     */
    private void replaceStickerImage(Bitmap bitmapNew, Bitmap stickerMap, Bitmap mainStickerBmp) {
        replaceCurrentSticker(bitmapNew, stickerMap, mainStickerBmp);
    }

    /**
     * Color adapter position 0 means no border, so a position maps to getColors() index position -
     * 1; position 3 uses color 2. The stored bitmap goes back as mainStickerBmp, so the sticker
     * keeps its unbordered image and a later border replaces this one instead of adding to it.
     */
    public final void applyBorderToSticker(int radio_index) {
        Bitmap bitMap = addColorBorder(stickerView.getCurrentSticker().getBitmap(),
                radio_index - 1);
        replaceStickerImage(bitMap, bitMap, stickerView.getCurrentSticker().getBitmap());
    }

    /**
     * The crop result becomes the drawable, the source and the stored bitmap, so later filters and
     * borders start from the cropped image.
     */
    public final void applyCropToSticker() {
        Bitmap croppedImage = cropView.getCroppedBitmap();
        replaceStickerImage(croppedImage, croppedImage, croppedImage);
        cropLayout.setVisibility(View.GONE);
    }

    /**
     * The filter always runs on the source bitmap, which is passed back unchanged. Picking another
     * filter therefore starts again from the same source instead of stacking filters.
     */
    public final void applyFilterToSticker(int index) {
        Bitmap bitmap = stickerView.getCurrentSticker().getSourceBitmap();
        GPUImage effectProcessor = new GPUImage(hostActivity);
        effectProcessor.setImage(bitmap);
        effectProcessor.setFilter(ScrapbookData.createEffect(index, hostActivity));

        Bitmap filteredBmp = effectProcessor.getBitmapWithFilterApplied();
        // The filtered result is displayed and also stored as the sticker's bitmap, which border
        // changes read.
        replaceStickerImage(filteredBmp, bitmap, effectProcessor.getBitmapWithFilterApplied());
    }

    /**
     * Frame list position 0 means no frame (see showFrameOrHide), so position n shows getFrames
     * entry n - 1.
     */
    public final void showFrame(int index) {
        frameImage.setVisibility(View.VISIBLE);
        frameImage.setImageResource(ScrapbookData.getFrames(hostActivity).get(index-1).getImage());
    }

    /**
     * Gives the canvas the first entry of getBackgrounds as its starting background, then wires
     * the close buttons. It reads views set in bindViews, so it must run after it.
     */
    public final void setupClickListeners() {
        int img = ScrapbookData.getBackgrounds().get(0).getFrame();
        Bitmap b = BitmapFactory.decodeResource(getResources(), img);
        BitmapDrawable d = new BitmapDrawable(b);
        bgImage.setBackgroundDrawable(d);

        borderCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                borderLayout.startAnimation(slideDownAnimation);
                borderLayout.setVisibility(View.GONE);
            }
        });

        filterCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterLayout.startAnimation(slideDownAnimation);
                filterLayout.setVisibility(View.GONE);
            }
        });

        bgCustomCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgCustomLayout.startAnimation(slideDownAnimation);
                bgCustomLayout.setVisibility(View.GONE);
            }
        });

        bgCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgLayout.startAnimation(slideDownAnimation);
                bgLayout.setVisibility(View.GONE);
            }
        });

        frameCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.startAnimation(slideDownAnimation);
                frameLayout.setVisibility(View.GONE);
            }
        });

        stickerCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stickers are added first, because closeStickerPanel zeroes the count and calls
                // resetStickerData.
                addSelectedStickers();
                closeStickerPanel();
            }

            // Adds every sticker picked in the sticker panel from the assets
            private void addSelectedStickers()
            {
                // Walks the static MainActivity.stickers list and decodes each selected entry from
                // assets. An asset that fails to open is logged and skipped, and the rest are
                // still added.
                for (StickerData s : MainActivity.stickers)
                {
                    if (s.isSelected()) {
                        try (InputStream ims = getAssets().open(s.getName())) {
                            Bitmap bmp = BitmapFactory.decodeStream(ims);
                            BitmapDrawable d = new BitmapDrawable(getResources(), bmp);
                            stickerView.addSticker(new DrawableSticker(d));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        stickerCrossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeStickerPanel();
            }
        });
    }

    /**
     * Closes only the first visible overlay, checking in this fixed order, and returns true. It
     * returns false when none is open, so onBackPressed falls through to the default.
     * onDrawerOpened also calls it and ignores the result.
     */
    public boolean handleBackNavigation() {
        if (stickerFullLayout.getVisibility() == View.VISIBLE) {
            closeStickerPanel();
            return true;
        }
        if (cropLayout.getVisibility() == View.VISIBLE) {
            cropLayout.setVisibility(View.GONE);
            return true;
        }
        if (blurLayout.getVisibility() == View.VISIBLE) {
            blurLayout.setVisibility(View.GONE);
            return true;
        }
        if (bgLayout.getVisibility() == View.VISIBLE) {
            bgLayout.startAnimation(slideDownAnimation);
            bgLayout.setVisibility(View.GONE);
            return true;
        }
        if (bgCustomLayout.getVisibility() == View.VISIBLE) {
            bgCustomLayout.startAnimation(slideDownAnimation);
            bgCustomLayout.setVisibility(View.GONE);
            return true;
        }
        if (frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.startAnimation(slideDownAnimation);
            frameLayout.setVisibility(View.GONE);
            return true;
        }
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.startAnimation(slideDownAnimation);
            filterLayout.setVisibility(View.GONE);
            return true;
        }
        if (borderLayout.getVisibility() == View.VISIBLE) {
            borderLayout.startAnimation(slideDownAnimation);
            borderLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Applies the crop shape of getCrops entry index to cropView.
     */
    public void selectCropMode(int index) {
        cropView.setCropMode(ScrapbookData.getCrops().get(index).getCropMode());
    }

    /**
     * Only type 2 stickers, those built from bitmaps by addSticker(..., 2, ...) or
     * replaceCurrentSticker, can be cropped. Their drawable is cast to BitmapDrawable, and the
     * displayed image, including any border, is what goes into cropView.
     */
    public void openCropTool() {
        if(stickerView.getCurrentSticker()!=null)
        {
            if(stickerView.getCurrentSticker().getType()==2)
            {
                Bitmap bitmap = ((BitmapDrawable) stickerView.getCurrentSticker().getDrawable()).getBitmap();
                cropView.setImageBitmap(bitmap);
                cropLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                Toast.makeText(hostActivity, getString(R.string.select), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(hostActivity, getString(R.string.select), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when a type 2 sticker was selected and filtered; in every other case it
     * shows the select message and returns false.
     */
    public boolean applyFilter(int index) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        boolean applied = false;
        if (currentSticker != null) {
            if (stickerView.getCurrentSticker().getType() == 2) {
                applyFilterToSticker(index);
                applied = true;
            } else {
                Toast.makeText(hostActivity, getString(R.string.select), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(hostActivity, getString(R.string.select), Toast.LENGTH_SHORT).show();
        }
        return applied;
    }

    /**
     * Index 0 rebuilds the sticker from its stored, unbordered bitmap, which removes a border. Any
     * other index draws a border of that color at the current borderWidth.
     */
    public boolean applyBorderColor(int index) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        boolean applied = false;
        if (currentSticker != null) {
            if (stickerView.getCurrentSticker().getType() == 2) {
                if (index == 0) {
                    Bitmap bitmap = stickerView.getCurrentSticker().getBitmap();
                    replaceCurrentSticker(bitmap, bitmap, bitmap);
                } else {
                    applyBorderToSticker(index);
                }
                applied = true;
            } else {
                Toast.makeText(hostActivity, getString(R.string.select), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(hostActivity, getString(R.string.select), Toast.LENGTH_SHORT).show();
        }
        return applied;
    }

    /**
     * Resets the shared count in MainActivity and the on-screen count to 0 so the next visit to
     * the panel starts empty.
     */
    public void closeStickerPanel() {
        stickerFullLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        stickerCountText.setText("0");
        MainActivity.stickerCount = 0;
        ScrapbookData.resetStickerData();
    }


    /**
     * The drawer adapter places its item views here. onDrawerClosed removes them, and
     * onDrawerSlide asks for them again while the drawer is empty.
     */
    @Override
    public void addViewToContainer(View v) {
        leftDrawer.addView(v);
    }

    public void setStickerCountText(String text) {
        stickerCountText.setText(text);
    }


    /**
     * The tool runs only when the BaseActivity permission check returns true; otherwise nothing
     * happens here.
     */
    public final void ensureStorageThenRun(int tool) {
        if (checkPermissionsAndProceed(this, false)) {
            pendingTool = tool;
            onToolAction(tool);
        }
    }


    /**
     * Confirms the blur overlay by setting the cropped blurred image as the background.
     */
    public void blurCheck(View v) {
        applyBlurToBackground();
    }

    /**
     * Hides the blur overlay and leaves the background unchanged.
     */
    public void blurClose(View v) {
        blurLayout.setVisibility(View.GONE);
    }

    /**
     * Rotates the blur image 90 degrees counter-clockwise.
     */
    public void blurLeft(View v) {
        blurCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
    }

    /**
     * Rotates the blur image 90 degrees clockwise.
     */
    public void blurRight(View v) {
        blurCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }

    /**
     * Confirms the crop overlay and replaces the sticker with the crop.
     */
    public void cropCheck(View v) {
        applyCropToSticker();
    }

    /**
     * Hides the crop overlay and leaves the sticker unchanged.
     */
    public void cropClose(View v) {
        cropLayout.setVisibility(View.GONE);
    }

    /**
     * Rotates the crop image 90 degrees counter-clockwise.
     */
    public void cropLeft(View v) {
        cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);

    }

    /**
     * Rotates the crop image 90 degrees clockwise.
     */
    public void cropRight(View v) {
        cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);

    }

    /**
     * Position 0 of the frame list removes the frame; any other position shows frame index - 1.
     */
    public void showFrameOrHide(int index) {
        if (index == 0) {
            frameImage.setVisibility(View.GONE);
        } else {
            showFrame(index);
        }
    }


    // Color chosen in the color dialog
    @Override
    public void onColorSelection(ColorChooserDialog dialog, int color) {
        // A solid color replaces any pattern or picture. The pattern list keeps
        // selectedPatternIndex, which is 0 after position 1, and the custom background list loses
        // its mark.
        bgImage.setBackgroundColor(color);
        bgAdapter.setSelectedItem(String.valueOf(selectedPatternIndex));
        bgCustomAdapter.setSelectedItem("");
    }

    /**
     * Dismissing the dialog without a choice leaves the background unchanged.
     */
    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {
    }


    /**
     * Disables the toolbar home button while the drawer menu items are hidden.
     */
    @Override
    public void onMenuItemsHidden() {
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    /**
     * Re-enables the home button and closes the drawer once the menu items are shown.
     */
    @Override
    public void onMenuItemsShown() {
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerLayout.closeDrawers();
    }

    /**
     * Makes a new bitmap larger by borderWidth on every side, fills it with the chosen color and
     * draws the image centred. A 200x100 image at width 12 becomes 224x124.
     */
    public Bitmap addColorBorder(Bitmap stickerInfo, int index) {
        int borderSize = borderWidth;
        Bitmap bmpWithBorder = Bitmap.createBitmap(stickerInfo.getWidth() + borderSize * 2,
                stickerInfo.getHeight() + borderSize * 2, stickerInfo.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(ScrapbookData.getColors().get(index));
        canvas.drawBitmap(stickerInfo, borderSize, borderSize, null);
        return bmpWithBorder;
    }


    /**
     * Entry point for tool taps; the label is routed through dispatchToolByName.
     */
    public void onToolClicked(String toolName) {
        dispatchToolByName(toolName);
    }


    /**
     * Code 0 picks a sticker image, code 2 picks a blur source and code 3 shares savedFile; code 1
     * and unknown codes do nothing. refreshUi from BaseActivity runs for every code.
     */
    public final void onToolAction(int tool) {
        switch (tool) {
            case 0:
                pickImageForSticker();
                break;
            case 1:
                break;
            case 2:
                pickImageForBlur();
                break;
            case 3:
                Intent intent = new Intent(hostActivity, ShareActivity.class);
                // Only SaveImageTask.onPostExecute passes code 3, after it has set savedFile.
                intent.putExtra(AppState.EXTRA_FILE_PATH, savedFile.getAbsolutePath());
                startActivity(intent);
                break;
            default:
                break;
        }
        refreshUi();
    }

    /**
     * Labels must match the menuItems text exactly; an unmatched label is ignored. Background,
     * Pattern, Frame, Filter and Border slide a panel up, Blur and Add Image go through the
     * permission check, and Crop and Sticker open their full-screen views.
     */
    public final void dispatchToolByName(String toolName) {
        switch (toolName) {
            case "Background":
                bgCustomLayout.startAnimation(slideUpAnimation);
                bgCustomLayout.setVisibility(View.VISIBLE);
                break;
            case "Blur":
                ensureStorageThenRun(2);
                break;
            case "Pattern":
                bgLayout.startAnimation(slideUpAnimation);
                bgLayout.setVisibility(View.VISIBLE);
                break;
            case "Add Image":
                ensureStorageThenRun(0);
                break;
            case "Frame":
                frameLayout.startAnimation(slideUpAnimation);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case "Crop":
                openCropTool();
                break;
            case "Filter":
                filterLayout.startAnimation(slideUpAnimation);
                filterLayout.setVisibility(View.VISIBLE);
                break;
            case "Border":
                borderLayout.setAnimation(slideUpAnimation);
                borderLayout.setVisibility(View.VISIBLE);
                break;
            case "Sticker":
                showStickerTab();
                break;
            case "Text":
                // Clearing the shared bitmap first means onActivityResult adds a text sticker only
                // when AddTextActivity stores a new one, not one left from an earlier run.
                AppState.pendingTextBitmap = null;
                startActivityForResult(new Intent(getApplicationContext(), AddTextActivity.class), 3);
                break;
            default:
                break;
        }
    }

    /**
     * Request code 1 makes onActivityResult add the picked image as a new sticker.
     */
    public final void pickImageForSticker() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, 1);
    }

    /**
     * Request code 2 makes onActivityResult load the picked image into the blur overlay.
     */
    public final void pickImageForBlur() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, 2);
    }

    // Resolves a content uri to a file path, falling back to the uri's own path
    public String getRealPathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String[] projection = {"_data"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                return cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }


    /**
     * The lock state is read before replaceSticker, because every getCurrentSticker call
     * afterwards works on the new sticker. Control slot 3 gets a lock or unlock icon to match that
     * state. Setting type 2 keeps the sticker open to crop, filter and border, and the two bitmaps
     * are kept as the source and stored images.
     */
    public final void replaceCurrentSticker(Bitmap bitmapNew, Bitmap stickerMap, Bitmap mainStickerBmp) {
        boolean locked = stickerView.getCurrentSticker().isLocked();
        BitmapDrawable finalbitmapNew = new BitmapDrawable(getResources(), bitmapNew);
        DrawableSticker newsticker = new DrawableSticker(finalbitmapNew);

        stickerView.replaceSticker(newsticker);
        stickerView.getCurrentSticker().setBounds(StickerView.getBoundsMatrix(getApplicationContext()));
            if (locked) {
                stickerView.getCurrentSticker().setLocked(true);
                stickerView.getCurrentSticker().getControls().set(3,  new StickerControl(ContextCompat.getDrawable(hostActivity, R.mipmap.sticker_lock), 0));
            } else {
                stickerView.getCurrentSticker().setLocked(false);
                stickerView.getCurrentSticker().getControls().set(3,  new StickerControl(ContextCompat.getDrawable(hostActivity, R.mipmap.sticker_unlock), 0));
            }
            stickerView.getCurrentSticker().setType(2);
            stickerView.getCurrentSticker().setSourceBitmap(stickerMap);
            stickerView.getCurrentSticker().setBitmap(mainStickerBmp);

            StickerControl control = stickerView.getCurrentSticker().getControls().get(3);
            // The control in slot 3 gets a new StickerActionHandler on the new sticker.
            control.setActionHandler(new StickerActionHandler(getApplicationContext()));
    }

    /**
     * The resource is looked up by name at run time, so position 4 loads drawable "pattern4",
     * which is tiled in both directions across the background.
     */
    public final void setPatternBackground(int index) {
        int resId = getResources().getIdentifier("pattern" + index,
                "drawable", hostActivity.getPackageName());
        Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId);
        BitmapDrawable d = new BitmapDrawable(backgroundBitmap);
        d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bgImage.setBackgroundDrawable(d);
        bgAdapter.setSelectedItem(String.valueOf(selectedPatternIndex));
        bgCustomAdapter.setSelectedItem("");
    }


    /**
     * A picture background replaces any pattern, so the pattern list's selection is cleared.
     */
    public final void setBackgroundResource(int resId) {
        Bitmap b = BitmapFactory.decodeResource(getResources(), resId);
        BitmapDrawable d = new BitmapDrawable(b);
        bgImage.setBackgroundDrawable(d);
        bgAdapter.setSelectedItem("");
    }


    /**
     * Shows a full-screen translucent dialog that closes on a tap on its overlayLayout. onCreate
     * shows it only until the "firstTime" preference is set.
     */
    public final void showFirstTimeOverlay() {
        final Dialog d = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        d.setContentView(R.layout.layout_overlay);
        LinearLayout touch = d.findViewById(R.id.overlayLayout);
        touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }


    // Saves the capture layout as a PNG and opens the share screen
    public class SaveImageTask extends AsyncTask<File, String, File> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        public ProgressDialog mProgressDialog;

        @Override
        public void onPreExecute() {
            mProgressDialog = new ProgressDialog(ScrapbookActivity.this);
            mProgressDialog.setTitle("Saving Image");
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();

            // Locks the sticker view and builds the drawing cache on the UI thread before the
            // background step, which only reads the cached bitmap.
            stickerView.setLocked(true);

            captureLayout.setDrawingCacheEnabled(true);
            captureLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            captureLayout.buildDrawingCache();
        }

        @Override
        public File doInBackground(File... params) {
            Bitmap drawingCache = captureLayout.getDrawingCache();
            String cacheDir = ScrapbookData.getCacheDirPathWithSeparator(getApplicationContext());
            // Names the file after the current time in yyyyMMdd_HHmmss form, so saves taken in
            // different seconds do not overwrite each other.
            String fileTimestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File myFile = new File(cacheDir, fileTimestamp + ".png");
            File cacheFolder = new File(cacheDir);
            // mkdir creates only the last folder of the cache path.
            if (!cacheFolder.exists()) {
                cacheFolder.mkdir();
            }
            // A failed compress or write is swallowed, and the File is returned either way.
            try (FileOutputStream fos = new FileOutputStream(myFile)) {
                drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
            }
            return myFile;
        }

        @Override
        public void onPostExecute(File file) {
            // Releases the cache and unlocks stickers, then registers the file with the media
            // scanner and shares it through the permission-checked code 3.
            mProgressDialog.dismiss();

            captureLayout.setDrawingCacheEnabled(false);
            captureLayout.destroyDrawingCache();

            ScrapbookActivity.this.stickerView.setLocked(false);

            MediaScannerConnection.scanFile(ScrapbookActivity.this.hostActivity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            ScrapbookActivity.this.savedFile = file;
            ScrapbookActivity.this.ensureStorageThenRun(3);
        }
    }


    /**
     * Radius 0 shows the source unblurred, because blurBitmap returns null below 1. Any other
     * radius starts a new BlurImageTask.
     */
    public final void showBlurPreview(int blurRadius, Bitmap sourceBitmap) {
        blurPercentageText.setText(String.valueOf(blurRadius));
        if (blurRadius == 0) {
            blurCropView.setImageBitmap(sourceBitmap);
        } else {
            BlurImageTask task = new BlurImageTask(blurRadius, sourceBitmap);
            task.execute();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        // A cancelled pick leaves everything as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // New image sticker: placed at a random preset offset and angle. It is added as type 2
            // with its bitmap, so crop, filter and border accept it.
            case 1:
                try {
                    String filePath = getRealPathFromUri(dataIntent.getData(), hostActivity);
                    // nextInt throws when the position list is empty. Like a bad path or a failed
                    // compression, this lands in the catch, which shows the toast.
                    int random = new Random().nextInt(ScrapbookData.getStickerPositions().size());
                    float x = ScrapbookData.getStickerPositions().get(random).getOffsetX();
                    float y = ScrapbookData.getStickerPositions().get(random).getOffsetY();
                    int rotation = ScrapbookData.getStickerPositions().get(random).getAngle();
                    Bitmap bitmap = new Compressor(this).compressToBitmap(new File(filePath));
                    BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
                    stickerView.addSticker(new DrawableSticker(d), x, y, rotation, 2, bitmap);
                } catch (Exception e)  {
                    Toast.makeText(getApplicationContext(), "Select another image", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                try {
                    // The overlay is shown before loading so the catch can hide it again on
                    // failure.
                    blurLayout.setVisibility(View.VISIBLE);
                    String filePath = getRealPathFromUri(dataIntent.getData(), hostActivity);
                    blurSourceBitmap = new Compressor(this).compressToBitmap(new File(filePath));
                    blurCropView.setImageBitmap(blurSourceBitmap);
                    // Resets the slider and label to 1, the lightest blur; the seek bar listener
                    // blurs whenever the progress value changes.
                    blurSeekBar.setProgress(1);
                    blurPercentageText.setText("" + 1);
                } catch (Exception e ) {
                    Toast.makeText(getApplicationContext(), "Select another image", Toast.LENGTH_SHORT).show();
                    blurLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                // Text sticker: added only when AddTextActivity left a bitmap in
                // AppState.pendingTextBitmap.
                if (AppState.pendingTextBitmap != null) {
                    BitmapDrawable textDrawable = new BitmapDrawable(getResources(), AppState.pendingTextBitmap);
                    stickerView.addSticker(new DrawableSticker(textDrawable));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, dataIntent);
    }

    /**
     * Builds a new pager adapter on every opening with seven StickerFragment pages. The tab
     * provider in setupStickerTabs has icons only for positions 0 to 6 and throws beyond that, so
     * the page count must stay at seven or fewer.
     */
    public void showStickerTab() {
        stickerFullLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        FragmentPagerItems pages = new FragmentPagerItems(hostActivity);
        pages.add(FragmentPagerItem.of("Fragment_Sticker1", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker2", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker3", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker4", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker5", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker6", StickerFragment.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker7", StickerFragment.class));
        FragmentPagerItemAdapter mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        stickerViewPager.setAdapter(mAdapter);
        stickerTabLayout.setViewPager(stickerViewPager);
    }


    @Override
    public void onBackPressed() {
        // Closes the topmost overlay if there is one; otherwise the default back action runs.
        if (!handleBackNavigation()) {
            super.onBackPressed();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle is told about configuration changes so its icon stays in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The drawer must exist before the toggle and menu adapter use
        // drawerLayout, and bindViews must run before the radio, sticker and button setup that
        // reads its views.
        setContentView(R.layout.activity_scrapbook);
        initAds();
        loadAdView(findViewById(R.id.adMobView1));

        setupDrawer();
        setupToolbarAndDrawer();
        buildMenuItems();
        bindViews();
        setupColorPicker();
        loadRandomStickers();
        setupClickListeners();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The overlay appears only until "firstTime" is saved as true, which happens right after
        // the first showing.
        if (!preferences.getBoolean("firstTime", false)) {
            showFirstTimeOverlay();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firstTime", true);
            editor.commit();
        }
        // Sticker tabs are built last, after the layout and views exist.
        setupStickerTabs();
    }

    /**
     * Inflates the tab layout into R.id.tab and then finds the pager and tab strip inside it. It
     * must run before showStickerTab, which uses both.
     */
    public final void setupStickerTabs() {
        ScrapbookData.resetStickerData();
        View v = findViewById(R.id.tab);
        ((ViewGroup) v).addView(LayoutInflater.from(this).inflate(R.layout.layout_sticker_tab, (ViewGroup) v, false));
        stickerViewPager = findViewById(R.id.viewpager);
        stickerTabLayout = findViewById(R.id.viewpagertab);
        final LayoutInflater inflater = LayoutInflater.from(stickerTabLayout.getContext());

        stickerTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabView = inflater.inflate(R.layout.layout_sticker_tab_icon, container, false);
                ImageView imgv = tabView.findViewById(R.id.imageView);
                // Each tab position gets its own icon, matching the seven pages added in
                // showStickerTab.
                switch (position) {
                    case 0:
                        imgv.setImageDrawable(getResources().getDrawable(R.drawable.s_icon_1));
                        break;
                    case 1:
                        imgv.setImageDrawable(getResources().getDrawable(R.drawable.s_icon_2));
                        break;
                    case 2:
                        imgv.setImageDrawable(getResources().getDrawable(R.drawable.s_icon_3));
                        break;
                    case 3:
                        imgv.setImageDrawable(getResources().getDrawable(R.drawable.s_icon_4));
                        break;
                    case 4:
                        imgv.setImageDrawable(getResources().getDrawable(R.drawable.s_icon_5));
                        break;
                    case 5:
                        imgv.setImageDrawable(getResources().getDrawable(R.drawable.s_icon_6));
                        break;
                    case 6:
                        imgv.setImageDrawable(getResources().getDrawable(R.drawable.s_icon_7));
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return tabView;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the done item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled = false;
        // Home goes through onBackPressed, so it closes an open overlay before leaving the screen;
        // done starts the save.
        if (itemId == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else if (itemId == R.id.menu_done) {
            new SaveImageTask().execute();
            handled = true;
        }
        return handled;
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle icon with the drawer state once restoration is complete.
        drawerToggle.syncState();
    }


    /**
     * Sets the chosen picture as the background; the index argument is not read here.
     */
    public void onBackgroundSelected(int resId, int index) {
        setBackgroundResource(resId);
    }

    // Position 1 opens the color dialog, the others are tiled patterns
    public void onColorOrPatternSelected(int position) {
        // Stores the position shifted down by one, so position 1 gives 0 and position 4 gives 3.
        // setPatternBackground still uses the unshifted position for the resource name.
        selectedPatternIndex = position - 1;
        if (position == 1) {
            ColorChooserDialog.Builder builder = new ColorChooserDialog.Builder(this, R.string.colors);
            builder.allowUserColorInput(true);
            builder.customButton(R.string.md_custom_label);
            builder.presetsButton(R.string.md_presets_label);
            builder.show(this);
        } else {
            setPatternBackground(position);
        }
    }

    /**
     * Finds every panel and list, and gives each list a horizontal layout manager and its adapter.
     * It makes the sticker canvas white, unlocked and constrained, loads the slide animations and
     * starts with the main layout shown and the sticker panel hidden.
     */
    public final void bindViews() {
        captureLayout = findViewById(R.id.captureLayout);
        mainLayout = findViewById(R.id.mainLayout);
        borderLayout = findViewById(R.id.borderLayout);
        borderCloseButton = findViewById(R.id.borderClose);
        borderRecyclerView = findViewById(R.id.borderRecyclerView);
        borderRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new PatternAdapter(hostActivity, ScrapbookData.getColors());
        borderRecyclerView.setAdapter(colorAdapter);
        radioButtons[0] = findViewById(R.id.radio1);
        radioButtons[1] = findViewById(R.id.radio2);
        radioButtons[2] = findViewById(R.id.radio3);
        radioButtons[3] = findViewById(R.id.radio4);
        radioButtons[4] = findViewById(R.id.radio5);
        radioButtons[5] = findViewById(R.id.radio6);
        frameImage = findViewById(R.id.frameImg);
        frameLayout = findViewById(R.id.frameLayout);
        frameCloseButton = findViewById(R.id.frameClose);
        frameRecyclerView = findViewById(R.id.frameRecyclerView);
        frameRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        frameRecyclerView.setAdapter(new FrameAdapter(hostActivity, ScrapbookData.getFrames(hostActivity)));
        filterLayout = findViewById(R.id.filterLayout);
        filterCloseButton = findViewById(R.id.filterClose);
        filterRecyclerView = findViewById(R.id.filterRecyclerView);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView.setAdapter(new FilterAdapter(hostActivity, ScrapbookData.getFilters()));
        bgCustomLayout = findViewById(R.id.bgCustomLayout);
        bgCustomCloseButton = findViewById(R.id.bgCustomClose);
        bgCustomRecyclerView = findViewById(R.id.bgCustomRecyclerView);
        bgCustomRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        bgCustomAdapter = new CustomBackgroundAdapter(hostActivity);
        bgCustomRecyclerView.setAdapter(bgCustomAdapter);
        bgImage = findViewById(R.id.bgImg);
        bgLayout = findViewById(R.id.bgLayout);
        bgCloseButton = findViewById(R.id.bgClose);
        bgRecyclerView = findViewById(R.id.bgRecyclerView);
        bgRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        bgAdapter = new BackgroundAdapter(hostActivity);
        bgRecyclerView.setAdapter(bgAdapter);
        stickerView = findViewById(R.id.sticker_view_scrap);
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        stickerCrossButton = findViewById(R.id.stickerCross);
        stickerCheckButton = findViewById(R.id.stickerCheck);
        stickerCountText = findViewById(R.id.stickerCount);
        mainLayout.setVisibility(View.VISIBLE);
        stickerFullLayout = findViewById(R.id.stickerFullLayout);
        stickerFullLayout.setVisibility(View.GONE);
        cropLayout = findViewById(R.id.cropFullLayout);
        cropRecyclerView = findViewById(R.id.recyclerViewCrop);
        cropLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        cropRecyclerView.setLayoutManager(cropLayoutManager);
        cropView = findViewById(R.id.cropImageView);
        cropRecyclerView.setAdapter(new CropAdapter(hostActivity, ScrapbookData.getCrops()));

        blurLayout = findViewById(R.id.blurFullLayout);
        blurCropView = findViewById(R.id.blurImageView);
        // FREE mode lets the user pick any rectangle of the blurred image for the background.
        blurCropView.setCropMode(CropImageView.CropMode.FREE);
        blurPercentageText = findViewById(R.id.txtBlurPercentage);
        blurSeekBar = findViewById(R.id.blurSeekbar);
        blurSeekBar.setKeyProgressIncrement(1);

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change blurs the original blurSourceBitmap again at the new
                // radius.
                blurFromSeekBar(progress, blurSourceBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Blurs at scale 1.0 off the UI thread and shows the result in blurCropView. It uses the
     * shared progressDialog from setupColorPicker. Several tasks can overlap, so the dialog is
     * shown only if hidden and dismissed by whichever task finishes first.
     */
    public class BlurImageTask extends AsyncTask<String, Void, Void> {
        public Bitmap blurredMap;
        public int blurRadius;
        public Bitmap sourceBitmap;

        public BlurImageTask(int blurRadius, Bitmap sourceBitmap) {
            this.blurRadius = blurRadius;
            this.sourceBitmap = sourceBitmap;
        }

        @Override
        public void onPreExecute() {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            // Runs the stack blur off the UI thread at full size and keeps the result for
            // onPostExecute.
            blurredMap = blurBitmap(sourceBitmap, 1.0F, blurRadius);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Shows the blurred image in the crop view, then hides the shared progress dialog if
            // it is still showing.
            blurCropView.setImageBitmap(blurredMap);
            blurCropView.invalidate();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    public final void setupDrawer()
    {
        drawerLayout = findViewById(R.id.drawer_layout);
        // The transparent scrim leaves the canvas fully visible behind the drawer, and a tap on
        // the drawer's empty area closes it.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        leftDrawer = findViewById(R.id.left_drawer);
        leftDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawers();

            }
        });
    }

    public final void setupToolbarAndDrawer()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView titleTextView = toolbar.findViewById(R.id.toolbar_title);
        titleTextView.setText(getResources().getString(R.string.ScrapbookActivity));

        // Menu views are requested once the drawer is past 60% open and still empty, so they load
        // once per opening. Opening closes any overlay, and closing removes the views so the next
        // slide loads them again.
        drawerToggle = new ActionBarDrawerToggle(hostActivity, drawerLayout,toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (slideOffset > 0.6D && ScrapbookActivity.this.leftDrawer.getChildCount() == 0) {
                    ScrapbookActivity.this.menuAdapter.showMenu();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ScrapbookActivity.this.handleBackNavigation();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                ScrapbookActivity.this.leftDrawer.removeAllViews();
                ScrapbookActivity.this.leftDrawer.invalidate();
            }
        };
        // The toggle is registered as the drawer listener so the slide, open and close callbacks
        // above run.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Fixes the drawer order. Each label is also the dispatch key for dispatchToolByName, so
     * renaming one requires matching the case there.
     */
    public final void buildMenuItems() {
        menuItems.add(new MenuItemData("Add Image", R.drawable.ic_add_image));
        menuItems.add(new MenuItemData("Background", R.drawable.ic_background));
        menuItems.add(new MenuItemData("Pattern", R.drawable.ic_pattern));
        menuItems.add(new MenuItemData("Blur", R.drawable.ic_blur));
        menuItems.add(new MenuItemData("Border", R.drawable.ic_border));
        menuItems.add(new MenuItemData("Crop", R.drawable.ic_crop));
        menuItems.add(new MenuItemData("Frame", R.drawable.ic_frame));
        menuItems.add(new MenuItemData("Filter", R.drawable.ic_filter));
        menuItems.add(new MenuItemData("Sticker", R.drawable.ic_sticker));
        menuItems.add(new MenuItemData("Text", R.drawable.ic_text));
        menuAdapter = new DrawerMenuAdapter<MenuItemData>(this, menuItems, drawerLayout, this);
    }

    // Border width radio buttons; the selected border color comes from the color adapter
    public final void setupColorPicker() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        this.getIntent().getExtras().getString(AppUtils.countKey);

        // Created here for BlurImageTask to show; it cannot be cancelled by the user.
        this.progressDialog = new ProgressDialog(this.hostActivity);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCancelable(false);

        for (int i = 0; i < this.radioButtons.length; i++) {
            final int finalI = i;
            this.radioButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (colorAdapter != null) {
                        // Position "0" means no color is picked. Then a click only records the
                        // width and checks the radio, so the width applies once a color is chosen.
                        if (!colorAdapter.getSelectedPosition().equals("0")) {
                            if (stickerView.getCurrentSticker() != null) {
                                if (stickerView.getCurrentSticker().getType() == 2) {
                                    // Radio index 2 gives width 12, and color position 5 draws
                                    // getColors() index 4. The stored, unbordered bitmap is
                                    // bordered each time, so changing width replaces the old
                                    // border.
                                    int colorIndex = Integer.valueOf(colorAdapter.getSelectedPosition());
                                    selectedBorderIndex = finalI;
                                    borderWidth = (finalI + 1) * 4;

                                    for (int j = 0; j < radioButtons.length; j++) {
                                        if (finalI == j) {
                                            radioButtons[j].setChecked(true);
                                        } else {
                                            radioButtons[j].setChecked(false);
                                        }
                                    }

                                    if (colorIndex == 0) {
                                        Bitmap bitmap = ScrapbookActivity.this.stickerView.getCurrentSticker().getBitmap();
                                        replaceStickerImage(bitmap, bitmap, bitmap);
                                    } else {
                                        Bitmap bitmap = ScrapbookActivity.this.stickerView.getCurrentSticker().getBitmap();
                                        Bitmap bordered = addColorBorder(bitmap, colorIndex - 1);
                                        replaceStickerImage(bordered, bordered, ScrapbookActivity.this.stickerView.getCurrentSticker().getBitmap());
                                    }
                                } else {
                                    // With no editable sticker, the radios go back to the last
                                    // accepted width.
                                    Toast.makeText(hostActivity, getString(R.string.select), Toast.LENGTH_SHORT).show();

                                    for (int j = 0; j < radioButtons.length; j++) {
                                        if (selectedBorderIndex == j) {
                                            radioButtons[j].setChecked(true);
                                        } else {
                                            radioButtons[j].setChecked(false);
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(hostActivity, getString(R.string.select), Toast.LENGTH_SHORT).show();

                                for (int j = 0; j < radioButtons.length; j++) {
                                    if (selectedBorderIndex == j) {
                                        radioButtons[j].setChecked(true);
                                    } else {
                                        radioButtons[j].setChecked(false);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(hostActivity, "Please pick color", Toast.LENGTH_SHORT).show();
                            selectedBorderIndex = finalI;
                            borderWidth = (finalI + 1) * 4;

                            for (int j = 0; j < radioButtons.length; j++) {
                                if (finalI == j) {
                                    radioButtons[j].setChecked(true);
                                } else {
                                    radioButtons[j].setChecked(false);
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    // Places the passed-in images as stickers at random preset positions
    public final void loadRandomStickers() {
        // Each path gets its own random preset offset and angle, so two images can land on the
        // same preset. A file that fails to compress is logged and skipped.
        stickerPaths.addAll(AppUtils.selectedImages);
        for (String path : stickerPaths) {
            int random = new Random().nextInt(ScrapbookData.getStickerPositions().size());
            float x = ScrapbookData.getStickerPositions().get(random).getOffsetX();
            float y = ScrapbookData.getStickerPositions().get(random).getOffsetY();
            int rotation = ScrapbookData.getStickerPositions().get(random).getAngle();
            try {
                Bitmap bitmap = new Compressor(this).compressToBitmap(new File(path));
                BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
                stickerView.addSticker(new DrawableSticker(d), x, y, rotation, 2, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Registers a listener whose callbacks all do nothing.
        this.stickerView.setOnStickerListener(new StickerView.StickerListener() {
            @Override
            public void onStickerAdded(StickerItem sticker) {

            }

            @Override
            public void onStickerZoomed(StickerItem sticker) {
            }

            @Override
            public void onStickerFlipped(StickerItem sticker) {
            }

            @Override
            public void onStickerDragStarted(StickerItem sticker) {
            }

            @Override
            public void onStickerDeleted(StickerItem sticker) {
            }

            @Override
            public void onStickerTouchUp(StickerItem sticker) {
            }

            @Override
            public void onStickerClicked(StickerItem sticker) {
            }
        });
    }

}
