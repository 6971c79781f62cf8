/*
 * Caches job lists per feature condition as JSON through JsonCacheManager with a five-hour
 * lifetime, and records each key it writes in the feature_cache preferences so that clearCache can
 * remove them. A key comes from round-tripping a Feature through Gson into Key, which keeps only
 * the fields Key declares, so other Feature fields leave the key unchanged. saveCache writes the
 * entry and records its key. hasCache and loadCache rebuild the same key from an equal Feature to
 * look the entry up, and Data wraps the list under cassetteDataList.
 */
package jp.co.solnevan.rikunabinext.util

import android.content.Context
import android.text.TextUtils
import androidx.annotation.AnyThread
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.mp.feature.Feature
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.parser.JsonCacheManager
import java.util.Calendar

/**
 * 性想調べのキャッシュ。
 */
object FeatureCache {

    /**
     * 性想のキャッシュが有効な時間（時間）
     */
    private const val CACHE_ENABLE_HOUR = 5

    /**
     * キャッシュを消去する。
     * @param context コンテキスト
     */
    @JvmStatic
    fun clearCache(context: Context) {

        // Only files whose keys saveCache recorded are deleted, and keys whose files are already
        // gone are skipped. Clearing the preferences afterwards empties the key set.
        val preferences = context.getSharedPreferences(
                "feature_cache", Context.MODE_PRIVATE)

        val keys = preferences.getStringSet(PreferenceKey.FeatureCache.KeySet.key, setOf())!!

        keys.forEach { key ->
            if (JsonCacheManager.getFileCache(context).getCacheFile(key).exists()) {
                JsonCacheManager.remove(context, key)
            }
        }

        preferences.edit().clear().apply()
    }

    /**
     * キャッシュのキーを生成する。
     * @param feature 性想条件
     * @return キャッシュキー
     */
    private fun createCacheKey(feature: Feature): String {
        val gson = Gson()
        // The same condition serializes to the same JSON and so to the same key, and the prefix
        // keeps the key non-empty.
        return "[feature]:${gson.toJson(Key.from(feature))}"
    }

    /**
     * キャッシュの失効時間を取得する。
     * @return 失効時間
     */
    private fun expirationTime(): Long {
        val calendar = Calendar.getInstance()
        // Counted from the moment of saving, so an entry saved at 21:00 expires at 02:00 the next
        // day.
        calendar.add(Calendar.HOUR_OF_DAY, CACHE_ENABLE_HOUR)
        return calendar.timeInMillis
    }

    /**
     * キャッシュ済みか調べる。
     * @param context コンテキスト
     * @param feature キャッシュキーを作成する性想条件
     * @return キャッシュ済みの場合は true、キャッシュされていない場合は false
     */
    @JvmStatic
    fun hasCache(context: Context, feature: Feature): Boolean {
        return createCacheKey(feature).let {
            // Validity is judged by JsonCacheManager.isCacheValid, for the same key that saveCache
            // used.
            !TextUtils.isEmpty(it)
                    && JsonCacheManager.isCacheValid(context, it)
        }
    }

    /**
     * キャッシュから求人リストを取得する。
     * @param context コンテキスト
     * @param feature キャッシュキーを生成する性想条件
     * @return キャッシュから取得した求人リスト、キャッシュされていない場合や求人リストが0件の場合、取得に失敗した場合 null
     */
    @AnyThread
    @JvmStatic
    fun loadCache(context: Context, feature: Feature): List<CommonNListJobEntry>? {
        val cacheKey = createCacheKey(feature)

        if (TextUtils.isEmpty(cacheKey)) {
            return null
        }

        // Unlike hasCache, this path does not call isCacheValid; a null or empty string yields
        // null.
        val json = JsonCacheManager.getFileCache(context).get(cacheKey)
        return restoreData(json)?.jobs
    }

    /**
     * キャッシュタイプに復元する。
     * @param json キャッシュ情報を保持したJSON文字列
     * @return キャッシュ情報、取得できなかった場合は null
     */
    private fun restoreData(json: String?): Data? {
        return if (json == null || TextUtils.isEmpty(json)) {
            null
        } else {
            // Malformed JSON makes Gson throw rather than return null.
            Data.fromJson(json)
        }
    }

    /**
     * キャッシュに求人リストを保存する。
     * @param context コンテキスト
     * @param jobs 求人リスト
     */
    @JvmStatic
    fun saveCache(context: Context, feature: Feature, jobs: List<CommonNListJobEntry>?) {
        val cacheKey = createCacheKey(feature)
        // storeData returns null for a null or empty list, so nothing is written and no key is
        // recorded for empty results.
        val json = storeData(jobs)

        if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(json)) {
            JsonCacheManager.put(context, cacheKey, json!!, expirationTime())

            val preferences = context.getSharedPreferences(
                    "feature_cache", Context.MODE_PRIVATE)

            // Copies the stored set before adding to it, because the set returned by getStringSet
            // must not be changed in place.
            val cacheKeySet = preferences
                    .getStringSet(PreferenceKey.FeatureCache.KeySet.key, setOf())!!
                    .toMutableSet()

            // Adding an existing key changes nothing, so repeated saves for one condition keep a
            // single entry.
            cacheKeySet.add(cacheKey)

            with(preferences.edit()) {
                putStringSet (PreferenceKey.FeatureCache.KeySet.key, cacheKeySet)
                apply()
            }
        }
    }

    /**
     * キャッシュ情報を保持する JSONを生成する。
     * @param jobs 求人一覧
     * @return 求人一覧を保持している JSON文字列、パラメータがnullまたは空の場合は null
     */
    private fun storeData(jobs: List<CommonNListJobEntry>?): String? {
        return if (jobs == null || jobs.isEmpty()) {
            null
        } else
            Data().also { it.jobs = jobs.toMutableList() }.toJson()
    }

    /**
     * Feature のキャッシュキー。
     */
    class Key private constructor() {

        /**
         * 性想条件。
         */
        @SerializedName("condition")
        private var condition: Feature.Condition? = null

        /**
         * 求人リクエストID。
         */
        @SerializedName("requirementIdentifiers")
        private var requirementIdentifiers: List<String>? = null

        /**
         * 希望条件。
         */
        @SerializedName("hopeCondition")
        private var wishCondition: Feature.WishCondition? = null

        companion object {

            /**
             * 性想からキャッシュキーを生成する。
             * @param feature 性想
             * @return キャッシュキー
             */
            internal fun from(feature: Feature): Key {
                // Reading the serialized Feature back as Key drops every JSON field that Key does
                // not declare by name.
                return Gson().run { fromJson(toJson(feature), Key::class.java) }
            }
        }
    }

    /**
     * キャッシュ情報。
     */
    internal class Data {

        /**
         * 求人一覧。
         */
        @SerializedName("cassetteDataList")
        internal var jobs: MutableList<CommonNListJobEntry>? = null

        companion object {

            /**
             * JSONからデータクラスを返却する。
             * @param json JSON文字列
             * @return データクラス
             */
            internal fun fromJson(json: String): Data? {
                // Uses the same Gson setup as toJson, so saved entries read back in the same form.
                return CommonNListJobEntry.createGson().fromJson(json, Data::class.java)
            }
        }

        /**
         * JSON文字列に変換する。
         * @return JSON文字列
         */
        internal fun toJson(): String {
            return CommonNListJobEntry.createGson().toJson(this)
        }
    }
}
