package app.minerel;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@ServiceScoped
public abstract class App_HiltComponents$ServiceC implements
    ServiceComponent,
    GeneratedComponent {
}
