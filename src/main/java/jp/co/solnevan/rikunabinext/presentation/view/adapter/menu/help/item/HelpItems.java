/*
 * Builds, once per instance, the fixed ordered list of rows for the help screen: one header,
 * eleven answer links and one footer. Each row pairs a HelpType, which decides the view holder,
 * with the content that holder reads. HelpListAdapter reads this list directly for both counting
 * and binding.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.item;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * [メニュー]ヘルプ画面のリスト要素
 */
public class HelpItems {

    /**
     * Row type that takes HelpType as the view kind and HelpComponents as the payload; each holder
     * casts the payload back to the concrete component its type expects.
     */
    public static class Item extends AdapterItem<HelpType, HelpComponents> {
        public Item(@NonNull HelpType type, @NonNull HelpComponents content) {
            super(type, content);
        }
    }

    @NonNull
    public final List<Item> items;

    public HelpItems() {
        // Order and pairing matter: HEADER rows must carry a LabelComponent and ITEM rows a
        // WebComponent, because the header and contents holders cast to those types when binding.
        // The list is wrapped as unmodifiable, so its thirteen entries stay fixed. Adding a topic
        // means adding an ITEM entry here whose path is relative to the support host.
        items = Collections.unmodifiableList(Arrays.asList(
                new Item(HelpType.HEADER, new HelpComponents.LabelComponent(R.string.menu_item_questions)),
                new Item(HelpType.ITEM, new HelpComponents.WebComponent(R.string.help_service, "/app/answers/detail/a_id/2676/p/1074/c/1087")),
                new Item(HelpType.ITEM, new HelpComponents.WebComponent(R.string.help_can_not_login, "/app/answers/detail/a_id/2756/p/1074/c/1088,1166")),
                new Item(HelpType.ITEM, new HelpComponents.WebComponent(R.string.help_examination, "/app/answers/detail/a_id/3028/p/1074/c/1859")),
                new Item(HelpType.ITEM, new HelpComponents.WebComponent(R.string.help_welcome_failure, "/app/answers/detail/a_id/3061/p/1074/c/1886")),
                new Item(HelpType.ITEM, new HelpComponents.WebComponent(R.string.help_mail_types, "/app/answers/detail/a_id/3052/p/1074/c/1098")),
                new Item(HelpType.ITEM, new HelpComponents.WebComponent(R.string.help_name_types, "/app/answers/detail/a_id/2692/p/1074/c/1093,1174")),
                new Item(HelpType.ITEM, new HelpComponents.WebComponent(R.string.help_incoming_offer, "/app/answers/detail/a_id/2701/p/1074/c/1093,1177")),
                new Item(HelpType.ITEM, new HelpComponents.WebComponent(R.string.help_offer_failure, "/app/answers/detail/a_id/2670/p/1074/c/1093,1177")),
                new Item(HelpType.ITEM, new HelpComponents.WebComponent(R.string.help_agent, "/app/answers/detail/a_id/2753/p/1074/c/1093,1178")),
                new Item(HelpType.ITEM, new HelpComponents.WebComponent(R.string.help_goodbye, "/app/answers/detail/p/1074/a_id/3064")),
                new Item(HelpType.ITEM, new HelpComponents.WebComponent(R.string.help_other, "/app/home/p/1074")),
                new Item(HelpType.FOOTER, new HelpComponents.VoidComponent())
        ));
    }
}
