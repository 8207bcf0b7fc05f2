/*
 * Holds one editable calculator line that classifies its own text, evaluates it on a worker thread
 * and writes the answer back into the line. Editor queues the line through enqueue(), which sets
 * status 3 and later calls start(); start() runs run() on a new Thread. Each return path of run()
 * calls editor.onFinished(), so the next queued line can start. Definitions go through
 * Variables.define, expressions through parse and evaluate, and findDeclaration() supplies the
 * index each one is given. The text field keeps the last evaluated text, while key handling plus a
 * one-shot Timer turns long presses into jump-to-start, jump-to-end or clear.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * Represents the main unit of data processing.
 */
public final class ConfigData extends InputField implements TimedTask
{
    /**
     * Parent editor.
     */
    private Editor editor;
    /**
     * Screen that shows the options of this line.
     */
    private SettingsScreen optionsScreen;
    /**
     * The main collection of variables included by reference.
     */
    private Variables variables;
    /**
     * Text at the last evaluation or queue request; queueIfChanged() compares against it, and
     * recalculate() blanks it so a later comparison sees a change unless the line is empty.
     */
    private String text;
    /**
     * Background worker thread.
     */
    public Thread worker;
    /**
     * Individual base.
     */
    public int base = 10;
    /**
     * Individual scale.
     */
    public int scale;
    /**
     * Message from the last failed evaluation, or null; reset at the start of run().
     */
    public String errorMessage;
    /**
     * 0=empty or comment, 1=definition, 2=expression
     */
    public int state;
    /**
     * @see #setStatus
     */
    public int status;
    /**
     * Parsed form of the line: a Term after a definition, a TokenList after an expression;
     * Editor.dependentsOf and findDeclaration read it together with state.
     */
    public Object value;
    /**
     * Set only when an expression evaluates to a Sequence, so showDetails() can open it in a list
     * screen; cleared at the start of each run.
     */
    public Value result;
    /**
     * Indicates whether the key that moves the caret to the start is held.
     */
    private boolean leftPressed = false;
    /**
     * Indicates whether the key that moves the caret to the end is held.
     */
    private boolean rightPressed = false;
    /**
     * Indicates whether the key that clears the line is held.
     */
    private boolean clearPressed = false;
    /**
     * Timer used to detect long key presses.
     */
    private Timer repeatTimer = null;

    public ConfigData()
    {
        super(100, 7);
        setMode(1);
        setAllowed(" :=(,).+-*#/");
        // The Editor and SettingsScreen singletons are fetched once here, so both must have been
        // constructed before any line is created, or these fields stay null.
        variables         = Variables.getInstance();
        editor            = Editor.getInstance();
        optionsScreen     = SettingsScreen.getInstance();
        state             = 0;
        status            = 0;
        // Starts equal to the current text, so queueIfChanged() does not queue an unchanged line.
        text              = getText();        // Text of the last evaluation.
        scale             = 6;
    }

    /**
     * Queues the line for evaluation if its text changed.
     */
    public final void queueIfChanged()
    {
        // Because text is updated before enqueue(), a second call with the same text returns early
        // even if enqueue() refused the line as already queued.
        if (text.equals(getText()))
          return;
        text = getText();
        editor.enqueue(this);
    }

    public final void start()
    {
        // Status 2 means run() is already executing for this line, so no second thread is started
        // for it.
        if (status == 2)
          return;
        // A fresh Thread is made on every start, since a Java Thread cannot be started twice.
        worker = new Thread(this);
        worker.start();
    }

