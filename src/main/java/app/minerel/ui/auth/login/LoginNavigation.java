/*
 * Lists the navigation targets reachable from login: forgot password, home and sign up. Each is a
 * field-less subclass with one shared instance, compared by identity because none overrides
 * equals.
 */
package app.minerel.ui.auth.login;

public abstract class LoginNavigation {
    public static final class NavigateForgotPassword extends LoginNavigation {
        public static final NavigateForgotPassword instance = new NavigateForgotPassword();
    }

    public static final class NavigateHome extends LoginNavigation {
        public static final NavigateHome instance = new NavigateHome();
    }

    public static final class NavigateSignUp extends LoginNavigation {
        public static final NavigateSignUp instance = new NavigateSignUp();
    }
}
