package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Single line editor field exposing with frame using. Always single line
 * max length of string put to buffer must be not more the 255.
 */
public class InputField extends EditorBase {

    /**
     * Framebuffer see <code>TextFieldModel</code> 
     */
    public TextBuffer model;

    /**
     * Mask character drawn instead of the text, zero char for none
     */
    public char echoChar= '\u0000';

    public InputField() {
        this(10);
    }

    public InputField(int cols) {
        this(cols, 255);
    }

    /**
     * Creates a new instance of InputField.
     *
     * @param cols Length passed to the field model
     * @param lim Limit passed to the editor base
     */
    public InputField(int cols, int lim) {
        super(lim);
        selectedForeground= 16711422;
        normalForeground= 0;
        setFont(Fonts.fallbackFont); // Set default font, this also updates the height
        model= new TextFieldModel(this, cols); // Create model of field
        setText((String)null); // Set empty value of field
    }

    /**
     * Get field text message
     *
     * @return Text editor contents
     */
    public final String getText() {
        return model.getText();
    }

    /**
     * Set field text message
     *
     * @param newText New text
     */
    public final void setText(String newText) {
        model.setText(newText);
    }

    /**
     * Returns model of this editor
     * 
     * @return Model of this editor
     */
    public final CursorControl getModel() {
        return model;
    }

    /** 
     * Paint the field frame, text and caret
     */
    public final void paintContent(Graphics g) {
                
        // Paint content background
        paintBackground(g);
        
        // Set drawing for still void contents
        g.setColor(0);

        // Draw frame always because this input field
        g.drawRect(0, y, width-1, height-1);        

        // Apply fonts and colors
        applyColors(g);

        // Get embedded Y point
        int localY= y+2+1;

        // If field have text
        if (model.length!=0) {
            
            // Get field contents
            char[] chars= model.buffer;

            // Convert to echo string
            if (echoChar!='\u0000') { // If we need to draw mask
                chars= new char[model.length]; // Crate buffered array
                int idx= 0;
                // Convert each char to echo
                while (idx<model.length) {
                    chars[idx++]= echoChar; // Set echo char buffered array
                }
            }
            
            // Clip field text by clip frame
            g.setClip(0+3, y, width-3, height-1);

            // Determine start column
            int startX= 0+3-model.anchor;
            
            // Draw text (0 left, 1 center, 2 right)
            if (alignment==0 || selected)
              g.drawChars(chars, 0, model.length, startX, localY, Graphics.TOP|Graphics.LEFT);
            else if (alignment==2)
              g.drawChars(chars, 0, model.length, width-startX, localY, Graphics.TOP|Graphics.RIGHT);
            else if (alignment==1)
                g.drawChars(chars, 0, model.length, width/2-startX, localY, Graphics.TOP|Graphics.HCENTER);
        }

        // Unclip
        g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);

        // Paint caret if need
        if (selected)
            paintCaret(g);
    }

    /**
     * Reset properties when font changed
     */
    public final void updateHeight() {
        height= font.getHeight()+2/*font descent*/ +2 /*descent*/ +2 /*border up and down*/;
    }

    /**
     * Paint text caret
     * 
     * @param g Graphic context
     */
    public final void paintCaret(Graphics g) {
        int cPos= model.cursor; // Cursor position
        int startY= y+2+1; // Centered by Y
        int caretHeight= font.getHeight();

        // Determine caret position
        int startX= 0+3+model.widthOf(font, echoChar);

        g.setColor(16711422);
        // If edidint mode is insert
        if (!insertMode) {
            char c= model.buffer[cPos]; // Cursor character
            int caretWidth= font.charWidth(c); // Caret desired width
            // Caret normal 
            g.fillRect(startX, startY, caretWidth+1, caretHeight);
            // Draw character under caret
            g.setColor(0);
            // Clip for previent ptint over text field
            g.setClip(startX, startY, caretWidth, caretHeight);
            g.drawChar(c, startX, startY, Graphics.TOP|Graphics.LEFT);
            g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
        } else { // Caret insert 
            g.fillRect(startX, startY, 1, caretHeight); // Caret thin
        }
        
    }
    
    /** 
     * Command processor for this component, called from screen keyb handler
     * @param keyCode Key code
     */
    public synchronized boolean handleKey(int keyCode) {

        boolean handled= false; // Set not handled by default
        
        prepareKey();
        
        // Another key ends the wait of a multi-tap char: the cursor passes it and inserting resumes
        if (!insertMode && isCursorKey(keyCode))
            insertMode= model.moveRight();

        // Get switt mode and set insert
        boolean oldInsertMode= insertMode;
        
        if (keyCode==-61) // Left
            handled= model.moveLeft();

        if (keyCode==-62) // Right
            handled= model.moveRight();
        
        // If field editable then add/remove chars
        if (editable) {

            // If edit mode
            if (keyCode==Canvas.KEY_STAR)
              handled= model.backspace();

            if (keyCode==0) // Key code zero
              handled= model.backspace();

            if (keyCode==Canvas.KEY_POUND || (keyCode>=Canvas.KEY_NUM0 && keyCode<=Canvas.KEY_NUM9)) {

                char keyChar= keyToChar(keyCode);

                if (keyChar=='\u0000') return false;

                handled= model.insert(keyChar, oldInsertMode);

                if (insertMode)
                  model.moveRight();
            }
        }
            
        if (handled) this.owner.repaint();
                
        finishKey();

        this.lastKey= keyCode;

        return handled;
    }
    
}
