/*
 * Navigation directions to the in-app purchase destination that carry a via label and an email
 * address. The constructor rejects null for either value. Both values travel as string arguments
 * under the keys email and via. Equality and hashing use both fields, so two instances built from
 * the same strings are interchangeable.
 */
package onboarding;

import androidx.navigation.NavDirections;

import android.os.Bundle;


import kotlin.jvm.internal.Intrinsics;

public final class ActionMoveToIap implements NavDirections {
	
	public final String via;
	
	public final String email;
	
	public ActionMoveToIap(
			String via,
			String email
	) {
		Intrinsics.checkNotNullParameter(via, "via");
		Intrinsics.checkNotNullParameter(email, "email");
		this.via = via;
		this.email = email;
	}
	
	@Override
	public final int getActionId() {
		// The action id is one fixed value, so every instance navigates along the same action and
		// only the arguments differ.
		return 2131361867;
	}
	
	@Override
	public final Bundle getArguments() {
		Bundle bundle = new Bundle();
		bundle.putString("email", this.email);
		bundle.putString("via", this.via);
		return bundle;
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ActionMoveToIap)) {
			return false;
		}
		ActionMoveToIap that = (ActionMoveToIap) obj;
		if (!Intrinsics.areEqual(this.via, that.via)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.email, that.email)) {
			return false;
		}
		return true;
	}
	
	@Override
	public final int hashCode() {
		// The hash combines the same pair that equals compares, as email.hashCode() + 31 *
		// via.hashCode(), so equal instances always hash alike.
		return this.email.hashCode() + this.via.hashCode() * 31;
	}
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ActionMoveToIAP(via=");
		sb.append(this.via);
		sb.append(", email=");
		String reason = sb.append(this.email).append(")").toString();
		return reason;
	}
}
