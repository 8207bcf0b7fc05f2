package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Drives the MIDlet, started once in this JVM by the headless emulator, as the phone would: it
 * paints the screen on show between keys, presses keys and chooses commands by their labels.
 */
final class Phone {
    static final int UP= -59, DOWN= -60, LEFT= -61, RIGHT= -62, SELECT= -5, STAR= 42;

    private static boolean started= false;

    static synchronized void start() throws Exception {
        if (!started) {
            started= true;
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "zenteza.ZentezaLight"});
        }
        screen();
    }

    /** The screen on show, once the display has caught up with the navigator */
    static Screen screen() throws Exception {
        for (int i= 0; i<200; i++) {
            Displayable current= Navigator.getDisplay()==null ? null : Navigator.getDisplay().getCurrent();
            if (current!=null && !Navigator.screenStack.empty() && current==Navigator.screenStack.peek())
                return (Screen)current;
            Thread.sleep(10);
        }
        throw new AssertionError("no screen on show");
    }

    static Image paint() throws Exception {
        Image image= Image.createImage(ScreenBase.screenWidth, ScreenBase.screenHeight);
        screen().paint(image.getGraphics());
        return image;
    }

    static void press(int... keys) throws Exception {
        for (int key : keys) {
            paint();
            screen().keyPressed(key);
            screen().keyReleased(key);
        }
    }

    /** Press the keys of "0"-"9", "*" and "#" */
    static void keys(String keys) throws Exception {
        for (int i= 0; i<keys.length(); i++)
            press(keys.charAt(i));
    }

    static void hold(int key, long millis) throws Exception {
        paint();
        screen().keyPressed(key);
        Thread.sleep(millis);
        screen().keyReleased(key);
    }

    static void command(String label) throws Exception {
        for (Command command : all())
            if (command.getLabel().equals(label)) {
                screen().commandAction(command, screen());
                return;
            }
        throw new AssertionError("no command " + label);
    }

    private static Command[] all() throws Exception {
        Method method= Displayable.class.getDeclaredMethod("getCommands");
        method.setAccessible(true);
        Object commands= method.invoke(screen());
        Object[] all= commands instanceof Vector ? ((Vector)commands).toArray() : (Object[])commands;
        Command[] typed= new Command[all.length];
        System.arraycopy(all, 0, typed, 0, all.length);
        return typed;
    }

    /** Text of the selected item of the screen on show */
    static String selected() throws Exception {
        Screen screen= screen();
        return text(screen.items.elementAt(screen.selectedIndex));
    }

    static String text(Object item) {
        if (item instanceof LabelItem) return ((LabelItem)item).text;
        if (item instanceof TextBox) return ((TextBox)item).getText();
        return ((InputField)item).getText();
    }

    /** Show the main menu, as the editor's В главное меню does */
    static MainScreen mainMenu() throws Exception {
        start();
        Navigator.pushScreen(MainScreen.getInstance());
        return (MainScreen)screen();
    }

    /** Start a new document the way the main menu's Новый does */
    static Editor newDocument() throws Exception {
        start();
        waitIdle();
        MainScreen.getInstance().newDocument();
        return (Editor)screen();
    }

    static ConfigData line(int index) {
        return (ConfigData)Editor.getInstance().items.elementAt(index);
    }

    /** Set the text of a line and work it out with the select key */
    static String work(int index, String text) throws Exception {
        Editor editor= Editor.getInstance();
        if (editor.selectedIndex!=index) editor.selectItem(index);
        line(index).setText(text);
        press(SELECT);
        waitIdle();
        return line(index).getText();
    }

    /** Wait until no line is worked out or waits for it */
    static void waitIdle() throws Exception {
        Editor editor= Editor.getInstance();
        for (int quiet= 0, i= 0; quiet<3; i++) {
            if (i>1000) throw new AssertionError("lines still worked out");
            quiet= busy(editor) ? 0 : quiet+1;
            Thread.sleep(10);
        }
    }

    private static boolean busy(Editor editor) throws Exception {
        if (field(editor, "working")!=null) return true;
        if (!((Vector)field(field(editor, "queue"), "items")).isEmpty()) return true;
        for (int i= 0; i<editor.items.size(); i++) {
            Object item= editor.items.elementAt(i);
            if (item instanceof ConfigData && (((ConfigData)item).status==2 || ((ConfigData)item).status==3))
                return true;
        }
        return false;
    }

    private static Object field(Object object, String name) throws Exception {
        Field field= object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
