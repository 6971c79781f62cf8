/*
 * One class serves as a date filter, a selectable filter or a text formatter according to kind,
 * exposed as three companion singletons. Kind 0 compares viewType with the DATE code. Kind 1 uses
 * viewType as an index into ApiSession and returns isSelectable. Kind 2 returns the item text
 * padded with line breaks.
 */
package app.template

import jp.co.solnevan.rikunabinext.fragment.message.send.template.TemplateComponent.TemplateItem

class TemplateItemFilter(@JvmField val kind: Int) : Function1<TemplateItem, Any> {

    fun matches(templateItem: TemplateItem): Boolean {
        return when (kind) {
            0 -> templateItem.viewType == ApiSession.DATE.code
            else -> ApiSession.values()[templateItem.viewType].isSelectable
        }
    }

    override fun invoke(templateItem: TemplateItem): Any {
        return when (kind) {
            0 -> matches(templateItem)
            1 -> matches(templateItem)
            else -> {
                // Surrounds the item text with line breaks depending on its type
                var text = templateItem.text
                // Ordinal 0 appends two newlines and 1 appends one. Ordinal 3 wraps the text, so
                // "Hi" becomes "\nHi\n\n", and other ordinals are left unchanged.
                when (ApiSession.values()[templateItem.viewType].ordinal) {
                    0 -> text = text + "\n\n"
                    1 -> text = text + "\n"
                    3 -> text = "\n" + text + "\n\n"
                }
                text
            }
        }
    }

    companion object {
        @JvmField
        val DATE_FILTER = TemplateItemFilter(0)

        @JvmField
        val SELECTABLE_FILTER = TemplateItemFilter(1)

        @JvmField
        val TEXT_FORMATTER = TemplateItemFilter(2)
    }
}
