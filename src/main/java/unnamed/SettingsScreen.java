package unnamed;

import zenteza.ZentezaLight;

/**
 * Settings editor for a ConfigData target; the last constructed instance is the one getInstance
 * returns.
 */
public final class SettingsScreen extends Screen {
   private static SettingsScreen instance;
   private Object target;
   private TextBox titleField;
   private TextBox hintField;
   private TextBox subtitleField;
   private TextBox colorField;
   private InputField indexInput;
   private InputField countInput;
   private final ActionCommand saveCommand;

   public SettingsScreen() {
      super(LabelItem.createLabel(UiStrings.labelOptions));
      this.saveCommand = new ActionCommand(UiStrings.labelOk, 8, 1) {
         public final void execute() {
            SettingsScreen.applyInputs(SettingsScreen.this);
            Navigator.back();
         }
      };
      instance = this;
      this.titleField = new TextBox(UiStrings.labelErrorColon, Fonts.label);
      this.colorField = new TextBox(UiStrings.labelNothing, Fonts.value);
      this.colorField.foregroundColor = 16711680;
      this.hintField = new TextBox(UiStrings.labelCountAfterComma, Fonts.label);
      this.indexInput = new InputField(2, 1);
      this.subtitleField = new TextBox(UiStrings.labelCalcSystem, Fonts.label);
      this.countInput = new InputField(2, 1);
      this.append(this.titleField);
      this.append(this.colorField);
      this.append(this.hintField);
      this.append(this.indexInput);
      this.append(this.subtitleField);
      this.append(this.countInput);
      this.addCommand(this.saveCommand);
      this.addCommand(ZentezaLight.backCommand);
   }

   public static final SettingsScreen getInstance() {
      return instance;
   }

   private void readInputs() {
      ConfigData configData = (ConfigData)this.target;
      // Defaults used when a field does not parse: precision 6 and radix 10.
      int newPrecision = 6;
      int newLocale = 10;

      try {
         newPrecision = Integer.parseInt(this.indexInput.getValue(), 10);
      } catch (NumberFormatException e) {
         // keep the default
      }

      try {
         // Values below 2 are not a usable radix and fall back to 10.
         if((newLocale = Integer.parseInt(this.countInput.getValue(), 10)) < 2) {
            newLocale = 10;
         }
      } catch (NumberFormatException e) {
         // keep the default
      }

      boolean changed = false;
      if(newLocale != configData.radix || newPrecision != configData.precision) {
         changed = true;
      }

      configData.precision = newPrecision;
      configData.radix = newLocale;
      if(changed) {
         // Recalculation runs only when precision or radix actually changed.
         configData.recalculate();
      }

      this.listItems.elementAt(this.focusIndex);
   }

   private void refreshFields() {
      if(this.target instanceof ConfigData) {
         ConfigData configData;
         if((configData = (ConfigData)this.target).errorText != null && configData.errorText.length() != 0) {
            // The error title and text are inserted at the top, each only once, when the target
            // has an error.
            if(!this.listItems.contains(this.colorField)) {
               this.insert(this.colorField, 0);
            }

            if(!this.listItems.contains(this.titleField)) {
               this.insert(this.titleField, 0);
            }

            this.colorField.setText(configData.errorText);
         } else {
            this.remove(this.titleField);
            this.remove(this.colorField);
         }

         this.indexInput.setValue("" + configData.precision);
         this.countInput.setValue("" + configData.radix);
      }

      // Focus goes to the first item after the label so the view starts on the fields.
      this.setFocus(this.getLabelLength());
      this.refresh();
   }

   public final void setTarget(Object target) {
      this.target = target;
      this.refreshFields();
   }

   public static final void applyInputs(SettingsScreen settingsScreen) {
      settingsScreen.readInputs();
   }
}
