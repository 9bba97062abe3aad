/*
 * Lets the user pick up to a set number of photos from the device's MediaStore images, browsed
 * album by album, and hands the picked file paths to ScrapbookActivity. loadAlbums groups the
 * image rows into one AlbumData per bucket for the drawer ListView and opens the first album
 * through imgAlbum, which fills the GridView. Each grid tap appends a path to selectedItems, shown
 * in a horizontal RecyclerView strip, and advances the counter in txtTotalImg. Tapping that
 * counter copies selectedItems into the shared AppUtils.selectedImages and starts the scrapbook
 * screen. onCreate's order matters: loadAlbums writes into list and txtTitle, which initViews and
 * initTitle look up first.
 */
package com.app.incroyable.valentine_photo_scrapbook.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.incroyable.valentine_photo_scrapbook.R;
import com.app.incroyable.valentine_photo_scrapbook.model.AlbumData;
import com.app.incroyable.valentine_photo_scrapbook.model.ImageData;
import com.app.incroyable.valentine_photo_scrapbook.slidingmenu.SlidingMenu;
import com.app.incroyable.valentine_photo_scrapbook.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import unnamed.AppUtils;
import com.bumptech.glide.Glide;
import unnamed.SlidingMenuActivity;
import androidx.appcompat.app.AlertDialog;

public class ImageSelectionActivity extends SlidingMenuActivity {
    public Activity activity = this;
    public TextView txtTotalImg, txtTitle;
    public String countExtra;
    /**
     * Number of picks so far; shown against limit as "count/limit", and once it reaches limit the
     * counter text becomes the done string instead.
     */
    public int selectedCount = 0;
    /**
     * Largest number of picks allowed, parsed from the intent's count extra.
     */
    public int limit;
    public GridView grid;
    public AlbumAdapter adapter;
    public ImageAdapter imageAdapter;
    public ListView list;
    public LinearLayout mainLay;
    public SlidingMenu slidingMenu;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SelectedImageAdapter selectedAdapter;

    /**
     * Rows of the album currently in the grid; imgAlbum refills this same list for each album.
     */
    public ArrayList<ImageData> images = new ArrayList<ImageData>();
    /**
     * Albums shown in the drawer, newest bucket first; the drawer's item positions index into this
     * list.
     */
    public ArrayList<AlbumData> data = new ArrayList<AlbumData>();
    /**
     * Picked file paths in tap order; each grid tap adds one entry, so the same path can appear
     * more than once.
     */
    public ArrayList<String> selectedItems = new ArrayList<String>();

