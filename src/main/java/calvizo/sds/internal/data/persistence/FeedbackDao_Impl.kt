/*
 * Runs the feedback queries by hand over the Room database. insert writes a row through
 * ContentValues, all turns every row into a Feedback in id order, and deleteById and count run
 * their SQL directly. ext crosses as JSON text through MapConverter.
 */
package calvizo.sds.internal.data.persistence

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase

/**
 * The implementation of [FeedbackDao] over [SdsDatabase_Impl] (what Room's annotation processor writes); ext is kept
 * as text through [MapConverter].
 */
internal class FeedbackDao_Impl(private val db: RoomDatabase) : FeedbackDao {

    private val mapConverter = MapConverter()

    override fun insert(feedback: Feedback) {
        val values = ContentValues().apply {
            put("opinion", feedback.opinion)
            put("rate", feedback.rate)
            // A null ext stays a NULL column, since fromMap returns null for it.
            put("ext", mapConverter.fromMap(feedback.ext))
        }
        db.openHelper.writableDatabase.insert("feedback", SQLiteDatabase.CONFLICT_ABORT, values)
    }

    override fun all(): List<Feedback> =
        db.query("SELECT * FROM feedback ORDER BY id", null).use { cursor ->
            val list = mutableListOf<Feedback>()
            while (cursor.moveToNext()) {
                // rate is checked with isNull first, because getInt would read a NULL column as 0
                // rather than null.
                val rate = cursor.getColumnIndexOrThrow("rate")
                // id is set after construction because it is not a constructor parameter; without
                // it, deleteById on a read row would target id 0.
                list.add(
                    Feedback(
                        cursor.getString(cursor.getColumnIndexOrThrow("opinion")),
                        if (cursor.isNull(rate)) null else cursor.getInt(rate),
                        mapConverter.toMap(cursor.getString(cursor.getColumnIndexOrThrow("ext"))),
                    ).apply { id = cursor.getLong(cursor.getColumnIndexOrThrow("id")) }
                )
            }
            list
        }

    override fun deleteById(id: Long) {
        db.compileStatement("DELETE FROM feedback WHERE id = ?").use { statement ->
            statement.bindLong(1, id)
            statement.executeUpdateDelete()
        }
    }

    override fun count(): Int =
        db.query("SELECT COUNT(*) FROM feedback", null).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
}
