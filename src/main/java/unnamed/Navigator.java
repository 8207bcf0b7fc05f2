/*
 * Static screen stack on top of the MIDP Display. Pushing records a screen and shows it, and
 * popping removes the top and shows whatever lies beneath. initDisplay must be called with the
 * MIDlet before either, because both go through the stored Display.
 */
package unnamed;

import java.util.Stack;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Stack of displayed screens
 */
public final class Navigator {
    
    /**
     * The top of the stack is the screen last made current. Popping the final entry leaves the
     * display showing that screen.
     */
    public static Stack screenStack= new Stack();
    public static Display display= null;
  
    /**
     * Stores the MIDlet's Display for later use by getDisplay, pushScreen and popScreen.
     */
    public final static void initDisplay(MIDlet midlet) {
        display= Display.getDisplay(midlet);
    }

    /**
     * Get application display
     * 
     * @return Application display
     */
    public final static Display getDisplay() {
        // Returns null until initDisplay has run.
        return display;
    }

    /**
     * Add new displayable to the top of stack
     */
    public final static void pushScreen(Displayable displayable) {
        
        // Save screen in stack
        screenStack.push(displayable);
        
        // Set new screen current as current displayable
        getDisplay().setCurrent(displayable);
    }

    /**
     * Remove the top screen and show the one below it
     */
    public final static void popScreen() {
        
        // If not empty
        if (!screenStack.empty()) {
            // Pop last screen from list
            screenStack.pop();
            
            // Set next top of stack, if not nomore empty
            if (!screenStack.empty())
                // Set top of stack as visible
                getDisplay().setCurrent((Displayable)screenStack.peek());
        }
    }
}
