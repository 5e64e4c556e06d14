/*
 * Runs one play session: it builds the gameplay managers, attaches them as children and updates
 * them each frame, while its own render draws them in a fixed layered order. The scene is drawn
 * into one off-screen buffer, and the boat, items and background enemies into another. Both are
 * then drawn upright, and again as mirrored, fading strips that form the water reflection. An
 * intro view plays first and stands in for the boat until it removes itself. Player damage, death,
 * paid revive dialogs, coin and gun pickups and the missile bomb all go through this class and
 * share its hp, death and showBomb state.
 */
package com.calvarex.ramboat.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.sdk.Pay;
import com.calvarex.gdx.game.sdk.Sdk;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.Define;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.dialog.PayDialog;
import com.calvarex.ramboat.screen.GameScreen;
import com.calvarex.ramboat.screen.Loading;
import com.calvarex.ramboat.screen.ShopScreen;
import com.calvarex.ramboat.screen.game.boat.Boat;
import com.calvarex.ramboat.screen.game.boat.BoatCarriage;
import com.calvarex.ramboat.screen.game.boat.BoatPirate;
import com.calvarex.ramboat.screen.game.boat.BoatYacht;
import com.calvarex.ramboat.screen.game.bullet.BulletManager;
import com.calvarex.ramboat.screen.game.enemys.EnemyManager;
import com.calvarex.ramboat.screen.game.fishs.FishsManager;
import com.calvarex.ramboat.screen.game.player.Player;
import com.calvarex.ramboat.screen.game.player.PlayerShooters;
import com.calvarex.ramboat.screen.game.scenes.SceneManager;
import com.calvarex.ramboat.screen.game.water.WaterManager;

