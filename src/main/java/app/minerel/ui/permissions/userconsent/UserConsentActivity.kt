/*
 * An activity that shows the consent layout and puts the consent fragment in its container. It
 * hands its view model to the base class as the auth session each time it resumes.
 */
package app.minerel.ui.permissions.userconsent

import android.os.Bundle
import androidx.activity.viewModels
import app.minerel.R
import app.ui.consent.UserConsentActivityBase
import base.UserConsentViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserConsentActivity : UserConsentActivityBase() {

    private val userConsentViewModel: UserConsentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(R.id.consentFragmentContainer, UserConsentFragment(), UserConsentFragment.TAG)
            commit()
        }
    }

    override fun onResume() {
        // This is assigned before super.onResume() so the session is already set when the base
        // class's resume logic runs.
        authSession = userConsentViewModel
        super.onResume()
    }
}
