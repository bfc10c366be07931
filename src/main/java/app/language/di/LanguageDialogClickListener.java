package app.language.di;

import language.LanguageFragment;

import android.content.DialogInterface;
import android.os.Handler;

import app.minerel.common.settings.SettingsRepository;

import work.LanguageRunnable;

/**
 * buttonIndex picks the action. 0 switches the app to the picked language, and any other value restores the
 * stored selection. The which argument is never read.
 */
public final class LanguageDialogClickListener implements DialogInterface.OnClickListener {

    public  final int buttonIndex;
    public final LanguageFragment owner;

    public LanguageDialogClickListener(LanguageFragment owner, int buttonIndex) {

        this.buttonIndex = buttonIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (buttonIndex) {
            case 0:
                LanguageFragment owners = this.owner;

                LanguageViewModel languageViewModel = (LanguageViewModel) owners.viewModel.getValue();
                SettingsRepository settingsRepository = languageViewModel.settingsRepository;

                // Look up the names of the current language and of the picked one
                String currentLanguage = settingsRepository.getCurrentLanguage();
                settingsRepository.getLanguageName(currentLanguage);
                settingsRepository.getLanguageName(owners.selectedLanguage);

                // The cache is cleared before the new language is saved.
                languageViewModel.cache.clearCache();
                // Switch to the picked language
                settingsRepository.setCurrentLanguage(owners.selectedLanguage);

                // Run the follow-up on the fragment after a short delay
                new Handler().postDelayed(new LanguageRunnable(4, owners), 300L);
                break;
            default:
                LanguageFragment fragment = this.owner;

                LanguageViewModel languageViewModels = (LanguageViewModel) fragment.viewModel.getValue();

                // Reset to the current selection
                int currentIndex = languageViewModels.settingsRepository.getCurrentLanguageIndex();
                // Resets the displayed choice to the stored index, which discards the user's pick.
                fragment.setLanguageIndex(currentIndex);
                break;

        }
    }
}
