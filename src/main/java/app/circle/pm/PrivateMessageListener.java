/*
 * Callbacks for interactions with a private-message row; each of the four methods receives the
 * view involved and the CirclePrivateMessageItem it concerns.
 */
package app.circle.pm;

import android.view.View;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;

public interface PrivateMessageListener {
    void onItemClick(View view, CirclePrivateMessageItem circlePrivateMessageItem);

    void onMoreClick(View view, CirclePrivateMessageItem circlePrivateMessageItem);

    void onItemLongClick(View view, CirclePrivateMessageItem circlePrivateMessageItem);

    void onImageClick(View view, CirclePrivateMessageItem circlePrivateMessageItem);
}
