/*
 * Starts a store purchase whose product identifier is the clicked actor's name. The outcome is
 * reported asynchronously to a gdx-pay PurchaseObserver, not returned here.
 */
package com.obrobex.game;

import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PurchaseClickListener
    extends ClickListener {
   final GameScreen game;

   PurchaseClickListener(GameScreen game) {
      this.game = game;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      PurchaseSystem.purchase(event.getListenerActor().getName());
   }
}
