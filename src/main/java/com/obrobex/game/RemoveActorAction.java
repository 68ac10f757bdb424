/*
 * Scene2D action that removes its actor from its parent when run. It also drops powerUpName from
 * GameScreen.activePowerUps when present, then refreshes the power-up buttons so they match the
 * shorter list.
 */
package com.obrobex.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

final class RemoveActorAction extends RunnableAction {
    private final Actor actor;

    private final String powerUpName;

    RemoveActorAction(Actor actor, String powerUpName) {
        this.actor = actor;
        this.powerUpName = powerUpName;
    }

    @Override
    public final void run() {
        this.actor.remove();
        if (GameScreen.activePowerUps.contains(powerUpName)) {
            GameScreen.activePowerUps.remove(powerUpName);
        }
        GameScreen.refreshPowerUpButtons();
    }
}
