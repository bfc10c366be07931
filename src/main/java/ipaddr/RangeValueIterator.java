/*
 * Iterator over the integers from a start value up to an inclusive bound. For each value it
 * returns what the creator's e method returns for that value and the stored prefix length.
 */
package ipaddr;

import format.Segment;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class RangeValueIterator implements Iterator<Object> {

    public final inet.ipaddr.c_2.a_2 creator;
    public final Integer prefixLength;
    /**
     * Starts true, so the first next succeeds even when the start exceeds the bound.
     */
    public boolean hasMore;
    public int index;
    public final int upperBound;

    public RangeValueIterator(int i, int i2, inet.ipaddr.c_2.a_2 creator, Integer num) {
        this.creator = creator;
        this.prefixLength = num;
        this.hasMore = true;
        this.index = i;
        this.upperBound = i2;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        if (this.hasMore) {
            Segment e = this.creator.e(this.index, this.prefixLength);
            int i = this.index + 1;
            this.index = i;
            // After the bound itself is returned, the index passes it and iteration ends; 3..5
            // yields three elements.
            this.hasMore = i <= this.upperBound;
            return e;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
