/*
 * Turns a color resource id into a color int using the message view's resources, with no theme
 * applied.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.resume

import androidx.core.content.res.ResourcesCompat

class MessageColorResolver(private val messageInterface: EntryResumeViewHolder.MessageInterface) : (Int) -> Int {
    override fun invoke(resId: Int): Int {
        return ResourcesCompat.getColor(messageInterface.getMessage().resources, resId, null)
    }
}
