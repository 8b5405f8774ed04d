/*
 * Places the fixed-state bottom bar from ConversationBottomBarLambda1 inside a Material 3 Surface.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ConversationBottomBarLambda2 {
    fun invoke(): @Composable (() -> Unit) = @Composable {
        // The bare Modifier adds no size, padding or other layout changes to the Surface.
        Surface(modifier = Modifier, content = ConversationBottomBarLambda1.invoke())
    }
}
