package message

/**
 * A message to or from the watch; [type] is the index of its [Type], sent as "message-<Type>".
 */
class ServiceMessage(val type: Int, val data: ByteArray) {
    enum class Type {
        NONE,
        ACTION,
        STATUS,
        MEDAL,
        RESET,
        SOUND,
    }
}
