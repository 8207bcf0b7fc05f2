/*
 * Choosing Выход from the main menu must clear the MIDlet's static instance and stop the emulator
 * reporting it as current.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import zenteza.ZentezaLight;

/**
 * The main menu's Выход destroys the MIDlet.
 */
public class ExitTest {

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        Phone.mainMenu();
        // Three downs from Новый reach Выход, and Выход keeps the selection at the bottom, so any
        // start ends there.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        Phone.command("Ok");
        assertNull(ZentezaLight.instance);
        assertTrue(!(MIDletBridge.getCurrentMIDlet() instanceof ZentezaLight));
    }
}
