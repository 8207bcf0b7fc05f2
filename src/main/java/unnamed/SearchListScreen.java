/*
 * Lists every function signature under a search input and lets the user jump to, inspect or paste
 * one. Pressing a digit, star or key code 0 moves selection to the search input. The OK command
 * then selects the first signature that starts with the typed text; on a signature it fills the
 * shared SearchFields screen and pushes it. The paste command sends the selected signature to the
 * editor and, only in hideAdvanced mode, is added or removed as selection enters or leaves the
 * list.
 */
package unnamed;

import javax.microedition.lcdui.Command;

import zenteza.ZentezaLight;

public final class SearchListScreen extends Screen {
   public SearchFields searchFields;
   public LabelItem[] functionItems;
   public InputField searchInput;
   private final ActionCommand searchCommand;
   private final ActionCommand pasteCommand;

   public SearchListScreen() {
      super(LabelItem.createLabel(UiStrings.labelHelp));
      this.searchCommand = new ActionCommand(UiStrings.labelOk, Command.ITEM, 1) {
         public int index;

         public final void execute() {
            // The text is lowercased before prefix matching; when nothing matches, the selection
            // is left as it is.
            this.index = items.indexOf(SearchListScreen.this.searchInput);
            int i;
            if(selectedIndex == this.index) {
               if((i = SearchListScreen.this.indexOfPrefix(SearchListScreen.this.searchInput.getText().toLowerCase())) == -1) {
                  return;
               }

               SearchListScreen.this.selectItem(items.indexOf(SearchListScreen.this.functionItems[i]));
               return;
            }

            if(selectedIndex < (this.index = items.indexOf(SearchListScreen.this.functionItems[0]))) {
               return;
            }

            // Item positions map to signature indices by their offset from the first function
            // item: that item sits at position 4, so selecting position 6 shows signature and
            // description 2.
            i = selectedIndex - this.index;
            SearchListScreen.this.searchFields.nameField.setText(UiStrings.functionSignatures[i]);
            SearchListScreen.this.searchFields.descriptionField.setText(UiStrings.functionDescriptions[i]);
            Navigator.pushScreen(SearchListScreen.this.searchFields);
         }
      };
      this.pasteCommand = new ActionCommand(UiStrings.labelPaste, Command.ITEM, 2) {
         public final void execute() {
            int i = items.indexOf(SearchListScreen.this.functionItems[0]);
            if(selectedIndex < i) {
               return;
            }

            // Selections above the list were rejected first, so the item here is a LabelItem; the
            // editor is pushed only when pasteText reports success.
            if(Editor.getInstance().pasteText(((LabelItem)items.elementAt(selectedIndex)).text)) {
               Navigator.pushScreen(Editor.getInstance());
            }

         }
      };
      this.searchFields = new SearchFields(this);
      this.searchInput = new InputField(20);
      LabelItem description = new LabelItem(UiStrings.labelFunctionList, Fonts.emphasisFont, 1);
      this.addItem(description);
      this.addItem(new SeparatorItem(5, 0));
      this.addItem(this.searchInput);
      this.addItem(new SeparatorItem(5, 0));
      this.functionItems = new LabelItem[UiStrings.functionSignatures.length];

      for(int i = 0; i < UiStrings.functionSignatures.length; i++) {
         this.functionItems[i] = new LabelItem(UiStrings.functionSignatures[i]);
         this.functionItems[i].focusable = true;
         this.addItem(this.functionItems[i]);
      }

      this.addCommand(this.searchCommand);
      this.addCommand(ZentezaLight.cancelCommand);
   }

   /**
    * Returns the index of the first signature whose lowercase form starts with searchTerm, or -1
    * for an empty term or no match; searchTerm must already be lowercase.
    */
   public final int indexOfPrefix(String searchTerm) {
      if(searchTerm.equals("")) {
         return -1;
      } else {
         for(int i = 0; i < UiStrings.functionSignatures.length; i++) {
            if(UiStrings.functionSignatures[i].length() >= searchTerm.length() && UiStrings.functionSignatures[i].toLowerCase().startsWith(searchTerm)) {
               return i;
            }
         }

         return -1;
      }
   }

   /**
    * The paste command is toggled only when hideAdvanced is set: it is removed above the first
    * function item and added at or below it.
    */
   public final void selectItem(int index) {
      if(OptionsScreen.hideAdvanced) {
         if(index < items.indexOf(this.functionItems[0])) {
            this.removeCommand(this.pasteCommand);
         } else {
            this.addCommand(this.pasteCommand);
         }
      }

      super.selectItem(index);
      return;
   }

   public final void keyPressed(int keyCode) {
      if(keyCode == KEY_NUM0 || keyCode == KEY_NUM1 || keyCode == KEY_NUM2 || keyCode == KEY_NUM3 || keyCode == KEY_NUM4
            || keyCode == KEY_NUM5 || keyCode == KEY_NUM6 || keyCode == KEY_NUM7 || keyCode == KEY_NUM8
            || keyCode == KEY_NUM9 || keyCode == 0 || keyCode == KEY_STAR) {
         this.selectItem(items.indexOf(this.searchInput));
      }

      super.keyPressed(keyCode);
   }
}
