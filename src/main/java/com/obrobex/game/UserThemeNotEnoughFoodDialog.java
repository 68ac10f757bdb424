/*
 * A styled dialog that keeps the ThemeClickListener that opened it; any button only closes it.
 */
package com.obrobex.game;

final class UserThemeNotEnoughFoodDialog extends StyledDialog {
	final ThemeClickListener parent;

	UserThemeNotEnoughFoodDialog(ThemeClickListener th, String title) {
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
