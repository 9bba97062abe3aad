// Stand-in for material-dialogs' ColorChooserDialog, which is built on the support library and cannot join an androidx app.
package com.afollestad.materialdialogs.color;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class ColorChooserDialog {

    public interface ColorCallback {
        void onColorSelection(ColorChooserDialog dialog, int selectedColor);

        void onColorChooserDismissed(ColorChooserDialog dialog);
    }

    public static class Builder {
        public Activity activity;
        public int titleRes;
        public boolean allowCustom;
        public int customLabelRes;
        public int presetsLabelRes;

        public Builder(Activity activity, int titleRes) {
            this.activity = activity;
            this.titleRes = titleRes;
        }

        public Builder allowUserColorInput(boolean allowCustom) {
            this.allowCustom = allowCustom;
            return this;
        }

        public Builder customButton(int customLabelRes) {
            this.customLabelRes = customLabelRes;
            return this;
        }

        public Builder presetsButton(int presetsLabelRes) {
            this.presetsLabelRes = presetsLabelRes;
            return this;
        }

        public ColorChooserDialog show(Activity activity) {
            ColorChooserDialog chooser = new ColorChooserDialog(activity, this);
            chooser.dialog.show();
            return chooser;
        }
    }

    /**
     * A fixed list of twelve swatches shown in rows of six; material-dialogs' chooser instead
     * shows primary colours that each open a page of their shades.
     */
    public static int[] PRESETS = {
            Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFE91E63, 0xFFFF9800,
            Color.YELLOW, Color.GREEN, 0xFF009688, Color.BLUE, 0xFF9C27B0, 0xFF795548
    };

    public ColorCallback callback;
    public AlertDialog dialog;
    public EditText customInput;

    public ColorChooserDialog(Activity activity, Builder builder) {
        callback = (ColorCallback) activity;
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(size / 2, size / 2, size / 2, 0);
        if (builder.presetsLabelRes != 0) {
            TextView heading = new TextView(activity);
            heading.setText(builder.presetsLabelRes);
            layout.addView(heading);
        }
        LinearLayout row = null;
        for (int i = 0; i < PRESETS.length; i++) {
            if (i % 6 == 0) {
                row = new LinearLayout(activity);
                layout.addView(row);
            }
            View swatch = new View(activity);
            swatch.setId(View.generateViewId());
            swatch.setTag(PRESETS[i]);
            swatch.setBackgroundColor(PRESETS[i]);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onColorSelection(ColorChooserDialog.this, (Integer) view.getTag());
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            row.addView(swatch, params);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity).setTitle(builder.titleRes).setView(layout);
        if (builder.allowCustom) {
            customInput = new EditText(activity);
            customInput.setHint("#ff0000");
            layout.addView(customInput);
            dialogBuilder.setPositiveButton(builder.customLabelRes != 0 ? builder.customLabelRes : android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    try {
                        callback.onColorSelection(ColorChooserDialog.this, Color.parseColor(customInput.getText().toString().trim()));
                    } catch (IllegalArgumentException e) {
                    }
                }
            });
        }
        dialog = dialogBuilder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.onColorChooserDismissed(ColorChooserDialog.this);
            }
        });
    }
}
