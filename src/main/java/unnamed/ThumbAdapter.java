/*
 * Base for the editor's horizontal lists. Subclasses supply the count, what to bind into a cell,
 * and what a tap does. The base inflates the shared cell layout, clears it before each bind,
 * highlights the row whose position string equals selectedItem, and routes taps to onItemClicked.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.incroyable.valentine_photo_scrapbook.R;
import com.app.incroyable.valentine_photo_scrapbook.activity.ScrapbookActivity;

/**
 * The editor panels' horizontal lists: a thumbnail and a label per item, the selected item
 * highlighted, and a tap handed back to the editor.
 */
public abstract class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {
    public Activity activity;
    /**
     * Holds a position as text; "" matches no row, so nothing is highlighted until a subclass sets
     * it.
     */
    public String selectedItem = "";

    public ThumbAdapter(Activity activity) {
        this.activity = activity;
    }

    public ScrapbookActivity getEditor() {
        // The activity must be a ScrapbookActivity, or the first call to getEditor throws.
        return (ScrapbookActivity) activity;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
        // Rebinds every row because both the old and the new highlighted rows change.
        notifyDataSetChanged();
    }

    public abstract void bind(ThumbHolder holder, int position);

    public abstract void onItemClicked(int position);

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, final int position) {
        // Recycled cells keep old content, so the image, background and label are cleared first; a
        // cell that showed "None" would otherwise keep that text in an image row.
        holder.thumb.setImageDrawable(null);
        holder.thumb.setBackgroundColor(Color.TRANSPARENT);
        holder.label.setText("");
        bind(holder, position);
        // Compares as strings: selectedItem "3" highlights position 3 only.
        holder.itemView.setBackgroundColor(selectedItem.equals(String.valueOf(position)) ? Color.parseColor("#FF4081") : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(position);
            }
        });
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView label;

        public ThumbHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.thumb);
            label = view.findViewById(R.id.label);
        }
    }
}
