/*
 * Holds one x, y pair as a two-element array.
 */
package unnamed;

public final class HistoryPoint {
    private int[] point;

    public HistoryPoint(int x, int y) {
        point = new int[] {x, y};
    }

    public final int[] getPoint() {
        return point;
    }
}
