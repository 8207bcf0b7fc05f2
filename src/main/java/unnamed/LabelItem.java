package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Single-line text item; layout 0 is left, 1 centred, 2 right aligned.
 */
public final class LabelItem extends Item {
   public String text;

   public LabelItem(String text) {
      this(text, Fonts.normal, 0);
   }

   public LabelItem(String text, Font font, int layout) {
      this.font = font;
      this.text = text;
      this.setFont(font);
      this.layout = layout;
   }

   public final void paint(Graphics g) {
      this.paintBackground(g);
      this.applyStyle(g);
      int y = this.y + 1;
      if(this.layout == 0) {
         // Anchors are Graphics constants: 20 is TOP|LEFT, 24 TOP|RIGHT, 17 TOP|HCENTER.
         g.drawString(this.text, 1, y, 20);
      } else if(this.layout == 2) {
         g.drawString(this.text, this.width - 1, y, 24);
      } else if(this.layout == 1) {
         g.drawString(this.text, this.width / 2, y, 17);
      }

   }

   public final boolean focusable() {
      return this.isFocusable;
   }

   /**
    * Builds a centred title label with the title font, tinted background and black text.
    */
   public static final LabelItem createLabel(String text) {
      LabelItem labelItem = new LabelItem(text, Fonts.title, 1);
      labelItem.backgroundColor = 11184895;
      labelItem.foregroundColor = 0;
      return labelItem;
   }
}
