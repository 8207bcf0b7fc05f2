package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Framebuffer for InputField
 */
public final class TextFieldModel extends TextBuffer {
    public InputField field; // Text field
    public int cursorX; // Cursor real position

    public TextFieldModel(InputField field, int maxLength) {
        super(maxLength);
        this.field = field;
    }

    public final int widthOf(Font font, char echoChar) {
        return cursorX - anchor; // Cursor offset inside the visible region
    }

    public final boolean moveLeft() {
        int iPos= cursor-1; // Position of the character left of the cursor
        if (super.moveLeft()) { // If left movement was performed
            cursorX-= field.font.charWidth((field.echoChar=='\u0000' ? buffer[iPos] : field.echoChar)); // Take character passed over
            if (cursorX<0) cursorX= 0;
            adjustScroll(); // Adjust field horismontal offset
            return true;
        } else return false;
    }

    public final boolean moveRight() {
        int iPos= cursor;
        if (super.moveRight()) {
            cursorX+= field.font.charWidth((field.echoChar=='\u0000' ? buffer[iPos] : field.echoChar)); // Take character at old position
            adjustScroll();
            return true;
        } else return false;
    }

    /**
     * Scroll line if it is longer then visible field region
     *
     */
    public final void adjustScroll() {

        // Determine max horizontal space
        int maxWidth= field.width-3*2;
        
        // If cursor backward of anchor
        if (cursorX<anchor) {

            // If cursor is forward 1/3 of field
            if (cursorX>(maxWidth/3)) {
                anchor= cursorX-maxWidth/3; // Scroll a line so the cursor stays at 1/3 of field
            }
            else anchor= 0; // Scroll to left
        } else { // If cursor forward of anchor
            int maxX= maxWidth - (cursor == buffer.length ? 0 : field.font.charWidth('W'));
            if (cursorX>(anchor+maxX)) {
                anchor= cursorX-maxX;
            }
        }
    }

    /**
     * Set new field contents
     *
     * @param newText New text
     */
    public final void setText(String newText) {
        super.setText(newText);
        cursorX= super.widthOf(field.font, field.echoChar);
        adjustScroll();
    }

    public final boolean setCursor(int newCursor) {
        if (super.setCursor(newCursor)) {
            cursorX= super.widthOf(field.font, field.echoChar);
            adjustScroll();
            return true;
        }
	else
            return false;
    }

}
