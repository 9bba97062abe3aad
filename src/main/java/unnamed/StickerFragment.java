/*
 * Builds one sticker panel page, a four-column grid of the assets whose names start with this
 * page's folder. The fragment scans the shared MainActivity.stickers list once per view and keeps
 * only the matching indexes. Taps change that shared list and counter directly and then push the
 * new count to the hosting ScrapbookActivity, so every page and the activity see the same
 * selection.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.incroyable.valentine_photo_scrapbook.R;
import com.app.incroyable.valentine_photo_scrapbook.activity.MainActivity;
import com.app.incroyable.valentine_photo_scrapbook.activity.ScrapbookActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Page p of the sticker panel: the asset stickers of sticker folder p. A tap toggles a sticker's
 * flag in MainActivity.stickers and keeps MainActivity.stickerCount.
 */
public class StickerFragment extends Fragment {
    /**
     * Indexes into MainActivity.stickers, whose entries are replaced when the panel resets.
     */
    public ArrayList<Integer> stickerIndexes = new ArrayList<Integer>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs again whenever the page's view is rebuilt; without clearing, the
        // indexes would be appended a second time.
        stickerIndexes.clear();
        // The pager position stored in the arguments picks the folder, so page p reads folder p of
        // getStickerFolders.
        String folder = ScrapbookData.getStickerFolders().get(FragmentPagerItem.getPosition(getArguments()));
        for (int i = 0; i < MainActivity.stickers.size(); i++) {
            // The trailing slash keeps a folder named sticker1 from matching sticker10/ names.
            if (MainActivity.stickers.get(i).getName().startsWith(folder + "/")) {
                stickerIndexes.add(i);
            }
        }
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_sticker, container, false);
        // Four columns; the grid holds this page's stickers only.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new StickerGridAdapter());
        return recyclerView;
    }

    public class StickerGridAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {
        @Override
        public ThumbAdapter.ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbAdapter.ThumbHolder(LayoutInflater.from(getActivity()).inflate(R.layout.adapter_thumb, parent, false));
        }

        @Override
        public void onBindViewHolder(ThumbAdapter.ThumbHolder holder, final int position) {
            // The grid position is translated to an index into the shared list; for example, grid
            // cell 0 may be entry 6 of MainActivity.stickers.
            final int index = stickerIndexes.get(position);
            try {
                // Each sticker name is an asset path, decoded again on every bind; if the asset
                // cannot be opened, the cell shows no image.
                holder.thumb.setImageBitmap(BitmapFactory.decodeStream(getActivity().getAssets().open(MainActivity.stickers.get(index).getName())));
            } catch (IOException e) {
                holder.thumb.setImageDrawable(null);
            }
            // Uses the same highlight colour as ThumbAdapter, so selected stickers look like
            // selected rows elsewhere.
            holder.itemView.setBackgroundColor(MainActivity.stickers.get(index).isSelected() ? Color.parseColor("#FF4081") : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = !MainActivity.stickers.get(index).isSelected();
                    MainActivity.stickers.get(index).setSelected(selected);
                    // Keeps the counter in step with the flags: selecting adds 1 and deselecting
                    // subtracts 1, so a count of 2 drops to 1 when one is untapped.
                    MainActivity.stickerCount += selected ? 1 : -1;
                    ((ScrapbookActivity) getActivity()).setStickerCountText(String.valueOf(MainActivity.stickerCount));
                    // Only this cell is rebound, which is enough because only its flag changed.
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickerIndexes.size();
        }
    }
}
