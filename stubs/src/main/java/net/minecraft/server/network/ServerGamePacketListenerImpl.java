// Stand-in for Minecraft's server-side player connection: it keeps the vanilla packets sent on it.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

public class ServerGamePacketListenerImpl {
    public final List<Object> sent = new ArrayList<>();

    public void send(Object packet) {
        sent.add(packet);
    }
}
