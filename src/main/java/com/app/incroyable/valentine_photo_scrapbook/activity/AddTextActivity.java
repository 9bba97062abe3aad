/*
 * Turns the trimmed text typed into the field into a bitmap that fits the text closely, leaves it
 * in AppState for the caller, then closes. textToBitmap measures the text with the same Paint it
 * draws with, so the bitmap size and the draw position come from one measurement.
 */
package com.app.incroyable.valentine_photo_scrapbook.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.incroyable.valentine_photo_scrapbook.R;

import unnamed.AppState;
import unnamed.BaseActivity;

/**
 * Turns the typed text into a bitmap for the editor (AppState.pendingTextBitmap, RESULT_OK).
 * Leaving without text returns nothing.
 */
public class AddTextActivity extends BaseActivity {
    public EditText editText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        editText = findViewById(R.id.editText);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                // Whitespace-only input counts as empty; then no result is set, so the caller gets
                // the default RESULT_CANCELED.
                if (text.length() > 0) {
                    AppState.pendingTextBitmap = textToBitmap(text);
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    public Bitmap textToBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#C2185B"));
        // The size is 32 dp in pixels; for example, density 2 gives 64 px.
        paint.setTextSize(64 * getResources().getDisplayMetrics().density / 2);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Text bounds are measured from the baseline, so top is negative. The bitmap adds 10 px on
        // every side; for example, bounds of width 200 and height 50 give 220×70, and left 2 with
        // top -40 draws at (8, 50), which puts the glyph box at (10, 10).
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 20, bounds.height() + 20, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 10 - bounds.left, 10 - bounds.top, paint);
        return bitmap;
    }
}
