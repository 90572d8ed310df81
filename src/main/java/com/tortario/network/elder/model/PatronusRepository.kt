package com.tortario.network.elder.model

import android.content.Context
import java.util.Locale

/**
 * Holds a fixed, in-memory list of Patronus entries built once per repository instance. The list
 * order is kept for callers of getPatronuses and loadPatronuses.
 */
class PatronusRepository(val context: Context) {

    /**
     * getFromKey matches entries by iconId, ignoring case, and takes the first hit. Two entries
     * whose iconId differs only in case would resolve to the earlier one.
     */
    private val patronuses = listOf(
        Patronus("aardvark", "Aardvark", "", types = Patronus.PatronusTypes.LAND),
        Patronus("albatross", "Albatross", "", types = Patronus.PatronusTypes.AIR),
        Patronus("badger", "Badger", "", types = Patronus.PatronusTypes.LAND),
        Patronus("bat", "Bat", "", types = Patronus.PatronusTypes.AIR),
        Patronus("beagle", "Beagle", "", types = Patronus.PatronusTypes.LAND),
        Patronus("bigdog", "Big Dog", "", types = Patronus.PatronusTypes.LAND),
        Patronus("brownbear", "Bear", "", types = Patronus.PatronusTypes.LAND),
        Patronus("buffalo", "Buffalo", "", types = Patronus.PatronusTypes.LAND),
        Patronus("buzzard", "Buzzard", "", types = Patronus.PatronusTypes.AIR),
        Patronus("capuchinmonkey", "Capuchin Monkey", "", types = Patronus.PatronusTypes.LAND),
        Patronus("calicocat", "Cat", "", types = Patronus.PatronusTypes.LAND),
        Patronus("cheetah", "Cheetah", "", types = Patronus.PatronusTypes.LAND),
        Patronus("chowdog", "Chow Dog", "", types = Patronus.PatronusTypes.LAND),
        Patronus("crow", "Crow", "", types = Patronus.PatronusTypes.AIR),
        Patronus("doe", "Doe", "", types = Patronus.PatronusTypes.LAND),
        Patronus("dolphin", "Dolphin", "", types = Patronus.PatronusTypes.SEA),
        Patronus("dragon", "Dragon", "", types = Patronus.PatronusTypes.ALL),
        Patronus("dragonfly", "Dragonfly", "", types = Patronus.PatronusTypes.AIR),
        Patronus("firedwellingsalamander", "Fire Dwelling Salamander", "", types = Patronus.PatronusTypes.LAND),
        Patronus("fox", "Fox", "", types = Patronus.PatronusTypes.LAND),
        Patronus("foxterrier", "Fox Terrier", "", types = Patronus.PatronusTypes.LAND),
        Patronus("greyhound", "Greyhound", "", types = Patronus.PatronusTypes.LAND),
        Patronus("goshawk", "Hawk", "", types = Patronus.PatronusTypes.AIR),
        Patronus("hedgehog", "Hedgehog", "", types = Patronus.PatronusTypes.LAND),
        Patronus("heron", "Heron", "", types = Patronus.PatronusTypes.AIR),
        Patronus("baystallion", "Horse", "", types = Patronus.PatronusTypes.LAND),
        Patronus("bassettHound", "Hound", "", types = Patronus.PatronusTypes.AIR),
        Patronus("hummingbird", "Hummingbird", "", types = Patronus.PatronusTypes.AIR),
        Patronus("husky", "Husky", "", types = Patronus.PatronusTypes.LAND),
        Patronus("hyena", "Hyena", "", types = Patronus.PatronusTypes.LAND),
        Patronus("impala", "Impala", "", types = Patronus.PatronusTypes.LAND),
        Patronus("irishwolfhound", "Irish Wolfhound", "", types = Patronus.PatronusTypes.LAND),
        Patronus("kingcobra", "King Cobra", "", types = Patronus.PatronusTypes.LAND),
        Patronus("kingfisher", "Kingfisher", "", types = Patronus.PatronusTypes.AIR),
        Patronus("leopard", "Leopard", "", types = Patronus.PatronusTypes.LAND),
        Patronus("lion", "Lion", "", types = Patronus.PatronusTypes.LAND),
        Patronus("lioness", "Lioness", "", types = Patronus.PatronusTypes.LAND),
        Patronus("lynx", "Lynx", "", types = Patronus.PatronusTypes.LAND),
        Patronus("mink", "Mink", "", types = Patronus.PatronusTypes.SEA),
        Patronus("mole", "Mole", "", types = Patronus.PatronusTypes.LAND),
        Patronus("mongreldog", "Mongrel Dog", "", types = Patronus.PatronusTypes.LAND),
        Patronus("fieldmouse", "Mouse", "", types = Patronus.PatronusTypes.LAND),
        Patronus("orangutan", "Orangutan", "", types = Patronus.PatronusTypes.LAND),
        Patronus("orca", "Orca", "", types = Patronus.PatronusTypes.SEA),
        Patronus("littleowl", "Owl", "", types = Patronus.PatronusTypes.AIR),
        Patronus("peacock", "Peacock", "", types = Patronus.PatronusTypes.LAND),
        Patronus("pheasant", "Pheasant", "", types = Patronus.PatronusTypes.LAND),
        Patronus("polarbear", "Polar Bear", "", types = Patronus.PatronusTypes.LAND),
        Patronus("brownhare", "Rabbit", "", types = Patronus.PatronusTypes.LAND),
        Patronus("rat", "Rat", "", types = Patronus.PatronusTypes.LAND),
        Patronus("rattlesnake", "Rattlesnake", "", types = Patronus.PatronusTypes.LAND),
        Patronus("raven", "Raven", "", types = Patronus.PatronusTypes.AIR),
        Patronus("rhinoceros", "Rhinoceros", "", types = Patronus.PatronusTypes.LAND),
        Patronus("salmon", "Salmon", "", types = Patronus.PatronusTypes.SEA),
        Patronus("seal", "Seal", "", types = Patronus.PatronusTypes.SEA),
        Patronus("shark", "Shark", "", types = Patronus.PatronusTypes.SEA),
        Patronus("robin", "Small Bird", "", types = Patronus.PatronusTypes.LAND),
        Patronus("blackmamba", "Snake", "", types = Patronus.PatronusTypes.LAND),
        Patronus("snowyowl", "Snowy Owl", "", types = Patronus.PatronusTypes.AIR),
        Patronus("stag", "Stag", "", types = Patronus.PatronusTypes.LAND),
        Patronus("greysquirrel", "Squirrel", "", types = Patronus.PatronusTypes.LAND),
        Patronus("blackswan", "Swan", "", types = Patronus.PatronusTypes.ALL),
        Patronus("tiger", "Tiger", "", types = Patronus.PatronusTypes.LAND),
        Patronus("unicorn", "Unicorn", "", types = Patronus.PatronusTypes.LAND),
        Patronus("westhighlandterrier", "West Highland Terrier", "", types = Patronus.PatronusTypes.LAND),
        Patronus("wildboar", "Wild Boar", "", types = Patronus.PatronusTypes.LAND),
        Patronus("wildcat", "Wildcat", "", types = Patronus.PatronusTypes.LAND),
        Patronus("granianwingedhorse", "Winged Horse", "", types = Patronus.PatronusTypes.LAND),
        Patronus("wolf", "Wolf", "", types = Patronus.PatronusTypes.LAND),
    )

    /**
     * The stored key is first turned into a Patronus by Patronus.fromKey, and only its iconId is
     * compared. An unmatched key returns a default Patronus() instead of null, so callers always
     * get a value and cannot tell "not found" from a default entry by the return type.
     */
    fun getFromKey(stateStoragePatronus: String): Patronus {
        // Lowercasing with Locale.ROOT keeps the match independent of the device locale. For
        // example, it avoids the Turkish dotted and dotless i mapping.
        return loadPatronuses().find { it.iconId.lowercase(Locale.ROOT).equals(
            Patronus.fromKey(stateStoragePatronus).iconId.lowercase(Locale.ROOT), ignoreCase = true) } ?: Patronus()
    }

    /**
     * Returns the same list instance as getPatronuses in every case, including when it is empty.
     */
    fun loadPatronuses(): List<Patronus> {
        return if (patronuses.isNotEmpty()) patronuses else patronuses
    }

    /**
     * Exposes the backing list directly. It is built with listOf, so it is read-only through this
     * type.
     */
    fun getPatronuses(): List<Patronus> {
        return patronuses
    }
}
