/*
 * Returns a composable that draws ConversationBottomBar from one fixed BottomBarUiState, so the
 * bar shows a known text, hint and typing indicator each time it runs.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState
import io.intercom.android.sdk.m5.conversation.states.ComposerState
import io.intercom.android.sdk.m5.conversation.states.CurrentlyTypingState
import io.intercom.android.sdk.m5.conversation.states.InputTypeState
import io.intercom.android.sdk.m5.conversation.states.TypingIndicatorType
import io.intercom.android.sdk.models.Avatar
import io.intercom.android.sdk.ui.common.StringProvider

internal object ConversationBottomBarLambda1 {
    fun invoke(): @Composable (() -> Unit) = @Composable {
        // The state has three parts: a text composer with sample text and the
        // reply-to-conversation hint, an admin typing indicator with an avatar, and the default
        // input type. Every callback, including the two-argument onSendMessage, is an empty
        // lambda. Typing, sending or tapping a button therefore changes no state, and the bar
        // keeps showing the same sample content.
        ConversationBottomBar(uiState = BottomBarUiState(ComposerState.TextInput("Wubba Lubba Dub Dub!", StringProvider.StringRes(R.string.intercom_reply_to_conversation)), CurrentlyTypingState(AvatarWrapper(Avatar.create("", "PR")), typingIndicatorType = TypingIndicatorType.ADMIN), InputTypeState.DEFAULT), onSendMessage = { _, _ -> }, onInputChange = {}, onGifInputSelected = {}, onMediaInputSelected = {}, onNewConversationClicked = {}, trackClickedInput = {}, onTyping = {})
    }
}
