/*
 * Walks a NavGraphState's stored destinations by position, reading each with g and stopping at the
 * size given by f. remove acts on the slot last returned and steps index back one, so the next
 * call reads that position again. remove also requires a fresh next() first, so two removes in a
 * row throw.
 */
package navigation;

import C0.x_2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class NodeIterator implements Iterator, z7.a_2 {
    public final NavGraphState owner;

    public int index = -1;
    public boolean started;

    public NodeIterator(NavGraphState navGraphState) {
        this.owner = navGraphState;
    }

    @Override
    public final boolean hasNext() {
        // With index -1 and three nodes, next returns positions 0, 1 and 2, and then hasNext is
        // false.
        return this.index + 1 < this.owner.stack.f();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.started = true;
        x.h_2 nodes = this.owner.stack;
        int i = this.index + 1;
        this.index = i;
        return (x_2) nodes.g(i);
    }

    @Override
    public final void remove() {
        if (!this.started) {
            throw new IllegalStateException("You must call next() before you can remove an element");
        }
        // The removed node's A field is cleared before its slot is marked.
        x.h_2 nodes = this.owner.stack;
        ((x_2) nodes.g(this.index)).A = null;
        int i = this.index;
        Object[] values = nodes.A;
        Object value = values[i];
        // Marks the slot as deleted so the collection compacts lazily
        Object deleted = x.e_2.b;
        if (value != deleted) {
            values[i] = deleted;
            nodes.y_3 = true;
        }
        this.index--;
        this.started = false;
    }
}
