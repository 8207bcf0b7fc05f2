/*
 * Reserves a vertical gap of the given height and, when showRule is nonzero, draws a full-width
 * horizontal line across its middle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SeparatorItem extends Item {
   public int showRule;

   public SeparatorItem(int height, int showRule) {
      this.height = height;
      this.showRule = showRule;
   }

   public final boolean isFocusable() {
      return this.focusable;
   }

   public final void paintContent(Graphics g) {
      if(this.showRule != 0) {
         g.setColor(0);
         g.drawLine(0, this.y + this.height / 2, this.width - 1, this.y + this.height / 2);
      }

   }
}
