/*
 * Passes injector id 9 to HiltActivityBase, which does the rest.
 */
package base;

/**
 * Hilt base of SettingsActivity: ActivityInjector's id 9 injects it.
 */
public abstract class SettingsActivityBase extends HiltActivityBase {
    public SettingsActivityBase() {
        super(9);
    }
}
