/*
 * Holds a static table of eight rows with four ints each, built once when the class loads, next to
 * two public int fields set to 7 and 4.
 */
package unnamed;

public final class FrameTable {
    public static int[][] frameTable;
    public static int typeCount = 7;
    public static int dirCount = 4;

    static {
        int[][] table = new int[8][];
        table[0] = new int[]{0, 183, 186, 277};
        table[1] = new int[]{0, 122, 175, 272};
        table[2] = new int[]{0, 150, 238, 287};
        table[3] = new int[]{0, 183, 216, 271};
        table[4] = new int[]{0, 122, 210, 241};
        table[5] = new int[]{0, 190, 203, 221};
        table[6] = new int[]{32, 0, 274, 0};
        table[7] = new int[]{0, 57, 128, 242};
        frameTable = table;
    }
}
