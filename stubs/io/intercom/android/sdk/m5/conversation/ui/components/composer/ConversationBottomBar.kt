// Stand-in for the conversation SDK's bottom-bar composables, which can't be had here: they draw
// from their arguments, with a word on each button where the SDK has art.
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState.BottomBarButton
import io.intercom.android.sdk.m5.conversation.states.ComposerState

@Composable
internal fun ConversationBottomBar(
    uiState: BottomBarUiState,
    onSendMessage: (String, ComposerState) -> Unit,
    onInputChange: (String) -> Unit,
    onGifInputSelected: () -> Unit,
    onMediaInputSelected: () -> Unit,
    onNewConversationClicked: () -> Unit,
    trackClickedInput: (BottomBarButton) -> Unit,
    onTyping: () -> Unit,
) {
    val input = uiState.composerState as ComposerState.TextInput
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(uiState.currentlyTypingState.avatar.avatar.initials)
            TextField(
                value = input.text,
                onValueChange = { onInputChange(it); onTyping() },
                modifier = Modifier.weight(1f),
                placeholder = { Text(input.hint.getText()) },
            )
            Button(onClick = { onSendMessage(input.text, input) }) { Text("Send") }
        }
        BottomBarButtonComponent(
            listOf(BottomBarButton.GifInsert, BottomBarButton.MediaInsert),
            onGifInputSelected,
            onMediaInputSelected,
            trackClickedInput,
        )
    }
}

@Composable
internal fun BottomBarButtonComponent(
    buttons: List<BottomBarButton>,
    onGifInputSelected: () -> Unit = {},
    onMediaInputSelected: () -> Unit = {},
    trackClickedInput: (BottomBarButton) -> Unit = {},
) {
    Row {
        buttons.forEach { button ->
            TextButton(onClick = {
                trackClickedInput(button)
                if (button == BottomBarButton.GifInsert) onGifInputSelected() else onMediaInputSelected()
            }) {
                Text(if (button == BottomBarButton.GifInsert) "GIF" else "Media")
            }
        }
    }
}
