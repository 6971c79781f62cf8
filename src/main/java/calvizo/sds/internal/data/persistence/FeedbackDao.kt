/*
 * Room's view of the feedback queue: rows are added, read back oldest id first, counted, and
 * deleted one at a time by id.
 */
package calvizo.sds.internal.data.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
internal interface FeedbackDao {

    @Insert
    fun insert(feedback: Feedback)

    @Query("SELECT * FROM feedback ORDER BY id")
    fun all(): List<Feedback>

    @Query("DELETE FROM feedback WHERE id = :id")
    fun deleteById(id: Long)

    @Query("SELECT COUNT(*) FROM feedback")
    fun count(): Int
}
