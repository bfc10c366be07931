package app.minerel;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * View-scoped component for views attached straight to an activity.
 */
@ViewScoped
public abstract class App_HiltComponents$ViewC implements
    ViewComponent,
    GeneratedComponent {
}
