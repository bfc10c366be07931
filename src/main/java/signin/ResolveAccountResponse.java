/*
 * Parcelable result of an account resolution: a version, an optional account accessor binder, a
 * ConnectionResult and two flags. writeToParcel writes fields 1 to 5 in the safe-parcel layout
 * that ResolveAccountResponseCreator reads back. equals compares only the connection result and
 * the accessor wrapped around the binder.
 */
package signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import parcelwriter.SafeParcelWriter;

public final class ResolveAccountResponse extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();

    public final int versionCode;

    public final IBinder accountAccessorBinder;

    public final common.ConnectionResult connectionResult;

    public final boolean saveDefaultAccount;

    public final boolean fromCrossClientAuth;

    public ResolveAccountResponse(
            int versionCode,
            IBinder accountAccessorBinder,
            common.ConnectionResult connectionResult,
            boolean saveDefaultAccount,
            boolean fromCrossClientAuth
    ) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the reference object with which to compare.
     * @return {@code true} if this object is the same as the obj argument; {@code false} otherwise.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolveAccountResponse)) {
            return false;
        }
        ResolveAccountResponse resolveAccountResponse = (ResolveAccountResponse) obj;
        // versionCode and both flags are ignored, so two responses that differ only there are
        // equal. connectionResult must be non-null here, or the call to its equals throws
        // NullPointerException.
        return this.connectionResult.equals(resolveAccountResponse.connectionResult) && Objects.equal(getAccountAccessor(), resolveAccountResponse.getAccountAccessor());
    }

    // Wraps the accessor binder, or gives null when there is none.
    private IAccountAccessor getAccountAccessor() {
        IBinder binder = this.accountAccessorBinder;
        if (binder == null) {
            return null;
        }
        int marker = IAccountAccessor.Stub.MARKER;
        // A binder from this process yields its own IAccountAccessor directly. A remote binder is
        // wrapped in a new AccountAccessorProxy on every call.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
        return localInterface instanceof IAccountAccessor ? (IAccountAccessor) localInterface
                : new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // tiShare holds the position returned by beginObjectHeader, which finishObjectHeader needs
        // to close the object, so the two calls must stay paired around the field writes.
        int tiShare = SafeParcelWriter.beginObjectHeader(dest, 20293);
        // Each int field is preceded by writeHeader with its field id and 4. The ids 1 to 5 must
        // match the cases in ResolveAccountResponseCreator.
        SafeParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(versionCode);
        SafeParcelWriter.writeIBinder(dest, 2, accountAccessorBinder);
        SafeParcelWriter.writeParcelable(dest, 3, connectionResult, flags);
        SafeParcelWriter.writeHeader(dest, 4, 4);
        // Booleans are written as int 1 or 0, matching the readBoolean calls on the reading side.
        dest.writeInt(saveDefaultAccount ? 1 : 0);
        SafeParcelWriter.writeHeader(dest, 5, 4);
        dest.writeInt(fromCrossClientAuth ? 1 : 0);
        SafeParcelWriter.finishObjectHeader(dest, tiShare);
    }
}
