/*
 * Lists the filters with a thumbnail and a name. A tap asks the editor to apply that filter, and
 * the highlight moves only if the editor accepts.
 */
package unnamed;

import android.app.Activity;

import com.app.incroyable.valentine_photo_scrapbook.model.Filter;

import java.util.ArrayList;

public class FilterAdapter extends ThumbAdapter {
    public ArrayList<Filter> filters;

    public FilterAdapter(Activity activity, ArrayList<Filter> filters) {
        super(activity);
        this.filters = filters;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void bind(ThumbHolder holder, int position) {
        holder.thumb.setImageResource(filters.get(position).getImage());
        holder.label.setText(filters.get(position).getName());
    }

    @Override
    public void onItemClicked(int position) {
        // If applyFilter returns false, for example when no image sticker is selected (the editor
        // then shows a toast), the old highlight stays.
        if (getEditor().applyFilter(position)) {
            setSelectedItem(String.valueOf(position));
        }
    }
}
