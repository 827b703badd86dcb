/*
 * Keeps an in-memory registry of GateKeeper objects, keyed first by app id and then by each
 * keeper's name, with concurrent maps at both levels. Readers return null when nothing is stored
 * for an app. putGateKeeper adds or replaces a single entry, setGateKeepers replaces the app's
 * whole map, and clearApp drops the app, by default the SDK's current application id.
 */
package app.core

import com.facebook.FacebookSdk
import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {
    private val gateKeepersByApp: MutableMap<String, MutableMap<String, GateKeeper>> = ConcurrentHashMap()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val keepers = gateKeepersByApp[appId]
        // Builds a new list of the stored values. The order follows the map's iteration, not the
        // order of insertion.
        return keepers?.entries?.map { it.value }
    }

    fun getGateKeeper(appId: String, name: String): GateKeeper? {
        val keepers = gateKeepersByApp[appId]
        return keepers?.get(name)
    }

    fun clearApp(appId: String = FacebookSdk.getApplicationId()) {
        gateKeepersByApp.remove(appId)
    }

    fun putGateKeeper(appId: String, gateKeeper: GateKeeper) {
        if (!gateKeepersByApp.containsKey(appId)) {
            gateKeepersByApp[appId] = ConcurrentHashMap()
        }
        // A keeper with a name already present overwrites the earlier one.
        gateKeepersByApp[appId]?.put(gateKeeper.name, gateKeeper)
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val m: MutableMap<String, GateKeeper> = ConcurrentHashMap()
        // If the list holds duplicate names, the last keeper with that name wins.
        for (keeper in gateKeeperList) {
            m[keeper.name] = keeper
        }
        // Keepers not in the list are gone afterwards, because the whole inner map is replaced in
        // one assignment.
        gateKeepersByApp[appId] = m
    }
}
