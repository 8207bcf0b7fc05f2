/*
 * Edits the scale and base of a ConfigData target and shows the target's error message when it has
 * one. setTarget stores the target and refreshes the fields, inserting or removing the error title
 * and text at the top. OK reads the inputs back through applyInputs, recalculates only if either
 * value changed, then pops the screen. The last screen constructed is kept in a static for
 * getInstance.
 */
package unnamed;

import javax.microedition.lcdui.Command;

import zenteza.ZentezaLight;

public final class SettingsScreen extends Screen {
   /**
    * Set by the constructor, so getInstance returns null until a screen has been built.
    */
   private static SettingsScreen instance;
   private Object target;
   private TextBox titleField;
   private TextBox hintField;
   private TextBox subtitleField;
   private TextBox colorField;
   private InputField scaleInput;
   private InputField baseInput;
   private final ActionCommand saveCommand;

   public SettingsScreen() {
      super(LabelItem.createLabel(UiStrings.labelOptions));
      this.saveCommand = new ActionCommand(UiStrings.labelOk, Command.ITEM, 1) {
         public final void execute() {
            SettingsScreen.applyInputs(SettingsScreen.this);
            Navigator.popScreen();
         }
      };
      instance = this;
      this.titleField = new TextBox(UiStrings.labelErrorColon, Fonts.emphasisFont);
      this.colorField = new TextBox(UiStrings.labelNothing, Fonts.defaultFont);
      this.colorField.normalForeground = 16711680;
      this.hintField = new TextBox(UiStrings.labelCountAfterComma, Fonts.emphasisFont);
      this.scaleInput = new InputField(2, 1);
      this.subtitleField = new TextBox(UiStrings.labelCalcSystem, Fonts.emphasisFont);
      this.baseInput = new InputField(2, 1);
      this.addItem(this.titleField);
      this.addItem(this.colorField);
      this.addItem(this.hintField);
      this.addItem(this.scaleInput);
      this.addItem(this.subtitleField);
      this.addItem(this.baseInput);
      this.addCommand(this.saveCommand);
      this.addCommand(ZentezaLight.cancelCommand);
   }

   public static final SettingsScreen getInstance() {
      return instance;
   }

   /**
    * An unparsable scale falls back to 6; an unparsable base, or one below 2, falls back to 10, so
    * typing 1 for the base stores 10. Both values are written even when they have not changed.
    */
   private void readInputs() {
      ConfigData configData = (ConfigData)this.target;
      int newPrecision = 6;
      int newBase = 10;

      try {
         newPrecision = Integer.parseInt(this.scaleInput.getText(), 10);
      } catch (NumberFormatException e) {
         // keep the default
      }

      try {
         if((newBase = Integer.parseInt(this.baseInput.getText(), 10)) < 2) {
            newBase = 10;
         }
      } catch (NumberFormatException e) {
         // keep the default
      }

      boolean changed = false;
      if(newBase != configData.base || newPrecision != configData.scale) {
         changed = true;
      }

      configData.scale = newPrecision;
      configData.base = newBase;
      if(changed) {
         // recalculate runs only on a real change, so pressing OK on untouched fields skips it.
         configData.recalculate();
      }

      this.items.elementAt(this.selectedIndex);
   }

   private void refreshFields() {
      // Fields are filled only for a ConfigData target; any other target still gets the selection
      // reset and the repaint.
      if(this.target instanceof ConfigData) {
         ConfigData configData;
         if((configData = (ConfigData)this.target).errorMessage != null && configData.errorMessage.length() != 0) {
            if(!this.items.contains(this.colorField)) {
               // colorField is inserted first and titleField after it, both at position 0, so the
               // title comes first and the message below it.
               this.insertItem(this.colorField, 0);
            }

            if(!this.items.contains(this.titleField)) {
               this.insertItem(this.titleField, 0);
            }

            this.colorField.setText(configData.errorMessage);
         } else {
            this.removeItemObject(this.titleField);
            this.removeItemObject(this.colorField);
         }

         this.scaleInput.setText("" + configData.scale);
         this.baseInput.setText("" + configData.base);
      }

      this.selectItem(this.findFirstSelectable());
      this.repaint();
   }

   public final void setTarget(Object target) {
      this.target = target;
      this.refreshFields();
   }

   public static final void applyInputs(SettingsScreen settingsScreen) {
      settingsScreen.readInputs();
   }
}
