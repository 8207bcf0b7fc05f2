package unnamed;

import javax.microedition.lcdui.Command;

import zenteza.ZentezaLight;

public final class MainScreen extends Screen {

    /** New button */
    private LabelItem newButton;

    /** Load button */
    private LabelItem loadButton;

    /** Save button */
    private LabelItem saveButton;

    /** Help button */
    private LabelItem helpButton;

    /** About button */
    private LabelItem aboutButton;

    /** Exit button */
    private LabelItem exitButton;

    /** Editor command */
    private final ActionCommand editorCommand = new ActionCommand(UiStrings.labelEditor, Command.BACK, 2) {

        public final void execute() {

            // An empty status label is replaced with the application name before showing the
            // editor, so the editor never shows a blank status.
            if (Editor.title.text.equals(""))
                Editor.title.text = UiStrings.appName;

            Navigator.pushScreen(editor);
        } // end of execute()
    };

    /** Ok command */
    private final ActionCommand okCommand = new ActionCommand(UiStrings.labelOk, Command.OK) {
        
        private final ActionCommand confirmCommand = new ActionCommand(UiStrings.labelYes, Command.OK) {

            public final void execute() {

            	// The current selected option
            	switch (selectedIndex) {

                	// Index 0 is the first item added, the New item, so this starts a fresh
                	// editor.
                	case 0:
                    // New
                		newDocument();
                		return;
                     
                	// Index 1 is the Load item, whose unconfirmed path also calls openLoad.
                	case 1:
                    // Load
                		openLoad();
                		return;
                   
                	// Index 2 maps to openSave, the same action the Save item runs directly.
                	// Indexes 3 and up do nothing.
                	case 2:
                    // Save
                		openSave();
                		return;
                
            	} // end of switch
            } // end of execute()
        }; // end of confirmCommand

        /** Execute command */
        public final void execute() {

            // The selected index counts items in the order the constructor adds them, so
            // reordering the addItem calls changes what each button does.
            Item current = (Item) items.elementAt(selectedIndex);

            // The New and Load items share one confirmCommand, and it picks its action
            // from the selected index at the time of confirming, so the index must not move while
            // the dialog is open.
            if (current == getNewButton(MainScreen.this)) {

                if (Editor.dirty) {

                    // Confirm with the user
                    TitledMenuScreen.show(
                    		LabelItem.createLabel(UiStrings.confirmQuestion), 
                    		UiStrings.unsavedWarning, 
                    		ZentezaLight.cancelCommand,
                    		confirmCommand);

                } else {
                	newDocument();
                }
                
            } else if (current == getLoadButton(MainScreen.this)) {

                if (Editor.dirty) {

                    // Confirm with the user
                    TitledMenuScreen.show(
                    		LabelItem.createLabel(UiStrings.confirmQuestion), 
                    		UiStrings.unsavedWarning, 
                    		ZentezaLight.cancelCommand,
                    		confirmCommand);

                } else {
                	openLoad();
                }

            } else if (current == getSaveButton(MainScreen.this)) {

                openSave();

            } else if (current == getHelpButton(MainScreen.this)) {
            // Search List
                Navigator.pushScreen(new SearchListScreen());
            }  else if (current == getAboutButton(MainScreen.this)) {

                Navigator.pushScreen(getAboutPanel(MainScreen.this));
                
            } else if (current == getExitButton(MainScreen.this)) {
                // Exit
                ZentezaLight.exit();
            }
        } // end of execute()
    };

    /** About panel */
    private OptionsScreen aboutPanel;

    /** Options panel */
    private TitleScreen optionsPanel;

    public Editor editor;

    /** Instance */
    private static MainScreen instance;

    static {
        // Command that returns to the main screen
        new ActionCommand(UiStrings.menuMainMenu, Command.BACK, 2) {

            // This anonymous command is built once when the class loads and is not kept in a
            // field. It resolves the screen lazily, so it returns null until a MainScreen has been
            // constructed.
            public final void execute() {

                Navigator.pushScreen(MainScreen.getCurrentInstance());
            }
        };
    }