    public final void run()
    {
        int          declarationIndex;
        int             indexOf;
        Decimal number, rounded, whole, fraction;
        long     wholePart, fractionDigits;
        // Clearing these first means a line that becomes empty or a definition never keeps an old
        // error or Sequence result.
        errorMessage = null;
        result       = null;
        text         = getText();     
          // Remember the text being evaluated.
        if (state == 1       && value instanceof Term)
        {
            // When the line previously held a definition, the old variable is removed and the
            // lines below that used it are queued before the new text is classified, so an edit
            // that renames or drops the variable still refreshes its users. Those dependents only
            // wait in the queue, because this line is still Editor's working item.
            variables.remove((Term)value);
            editor.queueDependents(this);
          
        }
        // state is reclassified from the current text on every run; see detectKind().
        state = detectKind();
        if (state == 0)
        {     
            // Empty and comment lines just reset the status and hand control back to the editor.
            setStatus(0);
            editor.onFinished(this);
            return;
        }
        else if (state == 2)
        {     
            setStatus(2);
            String str;
            // Use the text on the left of '=' as the expression.
            if ((indexOf = text.indexOf('=')) != -1)
              str = text.substring(0, indexOf);
            else
              str = text;
            // Trimming drops the space that setText() writes before '=', so a line reading "2+3 =
            // 5" re-evaluates as "2+3" and is rewritten to the same text.
            str = str.trim();            
            // Index from findDeclaration() of the nearest definition above, or -1 when there is
            // none; evaluate() receives it as is.
            declarationIndex  = editor.findDeclaration(this);
            try
            {
                Value evaluated;
                value = variables.parse(str);
                evaluated = variables.evaluate((TokenList)value, declarationIndex);
                // An undefined result is turned into an exception, so it takes the same error path
                // as a parse failure.
                if (evaluated.isUndefined())
                  throw new Exception(UiStrings.labelError);
                StringBuffer buffer;
                buffer = new StringBuffer();
                if (evaluated instanceof ScalarValue)
                {
                    number  = ((ScalarValue)evaluated).value;
                    // Rounding to scale applies only in base 10; other bases use the unrounded
                    // number and convert its whole and fractional parts separately.
                    rounded = (base == 10)?(Decimal.roundToScale(number, scale)):(number);
                    if (base != 10)
                    {
                        // Worked example: in base 16, a value of 255 gives the whole part 255,
                        // which Long.toString writes as ff; it is uppercased below and followed by
                        // " (16)", so the line reads "expr = FF (16)".
                        whole = Decimal.truncate(rounded);
                        // A zero from toLong() for a whole part that is not approximately zero is
                        // reported as a conversion error instead of being printed as 0.
                        if ((wholePart = whole.toLong()) == 0 &&
                            !whole.approxEquals(Decimal.ZERO))
                        {
                          throw new Exception(UiStrings.errorConversion + rounded);
                        }
                        buffer.append(Long.toString(wholePart, base));
                        if (!(fraction = Decimal.fractionalPart(rounded)).approxEquals(Decimal.ZERO))
                        {
                            // The fraction's exponent is forced to 0 before toLong(), and the
                            // resulting digits are printed after the point in the same base; the
                            // same zero check applies.
                            fraction.exponent = 0;
                            if ((fractionDigits = fraction.toLong()) == 0 &&
                                !fraction.approxEquals(Decimal.ZERO))
                            {
                              throw new Exception(UiStrings.errorConversion + rounded);
                            }
                            buffer.append('.');
                            buffer.append(Long.toString(fractionDigits, base));
                        }
                    }
                    else
                      buffer.append(rounded);
                }
                else if (evaluated instanceof Sequence)
                {
                    // Only a Sequence is kept in result, which showDetails() later pages through.
                    result = evaluated;
                    buffer.append(evaluated);
                }
                else
                  buffer.append(evaluated);
                if (base != 10)
                  buffer.append(" (" + base + ")");
                // Keep the caret where it was while the text is replaced.
                int offset = getModel().getCursor();
                setText(str + " = " +
                                         buffer.toString().toUpperCase());
                getModel().setCursor(offset);
            }
            catch (Exception e)
            {
                int offset = getModel().getCursor();
                // On any failure the line still shows the expression followed by the error label,
                // with the caret kept in place and the exception message stored in errorMessage.
                setText(str + " = " + UiStrings.labelError);
                getModel().setCursor(offset);
                errorMessage = e.getMessage();
                // Status 4 marks the error; onFinished() then queues dependents and starts the
                // next line.
                setStatus(4);
                editor.onFinished(this);
                return;
            }
            setStatus(1);
            // The stored text is updated to include the result just written, so queueIfChanged()
            // does not queue the line again because of it.
            text = getText();
            editor.onFinished(this);
            return;     // Done, quit.
        }
        else if (state == 1)
        {      
            setStatus(2);
            System.out.println("Variable declaration: " + getText());
            // Variable definition
            if ((indexOf = text.indexOf(":=")) == -1)
            {
                errorMessage = UiStrings.errorDecl + text;
                setStatus(4);
                editor.onFinished(this);
                return;
            }
            // The nearest definition above, plus one, is passed to define(); when there is no
            // definition above, -1 + 1 gives 0.
            declarationIndex = editor.findDeclaration(this);
            declarationIndex++;
            try
            { 
                // define() receives the whole text, ':=' included, and returns the Term that
                // dependentsOf() and findDeclaration() later read from value.
                value = variables.define(text, declarationIndex);
            }
            catch (Exception e)
            {
                errorMessage = e.getMessage();
                setStatus(4);
                editor.onFinished(this);
                return;
            }
            setStatus(1);
            // The stored text is refreshed so the next queueIfChanged() sees no change.
            text = getText();
            editor.onFinished(this);
            return;
        }
        else
        {
            errorMessage = UiStrings.errorExpression;
            setStatus(4);
            editor.onFinished(this);
        }
    }

