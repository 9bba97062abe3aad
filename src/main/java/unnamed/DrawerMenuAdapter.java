/*
 * Turns each menu item into an inflated row with its icon and name and passes the row to the
 * listener, which places it. A tap on a row sends the item's name as the tool name and then tells
 * the listener the menu is shown again. The list, activity and drawer are only stored; the drawer
 * is not read in this class.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.app.incroyable.valentine_photo_scrapbook.R;

import java.util.List;

/**
 * Builds the drawer's tool list, one row per item, and hands each row to the listener's container.
 * A tap on a row runs that tool by name.
 */
public class DrawerMenuAdapter<T extends MenuItemData> {
    public Activity activity;
    public List<T> items;
    public DrawerLayout drawerLayout;
    public Listener listener;

    public interface Listener {
        void addViewToContainer(View view);

        void onMenuItemsHidden();

        void onMenuItemsShown();

        void onToolClicked(String toolName);
    }

    public DrawerMenuAdapter(Activity activity, List<T> items, DrawerLayout drawerLayout, Listener listener) {
        this.activity = activity;
        this.items = items;
        this.drawerLayout = drawerLayout;
        this.listener = listener;
    }

    public void showMenu() {
        // The home button stays off while the rows are being put in.
        listener.onMenuItemsHidden();
        for (final T item : items) {
            // The row is inflated with no parent, so its root layout parameters are not resolved
            // here; the listener's container decides how the row is placed.
            View row = LayoutInflater.from(activity).inflate(R.layout.layout_menu_item, null);
            ((ImageView) row.findViewById(R.id.menuIcon)).setImageResource(item.getImageRes());
            ((TextView) row.findViewById(R.id.menuName)).setText(item.getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tool runs before onMenuItemsShown, so any state the tool sets is already
                    // in place when the home button returns.
                    listener.onToolClicked(item.getName());
                    listener.onMenuItemsShown();
                }
            });
            // Each call to showMenu appends a fresh set of rows; nothing here removes rows added
            // by earlier calls.
            listener.addViewToContainer(row);
        }
    }
}
