/*
 * Iterator that returns the given segment, cast to AbstractIntegerValue, exactly once.
 */
package ipaddr;

import format.Segment;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SingleValueIterator implements Iterator<Object> {

    public final AbstractIntegerValue value;
    /**
     * Set by the first next; every later call to next throws NoSuchElementException.
     */
    public boolean done;

    public SingleValueIterator(inet.ipaddr.c_2.a_2 creator, int i, int i2, int i3, int i4, Integer num, Segment segment) {
        this.value = (AbstractIntegerValue) segment;
    }

    @Override
    public final boolean hasNext() {
        return !this.done;
    }

    @Override
    public final Object next() {
        if (!this.done) {
            this.done = true;
            return this.value;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
