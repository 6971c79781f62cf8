package member.storage

import android.content.Context
import android.net.Uri
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

/**
 * The stored member, kept by MemberDao. Its logout is not a primary one: no logout event is sent.
 */
class MemberRepository(context: Context) : MemberDao(context) {
    fun logout() = logout(false)

    fun setMember(dto: MemberDto) = saveMember(dto)

    companion object {
        @JvmField
        val MEMBER_URI: Uri = contentUri
    }
}
