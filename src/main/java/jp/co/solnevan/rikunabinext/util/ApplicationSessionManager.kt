/*
 * Records, for each action name, the set of action states registered so far, all held in one
 * shared in-memory map.
 */
package jp.co.solnevan.rikunabinext.util

import java.util.HashMap
import java.util.HashSet

object ApplicationSessionManager {

    private val sessionActions: MutableMap<String, MutableSet<String>> = HashMap()

    fun registerSessionAction(action: SessionAction) {
        (sessionActions[action.action] ?: HashSet()).let {
            it.add(action.actionState)
            sessionActions[action.action] = it
        }
    }

    fun isSessionActionRegistered(action: SessionAction): Boolean {
        return sessionActions[action.action]?.contains(action.actionState) ?: false
    }
}
