/*
 * Works lines out through the Phone helper and checks the text each line shows, or its error
 * message when it fails. A line sees only definitions above it, so lines that use one are inserted
 * below it with the insert command. Phone.waitIdle comes before reading a line that is worked out
 * again after another line changed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The editor's lines worked out, with variables, functions, enumerations and their options.
 */
public class CalculationTest {

    /**
     * Works the line out and returns only its error message, for tests that check which message
     * reading or working out raised.
     */
    private static String error(int index, String text) throws Exception {
        Phone.work(index, text);
        return Phone.line(index).errorMessage;
    }

    /** Whether the screen on show paints any pixel of pure red */
    private static boolean paintsRed() throws Exception {
        // The alpha byte is masked off so only the colour counts; the tests expect a failed line
        // to paint some pure red and a good one none.
        Image image= Phone.paint();
        int[] pixels= new int[image.getWidth()*image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int pixel : pixels)
            if ((pixel & 0xffffff)==0xff0000) return true;
        return false;
    }

    @Test
    public void arithmetic() throws Exception {
        Phone.newDocument();
        // '*' binds first: product 2, then '+' moves 2 to the sum and starts product 3, '*' makes
        // it 12, and the end adds 2+12 = 14.
        assertEquals("2+3*4 = 14", Phone.work(0, "2+3*4"));
        assertEquals("(2+3)*4 = 20", Phone.work(0, "(2+3)*4"));
        assertEquals("1/3 = 0.333333", Phone.work(0, "1/3"));
        assertEquals("1e900000000000000000+1 = 1.0E900000000000000000", Phone.work(0, "1e900000000000000000+1"));
        assertTrue(!paintsRed());
        // Division by zero shows the error word instead of a number, paints red, and its options
        // screen shows the same word as the message.
        assertEquals("7/0 = Ошибка", Phone.work(0, "7/0"));
        assertTrue(paintsRed());
        Phone.command("Дополн.");
        Screen options= Phone.screen();
        assertEquals("Ошибка:", Phone.text(options.items.elementAt(0)));
        assertEquals("Ошибка", Phone.text(options.items.elementAt(1)));
    }

    @Test
    public void functionsAndConstants() throws Exception {
        Phone.newDocument();
        assertEquals("Sqrt(16)+Abs(-2) = 6", Phone.work(0, "Sqrt(16)+Abs(-2)"));
        assertEquals("Sin(Pi/2) = 1", Phone.work(0, "Sin(Pi/2)"));
        assertEquals("Pi*1e18 = 3.141592653589793238E18", Phone.work(0, "Pi*1e18"));
        assertEquals("Fact(5) = 120", Phone.work(0, "Fact(5)"));
        assertEquals("Round(2.567,2) = 2.57", Phone.work(0, "Round(2.567,2)"));
        assertEquals("Fact(2.5) = Ошибка", Phone.work(0, "Fact(2.5)"));
        assertEquals(UiStrings.errorParamFraction + "2.5", Phone.line(0).errorMessage);
    }

    @Test
    public void variablesAndFunctions() throws Exception {
        Phone.newDocument();
        Phone.work(0, "x:=5");
        Phone.command("Вставить выражение");
        Phone.work(1, "f(a):=a*2+x");
        Phone.command("Вставить выражение");
        assertEquals("f(3) = 11", Phone.work(2, "f(3)"));
        Phone.work(0, "x:=1");
        Phone.waitIdle();
        assertEquals("f(3) = 7", Phone.line(2).getText());
        // A name with no arguments that matches no definition, constant or function reports
        // errorParamCount with the name.
        assertEquals("y+1 = Ошибка", Phone.work(2, "y+1"));
        assertEquals(UiStrings.errorParamCount + "y", Phone.line(2).errorMessage);
    }

    @Test
    public void enumerations() throws Exception {
        Editor editor= Phone.newDocument();
        assertEquals("Array(1,2,5) = ENUM", Phone.work(0, "Array(1,2,5)"));
        Phone.command("Дополн.");
        assertEquals("[1] = 1\n[2] = 2\n[3] = 3\n[4] = 4\n[5] = 5\n", Phone.text(Phone.screen().items.elementAt(0)));
        Phone.command("Назад");

        // The third argument is the last value, so Array(0,1,24) lists 0 to 24: the header counts
        // 25 entries, pages hold five, and '>' or '<' marks the side where more pages lie.
        Phone.work(0, "Array(0,1,24)");
        Phone.command("Дополн.");
        Screen list= Phone.screen();
        assertEquals("[25] >", list.header.text);
        Phone.keys("6");
        assertTrue(Phone.text(list.items.elementAt(0)).startsWith("[11] = 10\n"));
        Phone.press(Phone.RIGHT, Phone.RIGHT);
        assertEquals("[21] = 20\n[22] = 21\n[23] = 22\n[24] = 23\n[25] = 24\n", Phone.text(list.items.elementAt(0)));
        assertEquals("< [25]", list.header.text);
        Phone.press(Phone.LEFT);
        Phone.keys("4");
        assertTrue(Phone.text(list.items.elementAt(0)).startsWith("[1] = 0\n"));
        Phone.command("Назад");

        // An enumeration variable is indexed from 1, so a(2) is its second value, 4.
        Phone.work(0, "a:=Enum(3,4)");
        Phone.command("Вставить выражение");
        assertEquals("a(2) = 4", Phone.work(1, "a(2)"));
        // Enumerations of different lengths can't be combined, and the failed line adds no line to
        // the document.
        assertEquals("Enum(1,2)+Enum(1,2,3) = Ошибка", Phone.work(1, "Enum(1,2)+Enum(1,2,3)"));
        assertEquals(UiStrings.errorEnumSize, Phone.line(1).errorMessage);
        assertEquals(2, editor.items.size());
    }

