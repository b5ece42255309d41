package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * The game's images: images[n] is /n.png while a screen that draws it is loaded, else null.
 */
public final class Resources {
    public static Image[] images = new Image[271];
    /** image numbers: the creature by kind (4 frames), its overlays, the followers by variant (2) */
    public static int[] kindImages = {100, 101, 102, 103, 104};
    public static int[] kindOverlays = {105, 106, 107, 108, 109};
    public static int[] variantImages = {110, 111, 112};
    /** file names, each followed by its size in bytes */
    private static String[] table;

    public final void init(int mode, String[] table) {
        Resources.table = table;
    }

    /**
     * Reads each image into a buffer of the size that the table gives its file.
     */
    public static void load(int[] numbers) {
        for (int i = 0; i < numbers.length; i++) {
            String name = numbers[i] + ".png";
            for (int j = 0; j < table.length; j += 2) {
                if (table[j].equals(name)) {
                    try {
                        byte[] data = new byte[Integer.parseInt(table[j + 1])];
                        InputStream in = Resources.class.getResourceAsStream("/" + name);
                        int length = 0;
                        int n;
                        while ((n = in.read(data, length, data.length - length)) > 0) {
                            length += n;
                        }
                        in.close();
                        images[numbers[i]] = Image.createImage(data, 0, length);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public static void unload(int[] numbers) {
        for (int i = 0; i < numbers.length; i++) {
            images[numbers[i]] = null;
        }
    }
}
