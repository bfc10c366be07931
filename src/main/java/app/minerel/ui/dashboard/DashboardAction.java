/*
 * Three stateless dashboard states: ready, loading and idle. Each exposes a shared INSTANCE and
 * does not override equals, so callers should use INSTANCE and test by identity or by instanceof.
 */
package app.minerel.ui.dashboard;

public abstract class DashboardAction {

    public DashboardAction() {
    }

    public static final class DashboardReady extends DashboardAction {
        /**
         * Public constructors still allow new objects, and those are not equal to INSTANCE.
         */
        public static final DashboardReady INSTANCE = new DashboardReady();

        public DashboardReady() {
        }
    }

    public static final class DashboardLoading extends DashboardAction {
        public static final DashboardLoading INSTANCE = new DashboardLoading();

        public DashboardLoading() {
        }
    }

    public static final class DashboardIdle extends DashboardAction {
        public static final DashboardIdle INSTANCE = new DashboardIdle();

        public DashboardIdle() {
        }
    }
}
