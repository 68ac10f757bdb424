package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

final class BuyThemeDialog extends StyledDialog {
	final ThemeClickListener parent;
	private final ShopItem theme;

	BuyThemeDialog(ThemeClickListener th, String title, ShopItem item) {
		super(title);
		parent = th;
		theme = item;
	}

	@Override
	public final void result(Object object) {
		// Only the Buy button passes a String, so the false from Cancel does nothing.
		if (object instanceof String) {
			// Affordability is checked again with the same bound used in ThemeClickListener.
			if (GameScreen.targetDistance - 1 >= theme.price) {
				Net.HttpRequest r = new Net.HttpRequest(Net.HttpMethods.GET);
				// theme.file is appended as-is to the download path.
				r.setUrl(new StringBuilder("https://downloads.example/games/obrobex2/themes/")
						.append(theme.file).toString());
				Gdx.net.sendHttpRequest(r, new ThemeDownloadListener3(this,
						theme));
			} else {
				Dialog dialog = new SkinDialog(this, "Themes",
						GameScreen.skin, "dialog");
				dialog.text("Not enough food!");
				dialog.button("Ok", true);
				dialog.show(GameScreen.menuStage);
			}
		}
	}
}
