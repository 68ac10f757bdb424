/*
 * Confirmation dialog for a downloaded custom theme, priced at a fixed 10 food. A String result
 * names the theme to use. When it is affordable, food is charged and the name becomes the local
 * current theme. The purchase is recorded under themeName, and PurchaseRunnable is queued to
 * switch play to the theme.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

final class CustomThemeBuyDialog extends StyledDialog {

    final CustomThemeDownloadListener downloadListener;

    CustomThemeBuyDialog(CustomThemeDownloadListener download, String str) {
        super(str);
        this.downloadListener = download;
    }

    @Override
    public final void result(Object obj) {
        if (obj instanceof String) {
            // Check if we have enough food to buy
            if (GameScreen.targetDistance - 1 >= 10) {
                GameScreen.targetDistance -= 10;
                GameScreen.food = GameScreen.targetDistance - 1;
                GameScreen.platform.setFood(GameScreen.food);
                GameScreen.foodLabel.setText(Integer.toString(GameScreen.food));
                GameScreen.useLocalTheme = true;
                GameScreen.currentTheme = (String) obj;
                GameScreen.platform.buyItem(GameScreen.themeName);
                // postRunnable runs the switch on the render thread before a later render call.
                Gdx.app.postRunnable(new PurchaseRunnable(this));
            } else {
                // Show the not enough food notification
                Dialog notEnoughDialog = new CustomThemeNotEnoughDialog(this, "Themes",
                        GameScreen.skin, "dialog");
                notEnoughDialog.text("Not enough food!");
                notEnoughDialog.button("Ok", true);
                notEnoughDialog.show(GameScreen.menuStage);
            }
        }
    }
}
