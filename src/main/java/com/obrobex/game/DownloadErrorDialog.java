/*
 * Error dialog for a failed theme download, with one constructor for each download listener; each
 * constructor leaves the other listener field null.
 */
package com.obrobex.game;

final class DownloadErrorDialog extends StyledDialog {
    final CustomThemeDownloadListener download;
    final UserThemeDownloadListener parent;

    DownloadErrorDialog(CustomThemeDownloadListener download, String str) {
        super(str);
        this.download = download;
        this.parent = null;
    }

	DownloadErrorDialog(UserThemeDownloadListener th, String title) {
		super(title);
		this.download = null;
		parent = th;
	}

	/**
	 * Informational only; closing the dialog takes no action.
	 */
    @Override
    public final void result(Object obj) {
    }
}
