/*
 * Forwards a tab-header click to the pane. The listener must be attached to a TabButton, since the
 * actor is cast to one to read its index.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class TabClickListener
    extends ClickListener {
   final TabbedPane tabs;

   TabClickListener(TabbedPane tabs) {
      this.tabs = tabs;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      TabButton button = (TabButton)event.getListenerActor();
      this.tabs.selectTab(button.tabIndex);
   }
}
