// Stand-in for the conversation SDK's avatar model, which can't be had here.
package io.intercom.android.sdk.models

class Avatar private constructor(val imageUrl: String, val initials: String) {
    companion object {
        @JvmStatic
        fun create(imageUrl: String, initials: String) = Avatar(imageUrl, initials)
    }
}
