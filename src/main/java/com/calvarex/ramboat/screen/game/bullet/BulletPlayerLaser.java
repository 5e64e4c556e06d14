package com.calvarex.ramboat.screen.game.bullet;

import com.calvarex.gdx.game.scene2d.Screen;

/**
 * Laser shot (gun 3): flies straight and passes through every enemy on its way.
 */
public class BulletPlayerLaser extends BulletPlayerMachine {

    public BulletPlayerLaser(Screen screen) {
        super(screen);
    }
}
