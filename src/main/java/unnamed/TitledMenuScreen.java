/*
 * Menu screen whose first item is a text box holding the title, with optional cancel and choose
 * commands attached.
 */
package unnamed;

/**
 * Screen, that paint title inside screen controls
 */
public final class TitledMenuScreen extends Screen
{
    
    // Local subjects
    public TextBox titleLabel;
    
    public TitledMenuScreen(LabelItem header, String menuTitle, ActionCommand cancelCommand, ActionCommand chooseCommand) {
        super(header);
    
        // Add action to command list
        addAction(cancelCommand);
        addAction(chooseCommand);

        // Create title label
        titleLabel= new TextBox(menuTitle);
            
        // Add menu title label
        addItem(titleLabel);
    }
        
    /**
     * Builds the screen and pushes it, so Navigator.initDisplay must already have been called.
     */
    public static final void show(LabelItem header, String menuTitle, ActionCommand cancelCommand, ActionCommand chooseCommand) {
        Navigator.pushScreen(new TitledMenuScreen(header, menuTitle, cancelCommand, chooseCommand));
    }
}
