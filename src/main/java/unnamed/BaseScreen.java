package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that AppManager runs: update, then paint, once a frame.
 */
public abstract class BaseScreen {
    /** the canvas */
    public static int width;
    public static int height;
    /** top left of the 240x320 layout, centred on the canvas */
    public static int originX;
    public static int originY;

    public void show() {
        AppManager.instance.current = this;
    }

    public abstract void update();

    public abstract void paint(Graphics g);
}
