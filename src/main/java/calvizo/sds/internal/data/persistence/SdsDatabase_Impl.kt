/*
 * Builds the open helper for the feedback database. RoomOpenHelper creates the feedback table and
 * Room's master table holding IDENTITY_HASH, and checks that hash when the database opens. Each
 * open also starts invalidation tracking. The DAO is made lazily, once per database object.
 */
package calvizo.sds.internal.data.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The implementation of [SdsDatabase] that Room.databaseBuilder looks up by name (what Room's annotation processor
 * writes): the feedback table of [Feedback], version 1.
 */
internal class SdsDatabase_Impl : SdsDatabase() {

    private val feedbackDao by lazy { FeedbackDao_Impl(this) }

    override fun feedback(): FeedbackDao = feedbackDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Column types and nullability must match Feedback and FeedbackDao_Impl's reads;
                // AUTOINCREMENT keeps deleted ids from being reused.
                db.execSQL("CREATE TABLE IF NOT EXISTS `feedback` (`opinion` TEXT, `rate` INTEGER, `ext` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 holds the hash that RoomOpenHelper compares on open, so changing
                // IDENTITY_HASH without a migration makes existing databases fail that check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `feedback`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Without this, the InvalidationTracker on feedback would never see table changes.
                internalInitInvalidationTracker(db)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        // The !! makes a configuration without an open-helper factory throw here.
        return config.sqliteOpenHelperFactory!!.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, "feedback")

    override fun clearAllTables() {
        performClear(false, "feedback")
    }

    private companion object {
        const val IDENTITY_HASH = "sds-feedback-1"
    }
}