    /**
     * Static entry point that only delegates to imgAlbum on the given instance.
     */
    public static void showAlbum(ImageSelectionActivity imgdata, String album) {
        imgdata.imgAlbum(album);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        initScreen();
        loadAd(findViewById(R.id.adMobView));
        loadSecondAd(findViewById(R.id.adMobView1));
        initTitle();
        setupSlidingMenu();
        initViews();
        // Albums are queried synchronously here, so the first album is already in the grid before
        // setupListeners attaches the click handlers.
        loadAlbums();
        setupListeners();

        findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClicked();
            }
        });

        findViewById(R.id.layShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClicked(v,ImageSelectionActivity.this);
            }
        });

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control opens or closes the album drawer instead of leaving the screen.
                slidingMenu.toggle(true);
            }
        });

    }

    public final void initViews() {
        // getExtras() must be non-null and the count extra must be a decimal integer string, or
        // parseInt throws; MainActivity passes "9", giving limit 9.
        countExtra = getIntent().getExtras().getString(AppUtils.countKey);
        limit = Integer.parseInt(countExtra);

        txtTotalImg = findViewById(R.id.txtTotalImg);
        grid = findViewById(R.id.gridView);
        list = findViewById(R.id.listView);
        mainLay = findViewById(R.id.mainLay);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts the counter at "0/limit", e.g. "0/9".
        txtTotalImg.setText(selectedCount + "/" + limit);

        adjustForNavigationBar();
    }

    public final void initTitle() {
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getResources().getString(R.string.ImageSelectionActivity));
    }

    public final void setupListeners() {
        txtTotalImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter text doubles as state: "n/limit" is parsed for n (e.g. "3/9" splits
                // to "3", giving 3), while "Done" skips parsing.
                int selected = 0;
                if (!txtTotalImg.getText().toString().equals("Done")) {
                    String[] arrSplit = txtTotalImg.getText().toString().split("/");
                    selected = Integer.parseInt(arrSplit[0]);
                }
                // Continues with 1 to 10 picks, or when the text is "Done"; with zero picks it
                // falls through to the toast.
                if ((selected <= 10 && selected > 0) || (txtTotalImg.getText().toString().equals("Done"))) {

                    if (canContinue(ImageSelectionActivity.this, false)) {

                        // Picks are published through the static AppUtils.selectedImages, cleared
                        // first so that paths from an earlier session are not kept. The static
                        // StickerView.stickers list is cleared as well.
                        AppUtils.selectedImages.clear();
                        AppUtils.selectedImages.addAll(selectedItems);
                        StickerView.stickers.clear();

                        Intent intent = new Intent(activity, ScrapbookActivity.class);
                        // Forwards the same count string that this screen was started with.
                        intent.putExtra(AppUtils.countKey, countExtra);
                        startActivity(intent);
                        afterStartActivity();
                    }
                } else {
                    Toast.makeText(activity, "Please select " + limit + " image(s)", Toast.LENGTH_SHORT).show();
                }
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the drawer, then loads the tapped album; position indexes data because
                // the list's adapter wraps that list.
                slidingMenu.showContent();
                txtTitle.setText(data.get(position).getName());
                showAlbum(ImageSelectionActivity.this, data.get(position).getName());
                adapter.setSelectedPosition(position);
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once the counter shows the done string, further taps only show the toast. With
                // limit 9, the ninth pick (selectedCount 8 to 9) sets the done text, while e.g.
                // the fourth pick shows "4/9".
                if (!txtTotalImg.getText().equals(getResources().getString(R.string.done))) {
                    if (selectedCount == (limit - 1)) {
                        selectedCount = selectedCount + 1;
                        txtTotalImg.setText(getResources().getString(R.string.done));
                    } else {
                        selectedCount = selectedCount + 1;
                        txtTotalImg.setText(selectedCount + "/" + limit);
                    }
                    // position indexes images because imageAdapter wraps that list.
                    selectedItems.add(images.get(position).path);
                    recyclerView.smoothScrollToPosition(selectedItems.size());
                    // The strip's adapter is created on the first pick and then reused, with each
                    // later pick only triggering a refresh. Its list is selectedItems itself, so
                    // removals inside the adapter change the selection directly.
                    if (selectedItems.size() == 1) {
                        selectedAdapter = new SelectedImageAdapter(activity, selectedItems);
                        recyclerView.setAdapter(selectedAdapter);
                    } else {
                        selectedAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(activity, "Can't select more than " + limit + " image(s)", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the album list from a full scan of external images, then shows the first album.
     */
    public final void loadAlbums() {
        // Only a loader thread is lowered; onCreate calls this on the UI thread.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }
        // Rows come sorted oldest first by date_added, and the loop below walks them from the last
        // row backward. The walk therefore goes newest first, which puts albums in the order of
        // their newest image.
        Cursor cur = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, "date_added");

        String album = null;
        // A null cursor means the images could not be queried. A dialog that cannot be cancelled
        // is shown, and its only button finishes the activity.
        if (cur == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(getResources().getString(R.string.sdcard_error));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();
            return;
        }

        // The total row count is used as an upper bound on the number of albums.
        final ArrayList<AlbumData> temp = new ArrayList<AlbumData>(cur.getCount());
        HashSet<Long> albumSet = new HashSet<Long>();

        // one entry per bucket, with the number of images it holds
        if (cur.moveToLast()) {
            do {
                // An interrupted thread stops the scan before data or the adapter are touched.
                if (Thread.interrupted()) {
                    return;
                }
                long albumId = cur.getLong(cur.getColumnIndex(projection[0]));
                album = cur.getString(cur.getColumnIndex(projection[1]));
                String image = cur.getString(cur.getColumnIndex(projection[2]));
                // albumSet holds bucket ids, so each bucket is added once. Its first row met, the
                // newest one, becomes the cover, but only if that file exists; otherwise a later
                // row of the same bucket may become the cover.
                if (!albumSet.contains(albumId)) {
                    if (new File(image).exists()) {
                        // The count comes from a second query matched on the bucket's display name
                        // and counts every matching row, whether or not its file exists.
                        Cursor countCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                projection,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?",
                                new String[]{album},
                                "date_added");
                        String count = countCursor.getCount() + "";
                        temp.add(new AlbumData(album, image, count));
                        albumSet.add(albumId);
                        countCursor.close();
                    }
                }

            } while (cur.moveToPrevious());
        }
        cur.close();

        if (this.data == null)
            this.data = new ArrayList<AlbumData>();
        // The list is refilled in place, so anything holding this.data sees the new contents.
        this.data.clear();

        this.data.addAll(temp);

        adapter = new AlbumAdapter(activity, this.data);
        list.setAdapter(adapter);

        // The first album is opened and highlighted automatically; with no albums the grid and
        // title stay as they were.
        if (!this.data.isEmpty()) {
            txtTitle.setText(this.data.get(0).getName());
            imgAlbum(this.data.get(0).getName());
            adapter.setSelectedPosition(0);
        }
    }

    /**
     * Column order is relied on by index: 0 is the bucket id, 1 the bucket display name and 2 the
     * file path. Both loadAlbums and imgAlbum read rows through these positions.
     */
    public final String[] projection = new String[]{
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,};

    public final void imgAlbum(String albumName) {
        // Collects the ids of listed images that are flagged selected and whose files still exist,
        // so that rows of the new album with a matching id keep the flag.
        HashSet<Long> selectedIds = new HashSet<Long>();
        if (this.images != null) {
            int imgCount = this.images.size();
            for (int i = 0; i < imgCount; i++) {
                ImageData photoData = this.images.get(i);
                if (new File(photoData.path).exists()) {
                    if (photoData.isSelected) {
                        selectedIds.add(photoData.id);
                    }
                }
            }
        }
        // Selects the album by display name, sorted oldest first, and the loop walks it backward
        // so the grid shows the newest first.
        Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?",
                new String[]{albumName},
                "date_added");

        final ArrayList<ImageData> temp = new ArrayList<ImageData>(cur.getCount());

        if (cur.moveToLast()) {
            do {
                // An interrupted thread returns before the grid or images are changed.
                if (Thread.interrupted()) {
                    return;
                }
                long id = cur.getLong(cur.getColumnIndex(projection[0]));
                String rowAlbumName = cur.getString(cur.getColumnIndex(projection[1]));
                String fileName = cur.getString(cur.getColumnIndex(projection[2]));
                boolean selectValue = selectedIds.contains(id);
                // Rows whose file no longer exists are dropped from the grid.
                if (new File(fileName).exists()) {
                    temp.add(new ImageData(id, rowAlbumName, fileName, selectValue));
                }

            } while (cur.moveToPrevious());
        }

        cur.close();

        if (this.images == null)
            this.images = new ArrayList<ImageData>();
        // images is refilled in place and a new adapter is set over it for each album.
        this.images.clear();
        this.images.addAll(temp);
        imageAdapter = new ImageAdapter(activity, this.images);
        grid.setAdapter(imageAdapter);
    }

    public final void setupSlidingMenu() {
        slidingMenu = getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadowleft);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(1);

        // Installs R.layout.layout_drawer as the content behind the sliding menu.
        setMenuLayout(R.layout.layout_drawer);
        getSlidingMenu().setMode(0);
    }


    /**
     * Gives mainLay a bottom margin equal to the system navigation bar height when the framework
     * reports that bar. For example, a 144 px bar gives a 144 px margin.
     */
    public void adjustForNavigationBar() {
        boolean hasNavigationBar = false;
        // getIdentifier returns 0 when the framework resource is absent, so the code falls back to
        // no bar and a zero height.
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = getResources().getBoolean(id);
        }
        if (hasNavigationBar) {
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int navigationBarHeight = 0;
            if (resourceId > 0) {
                navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // FrameLayout params are used, so mainLay's parent must accept
            // FrameLayout.LayoutParams.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, navigationBarHeight);
            mainLay.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainLay.setLayoutParams(params);
        }
    }

    /**
     * Drawer list adapter over data; only the row at selectedPosition shows its highlight view.
     */
    public class AlbumAdapter extends BaseAdapter {

        public Activity activity;
        public ArrayList<AlbumData> images;
        /**
         * Position stored as text and compared with String.valueOf(position) in getView.
         */
        public String selectedPosition = "0";

        public AlbumAdapter(Activity activity, ArrayList<AlbumData> images) {
            this.images = images;
            this.activity = activity;
        }

        /**
         * Moving the highlight redraws every row, so the previous row loses its marker.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = String.valueOf(position);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on each call and the recycled view passed in is not reused.
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.adapter_album_select, parent, false);
            AlbumViewHolder holder = new AlbumViewHolder();
            holder.img = view.findViewById(R.id.album_img);
            holder.txtname = view.findViewById(R.id.album_name);
            holder.txtTotal = view.findViewById(R.id.album_total);
            holder.view = view.findViewById(R.id.view);
            holder.txtname.setText(images.get(position).getName());

            if (selectedPosition.equals(String.valueOf(position))) {
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.view.setVisibility(View.INVISIBLE);
            }
            Glide.with(activity).load(images.get(position).getCover()).placeholder(R.drawable.placeholder).into(holder.img);

            // The count is the string stored in AlbumData, so "1" gets the singular label and any
            // other value the plural.
            if (images.get(position).getCount().equals("1")) {
                holder.txtTotal.setText(images.get(position).getCount() + " photo");
            } else {
                holder.txtTotal.setText(images.get(position).getCount() + " photos");
            }

            return view;
        }

        public class AlbumViewHolder {
            public ImageView img;
            public TextView txtname, txtTotal;
            public View view;
        }
    }


    /**
     * Adapter for the strip of picks; its list is the activity's selectedItems.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder> {
        public Activity activity;
        public ArrayList<String> images;

        public SelectedImageAdapter(Activity activity, ArrayList<String> images) {
            this.images = images;
            this.activity = activity;
        }


        @Override
        public SelectedImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.adapter_selected_image, viewGroup, false);
            return new SelectedImageViewHolder(view);
        }


        @Override
        public void onBindViewHolder(SelectedImageViewHolder holder, final int position) {
            Glide.with(activity).load(this.images.get(position)).placeholder(R.drawable.placeholder).into(holder.imageView);
            holder.delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing here removes the pick from selectedItems itself. The counter is
                    // then rewritten as "n/limit", which also clears the done state so grid taps
                    // are accepted again; e.g. at Done with limit 9 it becomes "8/9".
                    images.remove(position);
                    notifyDataSetChanged();
                    selectedCount--;
                    txtTotalImg.setText(selectedCount + "/" + limit);
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.images.size();
        }

        public class SelectedImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public RelativeLayout delete_img;

            public SelectedImageViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.imageView);
                this.delete_img = view.findViewById(R.id.delete_img);
            }
        }

    }

    /**
     * Grid adapter that only loads each image's thumbnail from its file path.
     */
    public class ImageAdapter extends BaseAdapter {

        public Activity activity;
        public ArrayList<ImageData> images;

        public ImageAdapter(Activity activity, ArrayList<ImageData> images) {
            this.images = images;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a new cell on every call and does not reuse the recycled view.
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.adapter_image_select, parent, false);
            ImageViewHolder holder = new ImageViewHolder();
            holder.photo = view.findViewById(R.id.imageView);
            Glide.with(activity).load(images.get(position).path).placeholder(R.drawable.placeholder).into(holder.photo);
            return view;
        }

        public class ImageViewHolder {
            public ImageView photo;
        }
    }
}
