package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer {
    /** per slot: {x, y, w, lines drawn} of the last text drawn in it */
    private int[][] metrics = new int[5][4];

    /**
     * Wraps text at spaces to width w and draws the lines that fit in h, in color over a shadow in
     * outline. Align 1 centres each line in w; any other value keeps it at x.
     */
    public final void drawText(Graphics g, String text, int x, int y, int w, int h, int color, int outline, int align, int slot) {
        Font font = g.getFont();
        int lines = 0;
        int start = 0;
        while (start < text.length() && (lines + 1) * font.getHeight() <= h) {
            int end = wordEnd(text, start);
            // A word wider than w stands alone on its line.
            while (end < text.length() && font.substringWidth(text, start, wordEnd(text, end + 1) - start) <= w) {
                end = wordEnd(text, end + 1);
            }
            String line = text.substring(start, end);
            int lx = align == 1 ? x + (w - font.stringWidth(line)) / 2 : x;
            int ly = y + lines * font.getHeight();
            g.setColor(outline);
            g.drawString(line, lx + 1, ly + 1, Graphics.TOP | Graphics.LEFT);
            g.setColor(color);
            g.drawString(line, lx, ly, Graphics.TOP | Graphics.LEFT);
            lines++;
            start = end + 1;
        }
        int[] m = metrics[slot];
        m[0] = x;
        m[1] = y;
        m[2] = w;
        m[3] = lines;
    }

    public final int[] getMetrics(int slot) {
        return metrics[slot];
    }

    private static int wordEnd(String text, int from) {
        int i = text.indexOf(' ', from);
        return i < 0 ? text.length() : i;
    }
}
