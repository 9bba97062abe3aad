/*
 * Lists the built-in backgrounds as thumbnails. A tap highlights the row and hands the editor that
 * entry's frame resource together with its position.
 */
package unnamed;

import android.app.Activity;

import com.app.incroyable.valentine_photo_scrapbook.model.BackgroundData;

import java.util.ArrayList;

public class CustomBackgroundAdapter extends ThumbAdapter {
    /**
     * The list is fetched once, when the adapter is built, so later changes to ScrapbookData's
     * list are not seen here.
     */
    public ArrayList<BackgroundData> backgrounds = ScrapbookData.getBackgrounds();

    public CustomBackgroundAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    @Override
    public void bind(ThumbHolder holder, int position) {
        holder.thumb.setImageResource(backgrounds.get(position).getThumb());
    }

    @Override
    public void onItemClicked(int position) {
        setSelectedItem(String.valueOf(position));
        getEditor().onBackgroundSelected(backgrounds.get(position).getFrame(), position);
    }
}
