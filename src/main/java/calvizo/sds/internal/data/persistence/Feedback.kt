package calvizo.sds.internal.data.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A feedback (opinion, rating and extra values) kept until the server has taken it.
 */
@Entity(tableName = "feedback")
data class Feedback(
    val opinion: String?,
    val rate: Int?,
    val ext: Map<String, String>?,
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L
}
