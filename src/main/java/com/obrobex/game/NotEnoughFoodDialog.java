package com.obrobex.game;

final class NotEnoughFoodDialog extends StyledDialog {
    final ThemeButtonListener themeClick;

    NotEnoughFoodDialog(ThemeButtonListener themeButtonListener, String str) {
        super(str);
        this.themeClick = themeButtonListener;
    }

    @Override
    public final void result(Object obj) {
    }
}
