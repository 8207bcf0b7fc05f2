/*
 * Starts the emulated MIDlet and checks that its first screen is the main menu. The title, the six
 * item labels in order and the initial selection on Новый are all checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The MIDlet started in the emulator shows its main menu.
 */
public class MainMenuTest {

    @Test
    public void startedMidletShowsMainMenu() throws Exception {
        Phone.start();
        Screen screen= Phone.screen();
        assertSame(MainScreen.getInstance(), screen);
        assertEquals(UiStrings.appTitleRef, screen.header.text);
        // The demo items are listed even though up and down skip them.
        String[] labels= {"Новый", "Загрузить (Демо)", "Сохранить (Демо)", "Справка", "О программе", "Выход"};
        assertEquals(labels.length, screen.items.size());
        for (int i= 0; i<labels.length; i++)
            assertEquals(labels[i], Phone.text(screen.items.elementAt(i)));
        assertEquals("Новый", Phone.selected());
    }
}
