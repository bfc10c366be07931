/*
 * Reads and writes a VersionedParcel stream directly on an Android Parcel, framing each field as a
 * size int, an id int and then the payload. On write, n opens a field with a placeholder size and
 * writeMarkSize later patches it. On read, h hops from header to header between startPosition and
 * endPosition until it meets the wanted id, and a carves out a child reader bounded by the current
 * field. The primitive reads and writes are thin wrappers over Parcel calls, so each read must
 * mirror the type and order of its write.
 */
package app.parcel;

import util.BundleUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import collection.CacheMap;

import java.lang.reflect.Method;

public final class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Exclusive bound of this reader's region; h stops scanning once readPosition reaches it.
     */
    public final int endPosition;
    public final String indent;
    public final Parcel parcel;
    /**
     * Offset of the next field header still to be read; after h reads a header, it already points
     * past that field's payload.
     */
    public int readPosition;
    public final int startPosition;
    /**
     * Id from the last header h read; -1 before any header, which as a string sorts ahead of every
     * non-negative id.
     */
    public int currentKey = -1;
    /**
     * Id of the field n last opened, or -1 when none is open, in which case writeMarkSize does
     * nothing.
     */
    public int currentMark = -1;
    /**
     * Maps each opened field id to the offset of its size placeholder, so writeMarkSize can patch
     * it.
     */
    public final SparseIntArray markPositions = new SparseIntArray();

    /**
     * Covers the rest of the parcel from its current position up to dataSize, with an empty indent
     * and fresh caches.
     */
    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap<>(), new CacheMap<>(), new CacheMap<>());
    }

    public ParcelVersionedParcel(Parcel parcel, int startPosition, int endPosition, String indent, CacheMap<String, Method> firstMethodCache, CacheMap<String, Method> secondMethodCache, CacheMap<String, Class> classCache) {
        super(firstMethodCache, secondMethodCache, classCache);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.indent = indent;
    }

    /**
     * Starts the child at the parcel's current position, just after the header h consumed, and
     * ends it where that field ends (readPosition). If no header has been read yet, readPosition
     * still equals startPosition, so the parent's own end is used instead. The child shares the
     * parent's parcel and gets a deeper indent.
     */
    @Override
    public ParcelVersionedParcel a() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int end = this.readPosition;
        if (end == this.startPosition) {
            end = this.endPosition;
        }
        return new ParcelVersionedParcel(parcel, dataPosition, end, BundleUtils.appendAndBuild(new StringBuilder(), this.indent, "  "), this.a, this.b, this.c);
    }

    @Override
    public boolean e() {
        return this.parcel.readInt() != 0;
    }

    /**
     * A negative length means null, matching the -1 that p writes; otherwise the array is sized
     * from the length and filled by readByteArray, which reads its own length prefix as well.
     */
    @Override
    public byte[] f() {
        int readInt = this.parcel.readInt();
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence g() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    // Walks forward field by field until the requested id is reached or passed.
    @Override
    public boolean h(int fieldId) {
        // Example: with a header at offset 100 and size 24, the id is read from 104, the parcel is
        // left at 108 for the payload, and readPosition becomes 124, the start of the next header.
        while (this.readPosition < this.endPosition) {
            int key = this.currentKey;
            if (key == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so the scan stops early once the current key
            // sorts after the requested one. The initial -1 begins with '-', which sorts before
            // any digit, so for any non-negative id the first header is read.
            if (String.valueOf(key).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            this.parcel.setDataPosition(this.readPosition);
            int readInt = this.parcel.readInt();
            this.currentKey = this.parcel.readInt();
            this.readPosition += readInt;
        }
        // Reached when the region is used up; the last header read may still be the one asked for.
        return this.currentKey == fieldId;
    }

    @Override
    public int i() {
        return this.parcel.readInt();
    }

    /**
     * Loads the Parcelable with this class's class loader; the cast to T is unchecked.
     */
    @Override
    public <T extends Parcelable> T k() {
        return (T) this.parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public String l() {
        return this.parcel.readString();
    }

    /**
     * Closes the previous field by patching its size, then records where this field's header
     * starts and writes a 0 size placeholder followed by the id. The newest field stays open until
     * writeMarkSize runs again.
     */
    @Override
    public void n(int fieldId) {
        writeMarkSize();
        this.currentMark = fieldId;
        this.markPositions.put(fieldId, this.parcel.dataPosition());
        r(0);
        r(fieldId);
    }

    /**
     * Booleans travel as ints, and e reads any non-zero value as true.
     */
    @Override
    public void o(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void p(byte[] bytes) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
        } else {
            this.parcel.writeInt(-1);
        }
    }

    @Override
    public void q(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void r(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public void t(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void u(String str) {
        this.parcel.writeString(str);
    }

    /**
     * Writes into the open field's placeholder the byte count from that placeholder to the current
     * position, header included, and then restores the write position. Example: with the
     * placeholder at 40 and the position at 72, it writes 32 at offset 40.
     */
    public final void writeMarkSize() {
        int mark = this.currentMark;
        if (mark >= 0) {
            int start = this.markPositions.get(mark);
            Parcel parcel = this.parcel;
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(start);
            parcel.writeInt(dataPosition - start);
            parcel.setDataPosition(dataPosition);
        }
    }
}
