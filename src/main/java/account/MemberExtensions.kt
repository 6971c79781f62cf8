package account

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

/**
 * The member saved at login, or null when nobody has logged in. Its token may have expired.
 */
fun Context.getLoggedInMember(): MemberDto? = MemberDao(this).getMember()
