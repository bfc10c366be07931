/*
 * Navigation action that carries an email and a via string to its destination as the Bundle
 * arguments "email" and "via", under a fixed action id. Equality and hashing are value-based over
 * those two strings, so two instances holding the same strings count as the same directions.
 */
package app.ui.consent;

import androidx.navigation.NavDirections;

import android.os.Bundle;


import kotlin.jvm.internal.Intrinsics;

public final class ActionUserConsentToInAppPurchase implements NavDirections {
    public final String email;
    public final String via;

    public ActionUserConsentToInAppPurchase(String email, String via) {
        this.email = email;
        this.via = via;
    }

    @Override
    public final Bundle getArguments() {
        // Builds a new Bundle on each call, so a caller that changes it does not affect this
        // object.
        Bundle bundle = new Bundle();
        bundle.putString("email", this.email);
        bundle.putString("via", this.via);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361879;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionUserConsentToInAppPurchase)) {
            return false;
        }
        ActionUserConsentToInAppPurchase actionUserConsentToInAppPurchase = (ActionUserConsentToInAppPurchase) obj;
        return Intrinsics.areEqual(this.email, actionUserConsentToInAppPurchase.email) && Intrinsics.areEqual(this.via, actionUserConsentToInAppPurchase.via);
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the email hash plus the via hash, over the same two fields that equals
        // compares.
        return this.via.hashCode() + (this.email.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionUserConsentFragmentToInAppPurchaseFragment(email=");
        sb.append(this.email);
        sb.append(", via=");
        return sb.append(this.via).append(")").toString();
    }
}
