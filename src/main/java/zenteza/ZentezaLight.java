/*
 * MIDlet entry point that connects the display to Navigator and shows the main screen. The
 * constructor stores the shared instance and initialises Navigator before MainScreen is built.
 * startApp() pushes that screen each time the platform starts or resumes the MIDlet. exit() asks
 * the platform to destroy the MIDlet and clears instance, while pauseApp() and destroyApp() do
 * nothing.
 */
package zenteza;

import javax.microedition.lcdui.Command;
import javax.microedition.midlet.MIDlet;

import unnamed.ActionCommand;
import unnamed.MainScreen;
import unnamed.Navigator;
import unnamed.UiStrings;

public class ZentezaLight extends MIDlet
{
    public static ZentezaLight instance;
    private MainScreen       mainScreen;
    /**
     * Goes back by calling {@link unnamed.Navigator#popScreen Navigator.popScreen}.
     */
    public static final ActionCommand backCommand = new ActionCommand(UiStrings.labelBack, Command.BACK, 10)
    {
        public final void execute()
        {
            Navigator.popScreen();
        }
    };
    /**
     * Goes back by calling {@link unnamed.Navigator#popScreen Navigator.popScreen}.
     */
    public static final ActionCommand cancelCommand = new ActionCommand(UiStrings.labelNo, Command.CANCEL)
    {
        public final void execute()
        {
            Navigator.popScreen();
        }
    };
    public ZentezaLight()
    {
        instance   = this;
        Navigator.initDisplay(this);
        mainScreen = new MainScreen();
    }

    public final void startApp()
    {
        Navigator.pushScreen(mainScreen);
    }

    public final void pauseApp() { }

    public final void destroyApp(boolean unconditional) { }

    /**
     * Destroys the MIDlet and clears the shared instance.
     */
    public static final void exit()
    {
        // notifyDestroyed() is called through instance before it is cleared.
        instance.notifyDestroyed();
        instance = null;
    }
}
