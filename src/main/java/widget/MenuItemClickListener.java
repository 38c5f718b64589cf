/*
 * Reports whether a selected menu item was handled.
 */
package widget;

import android.view.MenuItem;

public interface MenuItemClickListener {
    boolean onMenuItemSelected(MenuItem item);
}
