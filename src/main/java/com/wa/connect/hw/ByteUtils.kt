package com.wa.connect.hw

object ByteUtils {
    /** The bytes of [first] followed by those of [second]. */
    fun bytesMerger(first: ByteArray, second: ByteArray): ByteArray = first + second

    /** [length] bytes of [data] from [begin]. */
    fun subByte(data: ByteArray, begin: Int, length: Int): ByteArray = data.copyOfRange(begin, begin + length)
}
