/*
 * Parcelable sign-in request that holds a version, an account, a session id and a signed-in
 * account. writeToParcel lays these out as safe-parcel fields 1 to 4, which SignInRequestCreator
 * matches by id.
 */
package signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import parcelwriter.SafeParcelWriter;

public final class SignInRequest extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    public final int version;

    public final Account account;

    public final int sessionId;

    public final GoogleSignInAccount signInAccount;

    public SignInRequest(int version, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int tiShare = SafeParcelWriter.beginObjectHeader(dest, 20293);
        SafeParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(version);
        // Object fields go through writeParcelable with their id and flags. Int fields get an
        // explicit writeHeader before the raw value. The ids must match SignInRequestCreator's
        // cases.
        SafeParcelWriter.writeParcelable(dest, 2, account, flags);
        SafeParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(sessionId);
        SafeParcelWriter.writeParcelable(dest, 4, signInAccount, flags);
        SafeParcelWriter.finishObjectHeader(dest, tiShare);
    }
}
