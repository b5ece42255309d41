package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The one canvas the game shows. Its frame loop runs the current screen into a back buffer, and it
 * keeps the keys as bits: 1 << n for the digit n, then UP, DOWN, LEFT, RIGHT, FIRE and the right
 * soft key.
 */
public final class AppManager extends Canvas implements Runnable {
    public static AppManager instance = new AppManager();
    /** the key state; the same object as instance */
    public static AppManager input = instance;
    private static Image screen;
    /** set by the task threads, run by the frame loop */
    volatile BaseScreen current;
    private int frameDelay;
    private volatile int held;
    private int pressed;
    /** keys that went down since the current frame began */
    private volatile int newlyPressed;

    public final void setMidlet(MIDlet midlet) {
        setFullScreenMode(true);
        BaseScreen.width = getWidth();
        BaseScreen.height = getHeight();
        BaseScreen.originX = (BaseScreen.width - 240) / 2;
        BaseScreen.originY = (BaseScreen.height - 320) / 2;
        screen = Image.createImage(BaseScreen.width, BaseScreen.height);
        Display.getDisplay(midlet).setCurrent(this);
    }

    public final void setFrameRate(int fps) {
        frameDelay = 1000 / fps;
        new Thread(this).start();
    }

    /**
     * The back buffer that each frame is painted into.
     */
    public static Image getScreen() {
        return screen;
    }

    public final void run() {
        Graphics g = screen.getGraphics();
        while (true) {
            long start = System.currentTimeMillis();
            // The tasks take this lock to load and unload screens between frames.
            synchronized (this) {
                pressed = newlyPressed;
                newlyPressed = 0;
                BaseScreen s = current;
                if (s != null) {
                    s.update();
                    s.paint(g);
                }
                pressed = 0;
            }
            repaint();
            long wait = frameDelay - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    protected final void paint(Graphics g) {
        g.drawImage(screen, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * True while any key of the bits is down.
     */
    public final boolean isHeld(int bits) {
        return (held & bits) != 0;
    }

    /**
     * True in the frame after any key of the bits went down.
     */
    public final boolean isPressed(int bits) {
        return (pressed & bits) != 0;
    }

    public final void reset() {
        held = 0;
        pressed = 0;
        newlyPressed = 0;
    }

    protected final void keyPressed(int keyCode) {
        int bit = toBit(keyCode);
        held |= bit;
        newlyPressed |= bit;
    }

    protected final void keyReleased(int keyCode) {
        held &= ~toBit(keyCode);
    }

    private int toBit(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return 1 << (keyCode - KEY_NUM0);
        }
        if (keyCode == -7) {
            return 262144;
        }
        switch (getGameAction(keyCode)) {
        case UP:
            return 1024;
        case DOWN:
            return 2048;
        case LEFT:
            return 4096;
        case RIGHT:
            return 8192;
        case FIRE:
            return 16384;
        default:
            return 0;
        }
    }
}
