/*
 * Holds a fixed, in-memory catalogue of Patronus entries and resolves stored keys against it. The
 * catalogue is built once for each repository instance when it is constructed. loadPatronuses and
 * getPatronuses both hand back that same list, and getFromKey searches it. getFromKey turns a
 * stored key into a Patronus through Patronus.fromKey, then returns the catalogue entry whose
 * iconId matches it ignoring case, or a default Patronus when nothing matches. No method changes
 * the list, so lookup results depend only on the key passed in.
 */
package com.tortario.network.elder.model

import android.content.Context
import java.util.Locale

/**
 * Each instance evaluates its own catalogue list when it is created.
 */
class PatronusRepository(val context: Context) {

    /**
     * Entries are kept in the order listed, and each is tagged with one PatronusTypes value: LAND,
     * AIR, SEA or ALL. Order matters to getFromKey, which returns the first entry whose iconId
     * matches. If two entries had iconIds differing only in case, the later one could never be
     * found.
     */
    private val patronuses = listOf(
        Patronus("aardvark", "Aardvark", "", type = Patronus.PatronusTypes.LAND),
        Patronus("albatross", "Albatross", "", type = Patronus.PatronusTypes.AIR),
        Patronus("badger", "Badger", "", type = Patronus.PatronusTypes.LAND),
        Patronus("bat", "Bat", "", type = Patronus.PatronusTypes.AIR),
        Patronus("beagle", "Beagle", "", type = Patronus.PatronusTypes.LAND),
        Patronus("bigdog", "Big Dog", "", type = Patronus.PatronusTypes.LAND),
        Patronus("brownbear", "Bear", "", type = Patronus.PatronusTypes.LAND),
        Patronus("buffalo", "Buffalo", "", type = Patronus.PatronusTypes.LAND),
        Patronus("buzzard", "Buzzard", "", type = Patronus.PatronusTypes.AIR),
        Patronus("capuchinmonkey", "Capuchin Monkey", "", type = Patronus.PatronusTypes.LAND),
        Patronus("calicocat", "Cat", "", type = Patronus.PatronusTypes.LAND),
        Patronus("cheetah", "Cheetah", "", type = Patronus.PatronusTypes.LAND),
        Patronus("chowdog", "Chow Dog", "", type = Patronus.PatronusTypes.LAND),
        Patronus("crow", "Crow", "", type = Patronus.PatronusTypes.AIR),
        Patronus("doe", "Doe", "", type = Patronus.PatronusTypes.LAND),
        Patronus("dolphin", "Dolphin", "", type = Patronus.PatronusTypes.SEA),
        Patronus("dragon", "Dragon", "", type = Patronus.PatronusTypes.ALL),
        Patronus("dragonfly", "Dragonfly", "", type = Patronus.PatronusTypes.AIR),
        Patronus("firedwellingsalamander", "Fire Dwelling Salamander", "", type = Patronus.PatronusTypes.LAND),
        Patronus("fox", "Fox", "", type = Patronus.PatronusTypes.LAND),
        Patronus("foxterrier", "Fox Terrier", "", type = Patronus.PatronusTypes.LAND),
        Patronus("greyhound", "Greyhound", "", type = Patronus.PatronusTypes.LAND),
        Patronus("goshawk", "Hawk", "", type = Patronus.PatronusTypes.AIR),
        Patronus("hedgehog", "Hedgehog", "", type = Patronus.PatronusTypes.LAND),
        Patronus("heron", "Heron", "", type = Patronus.PatronusTypes.AIR),
        Patronus("baystallion", "Horse", "", type = Patronus.PatronusTypes.LAND),
        Patronus("bassettHound", "Hound", "", type = Patronus.PatronusTypes.LAND),
        Patronus("hummingbird", "Hummingbird", "", type = Patronus.PatronusTypes.AIR),
        Patronus("husky", "Husky", "", type = Patronus.PatronusTypes.LAND),
        Patronus("hyena", "Hyena", "", type = Patronus.PatronusTypes.LAND),
        Patronus("impala", "Impala", "", type = Patronus.PatronusTypes.LAND),
        Patronus("irishwolfhound", "Irish Wolfhound", "", type = Patronus.PatronusTypes.LAND),
        Patronus("kingcobra", "King Cobra", "", type = Patronus.PatronusTypes.LAND),
        Patronus("kingfisher", "Kingfisher", "", type = Patronus.PatronusTypes.AIR),
        Patronus("leopard", "Leopard", "", type = Patronus.PatronusTypes.LAND),
        Patronus("lion", "Lion", "", type = Patronus.PatronusTypes.LAND),
        Patronus("lioness", "Lioness", "", type = Patronus.PatronusTypes.LAND),
        Patronus("lynx", "Lynx", "", type = Patronus.PatronusTypes.LAND),
        Patronus("mink", "Mink", "", type = Patronus.PatronusTypes.SEA),
        Patronus("mole", "Mole", "", type = Patronus.PatronusTypes.LAND),
        Patronus("mongreldog", "Mongrel Dog", "", type = Patronus.PatronusTypes.LAND),
        Patronus("fieldmouse", "Mouse", "", type = Patronus.PatronusTypes.LAND),
        Patronus("orangutan", "Orangutan", "", type = Patronus.PatronusTypes.LAND),
        Patronus("orca", "Orca", "", type = Patronus.PatronusTypes.SEA),
        Patronus("littleowl", "Owl", "", type = Patronus.PatronusTypes.AIR),
        Patronus("peacock", "Peacock", "", type = Patronus.PatronusTypes.LAND),
        Patronus("pheasant", "Pheasant", "", type = Patronus.PatronusTypes.LAND),
        Patronus("polarbear", "Polar Bear", "", type = Patronus.PatronusTypes.LAND),
        Patronus("brownhare", "Rabbit", "", type = Patronus.PatronusTypes.LAND),
        Patronus("rat", "Rat", "", type = Patronus.PatronusTypes.LAND),
        Patronus("rattlesnake", "Rattlesnake", "", type = Patronus.PatronusTypes.LAND),
        Patronus("raven", "Raven", "", type = Patronus.PatronusTypes.AIR),
        Patronus("rhinoceros", "Rhinoceros", "", type = Patronus.PatronusTypes.LAND),
        Patronus("salmon", "Salmon", "", type = Patronus.PatronusTypes.SEA),
        Patronus("seal", "Seal", "", type = Patronus.PatronusTypes.SEA),
        Patronus("shark", "Shark", "", type = Patronus.PatronusTypes.SEA),
        Patronus("robin", "Small Bird", "", type = Patronus.PatronusTypes.LAND),
        Patronus("blackmamba", "Snake", "", type = Patronus.PatronusTypes.LAND),
        Patronus("snowyowl", "Snowy Owl", "", type = Patronus.PatronusTypes.AIR),
        Patronus("stag", "Stag", "", type = Patronus.PatronusTypes.LAND),
        Patronus("greysquirrel", "Squirrel", "", type = Patronus.PatronusTypes.LAND),
        Patronus("blackswan", "Swan", "", type = Patronus.PatronusTypes.ALL),
        Patronus("tiger", "Tiger", "", type = Patronus.PatronusTypes.LAND),
        Patronus("unicorn", "Unicorn", "", type = Patronus.PatronusTypes.LAND),
        Patronus("westhighlandterrier", "West Highland Terrier", "", type = Patronus.PatronusTypes.LAND),
        Patronus("wildboar", "Wild Boar", "", type = Patronus.PatronusTypes.LAND),
        Patronus("wildcat", "Wildcat", "", type = Patronus.PatronusTypes.LAND),
        Patronus("granianwingedhorse", "Winged Horse", "", type = Patronus.PatronusTypes.LAND),
        Patronus("wolf", "Wolf", "", type = Patronus.PatronusTypes.LAND),
    )

    fun getFromKey(stateStoragePatronus: String): Patronus {
        // Patronus.fromKey is called inside the lambda, so it runs once for every entry examined
        // until a match is found.
        return loadPatronuses().find { it.iconId.lowercase(Locale.ROOT).equals(
            Patronus.fromKey(stateStoragePatronus).iconId.lowercase(Locale.ROOT), ignoreCase = true) } ?: Patronus()
    }

    /**
     * Source list for getFromKey. It returns the instance's catalogue as is, the same object that
     * getPatronuses returns.
     */
    fun loadPatronuses(): List<Patronus> {
        return if (patronuses.isNotEmpty()) patronuses else patronuses
    }

    /**
     * Direct accessor for the same list. It is typed as a read-only List, so callers cannot add or
     * remove entries through this reference.
     */
    fun getPatronuses(): List<Patronus> {
        return patronuses
    }
}
