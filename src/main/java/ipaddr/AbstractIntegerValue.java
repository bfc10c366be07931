/*
 * Base for address divisions whose range fits in a long: subclasses supply the lower and upper
 * values, and this class derives byte forms, strings in any radix, prefix-block tests, digit
 * counts, equality and hashing from them and the bit count. A division is multiple when the two
 * values differ, and the host mask, all ones across the bit count, is its largest value. Decimal
 * and hex strings of small values take fast paths that avoid Long.toString. Digit counts for
 * non-default radices are kept in a shared TreeMap that is replaced, not edited.
 */
package ipaddr;

import division.DivisionBase;

import format.Segment;

import grouping.IntegerCache;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.TreeMap;

public abstract class AbstractIntegerValue extends DivisionBase {
    private static final long serialVersionUID = 4;

    /**
     * Counts how many trailing radix-i digits the range from j to j2 covers in full, or returns 0.
     * Worked case, radix 10, range 100–199, mask 255. At 10: 199%10 is 9, but 199−9 is not 100, so
     * the loop goes on. At 100: 199%100 is 99 and 199−99 is 100, so the result is 2, meaning "1"
     * followed by two wildcard digits. For 0–255, the count is 3.
     */
    public static int countMatchingValues(int i, long j, long j2, long j3) {
        int i2 = 1;
        long i3 = i;
        while (true) {
            long j4 = i3;
            // Lower bound must be a multiple of the current power of the radix, or no digit run
            // can be wildcarded.
            if (j % j4 != 0) {
                return 0;
            }
            long j5 = j3 / j4;
            long j6 = j2 / j4;
            // The upper bound's low digits must all be i−1, except where the power reaches past
            // the mask. There the mask's own low digits are the largest reachable, e.g. 55 for 255
            // at power 100.
            long j7 = j5 != j6 ? i3 - 1 : j3 % j4;
            long j8 = j2 % j4;
            if (j8 == j7) {
                if (j2 - j8 == j) {
                    return i2;
                }
                i2++;
                i3 *= i;
            } else {
                return 0;
            }
        }
    }

    /**
     * A null or multiple segment yields one element per value from i to i2 made by the creator; a
     * single-valued segment yields only itself.
     */
    public static Iterator createIterator(Segment segment, int i, int i2, int i3, inet.ipaddr.c_2.a_2 creator, Integer num) {
        if (segment == null || segment.isMultiple()) {
            return new RangeValueIterator(i, i2, creator, num);
        }
        return new SingleValueIterator(creator, i, 0, i2, 0, num, segment);
    }

    /**
     * True when j has no bits outside network mask j4 and j3 equals j2 with every host bit of j5
     * set.
     */
    public static boolean matchesMask(long j, long j2, long j3, long j4, long j5) {
        return j == (j4 & j) && j3 == (j2 | j5);
    }

    /**
     * Single values have no wildcard digits, hence 0; the default radix goes through
     * getPrefixValueCount.
     */
    @Override
    public final int getRangeDigitCount(int i) {
        if (!isMultiple()) {
            return 0;
        }
        if (i == getDefaultTextualRadix()) {
            return getPrefixValueCount();
        }
        return countMatchingValues(i, getLowerValue(), getUpperValue(), getHostMask());
    }

    /**
     * Writes big-endian, last byte first, eight bits per step; with a byte count of 2, 0x1234
     * becomes {0x12, 0x34}. z picks the lower value, otherwise the upper.
     */
    @Override
    public byte[] toBytes(boolean z) {
        int q = getBitCount();
        byte[] bArr = new byte[getByteCount()];
        int length = bArr.length - 1;
        long value = z ? getLowerValue() : getUpperValue();
        while (true) {
            // OR into a fresh zeroed array is the same as storing the byte; the cast keeps only
            // the low eight bits.
            bArr[length] = (byte) (bArr[length] | value);
            value >>= 8;
            if (q <= 8) {
                return bArr;
            }
            q -= 8;
            length--;
        }
    }

