/*
 * Shows the hyper_screen string centred in all the space it is given. HomeTest reaches it through
 * the Hyper tab and finds the text "Hyper screen".
 */
package app.telvivex.ui.hyper

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.telvivex.R

@Composable
fun HyperScreen() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.hyper_screen))
    }
}
