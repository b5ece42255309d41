package unnamed;

import com.bf.midlet.BF_MIDlet;

import javax.microedition.lcdui.Graphics;

/**
 * The score screen: the last game's score and stage. Any key goes back to the menu.
 */
public final class ScreenRenderer extends BaseScreen {
    private static final int[] IMAGES = {261};

    public ScreenRenderer() {
        GlobalState.screenRenderer = this;
    }

    public final void load() {
        Resources.load(IMAGES);
    }

    public final void unload() {
        Resources.unload(IMAGES);
    }

    /**
     * The height of a line of text in g's font; it needs nothing loaded.
     */
    public final int getLineHeight(Graphics g) {
        return g.getFont().getHeight();
    }

    public final void update() {
        if (AppManager.input.isPressed(-1)) {
            BF_MIDlet.showController();
        }
    }

    public final void paint(Graphics g) {
        GameEngine engine = BF_MIDlet.instance.engine;
        ImageDrawer.draw(g, Resources.images[261], width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        GlobalState.textRenderer.drawText(g, "Score " + engine.score + " Stage " + engine.stage, originX + 40, originY + 140, 160, 60, GameTables.highlightColor, 0, 1, 0);
    }
}
