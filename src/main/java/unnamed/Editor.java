/*
 * Manages the list of calculator lines, runs their evaluations one at a time and passes changes on
 * to lines that depend on them. Lines reach evaluation through enqueue(), which adds them to a
 * FIFO Queue, marks them queued and calls runNext(). runNext() starts the head only while no line
 * is working, and onFinished() from the finished line queues its dependents, clears working and
 * starts the next. dependentsOf() and findDeclaration() scan below or above a line to link
 * definitions with their users, using the value and state each ConfigData leaves behind. Menu
 * commands are anonymous ActionCommands that call back into the single Editor instance.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Vector;

import javax.microedition.lcdui.Command;

/**
 * Screen that controls items and their behavior.
 */
public final class Editor extends Screen
{
    /**
     * Set by the constructor, so getInstance() returns null until an Editor has been built.
     */
    private static Editor instance;
    private Variables     variables;
    private Queue         queue;
    /**
     * Line currently being evaluated, or null; while it is set runNext() starts nothing, which
     * keeps evaluations one at a time.
     */
    private Object        working;
    /**
     * Title of the editor screen.
     */
    public static LabelItem title = LabelItem.createLabel("");
    /**
     * Set when the user types into a line; cleared by {@link #reset()}.
     */
    public static boolean dirty = false;
    /**
     * Text held by copy and cut; paste inserts it at the caret.
     */
    private String pasteBuffer = "";
                        
    /**
     * Command 1 is the only kind insertLine() acts on, creating a new calculator line.
     */
    private final ActionCommand cmdInsert = new ActionCommand(UiStrings.menuPasteExpression, Command.ITEM, 1)
    {
        private final Editor editor;
        {
            editor = Editor.this;
        }

        public final void execute()
        {
            editor.runCommand(1);
        }
    };
    private final ActionCommand cmdDelete = new ActionCommand(UiStrings.menuDelete, Command.ITEM, 2)
    {
        private final Editor editor;
        {
            editor = Editor.this;
        }

        public final void execute()
        {
            editor.deleteSelected();
        }
    };
    /**
     * Update-all goes through clearAll(), which resets variables and requeues every line.
     */
    private final ActionCommand cmdUpdateAll = new ActionCommand(UiStrings.menuUpdateAll, Command.ITEM, 3)
    {
        private final Editor editor;
        {
            editor = Editor.this;
        }

        public final void execute()
        {
            editor.clearAll();
        }
    };
    private final ActionCommand cmdMainMenu = new ActionCommand(UiStrings.menuMainMenu, Command.ITEM, 8)
    {
        public final void execute()
        {
            Navigator.pushScreen(MainScreen.getInstance());
        }
    };
    /**
     * Shown as a BACK command; it opens the details or settings of the selected line.
     */
    private final ActionCommand cmdOptions = new ActionCommand(UiStrings.labelAdditional, Command.BACK)
    {
        private final Editor editor;
        {
            editor = Editor.this;
        }

        public final void execute()
        {
            Editor.showSelectedDetailsOf(editor);
        }
    };
    private final ActionCommand cmdCopy = new ActionCommand(UiStrings.menuCopy, Command.ITEM, 4)
    {
        private final Editor editor;
        {
            editor = Editor.this;
        }

        public final void execute()
        {
            editor.copySelection();
            editor.repaint();
        }
    };
    private final ActionCommand cmdPaste = new ActionCommand(UiStrings.menuPaste, Command.ITEM, 5)
    {
        private final Editor editor;
        {
            editor = Editor.this;
        }

        public final void execute()
        {
            editor.pasteSelection();
            editor.repaint();
        }
    };
    private final ActionCommand cmdCut = new ActionCommand(UiStrings.menuCut, Command.ITEM, 6)
    {
        private final Editor editor;
        {
            editor = Editor.this;
        }

        public final void execute()
        {
            editor.cutSelection();
            editor.repaint();
        }
    };
    private final ActionCommand cmdClear = new ActionCommand(UiStrings.menuClear, Command.ITEM, 7)
    {
        private final Editor editor;
        {
            editor = Editor.this;
        }

        public final void execute()
        {
            editor.clearSelection();
            editor.repaint();
        }
    };
    private final ActionCommand cmdHelp = new ActionCommand(UiStrings.menuHelp, Command.ITEM, 8)
    {
        public final void execute()
        {
            Navigator.pushScreen(new SearchListScreen());
        }
    };

