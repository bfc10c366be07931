/*
 * Rebuilds a GoogleSignInAccount from a Parcel written as numbered fields. createFromParcel reads
 * one header int per field, dispatches on the field number, and stops at the end position computed
 * at the start. The collected values then go to the GoogleSignInAccount constructor in
 * field-number order 1 to 12. newArray supplies typed arrays for the Parcelable machinery.
 */
package P3;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Typed as GoogleSignInAccount[] so callers can store accounts in it; every slot starts
        // null.
        return new GoogleSignInAccount[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.m(parcel);
        // Defaults kept when a field is absent: 0 for the int and the long, null for everything
        // else.
        int i = 0;
        long j = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        ArrayList arrayList = null;
        String str7 = null;
        String str8 = null;
        // Fields may come in any order, and a repeated field number overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, so a header of 0x00200003
            // selects case 3.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.i(parcel, readInt);
                    break;
                case 2:
                    str = SafeParcelReader.c(parcel, readInt);
                    break;
                case 3:
                    str2 = SafeParcelReader.c(parcel, readInt);
                    break;
                case 4:
                    str3 = SafeParcelReader.c(parcel, readInt);
                    break;
                case 5:
                    str4 = SafeParcelReader.c(parcel, readInt);
                    break;
                case 6:
                    uri = SafeParcelReader.b(parcel, readInt, Uri.CREATOR);
                    break;
                case 7:
                    str5 = SafeParcelReader.c(parcel, readInt);
                    break;
                // '\b' is field 8, '\t' field 9, '\n' field 10 and '\f' field 12, written as char
                // literals.
                case '\b':
                    j = SafeParcelReader.j(parcel, readInt);
                    break;
                case '\t':
                    str6 = SafeParcelReader.c(parcel, readInt);
                    break;
                case '\n':
                    arrayList = SafeParcelReader.e(parcel, readInt, Scope.CREATOR);
                    break;
                case 11:
                    str7 = SafeParcelReader.c(parcel, readInt);
                    break;
                case '\f':
                    str8 = SafeParcelReader.c(parcel, readInt);
                    break;
                // Any field number not listed goes to SafeParcelReader.l, so values from unknown
                // fields are not kept.
                default:
                    SafeParcelReader.l(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.f(parcel, end);
        // The argument order matches field numbers 1 to 12; field 8 is the only long.
        return new GoogleSignInAccount(i, str, str2, str3, str4, uri, str5, j, str6, arrayList, str7, str8);
    }
}