    @Test
    public void optionsOfALine() throws Exception {
        Phone.newDocument();
        // The second option set to 16 shows the result in base 16 with the base in brackets;
        // below, the first option set to 2 shows 1/3 to two places.
        Phone.work(0, "255");
        Phone.command("Дополн.");
        Phone.press(Phone.DOWN);
        Phone.keys("**16");
        Phone.command("Ok");
        Phone.waitIdle();
        assertEquals("255 = FF (16)", Phone.line(0).getText());

        Phone.work(0, "1/3");
        Phone.command("Дополн.");
        Phone.press(Phone.DOWN);
        Phone.keys("**10");
        Phone.press(Phone.UP);
        Phone.keys("*2");
        Phone.command("Ok");
        Phone.waitIdle();
        assertEquals("1/3 = 0.33", Phone.line(0).getText());
    }

    @Test
    public void readingExpressions() throws Exception {
        Phone.newDocument();
        // A minus before a number is folded into it; before a parenthesis it becomes (-1)*(2+3) as
        // one operand, so the later *2 gives -10.
        assertEquals("-2+5 = 3", Phone.work(0, "-2+5"));
        assertEquals("2*-3 = -6", Phone.work(0, "2*-3"));
        assertEquals("-(2+3)*2 = -10", Phone.work(0, "-(2+3)*2"));
        assertEquals("10-4-3 = 3", Phone.work(0, "10-4-3"));
        assertEquals("12/3/2 = 2", Phone.work(0, "12/3/2"));
        assertEquals("5e2+0.5 = 500.5", Phone.work(0, "5e2+0.5"));
        assertEquals("SIN(0)+cos(0) = 1", Phone.work(0, "SIN(0)+cos(0)"));
    }

    @Test
    public void errorsInReading() throws Exception {
        Phone.newDocument();
        // '2 3' has an operand where an operator should follow, '.' counts as a digit so 1.2.3 is
        // read as one number that fails to parse, and ':' is no operator.
        assertEquals(")" + UiStrings.errorMissing, error(0, "(2+3"));
        assertEquals(UiStrings.errorOperator + "*", error(0, "2+*3"));
        assertEquals(UiStrings.errorMissingOperator + "3", error(0, "2 3"));
        assertEquals(UiStrings.errorNumberTooLarge + "1.2.3", error(0, "1.2.3"));
        assertEquals(UiStrings.errorMissingParam, error(0, "Pow(2,)"));
        assertEquals(UiStrings.errorElement + ":", error(0, "2:3"));
    }

    @Test
    public void errorsInWorkingOut() throws Exception {
        Phone.newDocument();
        // Sqrt takes one argument, so two give errorParamCount with the call as read, lowercased.
        assertEquals(UiStrings.errorParamCount + "sqrt(1,2)", error(0, "Sqrt(1,2)"));
        assertEquals(UiStrings.errorParamType + "sin(enum(1,2))", error(0, "Sin(Enum(1,2))"));
        // The left side of := must be a name whose parameters are names; a number in either place
        // gives errorVarDecl.
        assertEquals(UiStrings.errorVarDecl, error(0, "2:=3"));
        assertEquals(UiStrings.errorVarDecl, error(0, "f(2):=3"));
        assertEquals("pi: " + UiStrings.errorDataTypeParams, error(0, "Pi(2)"));
        assertEquals(UiStrings.errorBadParam + "array(1,1,5)", error(0, "Array(1,1,5)"));

        Phone.work(0, "a:=Enum(3,4)");
        Phone.command("Вставить выражение");
        // a holds two values: index 3 is past the end and 1.5 isn't whole.
        assertEquals(UiStrings.errorBadIndex + "3", error(1, "a(3)"));
        assertEquals(UiStrings.errorBadIndex + "1.5", error(1, "a(1.5)"));
    }

    @Test
    public void aDefinitionSeesOnlyTheLinesAboveIt() throws Exception {
        Phone.newDocument();
        Phone.work(0, "x:=2");
        Phone.command("Вставить выражение");
        Phone.work(1, "x:=x*10");
        Phone.command("Вставить выражение");
        // x:=x*10 sees only the x:=2 above it, so x is 20 and x+1 gives 21.
        assertEquals("x+1 = 21", Phone.work(2, "x+1"));
        Phone.command("Вставить выражение");
        // f is undefined, so f(1) is an unknown one-argument call; x is defined without
        // parameters, so x(1) gets the message for that misuse instead.
        assertEquals(UiStrings.errorParamCount + "f(1)", error(3, "f(1)"));
        assertEquals("x: " + UiStrings.errorDataTypeParams, error(3, "x(1)"));
    }
}
