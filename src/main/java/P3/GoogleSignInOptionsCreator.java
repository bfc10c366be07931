/*
 * Rebuilds GoogleSignInOptions from a Parcel of numbered fields. createFromParcel loops over field
 * headers up to the end position read at the start and stores each value by its field number. It
 * then passes the values to the GoogleSignInOptions constructor in field order 1 to 10, with field
 * 9 first handed to GoogleSignInOptions.i.
 */
package P3;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

import Q3.OptionsExtension;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new GoogleSignInOptions[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.m(parcel);
        // Absent fields keep these defaults: 0 for the int, null for the strings, the account and
        // the lists, and false for the three flags.
        int i = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        Account account = null;
        ArrayList arrayList = null;
        ArrayList arrayList2 = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        // A repeated field number overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, so only the field number picks
            // the case; '\b' is 8, '\t' is 9 and '\n' is 10.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.i(parcel, readInt);
                    break;
                case 2:
                    // The scope list is read through Scope.CREATOR, the account through
                    // Account.CREATOR and field 9 through OptionsExtension.CREATOR.
                    arrayList = SafeParcelReader.e(parcel, readInt, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.b(parcel, readInt, Account.CREATOR);
                    break;
                case 4:
                    z = SafeParcelReader.g(parcel, readInt);
                    break;
                case 5:
                    z2 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 6:
                    z3 = SafeParcelReader.g(parcel, readInt);
                    break;
                case 7:
                    str = SafeParcelReader.c(parcel, readInt);
                    break;
                case '\b':
                    str2 = SafeParcelReader.c(parcel, readInt);
                    break;
                case '\t':
                    arrayList2 = SafeParcelReader.e(parcel, readInt, OptionsExtension.CREATOR);
                    break;
                case '\n':
                    str3 = SafeParcelReader.c(parcel, readInt);
                    break;
                default:
                    // Field numbers not listed go to SafeParcelReader.l and are not stored.
                    SafeParcelReader.l(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.f(parcel, end);
        return new GoogleSignInOptions(i, arrayList, account, z, z2, z3, str, str2, GoogleSignInOptions.i(arrayList2), str3);
    }
}