    /**
     * Detect line category based on it's text.
     * @return 0 - empty or comment line;
     * 1 - variable/function declaration;
     * 2 - an expression to evaluate
     */
    private final int detectKind()
    {
        // A leading '#' makes the whole line a comment even if it contains ':='; otherwise any
        // ':=' makes it a definition, so "x:=2" gives 1 while "x=2" gives 2.
        String s;
        if ((s = getText()).length() == 0)
          return 0;
        else if (s.charAt(0) == '#')
          return 0;           // Comment line
        else
        {
            if (s.indexOf(":=") != -1)
              return 1;
            return 2;
        }
    }

    /**
     * Status codes used here are 0 idle or empty, 1 evaluated, 2 running, 3 queued (set by
     * Editor.enqueue) and 4 error. Colours change only on a colour display, where an unknown code
     * falls back to the status-0 pair and is stored as 0; on a monochrome display the code is
     * stored as given. The owner screen is repainted in every case.
     */
    public final void setStatus(int status)
    {
        this.status = status;
        if (Navigator.getDisplay().isColor())
        {
            switch (status)
            {
                case 0:
                    selectedForeground = 0xfefefe;
                    selectedBackground = 0x000055;
                    break;
                case 1:
                    selectedForeground = 0xaaaaff;
                    selectedBackground = 0x000055;
                    break;
                case 2:
                    selectedForeground = 0xaaffaa;
                    selectedBackground = 0x005500;
                    break;
                case 3:
                    selectedForeground = 0xffff00;
                    selectedBackground = 0x555500;
                    break;
                case 4:
                    selectedForeground = 0xff0000;
                    selectedBackground = 0x550000;
                    break;
                default:
                    selectedForeground = 0xfefefe;
                    selectedBackground = 0x000055;
                    this.status = 0;
                    break;
            }
        }
        owner.repaint();
    }

    /**
     * A Sequence result opens a paged list screen; any other line opens the shared settings screen
     * aimed at this line. Status 2 is shown while the list screen is built and set back to 1
     * before it is pushed.
     */
    public final void showDetails()
    {
        if (result instanceof Sequence)
        {
            setStatus(2);
            PagedListScreen screen = new PagedListScreen(result);
            setStatus(1);
            Navigator.pushScreen(screen);
        }
        else
        {
            optionsScreen.setTarget(this);
            Navigator.pushScreen(optionsScreen);
        }
    }

    /**
     * Any pending long-press timer is cancelled first, so each press starts from a clean state.
     * Codes -11 and -5 force a recalculation, -61 and -62 arm the jump-to-start and jump-to-end
     * timers, star and code 0 arm the clear timer, and every other key marks the editor dirty. In
     * all cases the key still reaches InputField's handler, so the long-press action comes on top
     * of its normal effect.
     */
    public final synchronized boolean handleKey(int keyCode)
    {
        cancelRepeat();
        if (keyCode == -11 ||
            keyCode == -5)
        {
            recalculate();
        }
        else if (keyCode == -61)
        {
            leftPressed = true;
            startRepeat();
        }
        else if (keyCode == -62)
        {
            rightPressed = true;
            startRepeat();
        }
        else if (keyCode != Canvas.KEY_STAR &&
                 keyCode != 0)
        {
            Editor.dirty = true;
        }
        else
        {       
            clearPressed = true;
            startRepeat();
        }
        return super.handleKey(keyCode);
    }

