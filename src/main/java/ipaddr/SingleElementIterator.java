/*
 * Iterator that returns one section once and is then exhausted.
 */
package ipaddr;

import format.Section;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SingleElementIterator implements Iterator {

    public RedialCallback element;

    /**
     * A null section gives an iterator that is empty from the start; a section that is not a
     * RedialCallback fails here with ClassCastException.
     */
    public SingleElementIterator(Section section) {
        this.element = (RedialCallback) section;
    }

    @Override
    public final boolean hasNext() {
        return this.element != null;
    }

    @Override
    public final Object next() {
        RedialCallback current = this.element;
        if (current != null) {
            this.element = null;
            return current;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
