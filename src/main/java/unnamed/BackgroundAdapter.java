/*
 * Fills a thumbnail list of seven cells, one colour cell followed by six pattern thumbnails, and
 * passes a tap to the editor as a 1-based code.
 */
package unnamed;

import android.app.Activity;

/**
 * The pattern panel: item 0 opens the colour chooser, item p tiles the drawable pattern(p + 1).
 */
public class BackgroundAdapter extends ThumbAdapter {
    public static final int PATTERN_COUNT = 6;

    public BackgroundAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return PATTERN_COUNT + 1;
    }

    @Override
    public void bind(ThumbHolder holder, int position) {
        if (position == 0) {
            holder.label.setText("Color");
        } else {
            // Looks up the drawable by name at runtime; with PATTERN_COUNT 6 the names run from
            // pattern2 to pattern7.
            holder.thumb.setImageResource(activity.getResources().getIdentifier("pattern" + (position + 1), "drawable", activity.getPackageName()));
        }
    }

    @Override
    public void onItemClicked(int position) {
        // Sends position + 1, so the colour cell becomes 1 and each pattern cell sends the same
        // number its drawable name ends with; for example, position 3 sends 4 for pattern4.
        getEditor().onColorOrPatternSelected(position + 1);
    }
}
