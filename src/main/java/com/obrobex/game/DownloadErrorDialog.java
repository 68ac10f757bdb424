package com.obrobex.game;

final class DownloadErrorDialog extends StyledDialog {
    final ThemeDownloadListener download;

    DownloadErrorDialog(ThemeDownloadListener download, String str) {
        super(str);
        this.download = download;
    }

    @Override
    public final void result(Object obj) {
    }
}
