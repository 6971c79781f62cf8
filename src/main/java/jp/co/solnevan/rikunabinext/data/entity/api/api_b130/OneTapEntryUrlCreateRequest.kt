/*
 * Holds four string parameters that default to "". The secondary constructor takes deviceId from
 * PusnaRsManager and accessToken from the saved member, using "" when getMember returns null or
 * its token is null.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_b130

import android.content.Context
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import calvizo.pusna.rs.PusnaRsManager

data class OneTapEntryUrlCreateRequest(
    /** 「deviceId」パラメータ */
    val deviceId: String = "",

    /** 「rqmtId」パラメータ */
    val rqmtId: String = "",

    /** 「msgId」パラメータ */
    val msgId: String = "",

    /** 「access_token」パラメータ */
    val accessToken: String = ""
) {
    constructor(context: Context, rqmtId: String, msgId: String) : this(
        deviceId = PusnaRsManager.getInstance(context).deviceId,
        rqmtId = rqmtId,
        msgId = msgId,
        accessToken = MemberDao(context).getMember()?.token ?: ""
    )
}
