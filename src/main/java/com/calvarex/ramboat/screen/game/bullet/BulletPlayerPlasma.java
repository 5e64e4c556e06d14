package com.calvarex.ramboat.screen.game.bullet;

import com.calvarex.gdx.game.scene2d.Screen;

/**
 * Plasma shot (gun 4): on a hit its script sends a new plasma shot on to the nearest enemy.
 */
public class BulletPlayerPlasma extends BulletPlayerMachine {

    public BulletPlayerPlasma(Screen screen) {
        super(screen);
    }
}
