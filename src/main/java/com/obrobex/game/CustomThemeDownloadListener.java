/*
 * Streams the custom theme's zip from the HTTP response into local storage as theme.zip, 1 KB at a
 * time, and posts the progress to the render thread after each chunk. The percent is the bytes
 * read so far over the Content-Length header, so a posting of 100 is what DownloadProgressRunnable
 * takes as a finished download. A failed request or an IOException posts DownloadFailedRunnable
 * instead, and cancellation does nothing.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class CustomThemeDownloadListener implements Net.HttpResponseListener {
    final CustomThemeInputListener input;

    CustomThemeDownloadListener(CustomThemeInputListener customThemeInputListener) {
        this.input = customThemeInputListener;
    }

    @Override
    public final void cancelled() {
    }

    @Override
    public final void failed(Throwable existing) {
        // Notify if the theme download failed, on the render thread
        Gdx.app.postRunnable(new DownloadFailedRunnable(this));
    }

    @Override
    public final void handleHttpResponse(Net.HttpResponse httpResponse) {
        // The Content-Length header must be present and numeric, because parseLong throws before
        // any stream is opened.
        long length = Long.parseLong(httpResponse.getHeader("Content-Length"));

        // Create a stream to read the content
        InputStream input = httpResponse.getResultAsStream();

        // Create an output stream to write the contents
        FileHandle localFile = Gdx.files.local("theme.zip");
        // write(false) replaces any earlier theme.zip instead of appending to it.
        OutputStream output = localFile.write(false);

        // Create a buffer
        byte[] buffer = new byte[1024];

        // Create a long to track the number of bytes written
        long bytesRead = 0;

        try {
            // Read until there are no more bytes
            while (true) {
                // Example: with a Content-Length of 2048 and two full reads, the postings are 50
                // and then 100, and the third read returns -1.
                int nextBytesRead = input.read(buffer, 0, buffer.length);

                // If there are no more bytes to read, we are finished
                if (nextBytesRead == -1) {
                    // Returning from inside the try still runs the finally block, which closes
                    // both streams.
                    return;
                }

                // Write the read bytes to the output file
                output.write(buffer, 0, nextBytesRead);

                // Add the number of bytes read to the count for percent
                bytesRead += nextBytesRead;

                // Calculate the percent of bytes complete
                int percent = (int) ((double) bytesRead / length * 100);

                // Update the button's text with the percent complete, on the render thread
                Gdx.app.postRunnable(new DownloadProgressRunnable(this, percent));
            }
        } catch (IOException e) {
            // A read or write error takes the same path as a failed request, so the user gets the
            // error dialog.
            failed(e);
        } finally {
            StreamUtils.closeQuietly(input);
            StreamUtils.closeQuietly(output);
        }
    }
}
