/*
 * Keeps the single member row behind the app-data content provider and tears down session state on
 * logout. Queries start from newQueryParam, which presets the context and member URI, and rows
 * come back as MemberDto through Mapper. saveMember inserts when getMember finds no row and
 * updates otherwise, so the table is treated as holding one member. logout reuses saveMember to
 * blank the login fields, then clears sent items, caches, preferences, resume state and analytics
 * identity.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import androidx.preference.PreferenceManager
import jp.co.solnevan.rikunabinext.data.DaoUtil.CursorMapper
import jp.co.solnevan.rikunabinext.data.DaoUtil.QueryParam
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.store.api.parser.JsonCacheManager
import jp.co.solnevan.rikunabinext.data.store.db.appdata.AppDataContentProvider
import jp.co.solnevan.rikunabinext.data.store.db.appdata.columns.MemberColumns
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.insertAndGetId
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.queryFirst
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.updateByQuery
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.ResumeStatusLogSender
import calvizo.sds.util.send

open class MemberDao(@JvmField var context: Context) {
    /**
     * Built once in init from the constructor's context and passed to getMember as its cursor
     * mapper.
     */
    var mapper: Mapper

    init {
        mapper = Mapper(context)
    }

    /**
     * Creates a fresh MemberDto for each cursor row and lets the DTO read its own columns, using
     * the given context.
     */
    class Mapper(var context: Context) : CursorMapper<MemberDto> {
        override fun map(cursor: Cursor): MemberDto {
            return MemberDto().initializeWithCursor(context, cursor)
        }
    }

    /**
     * Returns a new param on each call, so callers can set projection and mapper without affecting
     * other queries.
     */
    fun newQueryParam(): QueryParam<MemberDto> {
        val param = QueryParam<MemberDto>()
        param.context = context
        param.uri = contentUri
        return param
    }

    /**
     * Handles nulls before calling equals: (null, null) gives true, (null, 5) or (5, null) gives
     * false, and (5, 5) gives true through 5.equals(5).
     */
    fun equalsNullSafe(lhs: Any?, rhs: Any?): Boolean {
        // 一方のみnullの場合
        if (lhs == null && rhs != null || lhs != null && rhs == null) return false
        // 両方ともnullの場合
        if (lhs == null) return true
        // objectメソッドequals
        return if (!lhs.equals(rhs)) false else true
    }

    /**
     * Queries with the full column list and Mapper and returns what queryFirst yields. A null
     * result means there is no member row.
     */
    fun getMember(): MemberDto? {
        val param = newQueryParam()
        param.projection = projection
        param.cursorMapper = mapper
        return queryFirst(param)
    }

    /**
     * The same row as getMember(), for callers that read it as a property.
     */
    val member: MemberDto?
        @JvmName("readMember") get() = getMember()

    /**
     * Does nothing unless a member row exists with a non-empty token. The two alert permissions
     * are read before the row is overwritten, so they survive logout while setPermit(false) turns
     * the other permissions off.
     */
    fun logout(isPrimary: Boolean) {
        val member = getMember()
        if (member == null || TextUtils.isEmpty(member.token)) return
        val permitExaminationExpireAlert = member.permitExaminationExpireAlert
        val permitRecommendedListAlert = member.permitRecommendedListAlert

        val initDto = MemberDto().apply {
            memberId = null
            token = null
            tokenExpiresIn = null
            tokenIssueDate = null
            isAutoLogin = false
            recentOfferUnreadCount = null
            age = 0
            gender = null
            recentMessageUnreadCount = null
            isUsePdt = false
            setPermit(false)
            this.permitExaminationExpireAlert = permitExaminationExpireAlert
            this.permitRecommendedListAlert = permitRecommendedListAlert
        }
        // A row exists at this point, so this takes the update path in saveMember.
        saveMember(initDto)

        // SentItemテーブルも空にする
        context.contentResolver.delete(SentItemDao.contentUri, null, null)

        WebViewUtil.clearTermsCookies()

        // API Cache
        val cache = JsonCacheManager.getFileCache(context)
        // Files that cannot be deleted now are removed when the JVM exits.
        cache.clear()
        // ホームの希望職種・最終検索のキャッシュを削除
        for (key in listOf("home_hope_job", "home_last_search")) {
            // Removes each key only when isCacheValid reports it valid.
            if (JsonCacheManager.isCacheValid(context, key)) JsonCacheManager.remove(context, key)
        }

        // 半ログインの最終送信日時を削除
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .remove(PreferenceKey.Application.HalfLoginLastSentDate.key)
            .apply()
        // キニナルの追加対象をクリア
        PreferenceRepository.Torvano(context).additionTargets.clear()

        // PRPダイアログの最終日付を削除
        context.getSharedPreferences(
            "home",
            Context.MODE_PRIVATE
        ).edit()
            .remove(PreferenceKey.Home.PrpDialogLastDate.key)
            .apply()

        // レジュメのステータス情報をリセット
        ResumeStatusLogSender.setResumeType(null)
        ResumeDataStore.run {
            clear()
            resetPendingFlags()
        }

        // Only a primary logout sends the logout event. The Karte reset below runs either way.
        if (isPrimary) {
            // ログアウト
            send(null, "__app", "logout", null, null)
        }

        // Karte用のユーザー情報を失効させる
        KarteUtil.identifyLoginStatus(null)
    }

    /**
     * Inserts dto unchanged when no row exists. Otherwise each field takes the stored value when
     * equalsNullSafe says it matches dto, and dto's value when it does not. For example, stored
     * age 30 and dto age 0 give 0, and a null token in dto replaces a stored token, so nulls clear
     * fields rather than keep them. isAutoLogin is copied from dto directly, and permissions come
     * from setPermit(dto).
     */
    fun saveMember(dto: MemberDto) {
        val member = getMember()
        if (member == null) {
            insertAndGetId(newQueryParam(), dto.toContentValues(context))
        } else {
            val tmp = MemberDto().apply {
                memberId = if (equalsNullSafe(member.memberId, dto.memberId)) member.memberId else dto.memberId
                token = if (equalsNullSafe(member.token, dto.token)) member.token else dto.token
                tokenExpiresIn = if (equalsNullSafe(member.tokenExpiresIn, dto.tokenExpiresIn)) member.tokenExpiresIn else dto.tokenExpiresIn
                tokenIssueDate = if (equalsNullSafe(member.tokenIssueDate, dto.tokenIssueDate)) member.tokenIssueDate else dto.tokenIssueDate
                isAutoLogin = dto.isAutoLogin
                recentOfferUnreadCount = if (equalsNullSafe(member.recentOfferUnreadCount, dto.recentOfferUnreadCount)) member.recentOfferUnreadCount else dto.recentOfferUnreadCount
                age = if (equalsNullSafe(member.age, dto.age)) member.age else dto.age
                gender = if (equalsNullSafe(member.gender, dto.gender)) member.gender else dto.gender
                recentMessageUnreadCount = if (equalsNullSafe(member.recentMessageUnreadCount, dto.recentMessageUnreadCount)) member.recentMessageUnreadCount else dto.recentMessageUnreadCount
                isUsePdt = if (equalsNullSafe(member.isUsePdt, dto.isUsePdt)) member.isUsePdt else dto.isUsePdt
                setPermit(dto)
            }
            updateByQuery(newQueryParam(), tmp.toContentValues(context))
        }
    }

    companion object {
        /**
         * Resolves to contentUri with "/member_table" appended.
         */
        val contentUri: Uri = Uri.withAppendedPath(
            AppDataContentProvider.contentUri, "member_table")
        /**
         * Column names from MemberColumns as an array. getMember uses it as its projection.
         */
        val projection = MemberColumns.columnList.toTypedArray<String>()
    }
}
