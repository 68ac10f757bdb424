/*
 * Receives gdx-pay store callbacks and applies their results to the game. Install, cancel and
 * error callbacks only log through the PlatformServices tracker. A completed purchase is sent to
 * the parse client and handed to the tracker. Restores are also handed to the tracker. After
 * either, the food balance is reloaded from the tracker, targetDistance is reset to food + 1, and
 * the label and donation tab are refreshed.
 */
package com.obrobex.game;

import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

final class PurchaseObserverImpl
    implements PurchaseObserver {
   final GameScreen game;
   private final PlatformServices tracker;

   PurchaseObserverImpl(GameScreen game, PlatformServices tracker) {
      this.game = game;
      this.tracker = tracker;
   }

   @Override
   public final void handleInstall() {
      this.tracker.logEvent("Purchase install");
   }

   @Override
   public final void handleInstallError(Throwable error) {
      this.tracker.logEvent("Purchase install error " + error.getLocalizedMessage());
   }

   @Override
   public final void handlePurchase(Transaction transaction) {
      this.tracker.logEvent("Purchase handle " + transaction.getIdentifier());
      // The order is sent before the tracker processes it, using the product identifier and the
      // store order id.
      this.game.parseClient.sendOrder(transaction.getIdentifier(), transaction.getOrderId());
      this.tracker.handlePurchase(transaction);
      // The balance is reloaded from the tracker after it handles the transaction, and
      // targetDistance is kept at food + 1.
      GameScreen.food = this.tracker.getFood();
      GameScreen.targetDistance = GameScreen.food + 1;
      GameScreen.foodLabel.setText("" + GameScreen.food);
      // Rebuilding the donation tab reflects the newly owned items.
      this.game.populateDonationTab();
   }

   @Override
   public final void handlePurchaseCanceled() {
      this.tracker.logEvent("Purchase cancelled");
   }

   @Override
   public final void handlePurchaseError(Throwable error) {
      this.tracker.logEvent("Purchase error " + error.getLocalizedMessage());
   }

   @Override
   public final void handleRestore(Transaction[] transactions) {
      this.tracker.logEvent("Restore handle " + transactions.length);
      // Each restored transaction goes through the same tracker path as a fresh purchase.
      for(Transaction transaction : transactions) {
         this.tracker.handlePurchase(transaction);
      }

      // An empty restore array still reloads and redisplays the balance.
      GameScreen.food = this.tracker.getFood();
      GameScreen.targetDistance = GameScreen.food + 1;
      GameScreen.foodLabel.setText("" + GameScreen.food);
      this.game.populateDonationTab();
   }

   @Override
   public final void handleRestoreError(Throwable error) {
      this.tracker.logEvent("Restore error " + error.getLocalizedMessage());
   }
}
