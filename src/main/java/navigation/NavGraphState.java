/*
 * Holds a graph's child destinations by id and searches them, nested graphs and parent graphs for
 * a destination id or a deep link match. Each recursive call passes the graph it comes from as
 * lastVisited, and that graph is skipped both downward and upward, so the walk never turns back on
 * itself. setStartDestination records the start id.
 */
package navigation;

import C0.x_2;
import C0.z_2;

import U.J_2;

import java.util.ArrayList;
import java.util.Iterator;

import l7.r_2;

public final class NavGraphState {
    public final z_2 graph;
    public int startId;
    public String startRoute;
    public final x.h_2<x_2> stack = new x.h_2<>(0);

    public NavGraphState(z_2 graph) {
        y7.j_2.e(graph, "graph");
        this.graph = graph;
    }

    public final x_2 findDestination(int id, x_2 lastVisited, x_2 match, boolean searchChildren) {
        x.h_2<x_2> stack = this.stack;
        // A direct child with the id wins, but when match is given it must equal that child and
        // have an equal A field, or the direct hit is discarded and the search goes on.
        x_2 found = stack.c(id);
        x_2 result = null;
        if (match != null) {
            if (y7.j_2.a(found, match) && y7.j_2.a(found.A, match.A)) {
                return found;
            }
            found = null;
        } else if (found != null) {
            return found;
        }
        x_2 graph = this.graph;
        if (searchChildren) {
            // Each nested graph other than lastVisited is searched with this graph as lastVisited;
            // the loop stops at the first hit, and found ends null if none hits.
            Iterator iterator = ((H7.a_2) H7.l_2.a(new J_2(2, stack))).iterator();
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                x_2 child = (x_2) iterator.next();
                if (child instanceof z_2 && !y7.j_2.a(child, lastVisited)) {
                    found = ((z_2) child).E.findDestination(id, graph, match, true);
                } else {
                    found = null;
                }
            } while (found == null);
        }
        // If nothing is found so far, the search moves up to graph.A unless that is where the call
        // came from, keeping searchChildren as given.
        if (found == null) {
            z_2 parent = graph.A;
            if (parent != null && !parent.equals(lastVisited)) {
                z_2 parentGraph = graph.A;
                y7.j_2.b(parentGraph);
                result = parentGraph.E.findDestination(id, graph, match, searchChildren);
            }
        } else {
            result = found;
        }
        return result;
    }

    public final x_2.b_2 matchDeepLink(x_2.b_2 bestMatch, A.c_2 request, boolean searchParent, x_2 lastVisited) {
        y7.j_2.e(lastVisited, "lastVisited");
        ArrayList list = new ArrayList();
        z_2 graph = this.graph;
        // The graph's iterator must be a NodeIterator, or the cast throws.
        Iterator<x_2> iterator = graph.iterator();
        x_2.b_2 childMatch;
        while (true) {
            NodeIterator nodeIterator = (NodeIterator) iterator;
            boolean hasNext = nodeIterator.hasNext();
            childMatch = null;
            if (!hasNext) {
                break;
            }
            x_2 child = (x_2) nodeIterator.next();
            if (!y7.j_2.a(child, lastVisited)) {
                childMatch = child.k(request);
            }
            if (childMatch != null) {
                list.add(childMatch);
            }
        }
        x_2.b_2 bestChildMatch = (x_2.b_2) r_2.X(list);
        z_2 parent = graph.A;
        // childMatch is always null once the loop ends, so without an eligible parent the third
        // candidate is null; the same r_2.X call that reduced the child matches reduces these
        // three candidates.
        return (x_2.b_2) r_2.X(l7.k.s(new x_2.b_2[]{bestMatch, bestChildMatch,
                parent != null && searchParent && !parent.equals(lastVisited) ? parent.r(request, graph) : childMatch}));
    }

    public final void setStartDestination(int i) {
        z_2 graph = this.graph;
        // An id equal to graph.z.e is rejected: with 5 stored there, setStartDestination(5) throws
        // and setStartDestination(6) is stored. Storing an id also clears any start route.
        if (i == graph.z.e) {
            throw new IllegalArgumentException(("Start destination " + i + " cannot use the same id as the graph " + graph).toString());
        }
        this.startId = i;
        this.startRoute = null;
    }
}
