package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Application fonts
 */
public final class Fonts {
    
    /**
     * Plain proportional font, small size
     */
    public static final Font plainSmall= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Plain proportional font, medium size
     */
    private static final Font plainMedium= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /**
     * Plain proportional font, large size
     */
    private static final Font plainLarge= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);

    /**
     * Bold proportional font, small size
     */
    public static final Font boldSmall= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /**
     * Bold proportional font, medium size
     */
    public static final Font boldMedium= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    /**
     * Bold proportional font, large size
     */
    private static final Font boldLarge= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    
    /**
     * Default font
     */
    public static final Font defaultFont= plainSmall;

    /**
     * Highlighted font
     */
    public static final Font emphasisFont= boldSmall;
    
    /**
     * Appication uiversol font
     */
    public static final Font fallbackFont= defaultFont;
    
    /**
     * Not intendent to be used, this is utility class.
     */
    private Fonts() {}
}
