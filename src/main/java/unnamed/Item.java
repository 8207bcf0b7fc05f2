/*
 * Base for everything a Screen lists. It holds the size, colors, font, selection and visibility
 * state. The owning screen fills in owner, y and the visibility flags during layout and reads
 * height to stack items. Subclasses supply isFocusable and usually paintContent and updateHeight;
 * the shared helpers paint the background band and apply the foreground and font that match the
 * selected flag.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Single graphical element on the page
 */
public abstract class Item {

    /**
     * Text alignment: 0 left, 1 center, 2 right
     */
    public int alignment= 0;
    
    /**
     * Item height
     */
    public int height= 0;

    /**
     * Item width
     */
    public int width= Screen.screenWidth;
    
    /**
     * Normal state colors, -1 for none
     */
    public int normalForeground= 0;
    /**
     * A background of -1 makes paintBackground draw nothing in the normal state.
     */
    public int normalBackground= -1;

    /**
     * Selected state colors
     */
    public int selectedForeground= 16711422;
    public int selectedBackground= 85;

    /**
     * Font applyed for item text
     */
    public Font font= Fonts.defaultFont;

    /**
     * Item vertical offset in screen
     */
    public int y= 0;

    /**
     * Flag indicating that item is at least partially inside the visible region
     */
    public boolean partiallyVisible= false;
    
    /**
     * Flag indicating that item is completely inside the visible region
     */
    public boolean fullyVisible= false;
    
    public boolean selected= false;
    
    public boolean focusable= false;

    /**
     * Screen displayable containing this item.
     * This value must be setted in screen item list access method
     */
    public Screen owner= null;
    
    /**
     * Allow focusing this menu item, return may be changed by access method, when
     * determining selection
     */
    public abstract boolean isFocusable();

    /**
     * Handle a key press
     *
     * @param keyCode Key code
     * @return true if the key was consumed by this item
     */
    public boolean handleKey(int keyCode) {
        // By default no key is consumed, so the screen handles the arrows itself.
        return false;
    }

    public boolean handleKeyRelease(int keyCode) {
        return false;
    }

    /**
     * Paint item content, Graphics may or may not contain pre-changed color and font
     * so we need local resetting this.
     *
     * @param g Painting operational context
     */
    public void paintContent(Graphics g) {
    }

    /**
     * Non-focusable items refuse selection, so the flag can stay false even after a screen selects
     * the item.
     */
    public final void setSelected(boolean selected) {
        if (isFocusable())
          this.selected= selected;
    }
    
    /**
     * Set item new font
     * 
     * @param font New font
     */
    public void setFont(Font font) {
        // A null font sets the height to zero. Otherwise updateHeight, which subclasses override,
        // recomputes the height from the new font.
        this.font= font;
        if (this.font!=null)
            // Update height value
            updateHeight();
        else
            // Loose height
            height= 0;
    }
    
    /**
     * Get state dependent foreground
     * 
     * @return Normal or selected foreground depending from selection
     */
    public final int getForeground() {
        if (selected) return selectedForeground;
        else return normalForeground;
    }

    /**
     * Get state dependent background
     * 
     * @return Normal or selected background depending from selection
     */
    public final int getBackground() {
        if (selected) return selectedBackground;
        else return normalBackground;
    }

    /**
     * Paint item background unless it is -1
     *
     * @param g Graphics context
     */
    public final void paintBackground(Graphics g) {
        // Fills the item's full-width band at its current y, so layout must already have set y.
        if (getBackground()!=-1) {
          g.setColor(getBackground());
          g.fillRect(0, y, width, height);
        }
    }

    /**
     * Set font & colors
     */
    public final void applyColors(Graphics g) {
        // Apply colors
        if (getForeground()!=-1) g.setColor(getForeground());
        // Like the foreground check above, a null font leaves the context's current font in place.
        if (font!=null) g.setFont(font); // Apply font
    }
    
    /**
     * Reset properties when font changed
     */
    public void updateHeight() {
        // Get max. height
        int lineHeight= font.getHeight()+2;
        // Determine item height
        height= lineHeight;
    }    
}
