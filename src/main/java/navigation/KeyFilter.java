/*
 * Filters string keys, returning true when the key is not among those returned by source.b(). Both
 * kinds run the same test, and b() is called afresh on each invocation.
 */
package navigation;

import C0.v_2;

public final class KeyFilter implements x7.l_2 {
    public final int kind;
    public final v_2 source;

    public KeyFilter(v_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        String key = (String) obj;
        switch (this.kind) {
            case 0:
                y7.j_2.e(key, "key");
                return Boolean.valueOf(!this.source.b().contains(key));
            default:
                y7.j_2.e(key, "key");
                return Boolean.valueOf(!this.source.b().contains(key));
        }
    }
}
