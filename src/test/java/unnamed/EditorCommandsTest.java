/*
 * Checks the editor's commands, chosen by their labels through Phone.command, and the working out
 * of a line when the selection leaves it, reading the lines' text afterwards. Tests that change
 * one line and read another call Phone.waitIdle first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The editor's commands, and the lines it works out as the selection moves.
 */
public class EditorCommandsTest {

    @Test
    public void insertAddsBelowSelectionUpToFourLines() throws Exception {
        Editor editor= Phone.newDocument();
        Phone.command("Вставить выражение");
        Phone.work(1, "3");
        editor.selectItem(0);
        Phone.command("Вставить выражение");
        assertEquals(3, editor.items.size());
        assertEquals(1, editor.selectedIndex);
        assertEquals("", Phone.line(1).getText());
        assertEquals("3 = 3", Phone.line(2).getText());

        // Two more inserts leave four lines, so inserting stops at four.
        Phone.command("Вставить выражение");
        Phone.command("Вставить выражение");
        assertEquals(4, editor.items.size());
    }

    @Test
    public void deleteRemovesLineAndItsVariable() throws Exception {
        Editor editor= Phone.newDocument();
        Phone.work(0, "x:=5");
        Phone.command("Вставить выражение");
        assertEquals("x+1 = 6", Phone.work(1, "x+1"));
        editor.selectItem(0);
        // Deleting the line that defines x removes the definition too, so the line below fails
        // with errorParamCount for x.
        Phone.command("Удалить");
        Phone.waitIdle();
        assertEquals(1, editor.items.size());
        assertEquals("x+1 = Ошибка", Phone.line(0).getText());
        assertEquals(UiStrings.errorParamCount + "x", Phone.line(0).errorMessage);
    }

    @Test
    public void updateAllWorksEveryLineOutTopToBottom() throws Exception {
        Phone.newDocument();
        Phone.work(0, "x:=2");
        Phone.command("Вставить выражение");
        Phone.work(1, "x*3");
        Phone.line(0).setText("x:=5");
        Phone.line(1).setText("x*3");
        Phone.command("Обновить все");
        Phone.waitIdle();
        assertEquals("x*3 = 15", Phone.line(1).getText());
    }

    @Test
    public void mainMenuCommandShowsMainMenu() throws Exception {
        Phone.newDocument();
        Phone.command("В главное меню");
        assertSame(MainScreen.getInstance(), Phone.screen());
    }

    @Test
    public void additionalOpensOptionsOrPagedListAndGoesBack() throws Exception {
        Editor editor= Phone.newDocument();
        Phone.work(0, "2");
        Phone.command("Дополн.");
        Screen options= Phone.screen();
        assertEquals("Опции", options.header.text);
        assertEquals("6", Phone.selected());
        // Both the options screen and an enumeration's paged list return to the editor.
        Phone.command("Нет");
        assertSame(editor, Phone.screen());

        Phone.work(0, "Array(1,2,3)");
        Phone.command("Дополн.");
        assertTrue(Phone.screen() instanceof PagedListScreen);
        Phone.command("Назад");
        assertSame(editor, Phone.screen());
    }

    @Test
    public void movingOffAChangedLineWorksItOut() throws Exception {
        Editor editor= Phone.newDocument();
        Phone.command("Вставить выражение");
        editor.selectItem(0);
        Phone.keys("42");
        assertEquals("42", Phone.line(0).getText());
        // Moving down from a changed line works it out and selects the next line.
        Phone.press(Phone.DOWN);
        Phone.waitIdle();
        assertEquals(1, editor.selectedIndex);
        assertEquals("42 = 42", Phone.line(0).getText());
    }
}
