/*
 * Asks the gdx-pay PurchaseSystem to restore earlier purchases when a touch on the button ends.
 */
package com.obrobex.game;

import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class RestoreListener extends ClickListener {
    final GameScreen game;

    RestoreListener(GameScreen gameScreen) {
        this.game = gameScreen;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Calling super keeps ClickListener's pressed state correct. The restore fires on any
        // release of a touch that began here, even one that ends off the button.
        super.touchUp(event, x, y, pointer, button);
        PurchaseSystem.purchaseRestore();
    }
}
