package shared.app.core.widget.expand.listener;

/**
 * Told of a click on a group row, with the row's position in the flat list.
 */
public interface OnGroupItemClickListener {
    void onGroupItemClick(int position);
}
