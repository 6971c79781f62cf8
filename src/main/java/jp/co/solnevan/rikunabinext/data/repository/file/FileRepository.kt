/*
 * Stores string values as private app files and reads them back, and reads one bundled asset,
 * behind a repository interface. Each writer overwrites one named cache file and a matching reader
 * returns its text, so values pass between calls only through storage. Failed file access becomes
 * null or false instead of an exception. Listener registration is passed on to a Context
 * extension.
 */
package jp.co.solnevan.rikunabinext.data.repository.file

import android.content.Context

import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.data.entity.mp.search.KodawariAttentionResponse
import jp.co.solnevan.rikunabinext.data.store.api.parser.registerResumeInfoListener
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.repository.IRepository

/**
 * FileAPIのデータRepository.
 */
class FileRepository : IRepository {

    /**
     * リスナーの登録解除.
     *
     * @param key リクエストキー
     */
    override fun removeListener(key: ResumeDataStore.ListenerKey) {
        throw RuntimeException("MUST implements this, If you use.")
    }

    /**
     * リスナーの登録.
     *
     * @param key リクエストキー
     * @param listener リスナー
     */
    override fun loadInfo(context: Context, key: ResumeDataStore.ListenerKey, listener: ResumeDataStore.OnGetInfoListener) {
        // Registration is delegated to a Context extension, so this class keeps no listener state
        // of its own.
        context.registerResumeInfoListener(key, listener)
    }

    override fun getResumeInfo(): ResumeInfo {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun isResumeAvailable(context: Context): Boolean {

        // getFileStreamPath only builds the path, so exists() reports whether the file is present
        // in app storage; a null result falls back to false.
        return context.getFileStreamPath("master_response.cache")?.exists() ?: false
    }

    override fun getResumeUpdateDate(context: Context): String? {

        // Asset lines are concatenated with no separator, so lines "ab" and "cd" yield "abcd"; a
        // missing or unreadable asset gives null.
        return readAssetLines(context, "js/preference_effective.js")?.fold(StringBuilder()) { sb, line ->
            sb.append(line)
        }?.toString()
    }

    override fun getResumeName(context: Context): String? {

        // Returns the text checkCode stored, or null if the file is absent or unreadable.
        return readFileText(context, "home_notification.cache")
    }

    override fun getResumeSummary(context: Context): String? {

        // Returns the text validate stored, or null if the file is absent or unreadable.
        return readFileText(context, "preference_effective.cache")
    }

    override fun getResumeDataInfo(): ResumeDataInfo {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getHopeCondition(): ResumeHopeCondition {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun isResumeSaved(): Boolean {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getKodawariAttentions(): List<KodawariAttentionResponse.Data> {
        throw RuntimeException("MUST implements this, If you use.")
    }

    override fun getResumeStatus(applicationContext: Context): String? {

        // Returns what checkOwnership stored, with its line breaks removed by readFileText.
        return readFileText(applicationContext, "master_response.cache")
    }

    override fun hasResume(applicationContext: Context): Boolean {

        return runCatching {
            // deleteFile returns true only when the file existed and was removed, so a second call
            // returns false; any exception also becomes false.
            applicationContext.deleteFile("master_response.cache")
        }.getOrDefault(false)
    }

    override fun checkOwnership(context: Context, data: String): Boolean {

        // Overwrites the file that getResumeStatus reads and isResumeAvailable checks; true means
        // the write completed.
        return writeFileText(context, "master_response.cache", data)
    }

    override fun validate(context: Context, data: String): Boolean {

        return writeFileText(context, "preference_effective.cache", data)
    }

    override fun checkCode(context: Context, data: String): Boolean {

        return writeFileText(context, "home_notification.cache", data)
    }

    fun readAssetLines(context: Context, path: String): List<String>? {
        return runCatching {
            // use closes the asset stream even when reading throws, and the whole asset is held in
            // memory as a list.
            context.assets.open(path).use { stream ->
                stream.bufferedReader().useLines { it.toList() }
            }
        }.getOrElse { null }
    }

    fun readFileText(context: Context, path: String): String? {
        return runCatching {
            // Lines are joined with no separator, so "a" and "b" on two lines come back as "ab"; a
            // missing file throws inside runCatching and yields null.
            context.openFileInput(path).use { stream ->
                stream.bufferedReader().useLines { it.joinToString("") }
            }
        }.getOrElse { null }
    }

    fun writeFileText(context: Context, path: String, data: String): Boolean {
        return runCatching {
            // MODE_PRIVATE replaces any existing content rather than appending, and use closes the
            // stream before true is returned.
            context.openFileOutput(path, Context.MODE_PRIVATE).use { stream ->
                stream.write(data.toByteArray(Charsets.UTF_8))
            }
            // Reached only when opening and writing both succeed; any exception becomes false.
            true
        }.getOrElse { false }
    }
}
