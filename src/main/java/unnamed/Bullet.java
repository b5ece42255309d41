package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A shot of the creature, flying right: types 0 to 2 are its main shot by variant, with the
 * subtype as level; 3 to 5 are its followers' shots.
 */
public final class Bullet {
    private int type;
    private int level;
    public int x;
    public int y;

    public Bullet(int type, int level, int x, int y) {
        this.type = type;
        this.level = level;
        this.x = x;
        this.y = y;
    }

    /**
     * Image 113 + type holds a frame for each of the four levels.
     */
    public final void draw(Graphics g) {
        GlobalState.imageDrawer.draw(g, Resources.images[113 + type], x, y, level, 4, Graphics.HCENTER | Graphics.VCENTER);
    }
}
