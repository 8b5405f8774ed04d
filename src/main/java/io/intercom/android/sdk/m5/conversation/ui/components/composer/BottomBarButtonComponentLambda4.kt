/*
 * Places the GIF-only button row from BottomBarButtonComponentLambda3 inside a Material 3 Surface,
 * which supplies its background.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object BottomBarButtonComponentLambda4 {
    fun invoke(): @Composable (() -> Unit) = @Composable {
        Surface(content = BottomBarButtonComponentLambda3.invoke())
    }
}
