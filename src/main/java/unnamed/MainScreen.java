package unnamed;

import zenteza.ZentezaLight;

public final class MainScreen extends Screen {

    /** Continue button */
    private LabelItem continueButton;

    /** New game button */
    private LabelItem newGameButton;

    /** Quit button */
    private LabelItem quitButton;

    /** Options button */
    private LabelItem optionsButton;

    /** Help button */
    private LabelItem helpButton;

    /** Exit button */
    private LabelItem exitButton;

    /** Back command */
    private final ActionCommand backButton = new ActionCommand(UiStrings.labelEditor, 2, 2) {

        public final void execute() {

            // An empty status label is replaced with the application name before showing the
            // board, so the board never shows a blank status.
            if (Editor.title.text.equals(""))
                Editor.title.text = UiStrings.appName;

            Navigator.pushScreen(board);
        } // end of execute()
    };

    /** Menu command */
    private final ActionCommand menuButton = new ActionCommand(UiStrings.labelOk, 4) {
        
        private final ActionCommand confirmCommand = new ActionCommand(UiStrings.labelYes, 4) {

            public final void execute() {

            	// The current selected option
            	switch (MainScreen.getLevel(MainScreen.this)) {

                	// Level 0 is the first item added, the Continue item, so this starts a fresh
                	// board.
                	case 0:
                    // Continue
                		startNewGame();
                		return;
                     
                	// Level 1 is the New game item, whose unconfirmed path also calls openOptions.
                	case 1:
                    // Options
                		openOptions();
                		return;
                   
                	// Level 2 maps to openHelp, the same action the Quit item runs directly.
                	// Levels 3 and up do nothing.
                	case 2:
                    // Help
                		openHelp();
                		return;
                
            	} // end of switch
            } // end of execute()
        }; // end of confirmCommand

        /** Execute command */
        public final void execute() {

            // The selection level indexes items in the order the constructor adds them, so
            // reordering the addItem calls changes what each button does.
            Item current = (Item) items.elementAt(MainScreen.getLevelCopy(MainScreen.this));

            // The Continue and New game items share one confirmCommand, and it picks its action
            // from the selection level at the time of confirming, so the level must not move while
            // the dialog is open.
            if (current == getContinueButton(MainScreen.this)) {

                if (Editor.dirty) {

                    // Confirm with the user
                    TitledMenuScreen.show(
                    		LabelItem.createLabel(UiStrings.confirmQuestion), 
                    		UiStrings.unsavedWarning, 
                    		ZentezaLight.backCommand,
                    		confirmCommand);

                } else {
                	startNewGame();
                }
                
            } else if (current == getNewGameButton(MainScreen.this)) {

                if (Editor.dirty) {

                    // Confirm with the user
                    TitledMenuScreen.show(
                    		LabelItem.createLabel(UiStrings.confirmQuestion), 
                    		UiStrings.unsavedWarning, 
                    		ZentezaLight.backCommand,
                    		confirmCommand);

                } else {
                	openOptions();
                }

            } else if (current == getQuitButton(MainScreen.this)) {

                openHelp();

            } else if (current == getOptionsButton(MainScreen.this)) {
            // Search List
                Navigator.pushScreen(new SearchListScreen());
            }  else if (current == getHelpButton(MainScreen.this)) {

                Navigator.pushScreen(getHelpPanel(MainScreen.this));
                
            } else if (current == getExitButton(MainScreen.this)) {
                // Exit
                ZentezaLight.exit();
            }
        } // end of execute()
    };

    /** Help panel */
    private OptionsScreen helpPanel;

    /** Options panel */
    private TitleScreen optionsPanel;

    public Editor board;

    /** Instance */
    private static MainScreen instance;

