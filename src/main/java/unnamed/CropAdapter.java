/*
 * Lists crop shapes by name, with no thumbnail. A tap highlights the row and tells the editor
 * which crop to use.
 */
package unnamed;

import android.app.Activity;

import com.app.incroyable.valentine_photo_scrapbook.model.Crop;

import java.util.ArrayList;

public class CropAdapter extends ThumbAdapter {
    public ArrayList<Crop> crops;

    public CropAdapter(Activity activity, ArrayList<Crop> crops) {
        super(activity);
        this.crops = crops;
    }

    @Override
    public int getItemCount() {
        return crops.size();
    }

    @Override
    public void bind(ThumbHolder holder, int position) {
        holder.label.setText(crops.get(position).getName());
    }

    @Override
    public void onItemClicked(int position) {
        setSelectedItem(String.valueOf(position));
        // The list position is passed unchanged, so the editor's crop modes must keep the same
        // order as the crops list.
        getEditor().selectCropMode(position);
    }
}
