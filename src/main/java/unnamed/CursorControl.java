/*
 * Declares cursor access: reading, setting and stepping it right.
 */
package unnamed;

public interface CursorControl {
   boolean moveRight();

   int getCursor();

   boolean setCursor(int cursor);
}
