package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageDrawer {
    public static void draw(Graphics g, Image img, int x, int y, int anchor) {
        g.drawImage(img, x, y, anchor);
    }

    /**
     * Draws frame number frame of an image made of frames equal frames side by side.
     */
    public final void draw(Graphics g, Image img, int x, int y, int frame, int frames, int anchor) {
        int w = img.getWidth() / frames;
        g.drawRegion(img, frame * w, 0, w, img.getHeight(), Sprite.TRANS_NONE, x, y, anchor);
    }
}
