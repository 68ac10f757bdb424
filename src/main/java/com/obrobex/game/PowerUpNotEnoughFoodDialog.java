/*
 * Dialog shown when food is short; its result does nothing, and pressing "Ok" simply closes it.
 */
package com.obrobex.game;

final class PowerUpNotEnoughFoodDialog
    extends StyledDialog {
   final PowerUpClickListener parent;

   PowerUpNotEnoughFoodDialog(PowerUpClickListener parent, String title) {
      super(title);
      this.parent = parent;
   }

   @Override
   public final void result(Object choice) {
   }
}
