/*
 * Maps the saved selection indices in UserData to concrete game objects. createPlayer and
 * createBoat each pick one of five classes, and createShoot builds a gun for a given type and
 * applies its upgrade level. It also builds a scene manager that recolours the water on each scene
 * change. Finally, it builds the UI manager, wired to a UsageCallBack over the same context.
 */
package com.calvarex.ramboat.screen.game;

import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.screen.game.boat.Boat;
import com.calvarex.ramboat.screen.game.boat.BoatCarriage;
import com.calvarex.ramboat.screen.game.boat.BoatKayak;
import com.calvarex.ramboat.screen.game.boat.BoatPirate;
import com.calvarex.ramboat.screen.game.boat.BoatSubmarine;
import com.calvarex.ramboat.screen.game.boat.BoatYacht;
import com.calvarex.ramboat.screen.game.player.Player;
import com.calvarex.ramboat.screen.game.player.PlayerArnold;
import com.calvarex.ramboat.screen.game.player.PlayerHan;
import com.calvarex.ramboat.screen.game.player.PlayerJacqueline;
import com.calvarex.ramboat.screen.game.player.PlayerMambo;
import com.calvarex.ramboat.screen.game.player.PlayerRous;
import com.calvarex.ramboat.screen.game.player.PlayerShooters;
import com.calvarex.ramboat.screen.game.scenes.Scene;
import com.calvarex.ramboat.screen.game.scenes.SceneManager;

public class Usage {
    /**
     * Indices 0 to 4 select a player class; any other value of UserData.setPlayer returns null.
     */
    public static final Player createPlayer(RamboatContext context) {
        Player player = null;
        switch (UserData.setPlayer) {
            case 0:
                player = new PlayerMambo(context);
                break;
            case 1:
                player = new PlayerRous(context);
                break;
            case 2:
                player = new PlayerJacqueline(context);
                break;
            case 3:
                player = new PlayerArnold(context);
                break;
            case 4:
                player = new PlayerHan(context);
                break;
        }
        return player;
    }

    /**
     * Indices 0 to 4 select a boat class; any other value of UserData.setBoat returns null.
     */
    public static final Boat createBoat(RamboatContext context) {
        Boat boat = null;
        switch (UserData.setBoat) {
            case 0:
                boat = new BoatKayak(context);
                break;
            case 1:
                boat = new BoatSubmarine(context);
                break;
            case 2:
                boat = new BoatPirate(context);
                break;
            case 3:
                boat = new BoatYacht(context);
                break;
            case 4:
                boat = new BoatCarriage(context);
                break;
        }
        return boat;
    }

    public static final SceneManager createSceneManager(final RamboatContext runtime) {
        return new SceneManager(runtime.getScreen(), 3) {
            @Override
            public void sceneChange(Scene cur) {
                // Clearing first stops a fade still running from an earlier scene, then
                // waterManager fades toward the new scene's wave colour.
                runtime.waterManager.clearActions();
                runtime.waterManager.addAction(action().color(cur.waveColor, 3));
            }
        };
    }

    public static final UiManager createUiManager(final RamboatContext runtime) {
        return new UiManager(runtime.getScreen(), new UsageCallBack(runtime));
    }


    /**
     * type selects both the shooter class and its slot in UserData.gunLevel.
     */
    public static final PlayerShooters.BulletShooter createShoot(RamboatContext gameContext, int type) {
        PlayerShooters.BulletShooter shoot = null;
        switch (type) {
            case 0:
                shoot = new PlayerShooters.BulletMachineShooter(gameContext);
                break;
            case 1:
                shoot = new PlayerShooters.BulletShotgunShooter(gameContext);
                break;
            case 2:
                shoot = new PlayerShooters.BulletFrameShooter(gameContext);
                break;
            case 3:
                shoot = new PlayerShooters.BulletLaserShooter(gameContext);
                break;
            case 4:
                shoot = new PlayerShooters.BulletPlasmaShooter(gameContext);
                break;
        }
        // The stored level indexes ShooterLevel.values(): type 2 with gunLevel[2] equal to 1 takes
        // the second constant.
        PlayerShooters.ShooterLevel level = PlayerShooters.ShooterLevel.values()[UserData.gunLevel[type]];
        shoot.setLevel(level);
        // Keeps the type on the shooter alongside its level.
        shoot.gun = type;
        return shoot;
    }
}
