/*
 * Returns a composable that draws the bottom bar button row with the GIF insert button first, then
 * the media insert button.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState

internal object BottomBarButtonComponentLambda1 {
    fun invoke(): @Composable (() -> Unit) = @Composable {
        BottomBarButtonComponent(buttons = listOf(BottomBarUiState.BottomBarButton.GifInsert, BottomBarUiState.BottomBarButton.MediaInsert))
    }
}
