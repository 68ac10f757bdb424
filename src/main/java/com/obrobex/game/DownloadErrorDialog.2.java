package com.obrobex.game;

final class DownloadErrorDialog extends StyledDialog {
	final ThemeDownloadListener3 parent;

	DownloadErrorDialog(ThemeDownloadListener3 th, String title) {
		super(title);
		parent = th;
	}

	/**
	 * Informational only; closing the dialog takes no action.
	 */
	@Override
	public final void result(Object object) {
	}
}
