/*
 * Breaks text into lines that fit a pixel width, storing each line as start and end indices into a
 * char copy of the text. wrap resets the state, then scans char by char, summing widths from 1. A
 * line breaks at the last space or, when there is none, at the current char. A newline forces a
 * break and is replaced by a space.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class TextWrapper {
   public char[] chars;
   public int lineCount;
   // Start and end index of every line, stored as consecutive pairs.
   public int[] lineBounds;

   public TextWrapper(String t, Font font, int availableWidth) {
      this.wrap(t, font, availableWidth);
   }

   public final void addLine(int lineStart, int lineEnd) {
      // When full, the pair array grows to twice its length plus 2, so from 2 slots it goes to 6,
      // then 14.
      if((this.lineCount << 1) >= this.lineBounds.length) {
         int[] grown = new int[(this.lineBounds.length << 1) + 2];
         System.arraycopy(this.lineBounds, 0, grown, 0, this.lineBounds.length);
         this.lineBounds = grown;
      }

      this.lineBounds[this.lineCount << 1] = lineStart;
      this.lineBounds[(this.lineCount << 1) + 1] = lineEnd;
      ++this.lineCount;
   }

   public final void wrap(String text, Font font, int availableWidth) {
      this.reset();
      if(text != null && font != null && availableWidth > 0) {
         int breakPos = 0;
         int i = 0;
         int lineStart = 0;
         int lastSpace = -1;
         int lineWidth = 1;
         int textLength = text.length();
         this.setChars(text);

         while(i < textLength) {
            char charAt;
            if((charAt = this.chars[i]) == '\n') {
               breakPos = i + 1;
               this.addLine(lineStart, i);
               lineWidth = 1;
               this.chars[i] = ' ';
               lastSpace = breakPos;
               lineStart = breakPos;
            } else {
               if(charAt == ' ') {
                  lastSpace = i;
                  // Spaces at the start of a line are skipped by advancing lineStart, so a wrapped
                  // line never begins with a space.
                  if(lineStart == i) {
                     lineStart++;
                     i++;
                     continue;
                  }
               }

               if((lineWidth += font.charWidth(charAt)) >= availableWidth - 1) {
                  breakPos = lastSpace > lineStart?lastSpace + 1:i;
                  this.addLine(lineStart, breakPos);
                  lineWidth = 1;
                  // Setting i to breakPos minus one lets the loop increment resume at breakPos, so
                  // chars after the chosen space are measured again on the new line.
                  i = breakPos - 1;
                  lineStart = breakPos;
                  lastSpace = breakPos;
               }
            }

            i++;
         }

         // The last line is added after the loop, so empty text still yields one line, (0, 0).
         this.addLine(lineStart, textLength);
      }
   }

   public final void reset() {
      this.chars = null;
      this.lineBounds = null;
      this.lineCount = 0;
   }

   private void setChars(String t) {
      this.chars = t.toCharArray();
      this.lineBounds = new int[2];
      this.lineCount = 0;
   }
}