    /**
     * Below 1000 in decimal and 65536 in hex, digits are written right to left into an array sized
     * to the exact digit count, which the range checks fix in advance.
     */
    @Override
    public final String getDefaultLowerString() {
        long lowerValue = getLowerValue();
        int radix = getDefaultTextualRadix();
        // 0 and 1 are spelled the same in every radix, so they skip the radix branches.
        if (lowerValue == 0) {
            return "0";
        }
        if (lowerValue == 1) {
            return "1";
        }
        char[] cArr = DivisionBase.DIGITS;
        if (radix == 10) {
            if (lowerValue < 10) {
                return String.valueOf(cArr, (int) lowerValue, 1);
            }
            if (lowerValue < 100) {
                int i = (int) lowerValue;
                char[] cArr2 = new char[2];
                int i2 = 2;
                while (true) {
                    // (i * 52429) >>> 19 divides by 10
                    int i3 = (i * 52429) >>> 19;
                    int i4 = i2 - 1;
                    // Subtracts 8·q + 2·q, that is 10·q, to get the last digit; for 47, q is 4 and
                    // the digit is 7, and then 4 becomes the leading digit.
                    cArr2[i4] = cArr[i - ((i3 << 3) + (i3 << 1))];
                    if (i3 == 0) {
                        return new String(cArr2);
                    }
                    i2 = i4;
                    i = i3;
                }
            } else if (lowerValue < 1000) {
                int i5 = (int) lowerValue;
                char[] cArr3 = new char[3];
                int i6 = 3;
                while (true) {
                    int i7 = (i5 * 52429) >>> 19;
                    int i8 = i6 - 1;
                    cArr3[i8] = cArr[i5 - ((i7 << 3) + (i7 << 1))];
                    if (i7 == 0) {
                        return new String(cArr3);
                    }
                    i6 = i8;
                    i5 = i7;
                }
            } else {
                return Long.toString(lowerValue, radix);
            }
        } else if (radix == 16) {
            if (lowerValue < 16) {
                return String.valueOf(cArr, (int) lowerValue, 1);
            }
            if (lowerValue < 256) {
                int i9 = (int) lowerValue;
                char[] cArr4 = new char[2];
                int i10 = 2;
                while (true) {
                    // Shift by 4 divides by 16, and subtracting q<<4 leaves the low hex digit.
                    int i11 = i9 >>> 4;
                    int i12 = i10 - 1;
                    cArr4[i12] = cArr[i9 - (i11 << 4)];
                    if (i11 == 0) {
                        return new String(cArr4);
                    }
                    i10 = i12;
                    i9 = i11;
                }
            } else if (lowerValue < 4096) {
                int i13 = (int) lowerValue;
                char[] cArr5 = new char[3];
                int i14 = 3;
                while (true) {
                    int i15 = i13 >>> 4;
                    int i16 = i14 - 1;
                    cArr5[i16] = cArr[i13 - (i15 << 4)];
                    if (i15 == 0) {
                        return new String(cArr5);
                    }
                    i14 = i16;
                    i13 = i15;
                }
            } else if (lowerValue < 65536) {
                // 65535 is returned directly as the fully set 16-bit value.
                if (lowerValue == 65535) {
                    return "ffff";
                }
                int i17 = (int) lowerValue;
                char[] cArr6 = new char[4];
                int i18 = 4;
                while (true) {
                    int i19 = i17 >>> 4;
                    int i20 = i18 - 1;
                    cArr6[i20] = cArr[i17 - (i19 << 4)];
                    if (i19 == 0) {
                        return new String(cArr6);
                    }
                    i18 = i20;
                    i17 = i19;
                }
            } else {
                return Long.toString(lowerValue, radix);
            }
        } else {
            return Long.toString(lowerValue, radix);
        }
    }

    @Override
    public boolean includesZero() {
        return getLowerValue() == 0;
    }

    /**
     * The maximum is the host mask, so an 8-bit division includes it when its upper value is 255.
     */
    @Override
    public boolean includesMax() {
        return getUpperValue() == getHostMask();
    }

