package unnamed;

public final class GameTables {
    /** per Creature.kind: {margin added to tileSize, game ms before the keys move the creature} */
    public static int[][] spawnRates = {{2, 300}, {1, 300}, {3, 300}, {2, 300}, {4, 300}};
    /** per variant and subtype: the base of the shot power */
    public static int[][] shotPowers = {{10, 14, 18, 22}, {12, 16, 20, 24}, {14, 18, 22, 26}};
    /** the message box: its shine line, its fill from the edge in, its text and the text's shadow */
    public static int shineColor = 0xffffff;
    public static int[] themeColors = {0xc0a040, 0x203080};
    public static int highlightColor = 0xffff80;
    public static int trimColor = 0x000000;
}
