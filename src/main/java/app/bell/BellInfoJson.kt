/*
 * Parses bell info JSON into a BellInfoDto with the DTO's shared Gson, after first passing the
 * text through a replaceable hook kept on BellInfoDto.
 */
package app.bell

import androidx.annotation.VisibleForTesting
import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto

object BellInfoJson {
    // Preprocesses the raw JSON before parsing; replaceable in tests
    @VisibleForTesting
    var fromJsonForTesting: (String) -> String
        get() = BellInfoDto.fromJsonForTesting
        set(value) {
            // Writes through to BellInfoDto, so a replacement also changes parsing done directly
            // through the DTO.
            BellInfoDto.fromJsonForTesting = value
        }

    fun fromJson(json: String): BellInfoDto =
        BellInfoDto.gson.fromJson(fromJsonForTesting(json), BellInfoDto::class.java)
}
