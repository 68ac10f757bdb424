/*
 * Tab header button that remembers its position in the pane so TabClickListener can select the
 * matching content. Its TextButtonStyle is built from the pane style. It uses upDrawable normally,
 * no down image, and checkedDrawable while selected, with all six font colors copied across.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

final class TabButton
    extends TextButton {
   int tabIndex;

   TabButton(int tabIndex, String text, TabbedPaneStyle style) {
      super(text, createStyle(style));
      this.tabIndex = tabIndex;
   }

   private static TextButton.TextButtonStyle createStyle(TabbedPaneStyle paneStyle) {
      // Passing null for down means a pressed button keeps its up image; only the pressed font
      // color changes.
      TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(paneStyle.upDrawable, null, paneStyle.checkedDrawable, paneStyle.font);
      buttonStyle.fontColor = paneStyle.fontColor;
      buttonStyle.downFontColor = paneStyle.downFontColor;
      buttonStyle.overFontColor = paneStyle.overFontColor;
      buttonStyle.checkedFontColor = paneStyle.checkedFontColor;
      buttonStyle.checkedOverFontColor = paneStyle.checkedOverFontColor;
      buttonStyle.disabledFontColor = paneStyle.disabledFontColor;
      return buttonStyle;
   }
}
