/*
 * Receives the custom theme name from the text prompt and stores it in GameScreen.themeName for
 * the later purchase. It then sends a GET for that name's zip, whose response
 * CustomThemeDownloadListener handles. Cancelling the prompt does nothing.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
        try {
            // the name is one path segment: "/" and spaces are encoded too
            httpRequest.setUrl("https://downloads.example/themes/" + URLEncoder.encode(text, "UTF-8").replace("+", "%20") + ".zip");
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so this catch exists only to satisfy the checked
            // exception.
            throw new GdxRuntimeException(e);
        }
        Gdx.net.sendHttpRequest(httpRequest, new CustomThemeDownloadListener(this));
    }
}
