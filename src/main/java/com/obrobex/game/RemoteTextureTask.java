/*
 * Runs on the thread RemoteTexture starts. It publishes a trimmed copy of the 204800-byte buffer
 * only when at least one byte arrived.
 */
package com.obrobex.game;

import java.util.Arrays;

final class RemoteTextureTask implements Runnable {
	final RemoteTexture remoteTexture;

	RemoteTextureTask (RemoteTexture remoteTexture) {
		this.remoteTexture = remoteTexture;
	}

	@Override
	public final void run () {
		System.out.print("WebTexture async");
		byte[] bytes = new byte[204800];
		int numBytes = RemoteTexture.downloadInto(bytes, this.remoteTexture.url);
		if (numBytes > 0) this.remoteTexture.data = Arrays.copyOf(bytes, numBytes);
	}
}
