/*
 * Multi-line text item. A TextWrapper splits the text into line ranges for the screen width, and
 * paintContent draws each range one font height apart using the item's alignment.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextBox extends Item {

    public TextWrapper textLines;

    /**
     * The text as given; the wrapper draws its newlines as spaces
     */
    private String text;
    
    public TextBox(String text) {
        this(text, Fonts.defaultFont);
    }

    /**
     * textLines must exist before super.setFont runs, because that calls the overridden
     * updateHeight, which reads the wrapper's line count.
     */
    public TextBox(String text, Font font) {
        // Create shared textline
        this.text= text;
        textLines= new TextWrapper(text, font, (Screen.screenWidth));
        super.setFont(font);
    }

    public final String getText() {
        return text;
    }

    /**
     * Rewraps with the current font before recomputing the height, since the height depends on the
     * line count.
     */
    public final void setText(String text) {
        // Rewrap text lines
        this.text= text;
        textLines.wrap(text, font, (Screen.screenWidth));
        updateHeight();
    }
    
    /**
     * Rewrapping comes first so the height the superclass computes reflects the new font's line
     * breaks.
     */
    public final void setFont(Font font) {
        textLines.wrap(getText(), font, (Screen.screenWidth));
        // Update in super method
        super.setFont(font);
    }
    
    public final void paintContent(Graphics g) {
        // Paint container background
        paintBackground(g);

        // Apply current font and colors
        applyColors(g);

        int lineHeight= font.getHeight();

        // Draw all text lines if they have any symbols
        int startY= y+1;
        // For each line
        int lineCount= textLines.lineCount;
        for (int idx0= 0; idx0<lineCount; idx0++) {
            // lineBounds holds start and end pairs; for example, {0,5,6,10} gives lines of 5 and 4
            // characters starting at 0 and 6. Empty lines are skipped but still advance startY.
            int startPos= textLines.lineBounds[idx0*2];
            int length= textLines.lineBounds[idx0*2+1]-startPos;
            
            if (length!=0) {
                // Alignment 1 is center, 2 is right, anything else is left
                if (alignment==1)
                    g.drawChars(textLines.chars, startPos, length, width/2, startY, Graphics.TOP|Graphics.HCENTER);
                else if (alignment==2)
                    g.drawChars(textLines.chars, startPos, length, width-1, startY, Graphics.TOP|Graphics.RIGHT);
                else
                    g.drawChars(textLines.chars, startPos, length, 1, startY, Graphics.TOP|Graphics.LEFT);
            }

            startY+= lineHeight;
        }
        
    }

    public final void updateHeight() {
        // Example: a 12-pixel font with three lines gives a height of 37.
        height= font.getHeight()*textLines.lineCount + 1; //+1 means bottom padding
    }

    /**
     * Focus follows the inherited focusable field, which defaults to false.
     */
    public final boolean isFocusable() { return focusable; }
}
