package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the activity component that Hilt's code generation would write (this build runs no
 * Hilt processor). androidx.hilt.navigation.compose.hiltViewModel() wraps the activity's default
 * factory in HiltViewModelFactory, which asks the activity for this entry point; with no
 * view-model keys every view model goes to that default factory (MainActivity's). It sits in
 * dagger's package because ActivityCreatorEntryPoint is package-private.
 */
public final class NoHiltActivityComponent
        implements GeneratedComponent, HiltViewModelFactory.ActivityCreatorEntryPoint {
    public static final NoHiltActivityComponent INSTANCE = new NoHiltActivityComponent();

    private NoHiltActivityComponent() {}

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // Empty here, unlike a Hilt-generated component, which lists its @HiltViewModel classes.
        return Collections.emptyMap();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return null; // only asked for @HiltViewModel keys, of which there are none
    }
}
