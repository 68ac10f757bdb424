/*
 * Not-enough-food dialog in the StyledDialog look. It has one constructor for a
 * ThemeButtonListener opener and one for a MultiplayerPurchaseDialog opener; each leaves the other
 * field null.
 */
package com.obrobex.game;

/**
 * Only the "Ok" button is shown; Dialog hides itself after result(), so nothing else is needed.
 */
final class NotEnoughFoodDialog extends StyledDialog {
    final ThemeButtonListener themeClick;
    final MultiplayerPurchaseDialog parent;

    NotEnoughFoodDialog(ThemeButtonListener themeButtonListener, String str) {
        super(str);
        this.themeClick = themeButtonListener;
        this.parent = null;
    }

    NotEnoughFoodDialog(MultiplayerPurchaseDialog parent, String title) {
        super(title);
        this.themeClick = null;
        this.parent = parent;
    }

    @Override
    public final void result(Object obj) {
    }
}
