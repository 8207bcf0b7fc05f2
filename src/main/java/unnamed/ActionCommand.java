/*
 * Base for LCDUI commands that carry their own execute action; the two-argument constructor
 * defaults priority to 1.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public abstract class ActionCommand extends Command {
    public ActionCommand(String label, int type) {
        this(label, type, 1);
    }

    public ActionCommand(String label, int type, int priority) {
        super(label, type, priority);
    }

    public abstract void execute();
}