    static {
        // Command that returns to the main screen
        new ActionCommand(UiStrings.menuMainMenu, 2, 2) {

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

        // The static instance is set before the panels and board are built, so getInstance returns
        // the newest screen, even one still being constructed.
        instance = this;

        this.helpPanel = new OptionsScreen();

        // Get the editor
        board = new Editor();

        // Get the options panel
        optionsPanel = new TitleScreen();

        // Create items
        continueButton = new LabelItem(UiStrings.menuNew, Fonts.boldMedium, 1);

        // When hideAdvanced is false, the New game and Quit items get the demo labels and stay
        // unclickable.
        if (OptionsScreen.hideAdvanced) {
            newGameButton = new LabelItem(UiStrings.menuLoad, Fonts.boldMedium, 1);
        } else {
            newGameButton = new LabelItem(UiStrings.menuLoadDemo, Fonts.boldMedium, 1);
        }
        
        if (OptionsScreen.hideAdvanced) {
            quitButton = new LabelItem(UiStrings.menuSave, Fonts.boldMedium, 1);
        } else {
            quitButton = new LabelItem(UiStrings.menuSaveDemo, Fonts.boldMedium, 1);
        }
        
        optionsButton = new LabelItem(UiStrings.menuHelp, Fonts.boldMedium, 1);
        helpButton = new LabelItem(UiStrings.menuAbout, Fonts.boldMedium, 1);
        exitButton = new LabelItem(UiStrings.menuExit, Fonts.boldMedium, 1);

        // Mark the items as clickable
        continueButton.focusable = true;
        optionsButton.focusable = true;
        helpButton.focusable = true;
        exitButton.focusable = true;
        // Only the non-demo labels are clickable; the other four items are always clickable.
        if (OptionsScreen.hideAdvanced)
            newGameButton.focusable = true;
        if (OptionsScreen.hideAdvanced)
            quitButton.focusable = true;

        // Add the items
        addItem(continueButton);
        addItem(newGameButton);
        addItem(quitButton);
        addItem(optionsButton);
        addItem(helpButton);
        addItem(exitButton);
        
        addCommand(backButton);
        
        addCommand(menuButton);
        
    }
    
    public static final MainScreen getInstance() {
    	
    	return instance;
    }
    
    /**
     * The board is cleared before start values are set, so the new values are not wiped. The
     * method always returns true.
     */
    public final boolean startNewGame() {
        
    	// Clear board
        board.clearItems();

        // Set the start values
        board.reset();

        Editor.title.text = UiStrings.appName;

        // A new document starts with one empty line, inserted before the board is shown.
        board.runCommand(1);

        Navigator.pushScreen(board);
        
        return true;
    }
    
    /**
     * This method and openHelp have identical bodies. The panel shown depends only on
     * hideAdvanced: optionsPanel when set, helpPanel otherwise.
     */
    public final boolean openOptions() {
    	
        if (OptionsScreen.hideAdvanced)
            Navigator.pushScreen(optionsPanel);
        else
            Navigator.pushScreen(helpPanel);
        
        return true;
    }
    
    public final boolean openHelp() {
    	
        if (OptionsScreen.hideAdvanced)
            Navigator.pushScreen(optionsPanel);
        else
            Navigator.pushScreen(helpPanel);
        
        return true;
    }

	public static final MainScreen getCurrentInstance() {
		
		return instance;
	}

	public static final int getLevel(MainScreen mainScreen) {
		
		return mainScreen.selectedIndex;
	}

	/**
	 * Returns the same field as getLevel; each accessor reads the current level at call time.
	 */
	public static final int getLevelCopy(MainScreen mainScreen) {
		
		return mainScreen.selectedIndex;
	}

	public static final LabelItem getContinueButton(MainScreen mainScreen) {
		
		return mainScreen.continueButton;
	}

	public static final LabelItem getNewGameButton(MainScreen mainScreen) {
		
		return mainScreen.newGameButton;
	}

	public static final LabelItem getQuitButton(MainScreen mainScreen) {
		
		return mainScreen.quitButton;
	}

	public static final LabelItem getOptionsButton(MainScreen mainScreen) {
		
		return mainScreen.optionsButton;
	}

	public static final LabelItem getHelpButton(MainScreen mainScreen) {
		
		return mainScreen.helpButton;
	}

	public static final OptionsScreen getHelpPanel(MainScreen mainScreen) {
		
		return mainScreen.helpPanel;
	}

	public static final LabelItem getExitButton(MainScreen mainScreen) {
		
		return mainScreen.exitButton;
	}

} // end of MainScreen
