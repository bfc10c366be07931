package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);

        int version = 0;
        int firstNumber = 0;
        int secondNumber = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        while (source.dataPosition() < end) {
            int header = source.readInt();
            switch ((char) header) {
                case '\u0001': {
                    version = SafeParcelReader.readInt(source, header);
                    continue;
                }
                case '\u0002': {
                    firstFlag = SafeParcelReader.readBoolean(source, header);
                    continue;
                }
                case '\u0003': {
                    secondFlag = SafeParcelReader.readBoolean(source, header);
                    continue;
                }
                case '\u0004': {
                    firstNumber = SafeParcelReader.readInt(source, header);
                    continue;
                }
                case '\u0005': {
                    secondNumber = SafeParcelReader.readInt(source, header);
                    continue;
                }
                default: {
                    SafeParcelReader.skipUnknownField(source, header);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(source, end);
        return new ClientConfig(version, firstNumber, secondNumber, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClientConfig[size];
    }
}
