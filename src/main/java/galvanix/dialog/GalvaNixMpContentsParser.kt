package galvanix.dialog

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixMpContentsDto

object GalvaNixMpContentsParser {
    /**
     * A new Gson instance is built on every access, so nothing is cached between parses.
     */
    private val gson: Gson
        get() = Gson()

    fun create(json: String): GalvaNixMpContentsDto =
        gson.fromJson(createJsonForTesting.invoke(json), GalvaNixMpContentsDto::class.java)

    /**
     * This reads and writes the hook stored on GalvaNixMpContentsDto, so a replacement affects
     * every later create call.
     */
    @VisibleForTesting
    var createJsonForTesting : (String) -> String
        get() = GalvaNixMpContentsDto.createJsonForTesting
        set(value) {
            GalvaNixMpContentsDto.createJsonForTesting = value
        }
}
