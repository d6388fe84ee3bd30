/*
 * Registers the two server-to-client menu sync payloads under network version "1", pairing each
 * payload type with its stream codec and a handler; every handler goes through enqueueWork so the
 * client menu is only changed on the main client thread, not the network thread.
 */
package com.dh.shellpack.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModPayloads {
	private ModPayloads() {
	}

	public static void register(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar("1");
		registrar.playToClient(
				ShellpackMenuSetSlotPayload.TYPE,
				ShellpackMenuSetSlotPayload.STREAM_CODEC,
				(payload, context) -> context.enqueueWork(() -> ShellpackMenuPayloadHandler.handleSetSlot(payload))
		);
		registrar.playToClient(
				ShellpackMenuSetContentPayload.TYPE,
				ShellpackMenuSetContentPayload.STREAM_CODEC,
				(payload, context) -> context.enqueueWork(() -> ShellpackMenuPayloadHandler.handleSetContent(payload))
		);
	}
}
