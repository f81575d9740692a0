/*
 * Supplies SQL for the BookMark table, picked by the kind given at construction. Kind 0 deletes
 * one row by id; any other kind rewrites every column of the row matching an id.
 */
package app.database;

import androidx.room.RoomDatabase;
import app.invalidation.SqlAdapterBase;

public final class BookMarkDeleteUpdateAdapter extends SqlAdapterBase {
    public final int kind;

    public BookMarkDeleteUpdateAdapter(RoomDatabase database, int kind) {
        super(database, 0);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `BookMark` WHERE `id` = ?";
            default:
                // The tenth placeholder sets id and the eleventh is the id to match, so this
                // statement can move a row to a new key.
                return "UPDATE OR ABORT `BookMark` SET `imgUrl` = ?,`name` = ?,`url` = ?,`lastViewTime` = ?,`created` = ?,`accessToken` = ?,`refreshToken` = ?,`stageId` = ?,`sort` = ?,`id` = ? WHERE `id` = ?";
        }
    }
}
