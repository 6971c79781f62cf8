/*
 * Predicate telling whether an item's template type contributes output; out-of-range view types
 * throw.
 */
package jp.co.solnevan.rikunabinext.fragment.message.send.template

object OutputFlagSelector: Function1<TemplateComponent.TemplateItem, Boolean> {
    override fun invoke(item: TemplateComponent.TemplateItem): Boolean =
        TemplateComponent.TemplateType.fromOrdinal(item.viewType).hasOutput
}
