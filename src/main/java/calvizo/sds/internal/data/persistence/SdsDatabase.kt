/*
 * Defines the Room database that holds Feedback rows, with map fields stored through MapConverter.
 * create is synchronized but builds a new instance on every call, and it allows queries on the
 * main thread.
 */
package calvizo.sds.internal.data.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [Feedback::class], version = 1, exportSchema = false)
@TypeConverters(MapConverter::class)
internal abstract class SdsDatabase : RoomDatabase() {
    abstract fun feedback(): FeedbackDao

    companion object {
        @Synchronized
        fun create(context: Context): SdsDatabase {
            return Room.databaseBuilder(context, SdsDatabase::class.java, "sds.db")
                .allowMainThreadQueries()
                .build()
        }
    }
}
