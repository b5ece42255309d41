package unnamed;

public final class GameConfig {
    /** 1 shows the ad banner; any other value keeps it hidden */
    public static int adMode = 1;
}
