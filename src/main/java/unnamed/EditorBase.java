/*
 * Keypad text entry shared by the input fields. The modes a field offers are bits of lim: 1 digits,
 * 2 Latin letters, 4 the symbols given with setAllowed. A digit key types its digit at once; a key
 * with several chars types them by multi-tap: the char waits under the cursor (insertMode false)
 * and the same key pressed again replaces it with the key's next char. About a second without a
 * key, or any other key, ends the wait. '#' steps to the next offered mode and types nothing.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

public abstract class EditorBase extends Item {

    /**
     * Letters of the keys 0 to 9
     */
    private static final String[] letters= {"", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};

    /**
     * False while a multi-tap char waits under the cursor
     */
    public boolean insertMode= true;

    /**
     * Keys may add and remove chars
     */
    public boolean editable= true;

    /**
     * Code of the last key handled
     */
    public int lastKey= 0;

    /**
     * Offered modes and the current one, as bits
     */
    private int modes;
    private int mode;

    /**
     * Symbols of the symbol mode, three to a key from key 1 on
     */
    private String allowed= "";

    /**
     * Position of the waiting char in its key's chars
     */
    private int tapIndex= 0;

    /**
     * Ends the wait of a multi-tap char
     */
    private Timer tapTimer= null;

    public EditorBase(int lim) {
        modes= lim & 7;
        // Letters first where they are offered, else the lowest offered mode
        setMode((modes & 2)!=0 ? 2 : modes & -modes);
    }

    /**
     * Cursor of the edited text
     */
    public abstract CursorControl getModel();

    public final boolean isFocusable() {
        return true;
    }

    public final void setMode(int newMode) {
        mode= newMode;
    }

    public final void setAllowed(String symbols) {
        allowed= symbols;
    }

    /**
     * Any key but the one that typed the waiting char ends the wait
     */
    public final boolean isCursorKey(int keyCode) {
        return keyCode!=lastKey;
    }

    /**
     * Stop the wait timer before a key is handled
     */
    public final synchronized void prepareKey() {
        if (tapTimer!=null) {
            tapTimer.cancel();
            tapTimer= null;
        }
    }

    /**
     * Start the wait timer when a char waits under the cursor
     */
    public final synchronized void finishKey() {
        if (insertMode) return;
        // A full field took no char, so none waits under the cursor
        CursorControl cursor= getModel();
        if (!cursor.moveRight()) {
            insertMode= true;
            return;
        }
        cursor.setCursor(cursor.getCursor()-1);
        tapTimer= new Timer();
        tapTimer.schedule(new TimerTask() {
            public final void run() {
                synchronized (EditorBase.this) {
                    if (!insertMode) {
                        insertMode= getModel().moveRight();
                        owner.repaint();
                    }
                }
            }
        }, 1000L);
    }

    /**
     * Char typed by a key in the current mode, '\0' for none. A multi-tap char clears insertMode.
     */
    public final char keyToChar(int keyCode) {
        if (keyCode==Canvas.KEY_POUND) { // '#' steps to the next offered mode
            for (int step= 0; step<3; step++) {
                mode= (mode==4 ? 1 : mode<<1);
                if ((modes & mode)!=0) break;
            }
            return '\u0000';
        }
        if (keyCode<Canvas.KEY_NUM0 || keyCode>Canvas.KEY_NUM9) return '\u0000';

        int digit= keyCode-Canvas.KEY_NUM0;
        String chars= "";
        if (mode==2)
            chars= letters[digit];
        else if (mode==4 && digit>0)
            chars= allowed.substring(Math.min(allowed.length(), digit*3-3), Math.min(allowed.length(), digit*3));

        // A key with no chars of its own types its digit at once
        if (chars.length()==0) return (char)keyCode;

        if (!insertMode && keyCode==lastKey)
            tapIndex= (tapIndex+1) % chars.length();
        else
            tapIndex= 0;
        insertMode= false;
        return chars.charAt(tapIndex);
    }
}