    /**
     * reset() must come after Variables and Queue are created, because it calls clear() on both.
     */
    public Editor()
    {
        super(title);
        instance  = this;
        variables = new Variables();
        // Creates the shared SettingsScreen instance.
        new SettingsScreen();
        queue     = new Queue();
        reset();
        addCommand(cmdInsert);
        addCommand(cmdDelete);
        addCommand(cmdUpdateAll);
        addCommand(cmdMainMenu);
        addCommand(cmdOptions);
        // The clipboard and help commands are added only when OptionsScreen.hideAdvanced is true.
        if (OptionsScreen.hideAdvanced)
        {
            addCommand(cmdCopy);
            addCommand(cmdPaste);
            addCommand(cmdCut);
            addCommand(cmdClear);
            addCommand(cmdHelp);
        }
    }

    /**
     * Empties variables and the queue and forgets the working line without touching the lines
     * themselves; clearAll() then re-evaluates them.
     */
    public final void reset()
    {
        variables.clear();
        queue.clear();
        working = null;
        dirty   = false;
    }

    public static final Editor getInstance()
    {
        return instance;
    }

    /**
     * Queues the selected line if changed, then moves the selection. When nothing is selected or
     * newIndex is negative, the selection stays as it is. Every item is cast to TimedTask.
     */
    public final void selectItem(int newIndex)
    {
        int             index;
        if ((index = selectedIndex) >= 0&&
            newIndex                >= 0)
        {
            ((TimedTask)items.elementAt(index)).queueIfChanged();
            super.selectItem(newIndex);
        }
    }

    /**
     * Only kind 1 does anything in insertLine(), so other command numbers have no effect.
     */
    public final synchronized void runCommand(int command)
    {
        insertLine(command, null);
    }

    /**
     * The editor is made the visible screen first, so it is shown even when the insert is refused.
     * When OptionsScreen.hideAdvanced is false the list is capped at four items, and further
     * inserts return without adding a line.
     */
    public final synchronized void insertLine(int kind, byte[] bytes)
    {       
        int      index = selectedIndex;
        ConfigData  config;
        Object item;
        Navigator.pushScreen(this);
        if (!OptionsScreen.hideAdvanced &&
            items.size() >= 4)
          return;
        if (kind == 1)
        {
            config = new ConfigData();
            // A new blank line copies scale and base from the nearest line at or above the
            // selection and goes right after it; with nothing selected, selectedIndex is -1, the
            // loop is skipped and the line goes in at index 0.
            if (bytes == null)
            {                   
              // Inherit settings from the first found object above.
                for (int i = selectedIndex; i >= 0; i--)
                    if ((item = items.elementAt(i)) instanceof ConfigData)
                    {
                        config.scale = ((ConfigData)item).scale;
                        config.base =((ConfigData)item).base;
                        break;
                    }
                insertItem(config, ++index);
                selectItem(index);
            }
            else
            {
                // A saved record is restored through loadState() and appended at the end, without
                // inheriting settings or changing the selection.
                config.loadState(bytes);
                addItem(config);
            }
            repaint();
        }
    }

    private final void showSelectedDetails()
    {
        // Does nothing when no line is selected.
        if (selectedIndex < 0)
          return;
        TimedTask task;
        task =  (TimedTask)items.elementAt(selectedIndex);
        task.showDetails();
    }

    /**
     * A line already waiting is not added twice and keeps its place; otherwise it is appended,
     * shown as status 3, and started at once if nothing is working. The check covers only waiting
     * lines, so the line being evaluated can be queued again to run after it finishes.
     */
    public final boolean enqueue(TimedTask task)
    {
        if (queue.contains(task))
        {
            System.out.println("Object " + task + " is already in the queue");
            return false;
        }
        queue.add(task);
        task.setStatus(3);
        runNext();
        return true;
    }

