/*
 * Builds a read-only about screen: a centered title, a rule, then pairs of bold label and plain
 * value boxes, plus an extra message unless hideAdvanced is set, and the shared cancel command.
 */
package unnamed;

import zenteza.ZentezaLight;

public final class OptionsScreen extends Screen {
   /**
    * Static and shared; it is read here only once, at construction, and in SearchListScreen on
    * every selection to add or remove its paste command.
    */
   public static boolean hideAdvanced = false;

   public OptionsScreen() {
      super(LabelItem.createLabel(UiStrings.menuAboutApp));
      TextBox textBox = new TextBox(UiStrings.appTitleRef, Fonts.emphasisFont);
      textBox.alignment = 1;
      this.addItem(textBox);
      this.addItem(new SeparatorItem(10, 1));
      this.addItem(new TextBox(UiStrings.labelAuthor, Fonts.emphasisFont));
      this.addItem(new TextBox(UiStrings.authorName, Fonts.defaultFont));
      this.addItem(new TextBox(UiStrings.labelEmail, Fonts.emphasisFont));
      this.addItem(new TextBox(UiStrings.authorEmail, Fonts.defaultFont));
      this.addItem(new TextBox(UiStrings.labelHomepage, Fonts.emphasisFont));
      this.addItem(new TextBox(UiStrings.homepageUrl, Fonts.defaultFont));
      if(!hideAdvanced) {
         this.addItem(new TextBox(UiStrings.registrationMessage, Fonts.defaultFont));
      }

      this.addCommand(ZentezaLight.cancelCommand);
   }
}
