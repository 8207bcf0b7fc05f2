/*
 * Walks the main menu's items and its Редактор command into the screens they open, then back
 * again. Selection moves with up and down, and Ok or a command label triggers each step. Shared
 * singletons let the tests check screen and line identity: MainScreen, Editor and the Editor.dirty
 * flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The main menu's items and commands, through the screens they open.
 */
public class MainMenuJobsTest {

    /**
     * Five ups reach Новый from any item, because up skips the demo items and stops at the top.
     */
    private static MainScreen topOfMainMenu() throws Exception {
        MainScreen menu= Phone.mainMenu();
        Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.UP);
        return menu;
    }

    @Test
    public void upAndDownSkipTheDemoItems() throws Exception {
        topOfMainMenu();
        assertEquals("Новый", Phone.selected());
        // Down skips the two demo items, and the last down stays on Выход at the bottom.
        String[] down= {"Справка", "О программе", "Выход", "Выход"};
        for (String label : down) {
            Phone.press(Phone.DOWN);
            assertEquals(label, Phone.selected());
        }
        Phone.press(Phone.UP);
        assertEquals("О программе", Phone.selected());
        Phone.press(Phone.UP, Phone.UP);
        assertEquals("Новый", Phone.selected());
    }

    @Test
    public void newOpensEditorAndAsksOnceTyped() throws Exception {
        topOfMainMenu();
        Phone.command("Ok");
        Editor editor= (Editor)Phone.screen();
        assertEquals("unnamed", editor.header.text);
        assertEquals(1, editor.items.size());
        assertEquals(0, editor.selectedIndex);
        assertEquals("", Phone.line(0).getText());

        // Typing on the new line marks the document dirty. Because of that, choosing Новый again
        // asks before the document is lost.
        Phone.keys("7");
        ConfigData typed= Phone.line(0);
        assertTrue(Editor.dirty);
        Phone.command("В главное меню");
        Phone.command("Ok");
        Screen dialog= Phone.screen();
        assertEquals("Вы уверены ?", dialog.header.text);
        assertEquals("Текущий документ будет потерян. Продолжить ?", Phone.text(dialog.items.elementAt(0)));
        Phone.command("Нет");
        assertSame(MainScreen.getInstance(), Phone.screen());
        // Нет returns to the main menu and keeps the same line object with its text.
        assertSame(typed, Phone.line(0));
        assertEquals("7", typed.getText());

        Phone.command("Ok");
        Phone.command("Да");
        // Да reuses the same Editor instance, cleared back to one empty line.
        assertSame(editor, Phone.screen());
        assertEquals(1, editor.items.size());
        assertEquals("", Phone.line(0).getText());
    }

    @Test
    public void editorCommandShowsEditorTitled() throws Exception {
        Phone.mainMenu();
        // The title is blanked first, so the assertion shows the command itself sets it to
        // unnamed.
        Editor.title.text= "";
        Phone.command("Редактор");
        assertSame(Editor.getInstance(), Phone.screen());
        assertEquals("unnamed", Editor.title.text);
    }

    @Test
    public void helpSearchesAndDescribesFunctions() throws Exception {
        topOfMainMenu();
        Phone.press(Phone.DOWN);
        Phone.command("Ok");
        SearchListScreen list= (SearchListScreen)Phone.screen();
        assertEquals("Справка", list.header.text);

        // An empty search field selects nothing
        Phone.command("Ok");
        // The selection stays on the search field itself.
        assertSame(list.searchInput, ((Screen)list).items.elementAt(list.selectedIndex));

        // Four taps of 7 give s. After the pause, two taps give q, so the search text is "sq".
        Phone.keys("7777");
        Thread.sleep(1200);
        Phone.keys("77");
        assertEquals("sq", list.searchInput.getText());
        // With text in the field, Ok moves the selection to the matching function.
        Phone.command("Ok");
        assertEquals("Sqr(n)", Phone.selected());

        Phone.command("Ok");
        SearchFields description= (SearchFields)Phone.screen();
        assertEquals("Описание", description.header.text);
        assertEquals("Sqr(n)", description.nameField.getText());
        assertEquals("Возвращает n в квадрате.", description.descriptionField.getText());
        // Each Нет goes back one screen, from the description to the list and then to the main
        // menu.
        Phone.command("Нет");
        assertSame(list, Phone.screen());
        Phone.command("Нет");
        assertSame(MainScreen.getInstance(), Phone.screen());
    }

    @Test
    public void aboutShowsAuthorAndRegistration() throws Exception {
        topOfMainMenu();
        Phone.press(Phone.DOWN, Phone.DOWN);
        Phone.command("Ok");
        Screen about= Phone.screen();
        assertEquals("О программе", about.header.text);
        StringBuffer texts= new StringBuffer();
        // Only TextBox items are collected, each followed by '|', so labels and other items are
        // left out of the comparison.
        for (int i= 0; i<about.items.size(); i++)
            if (about.items.elementAt(i) instanceof TextBox)
                texts.append(Phone.text(about.items.elementAt(i))).append('|');
        String expected= UiStrings.appTitleRef + "|Автор|Example Author|Email|author@mail.example|Домашняя страница|http://www.homepage.example/|"
                + UiStrings.registrationMessage + "|";
        assertEquals(expected, texts.toString());
        assertTrue(UiStrings.appTitleRef.endsWith("Демо"));
        Phone.command("Нет");
        assertSame(MainScreen.getInstance(), Phone.screen());
    }
}
