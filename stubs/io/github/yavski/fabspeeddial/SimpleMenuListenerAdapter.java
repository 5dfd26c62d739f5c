// Stand-in for the fab-speed-dial library, which no registry here serves: the listener that
// FabSpeedDial hands a tapped menu item to. By default an item is left unhandled.
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

public class SimpleMenuListenerAdapter {

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
