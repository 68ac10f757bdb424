package com.obrobex.game;

final class RemoteTextureTask implements Runnable {
	final RemoteTexture remoteTexture;

	RemoteTextureTask (RemoteTexture remoteTexture) {
		this.remoteTexture = remoteTexture;
	}

	@Override
	public final void run () {
		System.out.print("WebTexture async");
		byte[] bytes = new byte[204800];
		RemoteTexture.downloadInto(bytes, this.remoteTexture.url);
		this.remoteTexture.data = bytes;
	}
}
