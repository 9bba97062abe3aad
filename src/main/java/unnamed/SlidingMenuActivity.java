/*
 * Wraps every screen in a SlidingMenu: both setContentView variants put the layout inside the menu
 * and make the menu the window content. The menu's own side is set separately with setMenuLayout.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.app.incroyable.valentine_photo_scrapbook.slidingmenu.SlidingMenu;

public class SlidingMenuActivity extends BaseActivity {

    public SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu is created in onCreate, so subclasses must call super.onCreate before any
        // setContentView; otherwise slidingMenu is null.
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated against the menu's above view without attaching, so its layout
        // parameters resolve there and setContent then places it.
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu.above, false));
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
        super.setContentView(slidingMenu);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void setMenuLayout(int layoutRes) {
        slidingMenu.setMenu(layoutRes);
    }
}
