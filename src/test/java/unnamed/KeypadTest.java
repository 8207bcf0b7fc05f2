/*
 * Types keys into a help search field and into editor lines, and checks the resulting text. The
 * checks cover multi-tap letters, digit and symbol modes switched with #, deleting and cursor
 * moves, and a full field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Typing on the phone's keypad into the fields of started screens.
 */
public class KeypadTest {

    /** The function list's search field, which starts with letters */
    private static InputField searchField() throws Exception {
        // Five ups always end on Новый, since up skips the demo items and stops at the top. The
        // down then selects Справка, and Ok opens its search list.
        Phone.mainMenu();
        Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.DOWN);
        Phone.command("Ok");
        return ((SearchListScreen)Phone.screen()).searchInput;
    }

    /** A new document's line, which starts with digits */
    private static ConfigData line() throws Exception {
        // The fresh editor has one empty line, and the text typed lands in it.
        Phone.newDocument();
        return Phone.line(0);
    }

    @Test
    public void lettersByMultiTapEndedByAnotherKeyAndByAPause() throws Exception {
        InputField field= searchField();
        // Three taps of 2 step through its letters to c within one character.
        Phone.keys("222");
        assertEquals("c", field.getText());
        Phone.keys("3");
        assertEquals("cd", field.getText());
        // Waiting past the multi-tap pause ends the d, so the next 3 starts a new letter.
        Thread.sleep(1200);
        Phone.keys("3");
        assertEquals("cdd", field.getText());
        Phone.keys("7777");
        assertEquals("cdds", field.getText());
        // A fifth quick tap on 7 wraps past s and replaces it with p, so no letter is added.
        Phone.keys("7");
        assertEquals("cddp", field.getText());
    }

    @Test
    public void digitsAndPoundSwitchingModes() throws Exception {
        ConfigData line= line();
        // Each # changes the input mode, so the same key gives a digit, a letter or a symbol.
        Phone.keys("12#2#33#45");
        assertEquals("12a+45", line.getText());
    }

    @Test
    public void symbolsOfALineThreeToAKey() throws Exception {
        ConfigData line= line();
        // In symbol mode a key cycles through its three symbols: one tap of 1 is a space, two taps
        // of 2 a comma.
        Phone.keys("##11233444122");
        assertEquals(":(+/ ,", line.getText());
    }

    @Test
    public void deletingAndMovingTheCursor() throws Exception {
        ConfigData line= line();
        Phone.keys("1234*");
        assertEquals("123", line.getText());
        // The cursor moves to before the 4, so * deletes the 2 before it.
        Phone.press(Phone.LEFT);
        Phone.keys("*");
        assertEquals("13", line.getText());
        // Key code 0, not the digit key '0', also deletes the character before the cursor here,
        // leaving "3".
        Phone.press(0);
        assertEquals("3", line.getText());

        Phone.keys("45");
        assertEquals("453", line.getText());
        // Holding left puts the cursor at the line's start, holding right puts it at the end, and
        // holding star clears the line.
        Phone.hold(Phone.LEFT, 1200);
        Phone.keys("9");
        assertEquals("9453", line.getText());
        Phone.hold(Phone.RIGHT, 1200);
        Phone.keys("8");
        assertEquals("94538", line.getText());
        Phone.hold(Phone.STAR, 1200);
        assertEquals("", line.getText());
    }

    @Test
    public void typingInTheMiddleInsertsAndOverwritesNothing() throws Exception {
        ConfigData line= line();
        Phone.keys("13");
        Phone.press(Phone.LEFT);
        Phone.keys("2");
        assertEquals("123", line.getText());

        InputField field= searchField();
        Phone.keys("9999");
        Thread.sleep(1200);
        // Two taps of 9 give x. The left then puts the cursor before x, so "a", "d" and "0" are
        // inserted ahead of it.
        Phone.keys("99");
        Phone.press(Phone.LEFT);
        Phone.keys("230");
        assertEquals("zad0x", field.getText());
    }

    @Test
    public void aFullFieldTakesNoMoreChars() throws Exception {
        InputField field= searchField();
        // Twenty characters fill the field, and the 2 typed after that is dropped.
        Phone.keys("23232323232323232323");
        assertEquals("adadadadadadadadadad", field.getText());
        Phone.keys("2");
        Phone.paint();
        Phone.keys("*");
        assertEquals("adadadadadadadadada", field.getText());
    }

    @Test
    public void digitsOnlyFieldNeverGivesLetters() throws Exception {
        Phone.newDocument();
        Phone.work(0, "1");
        Phone.command("Дополн.");
        InputField digits= (InputField)Phone.screen().items.elementAt(Phone.screen().selectedIndex);
        // This field gives only digits. The star on the empty field and each # leave it unchanged,
        // so 2 and 3 stay digits.
        Phone.keys("*#2#3");
        assertEquals("23", digits.getText());
    }
}
