package app.core

/**
 * What one enticement notification uses: its channel, ids, request codes, actions and the key
 * logged with it.
 */
data class EnticementConfig(
    val channelId: String,
    val notificationId: Int,
    val contentRequestCode: Int,
    val deleteRequestCode: Int,
    val clickAction: String,
    val dismissAction: String,
    val key: String
)