    /**
     * While working is set this returns, and the next start comes from onFinished() or from a
     * caller that has cleared working.
     */
    public final void runNext()
    {       
        TimedTask next;
        if (working != null)
          return;
        try
        {
          // An empty queue makes poll() throw NoSuchElementException, which ends the call with
          // working still null.
          working = queue.poll();
        }
        catch (NoSuchElementException e) 
        {
          return;
        }
        next = (TimedTask)working;
        System.out.println("Executing: " + next);
        next.start();
    }

    /**
     * A notification from a line other than the working one is ignored while another line is
     * working. Dependents are queued before working is cleared: their enqueue() calls find the
     * slot busy and only add them, and runNext() below then starts the first waiting line.
     */
    public final void onFinished(TimedTask task)
    {
        if (working != null &&
            working  != task)
        {
            System.out.println("Notified object doesn't match the current working one.");
            return;
        }
        queueDependents(task);
        working = null;
        runNext();
    }

    /**
     * Each dependent goes through recalculate(), which blanks its stored text and enqueues it.
     */
    public final void queueDependents(TimedTask task)
    {
        TimedTask[] dependents;
        if ((dependents = dependentsOf(task)) != null)
        {
            System.out.println(" --- There are dependencies --- ");
            for (int i = 0; i < dependents.length; i++)
            {
                System.out.println("Dependencies: " + dependents[i]);
                dependents[i].recalculate();
            }
        }
        else
        {
            System.out.println(" --- There are no dependencies --- ");
        }
    }

    public final void queueDependentsAndRunNext(TimedTask task)
    {
        queueDependents(task);
        runNext();
    }

    /**
     * Collects, in list order, the lines below the given one whose parsed expression or definition
     * references its defined Term. Returns null rather than an empty array when the task is not a
     * ConfigData, is not in the list, holds no Term or has no dependents.
     */
    public final TimedTask[] dependentsOf(TimedTask task)
    {
        ConfigData  config;
        Term definition;
        TimedTask item;
        int             i, index;
        TokenList  expression;
        boolean referenced;
        Vector dependents = new Vector();
        if (!(task instanceof ConfigData))
          return null;
        config = (ConfigData)task;
        if ((index = items.indexOf(task)) == -1)
          return null;
        if (!(config.value instanceof Term))
          return null;
        if ((definition = (Term)config.value) == null)
          return null;
        for (i = index + 1; i < items.size(); i++)
        {
            if (!((item = (TimedTask)items.elementAt(i)) instanceof ConfigData))
              continue;
            config = (ConfigData)item;
            if (config.value == null)
              continue;               // Skip lines without a parsed value.
            // Empty and comment lines are skipped; expression lines keep a TokenList in value and
            // definition lines a Term, hence the two casts.
            if (config.state == 0)
              continue;
            else if (config.state == 2)
            {
                expression = (TokenList)config.value;
                if (variables.references(expression, definition))
                  dependents.addElement(item);
            }
            else if (config.state == 1)
            { 
              // If the definition contains the variable
                referenced = variables.references((Term)config.value, definition);
                // Scanning stops at the first later definition of the same variable that does not
                // reference it; lines past that point are not collected.
                if (definition.matches((Term)config.value) &&
                    !referenced)
                  break;
                // A later definition that both matches and references the variable is collected,
                // and the scan goes on past it.
                if (referenced)
                  dependents.addElement(item);
            }
        }
        if (dependents.size() == 0)
          return null;
        TimedTask[] result = new TimedTask[dependents.size()];
        dependents.copyInto(result);
        return result;
    }

    /**
     * Walks upward from the item to the nearest definition line holding a parsed Term and returns
     * that Term's position in variables, or -1 when the item is not listed or no such line exists
     * above it. Expression lines pass the result straight to evaluate(); definition lines add one
     * before define().
     */
    public final int findDeclaration(Object item)
    {
        ConfigData config;
        int             i, index;
        Object     decl;
        if ((index = items.indexOf(item)) == -1)
          return -1;
        for (i = index - 1; i >= 0; i--)
        {
            if (!((decl = items.elementAt(i)) instanceof ConfigData))
              continue;
            if ((config = (ConfigData)decl).state != 1 ||
                config.value  == null)
            {
              continue;
            }
            return variables.indexOf((Term)config.value);
        }
        return -1;
    }

