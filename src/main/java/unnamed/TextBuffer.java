/*
 * Keeps editable text in a fixed-size char array with a logical length and a cursor, and provides
 * cursor moves, insertion, deletion and width measuring for drawing. setText and deleteChar zero
 * the slots past length.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public class TextBuffer implements CursorControl{
    public char[] buffer;
    public int length = 0;
    public int cursor = 0;
    public int anchor;

    public TextBuffer(int size){
        this.buffer = new char[size];
    }

    public boolean moveLeft(){
        if (this.cursor <= 0){
            return false;
        } else {
            --this.cursor;
            return true;
        }
    }

    /**
     * The cursor may rest at length, one past the last character, but never beyond length or the
     * array size.
     */
    public boolean moveRight(){
        if (this.cursor >= this.length || this.cursor >= this.buffer.length){
            return false;
        } else {
            ++this.cursor;
            return true;
        }
    }

    /**
     * Deletes the character before the cursor; at position 0 nothing changes and false is
     * returned.
     */
    public final boolean backspace(){
        return !this.moveLeft() ? false : this.deleteChar();
    }

    public final boolean deleteChar(){
        if (this.cursor < 0){
            return false;
        } else if (this.cursor >= this.length){
            return false;
        } else {
            // Shifts the tail one slot left over the deleted char: for "abcd" with the cursor at
            // 1, length becomes 3, "cd" moves to slots 1 and 2, and slot 3 is zeroed, giving
            // "acd".
            --this.length;
            if (this.cursor != this.length){
                System.arraycopy(this.buffer, this.cursor + 1, this.buffer, this.cursor, this.length - this.cursor);
            }

            this.buffer[this.length] = 0;
            return true;
        }
    }

    /**
     * With overwrite true and the cursor inside the text, the tail shifts right and c is placed at
     * the cursor. Otherwise c replaces the char under the cursor, or is appended when the cursor
     * is at the end. Only a full buffer with overwrite true is rejected.
     */
    public final boolean insert(char c, boolean overwrite){
        if (this.length >= this.buffer.length && overwrite){
            return false;
        } else {
            if (this.cursor >= this.length){
                this.cursor = this.length;
            }

            while(this.cursor >= this.buffer.length){
                this.moveLeft();
            }

            while(true){
                while(true){
                    if (this.cursor < 0){
                        this.moveRight();
                    } else if (overwrite && this.cursor != this.length){
                        if (this.cursor != this.length){
                            System.arraycopy(this.buffer, this.cursor, this.buffer, this.cursor + 1, this.length - this.cursor);
                        }

                        this.buffer[this.cursor] = c;
                        ++this.length;
                        break;
                    } else {
                        this.buffer[this.cursor] = c;
                        if (this.cursor == this.length){
                            ++this.length;
                        }
                        break;
                    }
                }

                return true;
            }
        }
    }

    public final String getText(){
        return new String(this.buffer, 0, this.length);
    }

    // Width of the text before the cursor; a non-zero ch is drawn in place of every character.
    public int widthOf(Font font, char ch){
        int width;
        if (ch == 0){
            width = font.charsWidth(this.buffer, 0, this.cursor);
        } else {
            // Every character takes ch's width, so 3 chars before the cursor with a 6-pixel ch
            // measure 18.
            width = font.charWidth(ch) * this.cursor;
        }
        return width < 0 ? 0 : width;
    }

    /**
     * Text longer than the array is cut to fit, null empties the buffer, and the cursor moves to
     * the end.
     */
    public void setText(String text){
        int length = text == null ? 0 : text.length();

        for(int i = 0; i < this.buffer.length; ++i){
            this.buffer[i] = i < length ? text.charAt(i) : 0;
        }

        this.length = length > this.buffer.length ? this.buffer.length : length;
        this.cursor = this.length;
    }

    public final int getCursor(){
        return this.cursor;
    }

    /**
     * Accepts any position up to the array size, even one past length.
     */
    public boolean setCursor(int cursor){
        if (cursor >= 0 && cursor <= this.buffer.length){
            this.cursor = cursor;
            return true;
        } else {
            return false;
        }
    }
}
