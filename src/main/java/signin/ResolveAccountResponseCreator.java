package signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        int versionCode = 0;
        IBinder accountAccessorBinder = null;
        common.ConnectionResult connectionResult = null;
        boolean saveDefaultAccount = false;
        boolean fromCrossClientAuth = false;
        while (source.dataPosition() < end) {
            int header = source.readInt();
            switch ((char) header) {
                case '\u0001': {
                    versionCode = SafeParcelReader.readInt(source, header);
                    continue;
                }
                case '\u0002': {
                    accountAccessorBinder = SafeParcelReader.readIBinder(source, header);
                    continue;
                }
                case '\u0003': {
                    connectionResult = SafeParcelReader.createParcelable(source, header, common.ConnectionResult.CREATOR);
                    continue;
                }
                case '\u0004': {
                    saveDefaultAccount = SafeParcelReader.readBoolean(source, header);
                    continue;
                }
                case '\u0005': {
                    fromCrossClientAuth = SafeParcelReader.readBoolean(source, header);
                    continue;
                }
                default: {
                    SafeParcelReader.skipUnknownField(source, header);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(source, end);
        return new ResolveAccountResponse(versionCode, accountAccessorBinder, connectionResult, saveDefaultAccount, fromCrossClientAuth);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveAccountResponse[size];
    }
}
