package com.calvarex.ramboat.screen.game.bullet;

import com.calvarex.gdx.game.scene2d.Screen;

/**
 * Red laser shot: flies straight and passes through every enemy on its way.
 */
public class BulletPlayerRedLaser extends BulletPlayerMachine {

    public BulletPlayerRedLaser(Screen screen) {
        super(screen);
    }
}
