package P3;

import V3.ArgumentChecks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new SignInAccount[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.m(parcel);
        GoogleSignInAccount googleSignInAccount = null;
        String str = "";
        String str2 = str;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0004') {
                str2 = SafeParcelReader.c(parcel, readInt);
            } else if (c == '\u0007') {
                googleSignInAccount = SafeParcelReader.b(parcel, readInt, GoogleSignInAccount.CREATOR);
            } else if (c != '\b') {
                SafeParcelReader.l(parcel, readInt);
            } else {
                str = SafeParcelReader.c(parcel, readInt);
            }
        }
        SafeParcelReader.f(parcel, end);
        SignInAccount signInAccount = new SignInAccount();
        signInAccount.z = googleSignInAccount;
        ArgumentChecks.requireNonNull(str2, "8.3 and 8.4 SDKs require non-null email");
        signInAccount.y = str2;
        ArgumentChecks.requireNonNull(str, "8.3 and 8.4 SDKs require non-null userId");
        signInAccount.A = str;
        return signInAccount;
    }
}
