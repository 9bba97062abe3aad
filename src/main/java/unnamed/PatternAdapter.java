/*
 * Feeds the border colour list. Unlike the other thumbnail lists, it starts with the "None" row
 * highlighted, and its current choice can be read back as a string.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The border colour list: item 0 removes the border, item p borders with colour p - 1.
 */
public class PatternAdapter extends ThumbAdapter {
    public ArrayList<Integer> colors;

    public PatternAdapter(Activity activity, ArrayList<Integer> colors) {
        super(activity);
        this.colors = colors;
        // Set to "0" so that "None" is highlighted before any tap; the value must match
        // String.valueOf(position) to be highlighted.
        this.selectedItem = "0";
    }

    /**
     * Returns the row as a string, for example "3", or "0" when no border is chosen.
     */
    public String getSelectedPosition() {
        return selectedItem;
    }

    @Override
    public int getItemCount() {
        return colors.size() + 1;
    }

    @Override
    public void bind(ThumbHolder holder, int position) {
        if (position == 0) {
            holder.label.setText("None");
        } else {
            // Colour rows draw as a plain background swatch, which the base class resets to
            // transparent before every bind.
            holder.thumb.setBackgroundColor(colors.get(position - 1));
        }
    }

    @Override
    public void onItemClicked(int position) {
        setSelectedItem(String.valueOf(position));
        // The raw row is passed, so 0 means "no border" and colour rows start at 1.
        getEditor().applyBorderColor(position);
    }
}
