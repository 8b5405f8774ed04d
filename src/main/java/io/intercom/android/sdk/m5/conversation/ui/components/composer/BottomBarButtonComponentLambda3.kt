/*
 * Returns a composable that draws the bottom bar button row with only the GIF insert button in the
 * list.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState

internal object BottomBarButtonComponentLambda3 {
    fun invoke(): @Composable (() -> Unit) = @Composable {
        BottomBarButtonComponent(buttons = listOf(BottomBarUiState.BottomBarButton.GifInsert))
    }
}
