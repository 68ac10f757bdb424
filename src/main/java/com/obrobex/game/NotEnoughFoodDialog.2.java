package com.obrobex.game;

/**
 * Only the "Ok" button is shown; Dialog hides itself after result(), so nothing else is needed.
 */
final class NotEnoughFoodDialog
    extends StyledDialog {
   final PurchaseDialogListener parent;

   NotEnoughFoodDialog(PurchaseDialogListener parent, String title) {
      super(title);
      this.parent = parent;
   }

   @Override
   public final void result(Object choice) {
   }
}
