package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.wa.airfun.model.ActionEvent

/** One Moshi for the app; classes marked @JsonClass(generateAdapter = true) use their generated adapters. */
object JsonHelper {
    private val moshi: Moshi = Moshi.Builder().build()

    val actionEventAdapter: JsonAdapter<ActionEvent> = moshi.adapter(ActionEvent::class.java)

    fun moshi(): Moshi = moshi
}
