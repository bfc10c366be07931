/*
 * Navigation directions to the login destination that pass a single source string under the key
 * source. The no-argument constructor supplies an empty string. Equality and hashing depend only
 * on source.
 */
package onboarding;

import androidx.navigation.NavDirections;

import android.os.Bundle;


import kotlin.jvm.internal.Intrinsics;

public final class ActionScanToLogin implements NavDirections {
	
	public final String source;
	
	public final int actionId;
	
	public ActionScanToLogin() {
		this("");
	}
	
	public ActionScanToLogin(String str) {
		this.source = str;
		// The action id is held per instance but set to the same constant by both constructors.
		this.actionId = 2131361869;
	}
	
	@Override
	public final int getActionId() {
		return this.actionId;
	}
	
	@Override
	public final Bundle getArguments() {
		Bundle bundle = new Bundle();
		// UserOnBoardingClickListener builds this with signup when a TV user clicks on the third
		// onboarding page.
		bundle.putString("source", this.source);
		return bundle;
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ActionScanToLogin)) {
			return false;
		}
		ActionScanToLogin login = (ActionScanToLogin) obj;
		if (!Intrinsics.areEqual(this.source, login.source)) {
			return false;
		}
		return true;
	}
	
	@Override
	public final int hashCode() {
		return this.source.hashCode();
	}
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ActionScanToLogin(source=");
		String reason = sb.append(this.source).append(")").toString();
		return reason;
	}
}
