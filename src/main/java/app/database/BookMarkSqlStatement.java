/*
 * Maps a kind number to one of six statements on the bookmark table. They delete one row or all
 * rows, or update one row's view time, token pair, sort order, or image and name.
 */
package app.database;

import androidx.room.RoomDatabase;
import ui.layout.Provider2;

public final class BookMarkSqlStatement extends Provider2 {
	public final int kind;

	public BookMarkSqlStatement(RoomDatabase database, int kind) {
		super(database);
		this.kind = kind;
	}

	@Override
	public final String createQuery() {
		switch (kind) {
			case 0:
				return "DELETE FROM bookmark WHERE id = ?";
			case 1:
				return "DELETE FROM bookmark";
			case 2:
				return "UPDATE bookmark SET lastViewTime = ? WHERE id = ?";
			case 3:
				return "UPDATE bookmark SET accessToken = ?, refreshToken = ? WHERE id = ?";
			case 4:
				return "UPDATE bookmark SET sort = ? WHERE id = ?";
			default:
				// Every kind outside 0 to 4, negatives included, falls through to this
				// image-and-name update.
				return "UPDATE bookmark SET imgUrl = ?, name = ? WHERE id = ?";
		}
	}
}
