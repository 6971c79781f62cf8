/*
 * Maps an item to its output text, with per-type line breaks.
 */
package jp.co.solnevan.rikunabinext.fragment.message.send.template

object OutputTextSelector: Function1<TemplateComponent.TemplateItem, String> {
    override fun invoke(item: TemplateComponent.TemplateItem): String =
        item.getOutput()
}
