/*
 * Expands a block of smart-lamp commands into a flat list by repeating it.
 */
package com.tortario.peripheral

import com.tortario.network.elder.model.CommandSmartlamp

class SmartLampCommandsHelper {
    // Collects the commands after position up to the next "loop" command, repeated loops times
    fun processLoop(
        loops: Int,
        list: List<CommandSmartlamp>,
        position: Int,
    ): ArrayList<CommandSmartlamp> {
        val loopSequenceCommands = arrayListOf<CommandSmartlamp>()
        val newcommands = list

        // For [a, loop, b, c, loop, d] with position 1 and loops 2, the result is [b, c, b, c].
        // Loops of 0 or less, or a position at the last index, gives an empty list.
        repeat(loops) {
            val mainStyleSequenceCommandsSize = newcommands.size
            var loopIndex = position + 1
            while (loopIndex < mainStyleSequenceCommandsSize) {
                val command = newcommands[loopIndex]
                if (command.command == "loop") break
                loopSequenceCommands.add(command)
                loopIndex++
            }
        }

        return loopSequenceCommands
    }
}
