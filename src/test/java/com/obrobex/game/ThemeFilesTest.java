/*
 * Checks theme files in local storage. unzip must write every entry into the named folder,
 * including files under folder entries. A theme whose file path climbs out of local storage must
 * be refused before anything is written. The second test drives UserThemeDownloadListener with a
 * hand-made HTTP response whose stream throws, so any attempt to read the body fails the test.
 */
package com.obrobex.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import stubs.gpu.GameHost;

public class ThemeFilesTest extends AppTest {

    @Test
    public void unzipPutsEachEntryInTheFolder() throws IOException {
        launch();
        byte[] atlas = "levels.png\n".getBytes("UTF-8");
        byte[] line = {1, 2, 3, 4};
        // The zip holds a text atlas, a folder entry and a file inside that folder; unzip must
        // leave parts/line.png in place under some.
        try (ZipOutputStream zip = new ZipOutputStream(Gdx.files.local("some.zip").write(false))) {
            zip.putNextEntry(new ZipEntry("levels.atlas"));
            zip.write(atlas);
            zip.putNextEntry(new ZipEntry("parts/"));
            zip.putNextEntry(new ZipEntry("parts/line.png"));
            zip.write(line);
        }
        GameScreen.unzip("some.zip", "some");
        assertArrayEquals(atlas, Gdx.files.local("some/levels.atlas").readBytes());
        assertArrayEquals(line, Gdx.files.local("some/parts/line.png").readBytes());
    }

    @Test
    public void aThemeFileThatLeavesLocalStorageIsRefusedBeforeAnythingIsWritten() {
        launch();
        // ../evil.zip, joined to local storage, points one folder above it. The test expects the
        // error dialog and no file at that spot.
        ShopItem theme = new ShopItem("evil", "Evil", "../evil.zip", null, 0, 1, 0, null, null);
        new UserThemeDownloadListener(null, theme).handleHttpResponse(new Net.HttpResponse() {
            public byte[] getResult() {
                return new byte[0];
            }

            public String getResultAsString() {
                return "";
            }

            public InputStream getResultAsStream() {
                throw new AssertionError("nothing is read");
            }

            public HttpStatus getStatus() {
                return new HttpStatus(200);
            }

            // Every header, content length included, reads 0.
            public String getHeader(String name) {
                return "0";
            }

            public Map<String, List<String>> getHeaders() {
                return null;
            }
        });
        GameHost.waitFor(() -> shows("Error downloading theme"));
        assertFalse(new File(Gdx.files.getLocalStoragePath(), "../evil.zip").exists());
    }
}
