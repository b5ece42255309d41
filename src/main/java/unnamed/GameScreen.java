/*
 * Shows the main menu over image 10. Each frame it moves the selection or runs the chosen entry
 * through BF_MIDlet, and showing it asks for the ad banner.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: 2/8 or up/down select an entry, 5 or FIRE runs it.
 */
public final class GameScreen extends BaseScreen {
    private static final int[] IMAGES = {10};
    private static final String[] ENTRIES = {"Play", "Score", "More games", "Exit"};
    int selected;

    public final void load() {
        Resources.load(IMAGES);
    }

    public static void releaseResources() {
        Resources.unload(IMAGES);
    }

    /**
     * The ad banner shows while the menu is up.
     */
    public final void show() {
        BF_MIDlet.adWanted = true;
        super.show();
    }

    public final void update() {
        // Bit 4 is digit 2 and 1024 is UP. Adding length - 1 wraps the selection, so up from Play
        // (0) gives (0 + 3) % 4 = 3, which is Exit.
        if (AppManager.input.isPressed(4 | 1024)) {
            selected = (selected + ENTRIES.length - 1) % ENTRIES.length;
        }
        // Bit 256 is digit 8 and 2048 is DOWN. From Exit, 4 % 4 wraps back to Play.
        if (AppManager.input.isPressed(256 | 2048)) {
            selected = (selected + 1) % ENTRIES.length;
        }
        // Bit 32 is digit 5 and 16384 is FIRE. The selected index picks the action.
        if (AppManager.input.isPressed(32 | 16384)) {
            switch (selected) {
            case 0:
                BF_MIDlet.instance.startBackground();
                break;
            case 1:
                BF_MIDlet.showRenderer();
                break;
            case 2:
                BF_MIDlet.instance.launchPlatformRequest(true);
                break;
            default:
                BF_MIDlet.quit();
            }
        }
    }

    public final void paint(Graphics g) {
        ImageDrawer.draw(g, Resources.images[10], width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        for (int i = 0; i < ENTRIES.length; i++) {
            GlobalState.textRenderer.drawText(g, ENTRIES[i], originX, originY + 140 + i * 30, 240, 30, i == selected ? GameTables.highlightColor : 0xffffff, 0, 1, 0);
        }
    }
}
