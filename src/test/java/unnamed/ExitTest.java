/*
 * Checks that choosing Exit from the menu ends the MIDlet in the emulator.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The menu's Exit destroys the MIDlet.
 */
public class ExitTest {
    @Test
    public void exitEndsTheMidlet() {
        BF_MIDlet midlet = Emu.start();
        // UP from Play wraps the selection round to Exit.
        Emu.press(Emu.UP);
        Emu.press(Emu.FIRE);
        Emu.waitFor("the MIDlet's end", () -> MIDletBridge.getMIDletContext(midlet) == null);
    }
}
