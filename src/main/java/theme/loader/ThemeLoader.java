package theme.loader;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the Intent that hands this theme to Substratum.
 */
public class ThemeLoader {

    /**
     * Opens Substratum on the theme, in a new task. The extras Substratum started the theme with
     * are handed back beside the theme's name and package.
     */
    public static Intent createLaunchIntent(Context context, Intent intent, String themeName, String packageName) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.setPackage("projekt.substratum");
        if (intent.getExtras() != null) {
            launch.putExtras(intent.getExtras());
        }
        launch.putExtra("theme_name", themeName);
        launch.putExtra("theme_pid", packageName);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return launch;
    }
}
