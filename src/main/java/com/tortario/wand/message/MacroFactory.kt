package com.tortario.wand.message

import android.content.res.Resources
import com.tortario.bluetooth.ble.message.struct.version1.CancelMessage
import com.tortario.bluetooth.ble.message.struct.version1.ColorMessage
import com.tortario.bluetooth.ble.message.struct.version1.DelayMessage
import com.tortario.bluetooth.ble.message.struct.version1.HapticMessage
import com.tortario.bluetooth.ble.message.struct.version1.LoopCountMessage
import com.tortario.bluetooth.ble.message.struct.version1.MessageStruct
import com.tortario.bluetooth.ble.message.struct.version1.TextMessage
import com.tortario.network.elder.model.CommandWand
import com.tortario.network.elder.model.CommandWandbox
import timber.log.Timber

/**
 * Builds wand light macros. A macro is a list of commands, each of which becomes a few bytes; the
 * bytes go to the wand in 0x68 messages that each fit one write at the current MTU.
 *
 * A raw macro resource holds one command per line, as the command word followed by the fields of
 * CommandWand it uses, written name=value. Blank lines and lines starting with # are skipped:
 *
 *     color group=0 color=#0000FF duration=500   0x22, LED group, colour, fade time in ms
 *     delay duration=250                         0x50, wait in ms
 *     haptic duration=100                        0x10, buzz for the time in ms
 *     loop loops=3                               0x80, repeat what follows up to endloop
 *     endloop                                    0x81
 *
 * Commands that come from the server (CommandWand, CommandWandbox) use the same words.
 */
class MacroFactory(private val resources: Resources, mtu: Int) {

    /**
     * Each write holds at most the MTU less the 3-byte ATT header, and the 0x68 byte comes first.
     */
    private val maxCommandBytes = mtu - ATT_HEADER_SIZE - 1

    fun buildMacroMessage(rawResId: Int): List<MessageStruct> =
        buildMacroFromCommandList(readMacro(rawResId))

    fun buildMacroFromCommandList(commands: List<CommandWand>): List<MessageStruct> {
        val messages = mutableListOf<MessageStruct>()
        var bytes = ByteArray(0)
        for (command in commands) {
            val commandBytes = toMessage(command)?.payload ?: continue
            // A command is never split over two writes.
            if (bytes.isNotEmpty() && bytes.size + commandBytes.size > maxCommandBytes) {
                messages.add(TextMessage(bytes))
                bytes = ByteArray(0)
            }
            bytes += commandBytes
        }
        if (bytes.isNotEmpty()) messages.add(TextMessage(bytes))
        return messages
    }

    @JvmName("buildMacroFromWandboxCommandList")
    fun buildMacroFromCommandList(commands: List<CommandWandbox>): List<MessageStruct> =
        buildMacroFromCommandList(
            commands.map { CommandWand(it.color, it.command, it.group, it.duration, it.loops) }
        )

    private fun toMessage(command: CommandWand): MessageStruct? = when (command.command) {
        "color" -> ColorMessage(command.group, command.color, command.duration.toInt())
        "delay" -> DelayMessage(command.duration.toInt())
        "haptic" -> HapticMessage(command.duration.toInt())
        "loop" -> LoopCountMessage(command.loops)
        "endloop" -> CancelMessage()
        else -> {
            Timber.e("Unknown macro command ${command.command}")
            null
        }
    }

    private fun readMacro(rawResId: Int): List<CommandWand> =
        resources.openRawResource(rawResId).bufferedReader().useLines { lines ->
            lines.map { it.trim() }
                .filter { it.isNotEmpty() && !it.startsWith("#") }
                .map { line ->
                    val words = line.split(Regex("\\s+"))
                    val fields = words.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') }
                    CommandWand(
                        color = fields["color"] ?: "",
                        command = words.first(),
                        group = fields["group"]?.toInt() ?: -1,
                        duration = fields["duration"]?.toDouble() ?: 0.0,
                        loops = fields["loops"]?.toInt() ?: 0
                    )
                }
                .toList()
        }

    companion object {
        private const val ATT_HEADER_SIZE = 3
    }
}
