package unnamed;

import zenteza.ZentezaLight;

/**
 * Function list with a search field; the search command jumps to the first match or opens details.
 */
public final class SearchListScreen extends Screen {
   public SearchFields searchFields;
   public LabelItem[] items;
   public InputField searchInput;
   private final ActionCommand searchCommand;
   private final ActionCommand openCommand;

   public SearchListScreen() {
      super(LabelItem.createLabel(UiStrings.labelHelp));
      this.searchCommand = new ActionCommand(UiStrings.labelOk, 8, 1) {
         public int index;

         public final void execute() {
            this.index = SearchListScreen.super.items.indexOf(SearchListScreen.this.searchInput);
            int i;
            // When the search field has focus, focus moves to the first function whose signature
            // starts with the lower-cased query.
            if(SearchListScreen.currentIndex(SearchListScreen.this) == this.index) {
               if((i = SearchListScreen.this.indexOfPrefix(SearchListScreen.this.searchInput.getText().toLowerCase())) == -1) {
                  return;
               }

               SearchListScreen.this.selectItem(SearchListScreen.super.items.indexOf(SearchListScreen.this.items[i]));
               return;
            }

            // Focus above the first function item means no function is selected, so nothing opens.
            if(SearchListScreen.firstIndex(SearchListScreen.this) < (this.index = SearchListScreen.super.items.indexOf(SearchListScreen.this.items[0]))) {
               return;
            }

            // Item position minus the first item's position gives the index into the signature and
            // description arrays.
            i = SearchListScreen.upperIndex(SearchListScreen.this) - this.index;
            int descriptionIndex = SearchListScreen.lowerIndex(SearchListScreen.this) - this.index;
            SearchListScreen.this.searchFields.nameField.setText(UiStrings.functionSignatures[i]);
            SearchListScreen.this.searchFields.valueField.setText(UiStrings.functionDescriptions[descriptionIndex]);
            Navigator.pushScreen(SearchListScreen.this.searchFields);
         }
      };
      this.openCommand = new ActionCommand(UiStrings.labelPaste, 8, 2) {
         public final void execute() {
            int i = SearchListScreen.super.items.indexOf(SearchListScreen.this.items[0]);
            if(SearchListScreen.minIndex(SearchListScreen.this) < i) {
               return;
            }

            // Returns to the calculator only when it accepted the inserted signature text.
            if(Editor.getInstance().pasteText(((LabelItem)SearchListScreen.super.items.elementAt(SearchListScreen.selectedIndex(SearchListScreen.this))).text)) {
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
      this.items = new LabelItem[UiStrings.functionSignatures.length];

      for(int i = 0; i < UiStrings.functionSignatures.length; i++) {
         this.items[i] = new LabelItem(UiStrings.functionSignatures[i]);
         this.items[i].focusable = true;
         this.addItem(this.items[i]);
      }

      this.addCommand(this.searchCommand);
      this.addCommand(ZentezaLight.backCommand);
   }

   public final int indexOfPrefix(String searchTerm) {
      // An empty query matches nothing instead of the first entry.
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

   public final void selectItem(int index) {
      // In this mode the paste command is offered only while a function item has focus.
      if(OptionsScreen.hideAdvanced) {
         if(index < super.items.indexOf(this.items[0])) {
            this.removeCommand(this.openCommand);
         } else {
            this.addCommand(this.openCommand);
         }
      }

      super.selectItem(index);
      return;
   }

   public final void keyPressed(int keyCode) {
      // Digit keys, key 0 and '*' send focus to the search field before normal handling, so typing
      // starts a search.
      if(keyCode == 48 || keyCode == 49 || keyCode == 50 || keyCode == 51 || keyCode == 52 || keyCode == 53 || keyCode == 54 || keyCode == 55 || keyCode == 56 || keyCode == 57 || keyCode == 0 || keyCode == 42) {
         this.selectItem(super.items.indexOf(this.searchInput));
      }

      super.keyPressed(keyCode);
   }

   // Accessors for the inherited focus index, used by the command handlers.
   public static final int currentIndex(SearchListScreen listScreen) {
      return listScreen.selectedIndex;
   }

   public static final int firstIndex(SearchListScreen listScreen) {
      return listScreen.selectedIndex;
   }

   public static final int upperIndex(SearchListScreen listScreen) {
      return listScreen.selectedIndex;
   }

   public static final int lowerIndex(SearchListScreen listScreen) {
      return listScreen.selectedIndex;
   }

   public static final int minIndex(SearchListScreen listScreen) {
      return listScreen.selectedIndex;
   }

   public static final int selectedIndex(SearchListScreen listScreen) {
      return listScreen.selectedIndex;
   }
}
