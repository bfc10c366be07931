/*
 * Plain holder for one packet's protocol, ports, destination and uid; toString joins them on one
 * line.
 */
package app.background2;

public final class PacketInfo {
    public int protocol;
    public int port;
    public int destinationPort;
    public String destination;
    public int uid;

    @Override
    public final String toString() {
        return "protocol=" + protocol + " port " + port + " to " + destination + "/" + destinationPort + " uid " + uid;
    }
}
