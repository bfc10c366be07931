/*
 * Abstract generic base whose subclasses supply factories for building an address from segments
 * and an optional prefix length, and a section from bytes. Subclasses also return the network that
 * these objects belong to.
 */
package ipaddr;

import format.Section;
import format.Segment;

import grouping.AddressCreatorBase;

public abstract class AbstractAddressSeries<T extends inet.ipaddr.a_2, R extends Section, E extends Section, S extends Segment>
        extends AddressCreatorBase<T, R, E, S> implements inet.ipaddr.c_2.a_2<S> {
    private static final long serialVersionUID = 4;

    public abstract inet.ipaddr.a_2 createAddress(Segment[] segments, Integer integer);

    public abstract R createFromBytes(byte[] bytes, int i, Integer integer, boolean z);

    public abstract inet.ipaddr.c_2<S> getNetwork();
}
