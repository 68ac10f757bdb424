package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

final class RemoveActorAction extends RunnableAction {
    private final Actor actor;

    private final String themeName;

    RemoveActorAction(Actor actor, String themeName) {
        this.actor = actor;
        this.themeName = themeName;
    }

    @Override
    public final void run() {
        this.actor.remove();
        if (GameScreen.activePowerUps.contains(themeName)) {
            GameScreen.activePowerUps.remove(themeName);
        }
        GameScreen.refreshPowerUpButtons();
    }
}
