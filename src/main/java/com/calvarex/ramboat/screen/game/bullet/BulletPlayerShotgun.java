package com.calvarex.ramboat.screen.game.bullet;

import com.calvarex.gdx.game.scene2d.Screen;

/**
 * Shotgun pellet (gun 1), fired three at a time: flies straight and hits one enemy.
 */
public class BulletPlayerShotgun extends BulletPlayerMachine {

    public BulletPlayerShotgun(Screen screen) {
        super(screen);
    }
}
