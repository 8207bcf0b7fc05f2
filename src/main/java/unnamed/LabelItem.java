/*
 * Draws one line of text in an item, placed left, centered or right by the alignment value, and
 * builds the bold, centered heading label with fixed colors that screens use as their title.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class LabelItem extends Item {
   public String text;

   public LabelItem(String text) {
      this(text, Fonts.defaultFont, 0);
   }

   public LabelItem(String text, Font font, int layout) {
      this.font = font;
      this.text = text;
      this.setFont(font);
      this.alignment = layout;
   }

   /**
    * Alignment 0 draws from one pixel inside the left edge, 2 from one pixel inside the right
    * edge, and 1 at the center, each one pixel below the item's top; any other value draws no
    * text.
    */
   public final void paintContent(Graphics g) {
      this.paintBackground(g);
      this.applyColors(g);
      int y = this.y + 1;
      if(this.alignment == 0) {
         g.drawString(this.text, 1, y, Graphics.TOP | Graphics.LEFT);
      } else if(this.alignment == 2) {
         g.drawString(this.text, this.width - 1, y, Graphics.TOP | Graphics.RIGHT);
      } else if(this.alignment == 1) {
         g.drawString(this.text, this.width / 2, y, Graphics.TOP | Graphics.HCENTER);
      }

   }

   public final boolean isFocusable() {
      return this.focusable;
   }

   public static final LabelItem createLabel(String text) {
      LabelItem labelItem = new LabelItem(text, Fonts.boldMedium, 1);
      labelItem.normalBackground = 11184895;
      labelItem.normalForeground = 0;
      return labelItem;
   }
}
