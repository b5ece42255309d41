package unnamed;

import java.util.Random;

/**
 * What the screens share: the game clock, the helpers and the live screens.
 */
public final class GlobalState {
    public static boolean enabled;
    /** the game clock in ms: GameEngine sets it to 0 on load and adds real time while play runs */
    public static long time;
    public static Resources resources = new Resources();
    public static AppManager manager = AppManager.instance;
    public static ImageDrawer imageDrawer = new ImageDrawer();
    public static TextRenderer textRenderer = new TextRenderer();
    public static GameEngine gameEngine;
    public static ScreenRenderer screenRenderer;
    private static Random random = new Random();

    /**
     * Returns 0 to n - 1.
     */
    public static int random(int n) {
        return random.nextInt(n);
    }
}
