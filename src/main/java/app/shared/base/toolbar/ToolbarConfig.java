package app.shared.base.toolbar;

/**
 * What a screen's toolbar shows: title (text, or a string resource), right-hand text, background
 * colour, logo and the left icon.
 */
public class ToolbarConfig {
    public int titleRes;
    public int backgroundColorRes;
    public int logoRes;
    public int leftIconRes;
    public String title;
    public String rightText;
    public boolean showLeftIcon;
}
