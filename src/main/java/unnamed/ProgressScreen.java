package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The loading screen, shown while a task loads the next state.
 */
public final class ProgressScreen extends BaseScreen {
    /** what the running task loads: 1 the start, 2 the menu, 3 the game */
    public static int screenState;

    public final void update() {
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        GlobalState.textRenderer.drawText(g, "Loading...", originX, originY + 150, 240, 40, 0xffffff, 0x404040, 1, 0);
    }
}
