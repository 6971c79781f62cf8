/*
 * Holds a Context so that a pair of string resource ID and flag can be turned into text as a
 * one-argument function; the flag never changes the result.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import android.content.Context

import kotlin.jvm.internal.Lambda

class `GetEntryResume$Result$SchoolLanguageLicense$englishExp$$inlined$run$lambda$1`(
        @JvmField val `$context$inlined`: Context
) : Lambda<String>(1), (Pair<Int, Boolean>) -> String {

    /**
     * 保持しているContextから pair.first で指定されたIDのStringを返す.
     */
    override fun invoke(pair: Pair<Int, Boolean>): String {
        return `$context$inlined`.getString(pair.first)
    }
}
