// Stand-in for the conversation SDK's avatar holder, which can't be had here.
package io.intercom.android.sdk.m5.components.avatar

import io.intercom.android.sdk.models.Avatar

data class AvatarWrapper(val avatar: Avatar)
