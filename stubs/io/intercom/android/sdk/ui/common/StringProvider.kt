// Stand-in for the conversation SDK's text source, which can't be had here.
package io.intercom.android.sdk.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

sealed class StringProvider {
    data class StringRes(val resId: Int) : StringProvider()

    @Composable
    fun getText(): String = when (this) {
        is StringRes -> stringResource(resId)
    }
}
