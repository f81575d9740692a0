/*
 * Calls through which ItemTouchCallback reports a drag move and a swipe removal, by adapter
 * position.
 */
package app.home;

public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
    void onItemClear();
}
