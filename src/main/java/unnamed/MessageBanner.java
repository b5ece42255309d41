/*
 * Runs two overlays. The first is a short screen flash that replays a snapshot of the screen, a
 * black frame and centred images. The second is a timed text box that shrinks into place before
 * its text appears. start captures the screen and arms the flash that draw then plays, while show
 * sets the text that drawMessage draws until the display time passes, with isShowing reporting
 * that state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageBanner {
    public static MessageBanner instance = new MessageBanner();
    private static Image buffer;
    private int marginX = 50;
    private int marginY = 30;
    private boolean active = false;
    private int frameDelay = 20;
    private long lastFrameTime;
    private int frameIndex;
    private int[] stepSequence = new int[]{1, -1, 1};
    private int displayTime = 1500;
    private long startTime;
    private boolean showing;
    private String message = "";
    private int messageIndex = 0;
    private long lastStepTime;
    private int[][] shakeTable = new int[][]{{50, 10}, {30, 6}, {10, 2}, new int[2]};
    private int shakeStep;

    /**
     * Each construction replaces instance, so the most recently built banner becomes the shared
     * one.
     */
    public MessageBanner() {
        instance = this;
    }

    public final boolean isOffScreenX(int x) {
        // True beyond a 50-pixel margin; on a 240-wide screen, that means x above 290 or below
        // -50.
        return x > BaseScreen.width + marginX || x < -marginX;
    }

    public final boolean isOffScreenY(int y) {
        return y > BaseScreen.height + marginY || y < -marginY;
    }

    public final void draw(Graphics g) {
        if (active) {
            // Only the first two steps show the snapshot. The -1 step then paints black over it,
            // and the other steps draw that many centred images.
            if (frameIndex <= stepSequence.length / 2) {
                ImageDrawer.draw(g, buffer, BaseScreen.width / 2, BaseScreen.height / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            g.setClip(0, 0, BaseScreen.width, BaseScreen.height);
            if (stepSequence[frameIndex] == -1) {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, BaseScreen.width, BaseScreen.height);
            } else {
                drawLives(g, stepSequence[frameIndex]);
            }
            // Advances one step per frameDelay and switches the flash off after the third step.
            if (GlobalState.time - lastFrameTime >= frameDelay) {
                lastFrameTime = GlobalState.time;
                frameIndex++;
                if (frameIndex >= stepSequence.length) {
                    frameIndex = 0;
                    active = false;
                }
            }
        }
    }

    public final void start() {
        active = true;
        // The buffer is rebuilt only when it is missing or when the screen size no longer matches
        // it.
        if (buffer == null || (AppManager.getScreen().getWidth() != buffer.getWidth() || AppManager.getScreen().getHeight() != buffer.getHeight())) {
            buffer = Image.createImage(AppManager.getScreen().getWidth(), AppManager.getScreen().getHeight());
        }
        // Copies the current screen into the snapshot buffer.
        buffer.getGraphics().drawImage(AppManager.getScreen(), 0, 0, Graphics.TOP | Graphics.LEFT);
        frameIndex = 0;
    }

    public static void drawLives(Graphics g, int count) {
        for (int i = 0; i < count; i++) {
            ImageDrawer.draw(g, Resources.images[31], BaseScreen.width / 2, BaseScreen.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void drawMessage(Graphics g) {
        if (showing) {
            int yOffset = 0;
            // shakeStep moves through shakeTable, whose insets shrink to zero; until the last row
            // is reached, the text is shifted down a full screen height, so only the box shows
            // while it settles.
            if (shakeStep < shakeTable.length - 1) {
                if (GlobalState.time - lastStepTime >= 0) {
                    lastStepTime = GlobalState.time;
                    shakeStep++;
                }
                yOffset = BaseScreen.height;
            }
            // The box width is 220 minus twice the horizontal inset, for example 120 at the first
            // step with inset 50.
            GlobalState.gameEngine.drawImage(g, Resources.images[85], GameTables.shineColor, GameTables.themeColors, BaseScreen.originX + 10 + shakeTable[shakeStep][0], BaseScreen.originY + 120 + shakeTable[shakeStep][1], 220 - (shakeTable[shakeStep][0] * 2), (GlobalState.screenRenderer.getLineHeight(g) * (GlobalState.textRenderer.getMetrics(4)[3] + 1)) - (shakeTable[shakeStep][1] * 2), 0);
            GlobalState.textRenderer.drawText(g, message, BaseScreen.originX + 10, BaseScreen.originY + 120 + yOffset + (GlobalState.screenRenderer.getLineHeight(g) / 2), 220, GlobalState.screenRenderer.getLineHeight(g) * 5, GameTables.highlightColor, GameTables.trimColor, 1, 4);
            if (GlobalState.time - startTime >= displayTime) {
                showing = false;
                message = "";
            }
        }
    }

    /**
     * True while a message shows.
     */
    public final boolean isShowing() {
        return showing;
    }

    public final void show(String msg) {
        // Empty text is ignored. The display time is 1500 for fewer than 10 characters and
        // otherwise grows by 50 per extra character, so 30 characters give 2500.
        if (!msg.equals("")) {
            showing = true;
            this.message = msg;
            this.startTime = GlobalState.time;
            if (this.message.length() < 10) {
                displayTime = 1500;
            } else {
                displayTime = 1500 + (this.message.length() - 10) * 50;
            }
            shakeStep = 0;
        }
    }
}
