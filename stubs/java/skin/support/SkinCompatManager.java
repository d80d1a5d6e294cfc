package skin.support;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Stand-in for the skin library: the built-in "night" skin is the app's night mode, so loading it
 * switches AppCompat to night resources (values-night) and restoring the default switches back;
 * AppCompat refreshes the open activities.
 */
public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callers load only the built-in "night" skin, with no listener.
     */
    public void loadSkin(String skinName, Object listener, int strategy) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    public void restoreDefaultTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
