/*
 * Decodes the PNG whose path arrives in the intent extra and shows it. The share button sends the
 * file to another app through a FileProvider content URI with temporary read access.
 */
package com.app.incroyable.valentine_photo_scrapbook.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.app.incroyable.valentine_photo_scrapbook.R;

import java.io.File;

import unnamed.AppState;
import unnamed.BaseActivity;

/**
 * Shows a saved scrapbook PNG and shares it.
 */
public class ShareActivity extends BaseActivity {
    public File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The path extra is required here. BitmapFactory.decodeFile returns null for a missing or
        // unreadable file, which leaves the image view empty.
        file = new File(getIntent().getStringExtra(AppState.EXTRA_FILE_PATH));
        ((ImageView) findViewById(R.id.imageView)).setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority must match a FileProvider declared in the manifest for this
                // package, and the file must lie under a path that provider exposes; otherwise
                // getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this flag the receiving app could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A chooser asks every time, instead of letting a default app take the share.
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }
}
