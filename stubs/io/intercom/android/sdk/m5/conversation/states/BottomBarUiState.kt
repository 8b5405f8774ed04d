// Stand-in for the conversation SDK's bottom-bar states, which can't be had here: only what the
// previews name.
package io.intercom.android.sdk.m5.conversation.states

import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper
import io.intercom.android.sdk.ui.common.StringProvider

data class BottomBarUiState(
    val composerState: ComposerState,
    val currentlyTypingState: CurrentlyTypingState,
    val inputTypeState: InputTypeState,
) {
    enum class BottomBarButton { GifInsert, MediaInsert }
}

sealed class ComposerState {
    data class TextInput(val text: String, val hint: StringProvider) : ComposerState()
}

data class CurrentlyTypingState(val avatar: AvatarWrapper, val typingIndicatorType: TypingIndicatorType)

enum class TypingIndicatorType { ADMIN }

enum class InputTypeState { DEFAULT }
