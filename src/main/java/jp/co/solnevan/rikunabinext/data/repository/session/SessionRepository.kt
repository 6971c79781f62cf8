/*
 * Serves the resume part of IRepository from ResumeDataStore, which is called through its type, so
 * every SessionRepository instance shares the same store; this class holds no state of its own.
 * loadInfo registers a listener under a key and starts a load. removeListener drops the listener
 * by that same key, and the getters read what the store currently holds. The Context-taking
 * accessors, the attentions and the checks throw RuntimeException.
 */
package jp.co.solnevan.rikunabinext.data.repository.session

import android.content.Context

import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.data.entity.mp.search.KodawariAttentionResponse
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.repository.IRepository

/**
 * セッション中に保持するレジュメ情報のRepository（ResumeDataStore）.
 */
class SessionRepository : IRepository {

    /**
     * Pass the key that was given to loadInfo; the store keeps listeners by key.
     */
    override fun removeListener(key: ResumeDataStore.ListenerKey) {
        ResumeDataStore.removeListener(key)
    }

    /**
     * リスナーを登録してレジュメ情報を読み込む.
     */
    override fun loadInfo(context: Context, key: ResumeDataStore.ListenerKey, listener: ResumeDataStore.OnGetInfoListener) {
        // The listener is added before load is called, so it is already registered for whatever
        // result load reports.
        ResumeDataStore.addListener(key, listener)
        ResumeDataStore.load(context)
    }

    /**
     * These getters read the store directly and start no load; they return null while the store
     * holds no value, so call loadInfo first.
     */
    override fun getResumeInfo(): ResumeInfo? = ResumeDataStore.resumeInfo

    override fun getResumeDataInfo(): ResumeDataInfo? = ResumeDataStore.resumeDataInfo

    override fun getHopeCondition(): ResumeHopeCondition? = ResumeDataStore.resumeHopeCondition

    /**
     * レジュメが登録済み（未登録でない）か.
     */
    override fun isResumeSaved(): Boolean = ResumeDataStore.resumeInfo?.isNotAlreadyScoutRegistered == false

    /**
     * Each method from here on throws RuntimeException, and the store is never consulted for them.
     */
    override fun getResumeName(context: Context): String? {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getResumeSummary(context: Context): String? {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getResumeUpdateDate(context: Context): String? {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getResumeStatus(context: Context): String? {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun isResumeAvailable(context: Context): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun hasResume(context: Context): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getKodawariAttentions(): List<KodawariAttentionResponse.Data> {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun validate(context: Context, data: String): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun checkOwnership(context: Context, id: String): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun checkCode(context: Context, code: String): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }
}
