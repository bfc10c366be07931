/*
 * Holds no data; toString always returns one fixed text for an empty packet.
 */
package app.background2;

public final class EmptyPacketInfo {
    @Override
    public final String toString() {
        return "uid=0 v0 p0 null/0";
    }
}
