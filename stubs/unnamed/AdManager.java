package unnamed;

/**
 * Stand-in for the ad service's SDK, which is not to be had here: it shows no ad, but keeps the
 * banner's state and prints a line for each show and hide.
 */
public final class AdManager {
    private static AdManager instance = new AdManager();
    /** 0 hidden, 1 shown; 300 is a banner closed from outside the game, which only a test sets */
    public int state = 0;

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * The one banner is the manager itself.
     */
    public final AdManager getBanner() {
        return this;
    }

    public final void show(int x, int y) {
        state = 1;
        System.out.println("AdManager: banner shown at " + x + ", " + y);
    }

    public final void hide() {
        state = 0;
        System.out.println("AdManager: banner hidden");
    }

    public final int getState() {
        return state;
    }
}
