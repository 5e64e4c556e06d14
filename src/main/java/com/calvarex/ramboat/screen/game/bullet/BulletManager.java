/*
 * Owns and spawns every bullet in play as children of one view group. Each new method obtains a
 * bullet of the needed class and gives it the shared game context. It then adds the bullet as a
 * child, assigns its animation, places and launches it, and attaches a BulletScript action for
 * hits on the player or on enemies. Enemy bullets also play a launch sound. update advances all
 * bullets with the context's norDelta rather than the frame delta.
 */
package com.calvarex.ramboat.screen.game.bullet;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.ramboat.screen.game.RamboatContext;

public class BulletManager extends ViewGroup {

    /**
     * Shared game context. It is handed to each bullet before launch, because launch and update
     * methods read the boat, the particle manager and the enemy manager through it.
     */
    private final RamboatContext runtime;

    /**
     * Built once from the bullet atlas and shared by every bullet of the matching kind.
     * rocketBulletAnimation is used for homing-missile bombs.
     */
    private Animation bulletEnemyBoatAnimation;
    private Animation bulletEnemySubmarineAnimation;
    private Animation bulletEnemyHelicopterAnimation;
    private Animation bulletEnemyBomberAnimation;
    private Animation bulletEnemyPawnAnimation;
    private Animation bulletPlayerCannonAnimation;
    private Animation bulletPlayerClusterAnimation;
    private Animation bulletPlayerHomingMissileAnimation;
    private Animation bulletPlayerLaserAnimation;
    private Animation bulletPlayerMachineAnimation;
    private Animation bulletPlayerPlasmaAnimation;
    private Animation bulletPlayerRedLaserAnimation;
    private Animation bulletPlayerRocketAnimation;
    private Animation bulletPlayerShotgunAnimation;
    private Animation bulletPlayerTestAnimation;
    private Animation rocketBulletAnimation;

    public BulletManager(RamboatContext runtime) {
        super(runtime.getScreen());
        // Bullets take no touch input.
        setTouchable(Touchable.none);
        this.runtime = runtime;

        // All bullet frames come from one atlas loaded through the game.
        TextureAtlas textureAtlas = getGame().getTextureAtlas("data/image/bullet.cfg");
        bulletEnemyBoatAnimation = animation(textureAtlas, "enemyBoatBullet");
        bulletEnemySubmarineAnimation = animation(textureAtlas, "enemySubmarineBullet");
        bulletEnemyHelicopterAnimation = animation(textureAtlas, "enemyHelicopterBullet");
        bulletEnemyBomberAnimation = animation(textureAtlas, "enemyBomberBullet");
        bulletEnemyPawnAnimation = animation(textureAtlas, "enemyPawnBullet");
        bulletPlayerCannonAnimation = animation(textureAtlas, "playerCannonBullet");
        bulletPlayerClusterAnimation = animation(textureAtlas, "playerClusterBullet");
        bulletPlayerHomingMissileAnimation = animation(textureAtlas, "playerHomingMissileBullet");
        bulletPlayerLaserAnimation = animation(textureAtlas, "playerLaserBullet");
        bulletPlayerMachineAnimation = animation(textureAtlas, "playerMachineBullet");
        bulletPlayerPlasmaAnimation = animation(textureAtlas, "playerPlasmaBullet");
        bulletPlayerRedLaserAnimation = animation(textureAtlas, "playerRedLaserBullet");
        bulletPlayerRocketAnimation = animation(textureAtlas, "playerRocketBullet");
        bulletPlayerShotgunAnimation = animation(textureAtlas, "playerShotgunBullet");
        bulletPlayerTestAnimation = animation(textureAtlas, "playerTest");
        rocketBulletAnimation = animation(textureAtlas, "rocketBullet");
    }

    /**
     * Uses every region with this name, ordered by index, as frames, each shown for 0.1 s.
     */
    private Animation animation(TextureAtlas textureAtlas, String name) {
        Array<TextureAtlas.AtlasRegion> regions = textureAtlas.findRegions(name);
        return new Animation(0.10f, regions);
    }

