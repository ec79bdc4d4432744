/*
 * Builds the app's main shell: a modal navigation drawer wrapping a scaffold with a top bar, a
 * bottom type bar, a snackbar host and the content area. Drawer and bottom-bar choices write back
 * by replacing the view model's uiState with a copy that has a new screen or type. MainApp itself
 * reads screen and type from its uiState parameter, not from the flow, so a change shows only once
 * it is recomposed with the new value. One SnackbarHostState is created in MainApp and shared with
 * the screens that post messages.
 */
package app.compose

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.outlined.OpenInBrowser
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import app.telvivex.BuildConfig
import app.telvivex.R
import app.telvivex.ui.AppScreenSlot
import app.telvivex.ui.AppType
import app.telvivex.ui.Destination
import app.telvivex.ui.hyper.HyperScreen
import app.telvivex.ui.hypo.HypoScreen
import settings.SettingsScreen
import app.telvivex.ui.statistics.StatisticsScreen
import kotlinx.coroutines.launch

@Composable
fun MainApp(
    viewModel: MainViewModel,
    uiState: AppScreenSlot,
) {
    // The drawer starts closed, and its state is remembered across recompositions.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // Click callbacks are not suspend functions, so the drawer open and close actions are launched
    // as coroutine blocks in this scope. The scope is cancelled when MainApp leaves the
    // composition.
    val scope = rememberCoroutineScope()
    // Without remember, each recomposition would create a fresh host and lose any snackbar being
    // shown.
    val snackbarHostState = remember { SnackbarHostState() }
    // onNavigate updates the screen synchronously first and then launches the close action.
    // onClose only launches the close action.
    ModalNavigationDrawer(
        drawerContent = {
            DrawerContent(
                selectedDestination = uiState.screen,
                onNavigate = { destination ->
                    viewModel.uiState.value = viewModel.uiState.value.copy(screen = destination)
                    scope.launch(block = DrawerCloseAction(drawerState))
                },
                onClose = {
                    scope.launch(block = DrawerCloseAction(drawerState))
                }
            )
        },
        drawerState = drawerState,
    ) {
        // The scaffold's innerPadding reserves room for the top and bottom bars, and the Box
        // applies it so content is not drawn under them.
        Scaffold(
            topBar = {
                AppTopBar(onMenuClick = {
                    scope.launch(block = DrawerOpenAction(drawerState))
                })
            },
            bottomBar = {
                BottomNavigationBar(uiState.type) { type ->
                    viewModel.uiState.value = viewModel.uiState.value.copy(type = type)
                }
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                // The same host is passed down so that child screens' snackbars appear in this
                // scaffold.
                MainContent(uiState, snackbarHostState)
            }
        }
    }
}

@Composable
fun AppTopBar(
    onMenuClick: () -> Unit,
) {
    // The status bar insets become padding inside the surface. The surface background then spans
    // the status bar area, while the menu button and title sit below it.
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues()
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = androidx.compose.material3.MaterialTheme.colorScheme.surface,
        tonalElevation = 4.dp,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(statusBarPadding)
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
        ) {
            IconButton(onClick = onMenuClick) {
                Icon(
                    imageVector = Icons.Filled.Menu,
                    contentDescription = null
                )
            }
            Text(
                text = stringResource(R.string.app_name),
                style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Shows one item per AppType entry, in declaration order. Selecting an item only reports the type
 * through onSelect; the caller decides how to store it.
 */
@Composable
fun BottomNavigationBar(
    selectedType: AppType,
    onSelect: (AppType) -> Unit
) = NavigationBar {
    AppType.entries.forEach { type ->
        val isSelected = selectedType == type
        // The tint is applied to both the icon and the label. For example, with HYPO selected, the
        // HYPO item uses primary and the HYPER item uses onSurfaceVariant.
        val tintColor = if (isSelected)
            androidx.compose.material3.MaterialTheme.colorScheme.primary
        else
            androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant
        NavigationBarItem(
            selected = isSelected,
            onClick = { 
                onSelect(type)
            },
            icon = {
                Icon(
                    imageVector = type.icon,
                    contentDescription = stringResource(type.title),
                    tint = tintColor
                )
            },
            label = {
                Text(
                    text = stringResource(type.title),
                    color = tintColor
                )
            }
        )
    }
}

@Composable
fun DrawerContent(
    selectedDestination: Destination,
    onNavigate: (Destination) -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    ModalDrawerSheet {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.app_name),
                style = androidx.compose.material3.MaterialTheme.typography.titleLarge,
            )
            // The version comes from the build config with a "v" prefix, so a VERSION_NAME of 1.2
            // shows as v1.2.
            Text(
                text = "v${BuildConfig.VERSION_NAME}",
                style = androidx.compose.material3.MaterialTheme.typography
                    .labelSmall,
                modifier = Modifier.padding(bottom = 16.dp),
            )
            HorizontalDivider()
            Spacer(Modifier.height(12.dp))
            // Shows one item per Destination, and only the one equal to selectedDestination is
            // marked selected. A click goes only to onNavigate, which in MainApp also closes the
            // drawer.
            Destination.entries.forEach { destination ->
                NavigationDrawerItemWrapper(
                    icon = destination.icon,
                    label = destination.title,
                    selected = selectedDestination == destination,
                    onClick = {
                        onNavigate(destination)
                    }
                )
            }
            HorizontalDivider()
            Spacer(Modifier.height(4.dp))
            // This external link item is never shown as selected. It closes the drawer first, then
            // starts an ACTION_VIEW activity for the repository page using the composition's
            // context.
            NavigationDrawerItem(
                icon = {
                    Icon(
                        Icons.Outlined.OpenInBrowser,
                        null
                    )
                },
                label = { Text("GitHub") },
                selected = false,
                onClick = {
                    onClose()
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://repo.example/project".toUri()
                        )
                    )
                },
                modifier = Modifier.padding(PaddingValues(horizontal = 2.dp))
            )
        }
    }
}

/**
 * label is a string resource id. It is resolved twice: once as the visible text and once as the
 * icon's content description.
 */
@Composable
fun NavigationDrawerItemWrapper(
    icon: ImageVector,
    label: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    NavigationDrawerItem(
        label = { Text(stringResource(label)) },
        selected = selected,
        onClick = onClick,
        icon = {
            Icon(
                imageVector = icon,
                contentDescription = stringResource(label)
            )
        }
    )
}

/**
 * The when covers every Destination, and the HOME branch also covers every AppType. Only the hypo
 * and settings screens receive the shared snackbar host.
 */
@Composable
fun MainContent(
    uiState: AppScreenSlot,
    snackbarHostState: SnackbarHostState
) {
    when (uiState.screen) {
        // The home screen depends on the selected type
        Destination.HOME -> when (uiState.type) {
            AppType.HYPO -> HypoScreen(snackbarHostState = snackbarHostState)
            AppType.HYPER -> HyperScreen()
        }
        Destination.STATISTICS -> StatisticsScreen()
        Destination.SETTINGS -> SettingsScreen(snackbarHostState = snackbarHostState)
    }
}
