/*
 * The constructor keeps the given texture as a fallback and starts the download at once. The
 * worker thread publishes bytes through the volatile data field, and getTexture, on the render
 * thread, turns them into a Texture.
 */
package com.obrobex.game;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RemoteTexture {
	
	final String url;
	private Texture texture;
	volatile byte[] data;

	public RemoteTexture (String url, Texture texture) {
		this.url = url;
		this.texture = texture;
		new Thread(new RemoteTextureTask(this)).start();
	}

	/** downloads data from the given url into the byte[]
	 * @return the number of bytes read or 0 if the method failed
	 */
	static int downloadInto (byte[] bytes, String url) {
		int numBytes = 0;
		InputStream in = null;
		try {
			HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.setUseCaches(true);
			conn.connect();

			in = conn.getInputStream();
			// A response longer than the buffer is cut at its length. Any exception returns 0,
			// even after a partial read.
			while (numBytes < bytes.length) {
				int read = in.read(bytes, numBytes, bytes.length-numBytes);
				if (read == -1) break;
				numBytes += read;
			}
		} catch (Exception e) {
			return 0;
		} finally {
			StreamUtils.closeQuietly(in);
		}
		return numBytes;
	}

	public Texture getTexture () {
		if (data != null) {
			try {
				Pixmap pixmap = new Pixmap(data, 0, data.length);
				texture = new Texture(pixmap);
				texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				// Cleared even if decoding fails, so decoding is tried once and the earlier
				// texture is kept.
				data = null;
			}
		}
		return texture;
	}

}
