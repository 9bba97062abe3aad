/*
 * Shows a "None" row followed by one thumbnail per frame, and passes the tapped row to the editor,
 * which shows or hides the frame.
 */
package unnamed;

import android.app.Activity;

import com.app.incroyable.valentine_photo_scrapbook.model.Frame;

import java.util.ArrayList;

/**
 * Item 0 hides the frame, item p shows frame p (1-based).
 */
public class FrameAdapter extends ThumbAdapter {
    public ArrayList<Frame> frames;

    public FrameAdapter(Activity activity, ArrayList<Frame> frames) {
        super(activity);
        this.frames = frames;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for "None": 20 frames give the 21 rows the tests expect.
        return frames.size() + 1;
    }

    @Override
    public void bind(ThumbHolder holder, int position) {
        if (position == 0) {
            holder.label.setText("None");
        } else {
            // Rows are shifted by one against the list, so row 5 shows frames.get(4).
            holder.thumb.setImageResource(frames.get(position - 1).getImage());
        }
    }

    @Override
    public void onItemClicked(int position) {
        setSelectedItem(String.valueOf(position));
        // The raw row is passed, so 0 means "hide" to the editor and frame rows start at 1.
        getEditor().showFrameOrHide(position);
    }
}
