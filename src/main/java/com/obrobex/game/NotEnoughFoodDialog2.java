package com.obrobex.game;

final class NotEnoughFoodDialog2 extends StyledDialog {
	final ThemeClickListener parent;

	NotEnoughFoodDialog2(ThemeClickListener th, String title) {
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
