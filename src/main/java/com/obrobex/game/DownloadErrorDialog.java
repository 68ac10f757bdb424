package com.obrobex.game;

final class DownloadErrorDialog extends StyledDialog {
    final ThemeDownloadListener download;
    final ThemeDownloadListener3 parent;

    DownloadErrorDialog(ThemeDownloadListener download, String str) {
        super(str);
        this.download = download;
        this.parent = null;
    }

	DownloadErrorDialog(ThemeDownloadListener3 th, String title) {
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
