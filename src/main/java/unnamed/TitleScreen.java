/*
 * A screen titled by a shared static heading label; it keeps a centered input field and ignores
 * every selection request.
 */
package unnamed;

public final class TitleScreen extends Screen {
   private static LabelItem titleLabel = LabelItem.createLabel("");
   private InputField valueBar;

   public TitleScreen() {
      super(titleLabel);
      this.valueBar = new InputField(15, 255);
      this.valueBar.alignment = 1;
   }

   public final void selectItem(int index) {
   }
}
