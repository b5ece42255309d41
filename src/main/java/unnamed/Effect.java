/*
 * Plays a one-shot animation at a fixed point, timed on the game clock so it freezes while play is
 * paused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A short animation: the four frames of image 119 + type, played once over DURATION game ms.
 */
public final class Effect {
    private static final int DURATION = 300;
    private int type;
    private int x;
    private int y;
    private long startTime;

    public Effect(int type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
        startTime = GlobalState.time;
    }

    public final boolean isDone() {
        return GlobalState.time - startTime >= DURATION;
    }

    public final void draw(Graphics g) {
        // Elapsed game ms become a frame: 150 ms gives 150 * 4 / 300 = 2. From 225 ms the frame is
        // 3, and min holds it at 3 until the effect is removed.
        int frame = (int) (GlobalState.time - startTime) * 4 / DURATION;
        GlobalState.imageDrawer.draw(g, Resources.images[119 + type], x, y, Math.min(frame, 3), 4, Graphics.HCENTER | Graphics.VCENTER);
    }
}
