package com.calvarex.ramboat.screen.game.bullet;

import com.calvarex.gdx.game.scene2d.Screen;

/**
 * Cluster bomb: flies straight and explodes on the first enemy it hits.
 */
public class BulletPlayerCluster extends BulletPlayerRocket {

    public BulletPlayerCluster(Screen screen) {
        super(screen);
    }
}
