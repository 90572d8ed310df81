package com.tortario.bluetooth.ble.message.struct.version1

internal class BoxAddressResponse(payload: ByteArray) : MessageStruct() {
    /**
     * The constructor array is kept as is, not copied.
     */
    override var payload: ByteArray = payload
        private set
    override var isEnabled: Boolean = true

    // Payload without its first (id) byte, reversed, as colon-separated upper-case hex
    val address: String = payload.reversedArray().formatHex()

    /**
     * Example: bytes 01 AB CD give "CD:AB". %02x turns negative bytes into two unsigned digits.
     */
    fun ByteArray.formatHex(): String =
        dropLast(1).joinToString(":", transform = HexFormatter).uppercase()

    private object HexFormatter : (Byte) -> CharSequence {
        override fun invoke(value: Byte): CharSequence = String.format("%02x", value)
    }

    companion object
}
