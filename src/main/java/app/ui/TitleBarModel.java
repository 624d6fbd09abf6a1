package app.ui;

/**
 * What a screen's title bar shows.
 */
public class TitleBarModel {

    private final String title;

    public TitleBarModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
