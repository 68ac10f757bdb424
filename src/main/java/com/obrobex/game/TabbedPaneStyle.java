/*
 * Plain holder of drawables, font and font colors for a TabbedPane. TabbedPane uses
 * selectedBackground behind the content area, and TabButton uses upDrawable, checkedDrawable, font
 * and the six colors. The six-argument constructor sets the drawables and font but leaves all
 * colors null.
 */
package com.obrobex.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class TabbedPaneStyle {
   public Drawable tabBackground;
   public Drawable hoverBackground;
   public Drawable selectedBackground;
   public Drawable checkedDrawable;
   public Drawable upDrawable;
   public BitmapFont font;
   public Color fontColor;
   public Color downFontColor;
   public Color overFontColor;
   public Color checkedFontColor;
   public Color checkedOverFontColor;
   public Color disabledFontColor;

   public TabbedPaneStyle() {
   }

   public TabbedPaneStyle(Drawable tabBackground, Drawable hoverBackground, Drawable selectedBackground, Drawable checkedDrawable, Drawable upDrawable, BitmapFont font) {
      this.tabBackground = tabBackground;
      this.hoverBackground = hoverBackground;
      this.selectedBackground = selectedBackground;
      this.checkedDrawable = checkedDrawable;
      this.upDrawable = upDrawable;
      this.font = font;
   }
}
