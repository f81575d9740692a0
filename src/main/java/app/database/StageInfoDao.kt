package app.database

import androidx.room.RoomDatabase

/** The DAO of the Domains table: the domains the browser has met, stages marked. */
class StageInfoDao(@JvmField val db: RoomDatabase) {
    @JvmField val insertionAdapter = EntityInsertAdapter(this, db, 1)
}
