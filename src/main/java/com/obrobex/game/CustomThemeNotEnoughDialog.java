/*
 * Skinned dialog that CustomThemeBuyDialog shows when food is short. Its result ignores the button
 * value, and Dialog hides itself after result returns.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

final class CustomThemeNotEnoughDialog extends Dialog {

    final CustomThemeBuyDialog parent;

    CustomThemeNotEnoughDialog(CustomThemeBuyDialog customThemeBuyDialog, String str, Skin skin, String str2) {
        super(str, skin, str2);
        this.parent = customThemeBuyDialog;
    }

    @Override
    public final void result(Object obj) {
    }
}