    /**
     * Takes a bullet of the given class from obtainObject and sets its runtime. This must happen
     * before launchBullet, which reads the context.
     */
    private <T extends Bullet> T bullet(Class<T> classType) {
        T bullet = obtainObject(classType);
        bullet.setRuntime(runtime);
        return bullet;
    }

    /**
     * The position is set before launchBullet, because launch aims from getX() toward the boat and
     * places the trail there.
     */
    public void newEnemyBoatBullet(float x, float y, int power) {
        BulletEnemyBoat bullet = bullet(BulletEnemyBoat.class);
        addView(bullet);
        bullet.setAnimation(bulletEnemyBoatAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet();
        // The player-attack script carrying power is attached once the flight actions are in
        // place.
        bullet.addAction(BulletScript.attackPlayer(runtime, bullet, power));
        playSound("data/sound/boatAttack.mp3");
    }

    /**
     * Submarine missile. Its splash on breaking the surface comes from the bullet itself, not from
     * here.
     */
    public void newEnemySubmarineBullet(float x, float y, int power) {
        BulletEnemySubmarine bullet = bullet(BulletEnemySubmarine.class);
        addView(bullet);
        bullet.setAnimation(bulletEnemySubmarineAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet();
        bullet.addAction(BulletScript.attackPlayer(runtime, bullet, power));
        playSound("data/sound/launch.mp3");
    }

    /**
     * launchBullet scales direction in place, so the caller's vector changes.
     */
    public void newEnemyHelicopterBullet(float x, float y, Vector2 direction, int power) {
        BulletEnemyHelicopter bullet = bullet(BulletEnemyHelicopter.class);
        addView(bullet);
        bullet.setAnimation(bulletEnemyHelicopterAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet(direction);
        bullet.addAction(BulletScript.attackPlayer(runtime, bullet, power));
        playSound("data/sound/bulletMachine.mp3");
    }

    /**
     * The bomb starts at x, y and falls from there.
     */
    public void newEnemyBomberBullet(float x, float y, int power) {
        BulletEnemyBomber bullet = bullet(BulletEnemyBomber.class);
        addView(bullet);
        bullet.setAnimation(bulletEnemyBomberAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet();
        bullet.addAction(BulletScript.attackPlayer(runtime, bullet, power));
        playSound("data/sound/bomberAttack.mp3");
    }

    /**
     * As with the helicopter shot, direction is scaled in place by launchBullet.
     */
    public void newEnemyPawnBullet(float x, float y, Vector2 direction, int power) {
        BulletEnemyPawn bullet = bullet(BulletEnemyPawn.class);
        addView(bullet);
        bullet.setAnimation(bulletEnemyPawnAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet(direction);
        bullet.addAction(BulletScript.attackPlayer(runtime, bullet, power));
        playSound("data/sound/pawnAttack.mp3");
    }

    /**
     * No animation is assigned here. The bullet receives x and y through launchBullet, which also
     * scales direction in place, and it is returned to the caller.
     */
    public BulletPlayerFrame newPlayerFrameBullet(float x, float y, Vector2 direction, int power) {
        BulletPlayerFrame bullet = bullet(BulletPlayerFrame.class);
        addView(bullet);
        bullet.launchBullet(x, y, direction);
        bullet.addAction(BulletScript.attackEnemy(runtime, bullet, power, false));
        return bullet;
    }

    /**
     * The cannon bullet also takes its start point through launchBullet and is returned to the
     * caller. It uses the attackEnemy overload without flags.
     */
    public BulletPlayerCannon newPlayerCannonBullet(float x, float y, Vector2 direction, int power) {
        BulletPlayerCannon bullet = bullet(BulletPlayerCannon.class);
        addView(bullet);
        bullet.setAnimation(bulletPlayerCannonAnimation);
        bullet.launchBullet(x, y, direction);
        bullet.addAction(BulletScript.attackEnemy(runtime, bullet, power));
        return bullet;
    }

    /**
     * Cluster, rocket, homing missile and homing-missile bomb bullets all call attackEnemy with
     * both flags true. Laser, red laser and frame bullets pass a single false.
     */
    public void newPlayerClusterBullet(float x, float y, Vector2 direction, int power) {
        BulletPlayerCluster bullet = bullet(BulletPlayerCluster.class);
        addView(bullet);
        bullet.setAnimation(bulletPlayerClusterAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet(direction);
        bullet.addAction(BulletScript.attackEnemy(runtime, bullet, power, true, true));
    }

    /**
     * The homing missile copies direction rather than scaling it, and positions itself inside
     * launchBullet.
     */
    public void newPlayerHomingMissileBullet(float x, float y, Vector2 direction, int power) {
        BulletPlayerHomingMissile bullet = bullet(BulletPlayerHomingMissile.class);
        addView(bullet);
        bullet.setAnimation(bulletPlayerHomingMissileAnimation);
        bullet.launchBullet(x, y, direction);
        bullet.addAction(BulletScript.attackEnemy(runtime, bullet, power, true, true));
    }

    public void newPlayerLaserBullet(float x, float y, Vector2 direction, int power) {
        BulletPlayerLaser bullet = bullet(BulletPlayerLaser.class);
        addView(bullet);
        bullet.setAnimation(bulletPlayerLaserAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet(direction);
        bullet.addAction(BulletScript.attackEnemy(runtime, bullet, power, false));
    }

    /**
     * Machine and shotgun bullets use the flagless attackEnemy, like the cannon.
     */
    public void newPlayerMachineBullet(float x, float y, Vector2 direction, int power) {
        BulletPlayerMachine bullet = bullet(BulletPlayerMachine.class);
        addView(bullet);
        bullet.setAnimation(bulletPlayerMachineAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet(direction);
        bullet.addAction(BulletScript.attackEnemy(runtime, bullet, power));
    }

    /**
     * Plasma uses its own attackPlasma script instead of attackEnemy.
     */
    public void newPlayerPlasmaBullet(float x, float y, Vector2 direction, int power) {
        BulletPlayerPlasma bullet = bullet(BulletPlayerPlasma.class);
        addView(bullet);
        bullet.setAnimation(bulletPlayerPlasmaAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet(direction);
        bullet.addAction(BulletScript.attackPlasma(runtime, bullet, power));
    }

    public void newPlayerRedLaserBullet(float x, float y, Vector2 direction, int power) {
        BulletPlayerRedLaser bullet = bullet(BulletPlayerRedLaser.class);
        addView(bullet);
        bullet.setAnimation(bulletPlayerRedLaserAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet(direction);
        bullet.addAction(BulletScript.attackEnemy(runtime, bullet, power, false));
    }

    public void newPlayerRocketBullet(float x, float y, Vector2 direction, int power) {
        BulletPlayerRocket bullet = bullet(BulletPlayerRocket.class);
        addView(bullet);
        bullet.setAnimation(bulletPlayerRocketAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet(direction);
        bullet.addAction(BulletScript.attackEnemy(runtime, bullet, power, true, true));
    }

    public void newPlayerShotgunBullet(float x, float y, Vector2 direction, int power) {
        BulletPlayerShotgun bullet = bullet(BulletPlayerShotgun.class);
        addView(bullet);
        bullet.setAnimation(bulletPlayerShotgunAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet(direction);
        bullet.addAction(BulletScript.attackEnemy(runtime, bullet, power));
    }

    /**
     * The bomb variant is drawn with rocketBulletAnimation.
     */
    public void newPlayerHomingMissileBombBullet(float x, float y, Vector2 direction, int power) {
        BulletPlayerHomingMissileBomb bullet = bullet(BulletPlayerHomingMissileBomb.class);
        addView(bullet);
        bullet.setAnimation(rocketBulletAnimation);
        bullet.setPosition(x, y);
        bullet.launchBullet(direction);
        bullet.addAction(BulletScript.attackEnemy(runtime, bullet, power, true, true));
    }

    /**
     * Test bullet, with no position, attack script or sound set here; launchBullet alone decides
     * its behaviour.
     */
    public void newPlayerTest() {
        BulletPlayerTest bullet = bullet(BulletPlayerTest.class);
        addView(bullet);
        bullet.setAnimation(bulletPlayerTestAnimation);
        bullet.launchBullet();
    }

    /**
     * Every child bullet advances by runtime.norDelta and ignores the delta passed in, so bullet
     * timing follows the context's value.
     */
    @Override
    public void update(float delta) {
        super.update(runtime.norDelta);
    }

}
