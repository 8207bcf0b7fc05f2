/*
 * Reads the display width and height once, at class load, from a throwaway Canvas with an empty
 * paint(), and exposes them as static constants.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Base canvas class that exposes the screen size.
 */
public abstract class ScreenBase extends Canvas
{
    public static final int screenWidth;
    public static final int screenHeight;

    static
    {
        Canvas disp;
        disp = new Canvas()
        {
            public final void paint(Graphics    g) { }
        };
        screenWidth  = disp.getWidth();
        screenHeight = disp.getHeight();
    }
}
