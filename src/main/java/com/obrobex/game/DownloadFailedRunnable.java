/*
 * Builds the error dialog and shows it on menuStage for either kind of download listener. Each
 * constructor sets one listener and leaves the other null, and run picks the dialog's owner by
 * whichever one is set.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

/**
 * Runs on the render thread: tells that a theme download failed.
 */
final class DownloadFailedRunnable implements Runnable {
    final CustomThemeDownloadListener download;
    final UserThemeDownloadListener parent;

    DownloadFailedRunnable(CustomThemeDownloadListener download) {
        this.download = download;
        this.parent = null;
    }

    DownloadFailedRunnable(UserThemeDownloadListener th) {
        this.download = null;
        this.parent = th;
    }

    @Override
    public final void run() {
        Dialog errorDialog = download != null ? new DownloadErrorDialog(download, "Error downloading theme")
                : new DownloadErrorDialog(parent, "Error downloading theme");
        errorDialog.text("Check theme name or your connection.");
        errorDialog.button("Ok", true);
        // menuStage is drawn by render only while screenMode is 2.
        errorDialog.show(GameScreen.menuStage);
    }
}