public class RamboatContext extends ViewGroup implements Disposable {
    private final TextureRegion region = new TextureRegion();
    /**
     * Both buffers match the 800 by 480 size set in the constructor, so a buffer texture drawn at
     * (0, 0) covers the whole view.
     */
    private final FrameBuffer backgroundBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, 800, 480, false);
    private final FrameBuffer reflectionBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, 800, 480, false);
    /**
     * Packed white colours going from 55% opacity to fully clear, passed as the two end colours of
     * each reflection strip.
     */
    private final float alphaTo = Color.toFloatBits(1, 1, 1, 0);
    private final float alphaFrom = Color.toFloatBits(1, 1, 1, 0.55f);
    /**
     * Counts revive offers: it is 0 before the first death and 1 afterwards; onPlayerHurt uses it
     * to pick the dialog.
     */
    private int firstRevive;
    // Contexts
    public final GameScreen gameScreen;
    public final SceneManager sceneManager;
    public final EnemyManager enemyManager;
    public final Boat boat;
    public final Player player;
    public final BulletManager bulletManager;
    public final ItemManager itemManager;
    public final ParticleManager particleManager;
    public final LevelManager levelManager;
    public final UiManager uiManager;
    public final FishsManager fishsManager;
    public final WaterManager waterManager;
    private boolean running = true;
    private boolean death = false;
    /**
     * Seconds of bomb protection left. While it is above zero, onPlayerHurt ignores damage and
     * missileBomb refuses; update counts it down.
     */
    private float showBomb;
    private boolean doubleCoin = false;
    private int playerHp = 500;
    private int playerHpMax = 500;
    public float norDelta = 1 / 60f;
    /**
     * Intro view: it animates a skeleton in place of the boat and keeps the boat's x locked to its
     * own. After 1.5 s it launches the boat and removes itself.
     */
    private View show = new View(getScreen()) {
        private final SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
        private TextureAtlas atlas = getGame().getTextureAtlas("data/spine/box/skeleton.atlas");
        private SkeletonData skeletonData = new SkeletonJson(atlas).readSkeletonData(Gdx.files.internal("data/spine/box/skeleton.json"));
        private Skeleton skeleton = new Skeleton(skeletonData);
        private AnimationState state = new AnimationState(new AnimationStateData(skeletonData));
        private boolean start;

        @Override
        public void render(ImageRenderer batch, float parentAlpha) {
            batch.setColor(computePackedColor(parentAlpha));
            skeletonRenderer.draw(batch, skeleton);
        }

        @Override
        public void update(float delta) {
            super.update(delta);
            boat.setX(getX());
            // The start flag makes the launch sequence run only on the first update.
            if (!start) {
                start = true;
                particleManager.show(ParticleManager.ParticleType.tx300, getX() + 50, 160);
                state.setAnimation(0, "animation", true);
                addAction(action().delay(1.5f, action().run(new Runnable() {
                    @Override
                    public void run() {
                        particleManager.show(ParticleManager.ParticleType.tx310, 250, 160);
                        particleManager.show(ParticleManager.ParticleType.tx310, 200, 150);
                        boat.setSpeed(5000);
                        // Removing the view and nulling the field is what switches render and the
                        // reflection over to the real boat.
                        show.remove();
                        show = null;
                    }
                })));
            }
            updateSkeleton(delta);
            levelManager.delay();
        }

        @Override
        protected void setParent(ViewGroup newParent) {
            super.setParent(newParent);
            // Runs only on attach: it places the intro at (200, 145), poses the skeleton once so
            // the first render has a valid pose, and queues 15 pistol sounds 0.1 s apart on the
            // root.
            if (newParent != null) {
                setPosition(200, 145);
                updateSkeleton(0);
                getRoot().addAction(action().repeat(action().delay(0.1f, action().run(new Runnable() {
                    @Override
                    public void run() {
                        playSound("data/sound/bulletPistol.mp3");
                    }
                })), 15));
            }
        }

        private void updateSkeleton(float delta) {
            // The y is raised by the water's wave offset at the current x, so the skeleton bobs
            // with the waves.
            skeleton.setPosition(getX(), getY() + getWaveOffset(getX()));
            state.update(delta);
            state.apply(skeleton);
            skeleton.updateWorldTransform();
        }
    };

    public RamboatContext(GameScreen gameScreen) {
        super(gameScreen);
        setSize(800, 480);
        this.gameScreen = gameScreen;
        // init create
        sceneManager = Usage.createSceneManager(this);
        enemyManager = new EnemyManager(this);
        boat = Usage.createBoat(this);
        player = Usage.createPlayer(this);
        bulletManager = new BulletManager(this);
        itemManager = new ItemManager(this);
        particleManager = new ParticleManager(gameScreen);
        levelManager = new LevelManager(this);

        uiManager = Usage.createUiManager(this);
        fishsManager = new FishsManager(gameScreen);
        waterManager = new WaterManager(gameScreen);
        waterManager.setColor(0.5294118f, 0.8039216f, 0.88235295f, 0.4f);
        waterManager.setY(-15);
        // add hierarchy
        addView(show);
        addView(sceneManager);
        addView(enemyManager);
        addView(boat);
        boat.addView(player);
        addView(bulletManager);
        addView(itemManager);
        addView(particleManager);
        addView(uiManager);
        addView(levelManager);
        addView(waterManager);
        // other
        doubleCoin = boat instanceof BoatYacht;
        Loading.finishCurrent(gameScreen, gameScreen, null);
        playMusic(0, "data/music/level.mp3");
        // Equips the saved gun before the first frame.
        onPlayerBullet();


        // The modulo keeps the index in 0..4 for a non-negative setPlayer; hp starts full.
        playerHpMax = Define.playerHpNumber[UserData.setPlayer % 5];
        playerHp = playerHpMax;
        uiManager.updateHp(playerHp, playerHpMax);
    }

    /**
     * Does not call super, so this method alone sets the draw order, and every child must be drawn
     * here explicitly.
     */
    @Override
    public void render(ImageRenderer batch, float parentAlpha) {
        // draw to background
        backgroundBuffer.begin();
        // Each buffer is cleared first so that pixels from the last frame do not show through
        // transparent areas.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        sceneManager.renderScene(batch, parentAlpha);
        // Flushing while the buffer is still bound makes queued sprites land in it rather than on
        // the screen after end().
        batch.flush();
        backgroundBuffer.end();

        // draw objects to reflection
        reflectionBuffer.begin();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        enemyManager.drawBackground(batch, parentAlpha);
        // The intro view stands in for the boat until it nulls itself.
        if (show == null) {
            boat.render(batch, parentAlpha);
        } else {
            show.render(batch, parentAlpha);
        }
        itemManager.render(batch, parentAlpha);
        batch.flush();
        reflectionBuffer.end();

        // draw background
        region.setRegion(backgroundBuffer.getColorBufferTexture());
        // Framebuffer textures are stored bottom-up, so the region is flipped to draw the scene
        // upright.
        region.flip(false, true);
        batch.setColor(1, 1, 1, 1);
        batch.draw(region, 0, 0);

        // draw
        fishsManager.render(batch, parentAlpha);
        enemyManager.drawForeground(batch, parentAlpha);

        // reflection
        region.setRegion(backgroundBuffer.getColorBufferTexture());
        // The second setRegion keeps the background texture but selects the 800 by 145 strip
        // starting at y 145. Left unflipped, it appears mirrored and is drawn fading from 55% to 0
        // opacity.
        region.setRegion(0, 145, 800, 145);
        RuntimeDrawer.draw(region, alphaFrom, alphaTo, batch);

        // draw objects
        region.setRegion(reflectionBuffer.getColorBufferTexture());
        // Same for the object buffer, using a 125 pixel strip from y 125, so the boat and items
        // get their own mirrored fade.
        region.setRegion(0, 125, 800, 125);
        RuntimeDrawer.draw(region, alphaFrom, alphaTo, batch);

        // The objects are then drawn upright over their reflections, followed by water, bullets,
        // particles, scene cover and UI on top.
        region.setRegion(reflectionBuffer.getColorBufferTexture());
        region.flip(false, true);
        batch.setColor(1, 1, 1, 1);
        batch.draw(region, 0, 0);
        waterManager.render(batch, parentAlpha);
        bulletManager.render(batch, parentAlpha);
        particleManager.render(batch, parentAlpha);
        sceneManager.renderCover(batch, parentAlpha);
        uiManager.render(batch, parentAlpha);
    }

    @Override
    public void update(float delta) {
        // fishsManager is not a child, so it is updated here in every state.
        fishsManager.update(delta);
        if (running) {
            // While dead, only this subset advances; the scene, level manager and intro stay
            // frozen until revive clears death.
            if (death) {
                boat.update(delta);
                enemyManager.update(delta);
                bulletManager.update(delta);
                particleManager.update(delta);
                waterManager.update(delta);
                itemManager.update(delta);
                uiManager.update(delta);
            } else {
                super.update(delta);
            }
        } else {
            // Setting x before and after boat.update pins the boat at 400 even if its update moves
            // it.
            boat.setX(400);
            boat.update(delta);
            boat.setX(400);
            enemyManager.update(delta);
            bulletManager.update(delta);
            particleManager.update(delta);
            waterManager.update(delta);
            uiManager.update(delta);
        }

        // showBomb may fall slightly below zero; any value that is not positive means no
        // protection.
        if (showBomb > 0) {
            showBomb -= delta;
        }
    }

    /**
     * A hit counts only if the player is alive, no bomb protection is running, a carriage boat is
     * not invincible and the boat is not already in its hurt state; iHurt goes to the boat and hp
     * comes off the health pool.
     */
    public void onPlayerHurt(int iHurt, int hp) {
        if (death) {
            return;
        }
        if (showBomb > 0) {
            return;
        }
        if (boat instanceof BoatCarriage && ((BoatCarriage) boat).isInvincible()) {
            return;
        }
        if (boat.isHurt()) {
            return;
        }
        boat.hurt(iHurt);
        playerHp -= hp;
        // Health is clamped at 0. On the first death firstRevive is 0, so it becomes 1 and the
        // pay7 dialog opens; every later death finds 1 and opens pay6.
        if (playerHp <= 0) {
            playerHp = 0;
            death = true;
            boat.speedNone();
            boat.setBoatStatus(Boat.BoatStatus.dying);
            player.setPlayerStatus(Player.PlayerState.dying);
            if (firstRevive == 1) {
                addDialog(new PayDialog(gameScreen, Define.pay6) {
                    @Override
                    protected void pay() {
                        Sdk.pay.sendPayRequest(Define.pay6, new Pay.PayResponseListener() {
                            @Override
                            public void handlePayResponse(Pay.PayResponse response) {
                                // Only a succeeded response grants the reward, saves, closes the
                                // dialog and revives; any other response changes nothing.
                                if (response == Pay.PayResponse.succeeded) {
                                    Define.pay6Get.run();
                                    UserData.save();
                                    remove();
                                    revive();
                                    uiManager.updateToken();
                                }
                            }
                        });
                    }

                    @Override
                    protected void close() {
                        // Declining the revive ends the run by going to the shop screen.
                        Loading.gotoScreen(gameScreen, gameScreen, ShopScreen.class.getSimpleName());
                    }
                });
            } else {
                firstRevive++;
                addDialog(new PayDialog(gameScreen, Define.pay7) {
                    @Override
                    protected void pay() {
                        Sdk.pay.sendPayRequest(Define.pay7, new Pay.PayResponseListener() {
                            @Override
                            public void handlePayResponse(Pay.PayResponse response) {
                                if (response == Pay.PayResponse.succeeded) {
                                    Define.pay7Get.run();
                                    UserData.save();
                                    remove();
                                    revive();
                                    uiManager.updateToken();
                                }
                            }
                        });
                    }

                    @Override
                    protected void close() {
                        Loading.gotoScreen(gameScreen, gameScreen, ShopScreen.class.getSimpleName());
                    }
                });
            }
        } else if (boat instanceof BoatPirate) {
            ((BoatPirate) boat).clearAll();
        }

        // Runs for every accepted hit, fatal or not: it caps the scene speed, refreshes the hp bar
        // and plays a hurt sound chosen by the player tag, so tag 2 gives hurt2.mp3.
        sceneManager.setSpeedMax(1);
        uiManager.updateHp(playerHp, playerHpMax);
        playSound("data/sound/hurt" + player.getTag() + ".mp3");
    }

    /**
     * Restores full hp and idle states, then grants the same 10 s bomb protection and NB shooter
     * as missileBomb, along with a jump and slow motion.
     */
    public void revive() {
        death = false;
        playerHp = playerHpMax;
        boat.setBoatStatus(Boat.BoatStatus.idle);
        player.setPlayerStatus(Player.PlayerState.idle);
        uiManager.updateHp(playerHp, playerHpMax);

        View missileEffect = particleManager.createActor(ParticleManager.ParticleType.tx340);
        missileEffect.setPosition(0, 0);
        // Added as a child of the boat at local (0, 0), so the effect travels with the boat.
        boat.addView(missileEffect);
        norDelta = 0;
        boat.jump();
        showBomb = 10;
        gameScreen.slowMotion();
        player.setShooter(new PlayerShooters.NB(this));

        playSound("data/sound/revive.mp3");
    }

    /**
     * coin adds 1 and money adds 5, both doubled on the yacht, so money there gives 10. gun1 to
     * gun5 map to shooter indices 0 to 4, and the sound plays only when setShooter accepts the
     * gun.
     */
    public void onPlayerItem(ItemManager.ItemType type) {
        switch (type) {
            case coin:
                UserData.coin += 1;
                if (doubleCoin) {
                    UserData.coin += 1;
                }
                uiManager.updateToken();
                playSound("data/sound/getCoin.mp3");
                break;
            case money:
                UserData.coin += 5;
                if (doubleCoin) {
                    UserData.coin += 5;
                }
                uiManager.updateToken();
                playSound("data/sound/getCoin.mp3");
                break;
            case gun1:
                if (setShooter(Usage.createShoot(this, 0))) {
                    playSound("data/sound/gun1.mp3");
                }
                break;
            case gun2:
                if (setShooter(Usage.createShoot(this, 1))) {
                    playSound("data/sound/gun2.mp3");
                }
                break;
            case gun3:
                if (setShooter(Usage.createShoot(this, 2))) {
                    playSound("data/sound/gun3.mp3");
                }
                break;
            case gun4:
                if (setShooter(Usage.createShoot(this, 3))) {
                    playSound("data/sound/gun4.mp3");
                }
                break;
            case gun5:
                if (setShooter(Usage.createShoot(this, 4))) {
                    playSound("data/sound/gun5.mp3");
                }
                break;
        }
    }

    public void onPlayerBullet() {
        // Builds the shooter for the saved gun; the constructor calls this so that the player
        // starts equipped.
        PlayerShooters.BulletShooter shooter = Usage.createShoot(this, UserData.setGun);
        // -1 marks the player's own gun as unlimited
        uiManager.updateBullet(shooter.gun == UserData.setGun ? -1 : shooter.count);
        uiManager.setGun(shooter.gun);
        player.setShooter(shooter);
    }

    /**
     * Refuses while the NB shooter from missileBomb or revive is active, so a gun pickup cannot
     * replace it, and returns false so no pickup sound plays.
     */
    private boolean setShooter(PlayerShooters.BulletShooter shooter) {
        Player.PlayerShooter old = player.getShooter();
        if (old != null && old instanceof PlayerShooters.NB) {
            return false;
        } else {
            uiManager.updateBullet(shooter.gun == UserData.setGun ? -1 : shooter.count);
            uiManager.setGun(shooter.gun);
            player.setShooter(shooter);
            return true;
        }
    }

    /**
     * Returns false while the previous bomb's 10 s countdown is running; otherwise it attaches the
     * tx340 effect to the boat, switches to the NB shooter and restarts the protection.
     */
    public boolean missileBomb() {
        if (showBomb > 0) {
            return false;
        } else {
            View missileEffect = particleManager.createActor(ParticleManager.ParticleType.tx340);
            missileEffect.setPosition(0, 0);
            boat.addView(missileEffect);
            player.setShooter(new PlayerShooters.NB(this));
            showBomb = 10;
            return true;
        }
    }

    public int getLevel() {
        return levelManager.getLevel();
    }

    public boolean isDeath() {
        return death;
    }

    /**
     * Delegates to the water manager; the intro uses it to make its skeleton ride the waves.
     */
    public float getWaveOffset(float x) {
        return waterManager.getWaterOffset(x);
    }

    @Override
    public void dispose() {
        // Only the two framebuffers are released here; they hold GPU memory that the garbage
        // collector does not reclaim.
        backgroundBuffer.dispose();
        reflectionBuffer.dispose();
    }

}
