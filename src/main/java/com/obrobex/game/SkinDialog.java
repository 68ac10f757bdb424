/*
 * Dialog tied to a BuyThemeDialog whose result override does nothing, so pressing any of its
 * buttons only closes it.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

final class SkinDialog extends Dialog {
	final BuyThemeDialog parent;

	SkinDialog(BuyThemeDialog bd, String s, Skin skin, String windowStyleName) {
		super(s, skin, windowStyleName);
		parent = bd;
	}

	@Override
	public final void result(Object object) {
	}
}
