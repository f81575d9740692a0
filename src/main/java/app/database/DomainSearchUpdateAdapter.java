/*
 * Gives update-by-key SQL for two tables. Kind 0 rewrites a Domains row found by its domain text;
 * any other kind rewrites a RecentSearch row found by id.
 */
package app.database;

import androidx.room.RoomDatabase;
import app.invalidation.SqlAdapterBase;

public final class DomainSearchUpdateAdapter extends SqlAdapterBase {
    public final int kind;
    public final Object target;

    public DomainSearchUpdateAdapter(Object target, RoomDatabase database, int kind) {
        super(database, 0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // The last placeholder is the current domain to match, so the first placeholder
                // can rename it.
                return "UPDATE OR ABORT `Domains` SET `domain` = ?,`isStage` = ?,`created` = ? WHERE `domain` = ?";
            default:
                return "UPDATE OR ABORT `RecentSearch` SET `search` = ?,`created` = ?,`id` = ? WHERE `id` = ?";
        }
    }
}
