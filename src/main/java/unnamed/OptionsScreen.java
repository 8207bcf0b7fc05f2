package unnamed;

import zenteza.ZentezaLight;

/**
 * About screen; the registration message is shown only when hideAdvanced is false.
 */
public final class OptionsScreen extends Screen {
   /**
    * Shared flag also read by SearchListScreen to decide whether paste is offered.
    */
   public static boolean hideAdvanced = false;

   public OptionsScreen() {
      super(LabelItem.createLabel(UiStrings.menuAboutApp));
      TextBox textBox = new TextBox(UiStrings.appTitleRef, Fonts.label);
      textBox.layout = 1;
      this.append(textBox);
      this.append(new SeparatorItem(10, 1));
      this.append(new TextBox(UiStrings.labelAuthor, Fonts.label));
      this.append(new TextBox(UiStrings.authorName, Fonts.value));
      this.append(new TextBox(UiStrings.labelEmail, Fonts.label));
      this.append(new TextBox(UiStrings.authorEmail, Fonts.value));
      this.append(new TextBox(UiStrings.labelHomepage, Fonts.label));
      this.append(new TextBox(UiStrings.homepageUrl, Fonts.value));
      if(!hideAdvanced) {
         this.append(new TextBox(UiStrings.registrationMessage, Fonts.value));
      }

      this.addCommand(ZentezaLight.backCommand);
   }
}
