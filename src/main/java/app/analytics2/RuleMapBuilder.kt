/*
 * Builds a fresh GroupStore with one PluginRule for each InAppMessagingPlugin among the tracked
 * modules. The rules are nested by group key, then by target key. The nested map is attached to
 * the store before it is filled, so the store sees every entry added afterwards.
 */
package app.analytics2

import app.analytics3.InAppMessagingPlugin
import app.lifecycle2.ActivityTracker
import app.rules.PluginRule

internal val ruleMapFactory: () -> GroupStore =
    {
        val store =
            GroupStore()
        val groups =
            LinkedHashMap<
                String,
                LinkedHashMap<
                    String,
                    MutableList<ValueEntry>
                    >
                >()
        store.groups =
            groups

        ActivityTracker.instance.modules
            .filterIsInstance<InAppMessagingPlugin>()
            .flatMap {
                // Each plugin yields one new rule, and the plugin instance itself is not passed to
                // it.
                listOf<ValueEntry>(PluginRule())
            }
            .forEach { rule ->
                val entry = rule as PluginRule
                // Linked maps keep the order in which the modules were listed.
                groups
                    .getOrPut(entry.groupKey) {
                        linkedMapOf()
                    }
                    .getOrPut(entry.target.key) {
                        mutableListOf()
                    }
                    .add(rule)
            }
        store
    }
