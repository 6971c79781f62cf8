/*
 * Maps each supported link query to its parameter name and reads that parameter from a Uri, either
 * as one string or split on commas.
 */
package jp.co.solnevan.rikunabinext.util

import android.net.Uri

sealed class CustomLinkQuery(private val queryName: String) {

    object IsNoExperience : CustomLinkQuery("no_experience")

    object Areas : CustomLinkQuery("areas")

    object Jobs : CustomLinkQuery("jobs")

    object Incomes : CustomLinkQuery("income")

    object Employments : CustomLinkQuery("employe")

    object Establishments : CustomLinkQuery("estab")

    object Industries : CustomLinkQuery("indus")

    object Skills : CustomLinkQuery("skill")

    object Preferences : CustomLinkQuery("preferences")

    object Keywords : CustomLinkQuery("keyword")

    object ExcludeKeywords : CustomLinkQuery("exclude_keyword") {
        /**
         * Commas become spaces, so "a,b" reads as "a b", and splitQueryValues on this object
         * returns that single element.
         */
        override fun readQueryValue(uri: Uri?): String? {
            return super.readQueryValue(uri)?.replace(",", " ")
        }
    }

    object Title : CustomLinkQuery("title")

    open fun readQueryValue(uri: Uri?): String? {
        return uri?.getQueryParameter(queryName)
    }

    fun splitQueryValues(uri: Uri?): Array<String> {
        // A null Uri or a missing parameter gives an empty array, while "a,b" gives ["a", "b"].
        return (readQueryValue(uri)?.split(",") ?: emptyList()).toTypedArray()
    }
}