    /**
     * Releasing a key clears its held flag, so a timer that fires afterwards does nothing; a press
     * shorter than the 900 ms delay has no long-press effect.
     */
    public final synchronized boolean handleKeyRelease(int keyCode)
    {
        if (keyCode == -61)
          leftPressed = false;
        else if (keyCode == -62)
          rightPressed = false;
        else if (keyCode == Canvas.KEY_STAR||
                 keyCode == 0)
        {
            clearPressed = false;
        }
        return super.handleKeyRelease(keyCode);
    }

    /**
     * Synchronized like the key handlers, so the timer thread's call and key handling do not both
     * replace repeatTimer at once.
     */
    public final synchronized void cancelRepeat()
    {
        if (repeatTimer != null)
        {
            repeatTimer.cancel();
            repeatTimer = null;
        }
    }

    /**
     * Replaces any earlier timer with one that fires once after 900 ms and acts on whichever held
     * flag is still set, checking start, then end, then clear.
     */
    public final void startRepeat()
    {
        cancelRepeat();
        repeatTimer = new Timer();
        repeatTimer.schedule(new TimerTask()
        {
            public ConfigData configData;
            private final ConfigData owner;
            {
                owner = ConfigData.this;
                configData = ConfigData.this;
            }

            public final void run()
            {
                // The task cancels its own Timer first, so the Timer's thread ends and repeatTimer
                // is null before the action runs.
                owner.cancelRepeat();
                if (leftHeld(owner))
                  configData.getModel().setCursor(0);
                else if (rightHeld(owner))
                  configData.getModel().setCursor(configData.getText().length());
                else if (clearHeld(owner))
                  configData.setText("");
                // getScreen() is used because this task's own owner field hides the inherited one;
                // repainting shows the moved caret or the cleared text.
                getScreen(owner).repaint();
            }
        }, 900L);
    }

    /**
     * Forces re-evaluation by clearing the stored text and queueing the line.
     */
    public final void recalculate()
    {
        // Blanking text means that, even if enqueue() refuses because the line is already waiting,
        // a later queueIfChanged() still sees a change unless the line is empty.
        text = "";
        editor.enqueue(this);
    }

    /**
     * Marks an unfinished calculation as stopped and lets the editor continue.
     */
    public final void failIfBusy()
    {
        // Statuses 0, 1 and 4 mean the line is neither queued nor running, so there is nothing to
        // stop.
        if (status == 1 ||
            status == 0 ||
            status == 4)
        {
          return;
        }
        // runNext() inside queueDependentsAndRunNext() returns at once while this line is still
        // Editor's working item, which Editor.clearAll() clears right after this call.
        errorMessage = UiStrings.errorCalcStopped;
        setStatus(4);
        editor.queueDependentsAndRunNext(this);
    }

    /**
     * Reads a record of UTF text followed by scale and base as single signed bytes. Scale is
     * preset to 6, so a record cut before the scale byte keeps that default. An IOException is
     * swallowed and leaves whatever fields were already read, and base keeps 10 from construction
     * when it is not read.
     */
    public final void loadState(byte[] bytes)
    {
        ByteArrayInputStream stream;
        stream = new ByteArrayInputStream(bytes);
        DataInputStream dataStream = new DataInputStream(stream);
        scale = 6;
        try
        {
            setText(dataStream.readUTF());          
            scale = dataStream.readByte();
            base  = dataStream.readByte();
            dataStream.close();
            stream.close();
        }
        catch (IOException e) { }
    }

    /**
     * Editor's log output prints lines through this.
     */
    public final String toString()
    {
        return getText();
    }

    /**
     * These static accessors let the anonymous TimerTask in startRepeat() read the held flags of
     * the line it was created for.
     */
    public static final boolean leftHeld(ConfigData config)
    {
        return config.leftPressed;
    }

    public static final boolean rightHeld(ConfigData config)
    {
        return config.rightPressed;
    }

    public static final boolean clearHeld(ConfigData config)
    {
        return config.clearPressed;
    }

    /**
     * Returns the inherited owner screen, the same one setStatus() repaints.
     */
    public static final Screen getScreen(ConfigData config)
    {
        return config.owner;
    }

}
