/*
 * Receives the theme list answer off the render thread and passes every result back with
 * postRunnable. A 200 answer is parsed from JSON into a ThemeList for ThemeLoadedRunnable. Any
 * other status or network failure is logged and yields an empty list for ThemeFailedRunnable.
 * Cancelling posts nothing.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public final class ThemeListListener
    implements Net.HttpResponseListener {
   /**
    * Parses plain JSON output.
    */
   private Json json = new Json(JsonWriter.OutputType.json);

   @Override
   public final void cancelled() {
   }

   @Override
   public final void failed(Throwable error) {
      GameScreen.platform.logEvent("THEME CONNECTION ERROR " + error.getMessage());
      // On failure the UI is filled from an empty list.
      ThemeList emptyList = new ThemeList();
      Gdx.app.postRunnable(new ThemeFailedRunnable(this, emptyList));
   }

   @Override
   public final void handleHttpResponse(Net.HttpResponse response) {
      // An error answer is no theme list: it fails as a lost connection does.
      if(response.getStatus().getStatusCode() != HttpStatus.SC_OK) {
         this.failed(new GdxRuntimeException("HTTP " + response.getStatus().getStatusCode()));
         return;
      }
      ThemeList themes = this.json.fromJson(ThemeList.class, response.getResultAsString());
      Gdx.app.postRunnable(new ThemeLoadedRunnable(this, themes));
   }
}
