/*
 * Detail screen with a bold name box above a plain description box; SearchListScreen fills both
 * boxes before pushing it.
 */
package unnamed;

import zenteza.ZentezaLight;

public final class SearchFields extends Screen {
   public TextBox nameField;
   public TextBox descriptionField;

   public SearchFields(SearchListScreen parentScreen) {
      super(LabelItem.createLabel(UiStrings.labelDescription));
      this.nameField = new TextBox("", Fonts.emphasisFont);
      this.descriptionField = new TextBox("");
      this.addItem(this.nameField);
      this.addItem(this.descriptionField);
      this.addCommand(ZentezaLight.cancelCommand);
   }
}