    public final void deleteSelected()
    {       
        TimedTask task;
        ConfigData     config;
        // The editor is brought to the front even if nothing is selected.
        Navigator.pushScreen(this);
        if (selectedIndex < 0)
          return;
        task = (TimedTask)items.elementAt(selectedIndex);
        // Delete variables before dependency checking.
        if (task instanceof ConfigData)
        {
            config = (ConfigData)task;
            // Removing the variable and queuing dependents must happen while the line is still in
            // the list, since dependentsOf() returns null for a line it cannot find.
            if (config.value instanceof Term)
            {
                variables.remove((Term)config.value);
                queueDependents(task);
            }
        }
        removeItemObject((Item)task);
        // Re-selecting goes through this class's selectItem(), which queues the line at
        // selectedIndex if its text changed.
        selectItem(selectedIndex);
        repaint();
    }

    /**
     * A line still worked out is marked stopped, then variables and the queue are emptied. Every
     * line is then recalculated in list order, so definitions are rebuilt from the top and the
     * first recalculated line starts at once.
     */
    public final void clearAll()
    {
        queue.clear();
        Navigator.pushScreen(this);
        Object item;
        if (working != null)
        {
            // failIfBusy() may queue dependents of the stopped line, but reset() below empties the
            // queue again; working is cleared only afterwards, so the runNext() inside
            // failIfBusy() starts nothing.
            if (working instanceof ConfigData)
              ((ConfigData)working).failIfBusy();
            working = null;
        }
        reset();
        for (int i = 0; i < items.size(); i++)
        {
            if (!((item= items.elementAt(i)) instanceof ConfigData))
              continue;
            ((ConfigData)item).recalculate();
        }
    }

    /**
     * Copies only the text of a ConfigData; for any other selected item the buffer stays unchanged
     * but true is still returned.
     */
    public final boolean copySelection()
    {
        if (selectedIndex < 0)
          return false;
        Object  item;
        item = items.elementAt(selectedIndex);
        if (item instanceof ConfigData)
          pasteBuffer = ((ConfigData)item).getText();
        return true;
    }

    /**
     * Inserts the buffer at the caret and moves the caret past it: text "1+2" with the caret at 2
     * and buffer "3*" becomes "1+3*2" with the caret at 4.
     */
    public final boolean pasteSelection()
    {
        if (selectedIndex < 0)
          return false;
        Object item;
        item = items.elementAt(selectedIndex);
        if (item instanceof ConfigData)
        {
            ConfigData config;
            int             cursor;
            config = (ConfigData)item;
            cursor = config.getModel().getCursor();
            StringBuffer buffer;
            buffer = new  StringBuffer(config.getText());
            buffer.insert(cursor, pasteBuffer);
            config.setText(buffer.toString());
            config.getModel().setCursor(cursor + pasteBuffer.length());
        }
        return true;
    }

    /**
     * Swaps the given text into the buffer for one paste and restores the previous buffer, so the
     * copied contents survive.
     */
    public final boolean pasteText(String text)
    {
        boolean ret;
        String prev = pasteBuffer;
        pasteBuffer = text;
        ret         = pasteSelection();
        pasteBuffer = prev;
        return      ret;
    }

    /**
     * Cut is a copy followed by clearing the line's text.
     */
    public final boolean cutSelection()
    {
        if (selectedIndex < 0)
          return false;
        if (!copySelection())
          return false;
        if (!clearSelection())
          return false;
        return true;
    }

    /**
     * Empties the text but keeps the line and any variable it defined; the change reaches
     * evaluation only when the line is queued later, for example when the selection moves off it.
     */
    public final boolean clearSelection()
    {
        if (selectedIndex < 0)
          return false;
        Object item;
        item = items.elementAt(selectedIndex);
        if (item instanceof ConfigData)
          ((ConfigData)item).setText("");
        return true;
    }

    /**
     * Static entry used by the options command to reach the private showSelectedDetails().
     */
    public static final void showSelectedDetailsOf(Editor editor)
    {
        editor.showSelectedDetails();
    }
}
