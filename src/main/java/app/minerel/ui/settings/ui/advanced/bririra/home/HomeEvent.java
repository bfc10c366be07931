/*
 * Defines two stateless events, refresh and retry, each exposed as a single shared instance.
 */
package app.minerel.ui.settings.ui.advanced.bririra.home;

public abstract class HomeEvent {

    public static final class Refresh extends HomeEvent {
        public static final Refresh INSTANCE = new Refresh();
    }

    public static final class Retry extends HomeEvent {
        public static final Retry INSTANCE = new Retry();
    }
}
