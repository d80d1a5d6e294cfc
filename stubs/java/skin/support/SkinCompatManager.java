package skin.support;

/**
 * Stand-in for the skin library: the built-in "night" skin is switched in place, without rebuilding
 * the open activities. The app has no night-qualified resources and its theme is not DayNight: its
 * views take their night layouts and colours from the app's own night flag (UserInfoUtils), which
 * the callers set next, the open screens through the app's NightEvent handlers and the screens
 * opened later when they inflate. So loading and restoring change nothing here.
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
    }

    public void restoreDefaultTheme() {
    }
}
