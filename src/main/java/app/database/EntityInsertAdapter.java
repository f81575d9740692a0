/*
 * Inserts or replaces rows of four entity types, chosen by kind: 0 for BookMark, 1 for Domains, 2
 * for RecentSearch, and anything else for SettingDefault. createQuery gives the INSERT text, and
 * bind fills its placeholders from one entity in the same column order. Because of this, the two
 * switch statements must stay aligned case for case and position for position, or values land in
 * the wrong columns. Nullable strings are bound as SQL NULL through bindNull instead of being
 * passed to bindString.
 */
package app.database;

import androidx.room.RoomDatabase;
import app.invalidation.SqlAdapterBase;
import com.elrivan.bstage.browser.database.entity.BookMark;
import com.elrivan.bstage.browser.database.entity.Domains;
import com.elrivan.bstage.browser.database.entity.RecentSearch;
import com.elrivan.bstage.browser.database.entity.SettingDefault;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntityInsertAdapter extends SqlAdapterBase {
    public final int kind;
    public final Object target;

    public EntityInsertAdapter(Object target, RoomDatabase database, int kind) {
        super(database, 1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                BookMark mark = (BookMark) entity;
                if (mark.getImgUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, mark.getImgUrl());
                }
                if (mark.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, mark.getName());
                }
                if (mark.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, mark.getUrl());
                }
                statement.bindLong(4, mark.getLastViewTime());
                statement.bindLong(5, mark.getCreated());
                if (mark.getAccessToken() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, mark.getAccessToken());
                }
                if (mark.getRefreshToken() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, mark.getRefreshToken());
                }
                if (mark.getStageId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, mark.getStageId());
                }
                statement.bindLong(9, mark.getSort());
                // The query wraps this value in nullif(?, 0), so an id of 0 is stored as NULL
                // rather than 0. Any other id, e.g. 7, is written as given and, under OR REPLACE,
                // replaces a row it conflicts with.
                statement.bindLong(10, mark.getId());
                return;
            case 1:
                Domains domains = (Domains) entity;
                if (domains.getDomain() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, domains.getDomain());
                }
                // Domains binds only three values and has no id; its conflicts resolve on whatever
                // constraint the table defines.
                statement.bindLong(2, domains.isStage());
                statement.bindLong(3, domains.getCreated());
                return;
            case 2:
                RecentSearch search = (RecentSearch) entity;
                if (search.getSearch() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, search.getSearch());
                }
                statement.bindLong(2, search.getCreated());
                // As with bookmarks, an id of 0 becomes NULL through nullif in the matching query.
                statement.bindLong(3, search.getId());
                return;
            // Every kind other than 0 to 2 is treated as a SettingDefault, so a wrong kind passes
            // the switch and only fails at the cast.
            default:
                SettingDefault sd = (SettingDefault) entity;
                if (sd.getStageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, sd.getStageId());
                }
                if (sd.getUser() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, sd.getUser());
                }
                if (sd.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, sd.getName());
                }
                if (sd.getValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, sd.getValue());
                }
                statement.bindLong(5, sd.getCreated());
                statement.bindLong(6, sd.getSort());
                // The seventh placeholder is again wrapped in nullif(?, 0), so an id of 0 is not
                // stored as a literal 0.
                statement.bindLong(7, sd.getId());
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // Ten placeholders, filled in order by case 0 of bind; the id comes last so nullif
                // can wrap it.
                return "INSERT OR REPLACE INTO `BookMark` (`imgUrl`,`name`,`url`,`lastViewTime`,`created`,`accessToken`,`refreshToken`,`stageId`,`sort`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            case 1:
                // No nullif here, since this insert writes no id column.
                return "INSERT OR REPLACE INTO `Domains` (`domain`,`isStage`,`created`) VALUES (?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `RecentSearch` (`search`,`created`,`id`) VALUES (?,?,nullif(?, 0))";
            default:
                return "INSERT OR REPLACE INTO `SettingDefault` (`stageId`,`user`,`name`,`value`,`created`,`sort`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
        }
    }
}
