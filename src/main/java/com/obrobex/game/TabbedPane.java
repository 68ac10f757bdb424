/*
 * Builds a two-row table with a row of TabButton headers above a background-filled Stack of
 * per-tab content. addTab adds a button and its content at the same index, so header and content
 * indices stay aligned. selectTab keeps at most one header checked and one content child visible
 * by toggling both through setTabActive. Header clicks reach selectTab through TabClickListener,
 * and every selection change fires a non-bubbling ChangeEvent on the pane.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;

public final class TabbedPane
    extends Table {
   Table tabs;
   Stack contentStack;
   int selectedIndex;
   int align = Align.center;
   private TabbedPaneStyle style;

   public TabbedPane() {
      this(new TabbedPaneStyle());
   }

   public TabbedPane(TabbedPaneStyle style) {
      // The null check is needed because build and TabButton read fields of the style.
      if(style == null) {
         throw new IllegalArgumentException("style cannot be null.");
      } else {
         this.style = style;
         this.invalidateHierarchy();
         this.setSize(this.getPrefWidth(), this.getPrefHeight());
         this.build();
      }
   }

   private void build() {
      this.setY(-GameScreen.bottomOffset / 2.0F);
      this.setTouchable(Touchable.enabled);
      this.tabs = new Table();
      this.contentStack = new Stack();
      // -1 means nothing is selected, so the first addTab sees a change and activates tab 0.
      this.selectedIndex = -1;
      Cell tabsCell = this.add(this.tabs);
      tabsCell.padLeft(GameScreen.leftOffset / 2.0F);
      // align still holds its initializer, Align.center, when build runs from the constructor;
      // values other than left, center or right throw.
      switch(this.align) {
      case Align.center:
         tabsCell.center();
         break;
      case Align.left:
         tabsCell.left();
         break;
      case Align.right:
         tabsCell.right();
         break;
      default:
         throw new IllegalArgumentException("TabbedPane align must be one of left, center, right");
      }

      this.row();
      Table content = new Table();
      content.setBackground(this.style.selectedBackground);
      content.add(this.contentStack);
      this.add(content).colspan(3).expand().fill();
   }

   private void setTabActive(boolean active) {
      TabButton button = (TabButton)this.tabs.getCells().get(this.selectedIndex).getActor();
      // A selected tab's button is disabled so re-clicking does nothing, and checked so it shows
      // checkedDrawable.
      button.setDisabled(active);
      button.setChecked(active);
      // Stack children overlap, so visibility alone decides which content is seen.
      this.contentStack.getChildren().get(this.selectedIndex).setVisible(active);
   }

   public final void selectTab(int index) {
      if(this.selectedIndex != index) {
         int tabCount = this.tabs.getCells().size;
         // Out-of-range indices are stored without touching any button, so selectTab(-1) deselects
         // everything.
         if(this.selectedIndex >= 0 && this.selectedIndex < tabCount) {
            this.setTabActive(false);
         }

         this.selectedIndex = index;
         if(this.selectedIndex >= 0 && this.selectedIndex < tabCount) {
            this.setTabActive(true);
         }

         // The pooled event is freed right after firing, so listeners must not keep it.
         ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
         changeEvent.setBubbles(false);
         this.fire(changeEvent);
         Pools.free(changeEvent);
      }
   }

   public final void addTab(String title, Actor content) {
      int index = this.tabs.getCells().size;
      TabButton button = new TabButton(index, title, this.style);
      button.addListener(new TabClickListener(this));
      this.tabs.add(button);
      this.contentStack.add(content);
      // Selecting the new tab and then tab 0 leaves the new content hidden; e.g. adding tab 1
      // activates 1, then reactivates 0, firing two change events.
      this.selectTab(index);
      this.selectTab(0);
   }

   @Override
   public final Table debug() {
      this.tabs.debug();
      return super.debug();
   }
}
