/*
 * Declares the login prompt event type, whose single case, LoginPromptShown, has one shared
 * instance.
 */
package app.minerel.ui.auth.login;

public abstract class LoginPromptEvent {
    public static final class LoginPromptShown extends LoginPromptEvent {
        public static final LoginPromptShown instance = new LoginPromptShown();
    }
}
