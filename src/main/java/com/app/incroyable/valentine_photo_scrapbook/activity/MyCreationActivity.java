/*
 * Lists the PNG files in the saved-scrapbooks folder as a grid of thumbnails and opens the tapped
 * one in ShareActivity. The path list is built once in onCreate. The adapter and the click
 * listener both read it by position, so they always agree on which path a cell belongs to. Glide
 * loads each thumbnail and shows a placeholder while it loads.
 */
package com.app.incroyable.valentine_photo_scrapbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.incroyable.valentine_photo_scrapbook.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.ScrapbookData;

/**
 * The saved scrapbooks: every PNG under the cache's Img folder; a tap opens it in ShareActivity.
 */
public class MyCreationActivity extends BaseActivity {
    public GridView grid;
    public ArrayList<String> files = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // listFiles returns null when the folder is missing or unreadable, which leaves the grid
        // empty; the order is whatever the file system returns.
        File[] saved = new File(ScrapbookData.getCacheDirPath(this)).listFiles();
        if (saved != null) {
            for (File file : saved) {
                // Only names ending in lowercase ".png" are kept.
                if (file.getName().endsWith(".png")) {
                    files.add(file.getAbsolutePath());
                }
            }
        }
        grid = findViewById(R.id.gridView);
        // The layout id 0 is never used, because getView inflates its own cell.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, files) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Recycled cells are reused; Glide loads into the reused ImageView, which replaces
                // the earlier request for that view.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.adapter_image_select, parent, false);
                }
                Glide.with(MyCreationActivity.this).load(files.get(position)).placeholder(R.drawable.placeholder).into((ImageView) view.findViewById(R.id.imageView));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCreationActivity.this, ShareActivity.class);
                // Only the path is passed; ShareActivity loads the file itself.
                intent.putExtra(AppState.EXTRA_FILE_PATH, files.get(position));
                startActivity(intent);
            }
        });
    }
}
