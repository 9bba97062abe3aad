/*
 * Holds a drawer row's label and icon resource; DrawerMenuAdapter also sends the label on as the
 * tool name.
 */
package unnamed;

public class MenuItemData {
    public String name;
    public int imageRes;

    public MenuItemData(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    public String getName() {
        return name;
    }

    public int getImageRes() {
        return imageRes;
    }
}
