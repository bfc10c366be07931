package signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        Account account = null;
        GoogleSignInAccount signInAccount = null;
        int version = 0;
        int sessionId = 0;
        while (source.dataPosition() < end) {
            int header = source.readInt();
            switch ((char) header) {
                case '\u0001': 
                    version = SafeParcelReader.readInt(source, header);
                    break;
                case '\u0002': 
                    account = SafeParcelReader.createParcelable(source, header, Account.CREATOR);
                    break;
                case '\u0003': 
                    sessionId = SafeParcelReader.readInt(source, header);
                    break;
                case '\u0004': 
                    signInAccount =
                            SafeParcelReader.createParcelable(source, header, GoogleSignInAccount.CREATOR);
                    break;
                default: {
                    SafeParcelReader.skipUnknownField(source, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(source, end);
        return new SignInRequest(version, account, sessionId, signInAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
