package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import com.google.gson.Gson
import jp.co.solnevan.rikunabinext.data.entity.api.Error

/**
 * Maps an HTTP status and optional error body to a result-level error. isRequestLogout marks the
 * entries that need the user signed out.
 */
enum class `GetEntryResume$ErrorType`(
        private val httpCode: Int,
        private val codeSet: Set<String>,
        val isRequestLogout: Boolean = false) {

    MAINTENANCE_ERROR(503, emptySet()),
    REQUIRE_HALF_LOGIN(400, setOf("api_0000_2009"), true),
    REQUIRE_LOGIN(400, setOf("api_0000_1001", "api_0000_2008", "api_0000_2010", "api_0000_2011", "api_0000_2012"), true),
    MESSAGE_ID_ERROR(400, setOf("api_0825_2001", "api_0825_2002", "api_0825_2003")),
    CONNECTION_ERROR(400, setOf("api_0000_0001")),
    SERVER_BUSY_ERROR(400, setOf("api_0000_9999")),
    OFFLINE_OR_OTHER(-1, emptySet());

    companion object {
        @JvmStatic
        fun findByStatus(code: Int, body: String?): `GetEntryResume$ErrorType` =
                when (code) {
                    503 -> MAINTENANCE_ERROR
                    400 -> {
                        // A null or empty 400 body carries no codes to match, so it falls through
                        // to OFFLINE_OR_OTHER.
                        if (!body.isNullOrEmpty()) {
                            // A body that is not valid JSON makes Gson throw, and the exception
                            // leaves this method.
                            Gson().fromJson(body, Error::class.java).run {
                                val codeList = error.map { it.errorCode }
                                // Candidates keep declaration order, so when the body holds codes
                                // of two entries, the earlier entry wins.
                                val candidates = values().filter { it.httpCode == 400 }
                                return candidates.firstOrNull { error -> codeList.intersect(error.codeSet).isNotEmpty() }
                                        ?: OFFLINE_OR_OTHER
                            }
                        } else {
                            OFFLINE_OR_OTHER
                        }
                    }
                    else -> OFFLINE_OR_OTHER
                }
    }
}
