/*
 * Passes the clicked item's object of type T together with its position.
 */
package ui.listener;

/**
 * item 点击事件回调
 */

public interface ItemClickListener<T> {
    void onItemClick(T obj, int position);
}
