/*
 * Checks the share button: it starts a chooser wrapping a send intent. That intent carries the
 * score and a store link as text, a content URI to the screenshot saved under files/screenshots as
 * its stream, and read permission on that URI. When a plain file blocks the screenshots directory,
 * a toast is shown instead.
 */
package com.fennerex.eatthelinetwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.obrobex.game.AppTest;
import com.obrobex.game.GameScreen;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.gpu.GameHost;

public class ShareTest extends AppTest {

    @Test
    public void theScoreIsSharedWithAScreenshot() {
        launch();
        GameHost.tap(GameScreen.uiStage, "share");
        GameHost.waitFor(() -> shadowOf(app.get()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("0 Points in Eat The Line 2! #obrobex https://play.google.com/store/apps/details?id=com.example.eatthelinetwo",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("content://com.me.eatthelinetwo.fileprovider/files/screenshots/screenshot.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(app.get().getFilesDir(), "screenshots/screenshot.png").length() > 0);
    }

    @Test
    public void aScreenshotThatCantBeWrittenIsToldInAToast() throws IOException {
        launch();
        // A plain file named screenshots means the screenshot cannot be saved under that
        // directory.
        assertTrue(new File(app.get().getFilesDir(), "screenshots").createNewFile());
        GameHost.tap(GameScreen.uiStage, "share");
        GameHost.waitFor(() -> "Unable to take screenshot at this time.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