    /** Constructs the main screen */
    public MainScreen() {

        super(LabelItem.createLabel(UiStrings.appTitleRef));

        // The static instance is set before the panels and editor are built, so getInstance returns
        // the newest screen, even one still being constructed.
        instance = this;

        this.aboutPanel = new OptionsScreen();

        // Get the editor
        editor = new Editor();

        // Get the options panel
        optionsPanel = new TitleScreen();

        // Create items
        newButton = new LabelItem(UiStrings.menuNew, Fonts.boldMedium, 1);

        // When hideAdvanced is false, the Load and Save items get the demo labels and stay
        // unclickable.
        if (OptionsScreen.hideAdvanced) {
            loadButton = new LabelItem(UiStrings.menuLoad, Fonts.boldMedium, 1);
        } else {
            loadButton = new LabelItem(UiStrings.menuLoadDemo, Fonts.boldMedium, 1);
        }
        
        if (OptionsScreen.hideAdvanced) {
            saveButton = new LabelItem(UiStrings.menuSave, Fonts.boldMedium, 1);
        } else {
            saveButton = new LabelItem(UiStrings.menuSaveDemo, Fonts.boldMedium, 1);
        }
        
        helpButton = new LabelItem(UiStrings.menuHelp, Fonts.boldMedium, 1);
        aboutButton = new LabelItem(UiStrings.menuAbout, Fonts.boldMedium, 1);
        exitButton = new LabelItem(UiStrings.menuExit, Fonts.boldMedium, 1);

        // Mark the items as clickable
        newButton.focusable = true;
        helpButton.focusable = true;
        aboutButton.focusable = true;
        exitButton.focusable = true;
        // Only the non-demo labels are clickable; the other four items are always clickable.
        if (OptionsScreen.hideAdvanced)
            loadButton.focusable = true;
        if (OptionsScreen.hideAdvanced)
            saveButton.focusable = true;

        // Add the items
        addItem(newButton);
        addItem(loadButton);
        addItem(saveButton);
        addItem(helpButton);
        addItem(aboutButton);
        addItem(exitButton);
        
        addCommand(editorCommand);
        
        addCommand(okCommand);
        
    }
    
    public static final MainScreen getInstance() {
    	
    	return instance;
    }
    
    /**
     * The editor is cleared before start values are set, so the new values are not wiped. The
     * method always returns true.
     */
    public final boolean newDocument() {
        
    	// Clear editor
        editor.clearItems();

        // Set the start values
        editor.reset();

        Editor.title.text = UiStrings.appName;

        // A new document starts with one empty line, inserted before the editor is shown.
        editor.runCommand(1);

        Navigator.pushScreen(editor);
        
        return true;
    }
    
    /**
     * This method and openSave have identical bodies. The panel shown depends only on
     * hideAdvanced: optionsPanel when set, aboutPanel otherwise.
     */
    public final boolean openLoad() {
    	
        if (OptionsScreen.hideAdvanced)
            Navigator.pushScreen(optionsPanel);
        else
            Navigator.pushScreen(aboutPanel);
        
        return true;
    }
    
    public final boolean openSave() {
    	
        if (OptionsScreen.hideAdvanced)
            Navigator.pushScreen(optionsPanel);
        else
            Navigator.pushScreen(aboutPanel);
        
        return true;
    }

	public static final MainScreen getCurrentInstance() {
		
		return instance;
	}

	public static final LabelItem getNewButton(MainScreen mainScreen) {
		
		return mainScreen.newButton;
	}

	public static final LabelItem getLoadButton(MainScreen mainScreen) {
		
		return mainScreen.loadButton;
	}

	public static final LabelItem getSaveButton(MainScreen mainScreen) {
		
		return mainScreen.saveButton;
	}

	public static final LabelItem getHelpButton(MainScreen mainScreen) {
		
		return mainScreen.helpButton;
	}

	public static final LabelItem getAboutButton(MainScreen mainScreen) {
		
		return mainScreen.aboutButton;
	}

	public static final OptionsScreen getAboutPanel(MainScreen mainScreen) {
		
		return mainScreen.aboutPanel;
	}

	public static final LabelItem getExitButton(MainScreen mainScreen) {
		
		return mainScreen.exitButton;
	}

} // end of MainScreen
