package shared.common.ui.component;

/**
 * One line of text shown on a screen's content list.
 */
public class TextItem {

    private final String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
