/*
 * Picks and recolors lighting command macros for each cast target. For wand and wandbox, a
 * per-target index advances on every nextMacro call, so successive calls return the macros in turn
 * and wrap around. resetIndexes and reset restart every sequence. Color strings are resolved
 * against variable pairs built by HouseColorResolver.
 */
package com.tortario.elder.ui.spellcasting

import javax.inject.Inject
import com.tortario.common.utils.Utils
import com.tortario.elder.utils.HouseColorResolver
import com.tortario.network.elder.model.CommandSmartlamp
import com.tortario.network.elder.model.CommandWand
import com.tortario.network.elder.model.CommandWandbox
import com.tortario.network.elder.model.ConfigSmartlamp
import com.tortario.network.elder.model.ConfigWand
import com.tortario.network.elder.model.ConfigWandbox
import timber.log.Timber

/**
 * Selector for Macros
 */
class MacroSelector @Inject constructor(val macroVariableHelper: HouseColorResolver) {
    /**
     * Holds -1 before a target's first macro and otherwise the index it last returned. init fills
     * an entry for every CastTarget, so the !! lookup in nextMacro finds a value.
     */
    val macroIndexes: MutableMap<CastTarget, Int> = mutableMapOf()

    init {
        resetIndexes()
    }

    /**
     * Cycles through the macros of the given type, wrapping back to the first one after the last.
     */
    fun <T> nextMacro(type: CastTarget, macroList: List<List<T>>): List<T> {
        var index: Int = macroIndexes.get(type)!!

        // Example: with three macros, index 2 wraps to 0 and -1 starts at 0. An empty list also
        // gives 0, which then fails at macroList[0].
        if (index == -1 || index >= macroList.size - 1) {
            index = 0
        } else {
            index++
        }

        Timber.d("Macro index %s/%s %s", index, macroList.size - 1, type.name)

        macroIndexes[type] = index
        return macroList[index]
    }

    fun getVariables(type: CastTarget) : List<Pair<String,String>> {
        return when (type) {
            CastTarget.WAND -> macroVariableHelper.buildColorPairs(CastTarget.WAND)
            CastTarget.WAND_BOX -> macroVariableHelper.buildColorPairs(CastTarget.WAND_BOX)
            CastTarget.SMART_LIGHT -> macroVariableHelper.buildColorPairs(CastTarget.SMART_LIGHT)
            else -> macroVariableHelper.buildColorPairs(CastTarget.WAND)
        }
    }

    fun recolorSmartlamp(config: ConfigSmartlamp): ArrayList<List<CommandSmartlamp>> {
        var macross: ArrayList<List<CommandSmartlamp>> = ArrayList()
        // Unlike the wand paths, every smartlamp macro is recolored and returned, and no index
        // moves.
        for (macro in config.macrosPayoff) {

            val resolved = macro.map {
                val resolvedColor = Utils.resolveVariables(it.color,getVariables(CastTarget.SMART_LIGHT))
                it.copy(color = resolvedColor)
            }
            macross.add(resolved)



            }
        return macross

        }


    fun recolorWand(config: ConfigWand): List<CommandWand> {
        // Only the chosen macro is resolved, and each command is copied with just its color
        // replaced.
        return nextMacro(CastTarget.WAND, config.macrosPayoff).map {
            val resolvedColor = Utils.resolveVariables(it.color,getVariables(CastTarget.WAND))
            it.copy(color = resolvedColor)
        }
    }

    fun recolorWandbox(config: ConfigWandbox): List<CommandWandbox> {
        return nextMacro(CastTarget.WAND_BOX, config.macrosPayoff).map {
            val resolvedColor = Utils.resolveVariables(it.color,getVariables(CastTarget.WAND))
            it.copy(color = resolvedColor)
        }
    }

    fun resetIndexes() {
        Timber.d("Initializing/resetting macro indexes")
        for (type in CastTarget.values()) {
            // With -1, the next nextMacro call for this type returns the first macro.
            macroIndexes[type] = -1
        }
    }

    /**
     * Starts every macro sequence from the beginning again.
     */
    fun reset() {
        resetIndexes()
    }
}