    /**
     * Appends the lower value's digits in radix i, lowest digit first, each preceded by prefix str
     * and followed by separator c. The lowest i2 digits are skipped, and the last digit gets no
     * separator. If z is false, the digits are then reversed in place. For 123 in radix 10 with
     * '.' and an empty prefix, the loop builds "3.2.1" and the reversal turns it into "1.2.3".
     */
    @Override
    public final void appendSplitDigits(int i, int i2, char c, boolean z, String str, StringBuilder sb) {
        long lowerValue = getLowerValue();
        int length = sb.length();
        boolean z2 = lowerValue <= 2147483647L;
        int i4 = z2 ? (int) lowerValue : i;
        int length2 = str.length();
        // Works in int once the value fits, which is cheaper; for a value above Integer.MAX_VALUE,
        // i4 starts at i so that the loop is entered.
        while (i4 >= i) {
            int i3;
            if (z2) {
                int i5 = i4 / i;
                if (i2 > 0) {
                    i2--;
                    i4 = i5;
                    continue;
                }
                i3 = i4 % i;
                i4 = i5;
            } else {
                // Long-division path; it switches to int arithmetic as soon as the quotient fits.
                long j = lowerValue / i;
                if (j <= 2147483647L) {
                    i4 = (int) j;
                    z2 = true;
                }
                if (i2 > 0) {
                    i2--;
                    lowerValue = j;
                    continue;
                }
                i3 = (int) (lowerValue % i);
                lowerValue = j;
            }
            if (length2 > 0) {
                sb.append(str);
            }
            sb.append(DivisionBase.DIGITS[i3]);
            sb.append(c);
        }
        // The most significant digit is written only if no skipped digits remain for it to absorb.
        if (i2 == 0) {
            if (length2 > 0) {
                sb.append(str);
            }
            sb.append(DivisionBase.DIGITS[i4]);
        }
        // Stepping 2 plus the prefix length jumps over one separator and one prefix, so only
        // digits swap places.
        if (!z) {
            // Reverse the digit order, keeping separators and prefixes in place
            int length3 = sb.length() - 1;
            int length4 = str.length();
            int i7 = length + length4;
            while (i7 < length3) {
                char charAt = sb.charAt(i7);
                sb.setCharAt(i7, sb.charAt(length3));
                sb.setCharAt(length3, charAt);
                i7 += 2;
                length3 -= 2;
                i7 += length4;
                length3 -= length4;
            }
        }
    }

    @Override
    public void appendUpperString(int i, StringBuilder sb) {
        DivisionBase.appendValueDigits(getUpperValue(), i, 0, sb);
    }

    @Override
    public String getWildcardString() {
        return getDefaultString();
    }

    @Override
    public final BigInteger getUpperBigValue() {
        return BigInteger.valueOf(getUpperValue());
    }

    /**
     * Range digit count for the default radix; getRangeDigitCount uses it whenever that radix is
     * asked for.
     */
    public int getPrefixValueCount() {
        return countMatchingValues(getDefaultTextualRadix(), getLowerValue(), getUpperValue(), getHostMask());
    }

    /**
     * Largest digit count a value of this bit count needs in radix i; the default radix comes from
     * getMaxDigitCount.
     */
    public final int getCachedCount(int i) {
        if (i == getDefaultTextualRadix()) {
            return getMaxDigitCount();
        }
        int q = getBitCount();
        long hostMask = getHostMask();
        // Key packs the radix into the high 32 bits and the bit count into the low ones, e.g.
        // radix 8 with 16 bits is 8<<32 | 16.
        long j2 = (long) i << 32 | q;
        Integer num = (Integer) DivisionBase.maxDigitsCache.get(j2);
        if (num == null) {
            int digitCount = DivisionBase.getDigitCount(hostMask, i);
            num = IntegerCache.valueOf(digitCount);
            // Copies the map, adds the entry and publishes the copy, so a map that another caller
            // is reading is never modified in place.
            TreeMap treeMap = (TreeMap) DivisionBase.maxDigitsCache.clone();
            treeMap.put(j2, num);
            DivisionBase.maxDigitsCache = treeMap;
        }
        return num;
    }

