/*
 * Predicate that is true only for items whose view type is the DATE row.
 */
package jp.co.solnevan.rikunabinext.fragment.message.send.template

object HasDateFilter: Function1<TemplateComponent.TemplateItem, Boolean> {
    override fun invoke(item: TemplateComponent.TemplateItem): Boolean =
        item.viewType == TemplateComponent.TemplateType.DATE.viewType
}
