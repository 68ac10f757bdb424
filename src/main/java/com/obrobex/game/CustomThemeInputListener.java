package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;

final class CustomThemeInputListener implements Input.TextInputListener {
    final CustomThemeClickListener themeClick;

    CustomThemeInputListener(CustomThemeClickListener customThemeClickListener) {
        this.themeClick = customThemeClickListener;
    }

    @Override
    public final void canceled() {
    }

    @Override
    public final void input(String text) {
        GameScreen.themeName = text;
        Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
        httpRequest.setUrl("http://downloads.example/themes/" + text + ".zip");
        Gdx.net.sendHttpRequest(httpRequest, new ThemeDownloadListener(this));
    }
}
