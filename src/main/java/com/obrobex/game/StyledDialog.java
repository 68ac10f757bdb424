/*
 * Base dialog with a shared skin and fixed padding. It is modal, clipped and not movable or
 * resizable, with 50-pixel-high buttons. Its text method adds one wrapped, centered label row per
 * call, 80% of playWidth wide.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class StyledDialog
    extends Dialog {
   public StyledDialog(String title) {
      super(title, GameScreen.skin);
      this.padTop(50.0F);
      this.padLeft(20.0F);
      this.padRight(20.0F);
      this.padBottom(10.0F);
      this.setClip(true);
      this.getButtonTable().defaults().height(50.0F);
      this.setModal(true);
      this.setMovable(false);
      this.setResizable(false);
   }

   @Override
   public Dialog text(String message) {
      Label label = new Label(message, GameScreen.skin);
      label.setWrap(true);
      label.setAlignment(Align.center);
      // Removing the content padding lets the label width alone set the text column.
      this.getContentTable().pad(0.0F);
      this.getContentTable().add(label).width(GameScreen.playWidth * 0.8F).row();
      // Returning this keeps the Dialog chaining contract.
      return this;
   }
}
