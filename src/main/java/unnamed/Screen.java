/*
 * Canvas screen that holds a vertical list of items, paints them through an off-screen image and
 * moves focus or the view with the arrow keys. paint computes the header and view heights, applies
 * any pending scroll, stacks the items from scrollOffset and marks how visible each one is.
 * keyPressed reads those visibility flags and viewHeight, so it relies on an earlier paint. The
 * add, insert, remove and select methods share selectedIndex and keep it on the same item as the
 * list shifts. The screen is its own command listener and routes ActionCommand objects to execute.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Screen extends ScreenBase implements CommandListener {

    /**
     * Off-screen paint buffer
     */
    public Image buffer;

    /**
     * Optional top label. Its height reserves the header band, and it is painted after the items
     * so it covers anything scrolled under it.
     */
    public LabelItem header;

    /**
     * Screen items
     */
    public Vector items= null;
    
    /**
     * Selected item index in items vector.
     * Value of -1 mean, that no any of items is selected, so arrow keys only
     * scrolling screen.
     */
    public int selectedIndex= -1;

    /**
     * Items view port
     */
    public int scrollOffset= 0;
    
    /**
     * Background color of the client area
     */
    public int backgroundColor= -1;
    
    /**
     *  Flag that set scrolling for next view refreshing
     */
    public boolean scrollPending= false;

    /**
     * Heights of header in pixels
     */
    public int headerHeight;

    /**
     * Heights of footer in pixels
     */
    public int footerHeight;

    /**
     * Visible screen item region, client area height
     */
    public int viewHeight;
    
    /**
     * Creates a new instance of Screen
     */
    public Screen() {
        // Passes no header, so headerHeight becomes zero on every paint and items start at the top
        // edge.
        this(null);
    }
    
    /**
     * Creates a new instance of Screen with header
     */
    public Screen(LabelItem header) {
        this.header= header;

        // Create a vector of contained items
        items= new Vector();
        // The off-screen image is sized to the full screen once, here. paint draws everything into
        // it and then copies it out in one call.
        buffer = Image.createImage(screenWidth, screenHeight);
        
        // Set self as self alterts listener
        setCommandListener(this);
    }
    
    /** 
     * Repaint the canvas
     * @param g Graphics object
     */
    public final void paint(Graphics g) {
        // The caller's context is kept so the finished buffer can be copied onto it. g is then
        // redirected to the buffer when one exists.
        Graphics _g= g;

        // Save old color and set new
        int oldColor= g.getColor();
    
        if (buffer != null) {
            g= buffer.getGraphics();
        }

        // Determine client area parameters
        headerHeight= (header != null ? header.height : 0);
        // The footer is always zero here, so the view covers everything below the header.
        footerHeight= 0;
        // For a 160-pixel screen with a 20-pixel header, viewHeight is 140. scrollDirections and
        // scrollDown read this value, so they see zero until the first paint.
        viewHeight=   screenHeight - headerHeight - footerHeight;

        // Reset clip for header/footer repaint
        g.setClip(0, 0, screenWidth, screenHeight);

        // Paint background
        paintBackground(g);

        // Draw screen items
        paintItems(g); // Draw items
        
        // Draw header text and controls
        if (header != null) header.paintContent(g);

        // Draw scroll arrows
        paintArrows(g);

        // Restore old color
        g.setColor(oldColor);

        // The copy happens only when drawing went to the buffer. Without a buffer, g was never
        // replaced and everything was drawn directly.
        if (g != _g)
            _g.drawImage(buffer, 0, 0, Graphics.TOP|Graphics.LEFT);
    }
    
    /**
     * Paint screen background
     *
     * @param g Graphice context
     */
    public final void paintBackground(Graphics g) {
        g.setColor(backgroundColor); // Whole background fill color
        // Only the client area below the header is filled; the header paints its own band.
        g.fillRect(0, headerHeight, screenWidth, viewHeight);
    }
    
    /**
     * Paint scroll arrows
     *
     * @param g Graphice context
     */
    public final void paintArrows(Graphics g) {

        // Get scroll availability flags
        int scrolls= scrollDirections();

        // Determine arror size
        int arrowSize= footerHeight / 2 - 1;
        
        // Draw up arrow
        if ((scrolls&1)>0) drawArrow(g, screenWidth/2, screenHeight-footerHeight, arrowSize, 1, 0);
        
        // Draw down arrow
        if ((scrolls&2)>0) drawArrow(g, screenWidth/2, screenHeight-1, arrowSize, 2, 0);
    }

    /**
     * Draw scroll arrow
     * 
     * @param g Graphics context
     * @param x Arrow x position
     * @param y Arrow y Position
     * @param size Arrow size in lines
     * @param direction Direction, 2 for down, any other value draws an up arrow
     * @param color Arrors color, -1 keeps the current color
     */
    public static final void drawArrow(Graphics g, int x, int y, int size, int direction, int color) {
        
        // Set direction of arrow
        int yStep= 1;
        if (direction==2) { // When drawing arrow down
            yStep= -1;
        }
        
        // Set color of arrow
        if (color!=-1) g.setColor(color);
        
        // Draw pointing
        for (int itemSize= 0; itemSize<size; itemSize++) {
            g.drawLine(x, y, x+itemSize*2, y);
            x-= 1; // Left and
            y+= yStep; // forward from center point 
        }
    }
    
    /** 
     * Called when a key is pressed.
     * 
     * @param keyCode Key code
     */
    public void keyPressed(int keyCode) {
        // The selected item sees the key first and consumes it by returning true. Only keys it
        // leaves unconsumed move focus or scroll.
        int newIdx = -1;

        // If selected item not control then it must accept key
        if (selectedIndex>=0 && selectedIndex<items.size()) {
            Item item= (Item) items.elementAt(selectedIndex);
            if (item.handleKey(keyCode)) return;
        }        
        
        // No selected item or it is pasive
        switch (keyCode) {
        // Up moves focus to the nearest focusable item above. When there is none, the view scrolls
        // instead.
        case -59: // For up arrow key
        // Find previously selectable item in items
        newIdx= findPrevSelectable(); 
        // If such item was found
        if (newIdx!=-1) {
            // Move backward to it
            selectItem(newIdx);
        } else scrollUp(); // If no previous selectable in current screen then scroll up
        break;

        // Down moves focus only if the next focusable item was fully visible at the last paint.
        // Otherwise the view scrolls, so repeated presses bring that item into view before it is
        // selected.
        case -60: // For down arrow key 
        newIdx= findNextSelectable(); // Find next selectable item after selected index
        if (newIdx!=-1) {
            Item nextItem= (Item) items.elementAt(newIdx); // Extract next selectable item from screen
            if (nextItem.fullyVisible) // When next item is visible completely
            {
                selectItem(newIdx);
            } else scrollDown(); // If next item is't completely visible then scroll down
        } else scrollDown(); // If no selectable item on screen then scroll down
        break;
        }
    }

    /**
     * Releases are only forwarded to the selected item; the screen itself does nothing with them.
     */
    public final void keyReleased(int keyCode) {
        // If selected item not control then it must accept key
        if (selectedIndex>=0 && selectedIndex<items.size()) {
            Item item= (Item) items.elementAt(selectedIndex);
            if (item.handleKeyRelease(keyCode)) return;
        }
    }

    /**
     * Determine scroll index directions
     *
     * @return Bit field indicating scrolling opportunities, if it's 1, then up scrolling
     * is available, if 2 then down scroll is available and if 3 then both scrolling is available
     */
    public final int scrollDirections() {
        // Get screen bit-field
        int flags= 0;

        // Set scrolling flags
        if (scrollOffset>0) flags|= 1; // Up if we always not at top of page
        // Example: total item height 300 and viewHeight 140. At offset 150 the bottom is at 290,
        // so down is offered; at offset 160 it reaches 300 and is not.
        if (scrollOffset+viewHeight<totalItemHeight()) flags|= 2; // Down if we always not at end of page

        return flags;
    }

    /**
     * Adds an object to end of this screen's item list 
     *
     * @param item Item to add
     */
    public final void addItem(Item item) {
        // The owner is set first so the item can request repaints. The first focusable item added
        // while nothing is selected becomes the selection; later additions never move it.
        item.owner= this; // Set item owner on this screen
        items.addElement(item); // Add item to visual view ordered list
        if (item.isFocusable() && selectedIndex==-1) {
            item.setSelected(true);
            selectedIndex= items.size()-1;
        }
    }

    /**
     * An index of -1 appends through addItem. Otherwise an insert at or before the selection
     * shifts selectedIndex by one so it still names the same item; for example, selection 2 with
     * an insert at 1 becomes 3.
     */
    public final void insertItem(Item item, int index) {
        if (index==-1) {
            addItem(item);
        }
        else {
            item.owner= this; // Set item owner on this screen
            items.insertElementAt(item, index); // Add item to visual view ordered list
            // If selection not setted up
            if (selectedIndex==-1) {
                // If added item can be focused
                if (item.isFocusable()) { // Select added item
                    item.setSelected(true);
                    selectedIndex= index;

                }
            }
            else if (selectedIndex>=index) {
                selectedIndex+= 1;
            }
        }
    }

    /**
     * Remove specified item
     *
     * @param index Item index in list
     */
    public final void removeItem(int index) {
        // Removing at or before the selection shifts the index down to follow the same item.
        // Removing the selected item itself leaves the index on its predecessor. If the index
        // drops below zero while items remain, index 0 is chosen. Only the index changes; no
        // item's selected flag is set or cleared here.
        items.removeElementAt(index); // Remove item
        if (selectedIndex>=index) selectedIndex--; // Update selection if need

        // Select next item if need
        if (selectedIndex<0 && !items.isEmpty()) {
            selectedIndex= 0;
        }
    }

    /**
     * Remove specified item
     *
     * @param item Item to remove
     */
    public final void removeItemObject(Item item) {
        // Searching from the end and repeating removes every occurrence of the item. Each removal
        // updates the selection through removeItem.
        int index;
        while((index= items.lastIndexOf(item))!=-1) removeItem(index);
    }

    /**
     * Clear all items
     */
    public final void clearItems() {
        // Selection is reset to none, but scrollOffset is left as it was.
        selectedIndex= -1;
        items.removeAllElements();
    }

    /**
     * Adds an action to this screen
     *
     * @param action Action to be added
     */
    public final void addAction(ActionCommand action) {
        // Null actions are ignored, so callers can pass optional commands.
        if (action!=null) addCommand(action);
    }

    /**
     * Removes an action from this screen
     *
     * @param action Action to be removed
     */
    public final void removeAction(ActionCommand action) {
        if (action!=null) removeCommand(action);
    }

    /** 
     * CommandListener implementation callback.
     * 
     * @param cmd Action to commit
     */
    public final void commandAction(Command cmd, Displayable source) {
        // For all cases when we are on this page
        if (cmd instanceof ActionCommand) { // If command was recieved
            ((ActionCommand)cmd).execute();
            // Only ActionCommand instances run; any other command is ignored.
            return;
        }
    }

    /**
     * Draw all screen items at proper position's
     *
     * @param g Graphics context
     */
    public final void paintItems(Graphics g) {

        // Work variables
        Item eachItem= null; // Pointed item
        int itemHeight= 0; // Current item height
        // y is each item's top in content coordinates. Items are stacked in list order with no
        // gaps.
        int y= 0; // Define start y position

        // Adjust item's view port if need
        adjustScroll();

        // for each item on screen
        int itemsCount= items.size();
        // Draw all screen items
        int screenBottom= screenHeight-footerHeight;
        // Layout runs after adjustScroll, so a pending scroll already affects this frame. Example:
        // with header 20 and scrollOffset 30, an item 50 pixels into the content lands at screen y
        // 40.
        for (int idx= 0; idx<itemsCount; idx++) {

            // Retieve item to draw from items set
            eachItem= (Item)items.elementAt(idx); 

            itemHeight= eachItem.height;

            // Determine vertical view port position (reference to first item)
            eachItem.y= y-scrollOffset+headerHeight;

            // Determine visiblity
            eachItem.partiallyVisible= (eachItem.y+itemHeight>headerHeight && eachItem.y<screenBottom);
            // Partial visibility means any overlap with the band between the header and the screen
            // bottom; full visibility needs both edges inside it. Only partly visible items are
            // painted, but every item's y and flags are refreshed.
            eachItem.fullyVisible= (eachItem.partiallyVisible && eachItem.y+itemHeight<=screenBottom && eachItem.y>=headerHeight);

            // If item visible partially
            if (eachItem.partiallyVisible) {
                // Draw item content
                eachItem.paintContent(g);
            }
            // On next item real start y position
            y+= itemHeight;
        }

    }

    /**
     * Perform pending scroll if need
     */
    public final void adjustScroll() {
        // Work variables
        Item eachItem= null; // Pointed item
        
        // Pending scroll
        if (scrollPending) {
            
            // Determine client area bottom
            int screenBottom= screenHeight-footerHeight;
            
            // Determine screen scroll for scroll item completely visible
            if (selectedIndex>=0 && selectedIndex<items.size()) {
                
                // Get first item start scrolled position
                int firstY= -scrollOffset+headerHeight;
                
                // For all items up selected
                for (int idx0= 0; idx0<selectedIndex; idx0++) {
                    // firstY adds up the heights of the items above the selection to find its
                    // screen top, mirroring the layout in paintItems.
                    eachItem= (Item)items.elementAt(idx0);
                    firstY+= eachItem.height;
                }
                
                // Get selection end scrolled position
                int lastY= firstY+((Item)items.elementAt(selectedIndex)).height;
                
                // Determine visiblity
                boolean fullyVisible= (lastY>headerHeight && firstY<screenBottom && lastY<=screenBottom && firstY>=headerHeight);
                
                // If selection isn't fully visible
                if (!fullyVisible) {
                    // If selection out of top y position
                    if (firstY<headerHeight) {
                        // The selection starts above the view, so scroll back just enough to put
                        // its top at the header edge.
                        scrollOffset-= (headerHeight-firstY);
                    }
                    else {
                        // Otherwise the selection sticks out below, so scroll forward until its
                        // bottom meets the screen bottom. Example: with header 20 and bottom 120,
                        // a selection spanning 130 to 150 adds 30 to scrollOffset. An item taller
                        // than the view gets its bottom aligned and its top hidden.
                        scrollOffset+= (lastY-screenBottom);
                    }
                }
            }
            
            // The flag is cleared even when nothing is selected, so one request causes at most one
            // adjustment.
            scrollPending= false;
        }
        
    }
    
    /**
     * Get total height of all items
     * 
     * @return Items total height
     */
    public final int totalItemHeight() {
        // Heights are summed with no spacing, matching paintItems. The sum is the scrollable
        // content length used by the scroll checks.
        int totalHeight= 0;
        Item eachItem= null;
        // compute total height of all items on this screen
        int itemsCount= items.size();
        for (int idx0= 0; idx0<itemsCount; idx0++) {
            eachItem= (Item)items.elementAt(idx0);
            totalHeight+= eachItem.height;
        }
        return totalHeight;
    }
    
    /**
     * Reset scrolling and select first selectable item
     */
    public final void resetSelection() {
        
        // Find first selectable item (for cursor key's handling also)
        int newIdx= findFirstSelectable();
        // The selection moves only if something is already selected, because selectItem ignores
        // calls while selectedIndex is out of range. The offset is reset in either case.
        if (newIdx!=-1)
          selectItem(newIdx);

        // Reset v.p. offset
        scrollOffset= 0;
    }
    
    /**
     * Steps up by 10 pixels, or by whatever remains, so the offset never goes below zero; for
     * example, offset 7 becomes 0. Returns false without repainting when already at the top.
     */
    public final boolean scrollUp() {
        // If can scroll up
        if ((scrollDirections()&1)>0) {
            // Decrease view port
            scrollOffset-= (scrollOffset>10 ? 10 : scrollOffset);
            repaint();
            return true;
        }
        else return false;
    }
    
    /**
     * Steps down by 10 pixels or the remaining distance, whichever is smaller. Example: total 300,
     * viewHeight 140 and offset 155 leave scrollEnd 5, so the offset becomes 160 and the content
     * ends exactly at the bottom edge.
     */
    public final boolean scrollDown() {
        
        // If can scroll down
        if ((scrollDirections()&2)>0) {
            // Determine remain scroll range
            int scrollEnd= totalItemHeight() - viewHeight - scrollOffset;
            // Scroll down
            scrollOffset+= 10-((scrollEnd>=10)? 0:10-scrollEnd);
            repaint();
            return true;
        }
        else return false;
        
    }

    /**
     * Returns the nearest focusable index above the selection, or -1. With no selection (-1) the
     * loop starts at -2 and finds nothing.
     */
    public final int findPrevSelectable() {
        int newIdx= -1;
        // If already selected first item we cant't move more up
        if (selectedIndex==0) return -1;
        Item nextItem= null; // Surch for next selectable
        // Search for previous item that can be selected from currently selected item
        for (int index= selectedIndex-1; index>=0; index--) {
            nextItem= (Item)items.elementAt(index);
            if (nextItem.isFocusable()) {
                newIdx= index; // Mark new item selecting;
                break;
            }
        }
        return newIdx;
    }

    /**
     * Returns the nearest focusable index below the selection, or -1. With no selection the search
     * starts at 0, so Down can reach the first focusable item.
     */
    public final int findNextSelectable() {
        int newIdx= -1;
        Item nextItem= null; // Surch for next selectable

        if (selectedIndex==items.size()) return -1;

        // Search for first item that can be selected from currently selected item
        for (int index= selectedIndex+1; index<items.size(); index++) {
            nextItem= (Item)items.elementAt(index);
            if (nextItem.isFocusable()) {
                // Mark new item selecting
                newIdx= index;
                break;
            }
        }
        return newIdx;
    }

    /**
     * Returns the first focusable index from the top, or -1 when no item can take focus.
     */
    public final int findFirstSelectable() {
        Item nextItem= null;
        int newIdx= -1;
        // Search screen for selectable item from begining
        int itemsCount= items.size();
        for (int idx0= 0; idx0<itemsCount; idx0++) {
            nextItem= (Item)items.elementAt(idx0);
            if (nextItem.isFocusable()) {
                newIdx= idx0; // Mark new item selecting
                break;
            }
        }
        return newIdx;
    }
    
    /**
     * Does nothing unless the current selection is a valid index. Otherwise it clears the old
     * item's flag, sets the new one and requests a scroll that brings the new item into view on
     * the next paint. newIdx itself is not range-checked.
     */
    public void selectItem(int newIdx) {
        if (selectedIndex>=0 && selectedIndex<items.size()) {
            // Remove selection from previous item
            Item prevItem= (Item)items.elementAt(selectedIndex);
            prevItem.setSelected(false);
            // Change selection
            selectedIndex= newIdx;
            // Mark selection to new item
            Item nextItem= (Item)items.elementAt(selectedIndex);
            nextItem.setSelected(true);
            requestScroll();
        }
    }
    
    /**
     * adjustScroll consumes the flag during the next paint, and repaint schedules that paint.
     */
    public final void requestScroll() {
        scrollPending= true;
        repaint();
    }
}