    @Override
    public boolean isMultiple() {
        return getLowerValue() != getUpperValue();
    }

    public final String toRadixString(int i) {
        StringBuilder sb = new StringBuilder(20);
        appendRangeString(inet.ipaddr.a_2.A, 0, 0, "", i, false, sb);
        return sb.toString();
    }

    /**
     * Builds "lower-upper" directly for decimal bounds under 1000 and hex bounds under 65536, and
     * otherwise uses toRadixString. The buffer holds the lower digits, a dash and the upper
     * digits; each number is written right to left. Radix 10 with 5 and 120 gives 1 + 1 + 3
     * characters: "5-120".
     */
    public final String toRangeString(int i, long j, long j2) {
        char[] cArr = DivisionBase.DIGITS;
        // Default of 2 stands for a lower bound that is two digits long in either radix.
        int i1 = 2;
        if (i == 10) {
            int i2;
            if (j2 < 10) {
                i2 = 1;
            } else if (j2 < 100) {
                i2 = 2;
            } else if (j2 < 1000) {
                i2 = 3;
            } else {
                return toRadixString(i);
            }
            int i3 = (int) j2;
            if (j < 10) {
                i1 = 1;
            } else if (j >= 100) {
                if (j >= 1000) {
                    return toRadixString(i);
                }
                i1 = 3;
            }
            int i4 = (int) j;
            int i5 = i1 + 1 + i2;
            char[] cArr3 = new char[i5];
            cArr3[i1] = '-';
            while (true) {
                int i6 = (i4 * 52429) >>> 19;
                i1--;
                cArr3[i1] = cArr[i4 - ((i6 << 3) + (i6 << 1))];
                if (i6 == 0) {
                    while (true) {
                        int i7 = (i3 * 52429) >>> 19;
                        i5--;
                        cArr3[i5] = cArr[i3 - ((i7 << 3) + (i7 << 1))];
                        if (i7 == 0) {
                            return new String(cArr3);
                        }
                        i3 = i7;
                    }
                }
                i4 = i6;
            }
        }
        if (i == 16) {
            int i2;
            if (j2 < 16) {
                i2 = 1;
            } else if (j2 < 256) {
                i2 = 2;
            } else if (j2 < 4096) {
                i2 = 3;
            } else if (j2 < 65536) {
                i2 = 4;
            } else {
                return toRadixString(i);
            }
            int i8 = (int) j2;
            if (j < 16) {
                i1 = 1;
            } else if (j >= 256) {
                if (j < 4096) {
                    i1 = 3;
                } else {
                    if (j >= 65536) {
                        return toRadixString(i);
                    }
                    i1 = 4;
                }
            }
            int i9 = (int) j;
            int i10 = i1 + 1 + i2;
            char[] cArr4 = new char[i10];
            cArr4[i1] = '-';
            while (true) {
                int i11 = i9 >>> 4;
                i1--;
                cArr4[i1] = cArr[i9 - (i11 << 4)];
                if (i11 == 0) {
                    while (true) {
                        int i12 = i8 >>> 4;
                        i10--;
                        cArr4[i10] = cArr[i8 - (i12 << 4)];
                        if (i12 == 0) {
                            return new String(cArr4);
                        }
                        i8 = i12;
                    }
                }
                i9 = i11;
            }
        }
        return toRadixString(i);
    }

    /**
     * Any two AbstractIntegerValue instances with the same bit count and the same lower and upper
     * values are equal, whatever their concrete class.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractIntegerValue) {
            AbstractIntegerValue abstractIntegerValue = (AbstractIntegerValue) obj;
            return getBitCount() == abstractIntegerValue.getBitCount() && abstractIntegerValue.hasSameValues(this);
        }
        return false;
    }

    /**
     * An 8-bit division gives ~(−1<<8), which is 0xFF.
     */
    public long getHostMask() {
        return ~(-1L << getBitCount());
    }

    @Override
    public final BigInteger getValue() {
        return BigInteger.valueOf(getLowerValue());
    }

    /**
     * 0 means not yet computed, so a value whose hash really is 0 gets recomputed on every call.
     */
    @Override
    public int hashCode() {
        int i = hashCache;
        if (i == 0) {
            i = DivisionBase.createHashCode(1, getLowerValue(), getUpperValue());
            hashCache = i;
        }
        return i;
    }

    /**
     * True when j..j2 is exactly one block for prefix length i: the host bits are all zero in j
     * and all one in j2. With 8 bits and prefix 4, 0x30..0x3F passes and 0x30..0x3E fails. Prefix
     * 0 requires the full range from 0 to the host mask.
     */
    public boolean containsValueRange(int i, long j, long j2) {
        if (i == 0) {
            if (j == 0 && j2 == getHostMask()) {
                return true;
            }
            return false;
        }
        int q = getBitCount();
        long j3 = -1L << (q - i);
        return matchesMask(j, j2, j2, j3 & ~(-1L << q), ~j3);
    }

    @Override
    public final int getLowerDigitCount(int i) {
        return DivisionBase.digitCountOf(getLowerValue(), i);
    }

    public boolean hasSameValues(AbstractIntegerValue abstractIntegerValue) {
        return getLowerValue() == abstractIntegerValue.getLowerValue() && getUpperValue() == abstractIntegerValue.getUpperValue();
    }

    /**
     * True when j2 equals j with every host bit set; with 8 bits and prefix 4, j = 0x30 and j2 =
     * 0x3F match.
     */
    public boolean matchesAnyValue(int i, long j, long j2) {
        int q = getBitCount();
        long j3 = -1L << (q - i);
        return matchesMask(j, j, j2, j3 & ~(-1L << q), ~j3);
    }

    @Override
    public final boolean isMax() {
        if (!isMultiple() && includesMax()) {
            return true;
        }
        return false;
    }

    /**
     * Single values need every bit, the full range needs none, and any other range drops the
     * smaller of the lower value's trailing zeros and the upper value's trailing ones.
     */
    @Override
    public int getMinPrefixLength() {
        int q = getBitCount();
        if (!isMultiple()) {
            return q;
        }
        if (isFullRange()) {
            return 0;
        }
        // For 0x30..0x3F there are 4 trailing zeros and 6 trailing ones, giving 8 − 4 = 4;
        // 0x31..0x3F has no trailing zeros and stays at 8.
        int numberOfTrailingZeros = Long.numberOfTrailingZeros(getLowerValue());
        if (numberOfTrailingZeros != 0) {
            // Trailing zeros of the complement are the upper value's trailing ones.
            int numberOfTrailingZeros2 = Long.numberOfTrailingZeros(~getUpperValue());
            if (numberOfTrailingZeros2 != 0) {
                q -= Math.min(numberOfTrailingZeros, numberOfTrailingZeros2);
            }
        }
        return q;
    }

    @Override
    public final boolean isZero() {
        if (!isMultiple() && includesZero()) {
            return true;
        }
        return false;
    }

    /**
     * A non-negative count is returned unchanged; a negative one asks for padding to full width.
     * If the cached count for radix 16 is 4, 0x1F gets 2 leading zeros, and the result is never
     * below 0.
     */
    @Override
    public final int adjustLeadingZeroCount(int i, int i2) {
        long lowerValue = getLowerValue();
        if (i >= 0) {
            return i;
        }
        return Math.max(0, getCachedCount(i2) - DivisionBase.getDigitCount(lowerValue, i2));
    }

    @Override
    public final Integer getPrefixLengthForSingleBlock() {
        int s0 = getMinPrefixLength();
        long lowerValue = getLowerValue();
        long upperValue = getUpperValue();
        int q = getBitCount();
        // Compares the top s0 bits of both bounds, or the whole values when s0 is the full width.
        // 0x30..0x3F yields 4, while 0x30..0x4F has s0 4 but tops 3 and 4, so it yields null.
        if (s0 == q ? lowerValue == upperValue : (lowerValue >>> (q - s0)) == (upperValue >>> (q - s0))) {
            return IntegerCache.valueOf(s0);
        }
        return null;
    }

    public abstract long getLowerValue();

    public abstract long getUpperValue();
}
