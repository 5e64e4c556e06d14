/*
 * Owns every enemy on screen and keeps tallies of kills. Pawns come from a reflection pool, while
 * the box, boat, mine, bomber, helicopter and five submarines are single instances made once, so
 * each new... spawner adds them only when they are not already attached. Enemies sit in enemyGroup
 * and submarines in submarineGroup; the two are drawn separately, as background and foreground
 * layers. Hit tests, target picking and clearAll scan only enemyGroup, in reverse order, and
 * ignore enemies whose center is low. All animations are built once from the enemy atlas and
 * handed to an enemy each time it spawns.
 */
package com.calvarex.ramboat.screen.game.enemys;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.calvarex.gdx.game.pools.ReflectionPool;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.GameScreen;
import com.calvarex.ramboat.screen.game.RamboatContext;

public class EnemyManager extends ViewGroup {
    /**
     * Kill tallies per enemy type. Each xxxKill method bumps one tally and triggers a UI combo;
     * clearInfo zeroes them all and sum totals them.
     */
    public int pawn;
    public int boat;
    public int mine;
    public int bomber;
    public int submarine;
    public int helicopter;

    public int sum() {
        return pawn + boat + mine + bomber + submarine + helicopter;
    }

    public void boatKill() {
        boat++;
        runtime.uiManager.combo();
    }

    public void bomberKill() {
        bomber++;
        runtime.uiManager.combo();
    }

    public void mineKill() {
        mine++;
        runtime.uiManager.combo();
    }

    public void pawnKill() {
        pawn++;
        runtime.uiManager.combo();
    }

    public void submarineKill() {
        submarine++;
        runtime.uiManager.combo();
    }

    public void helicopterKill() {
        helicopter++;
        runtime.uiManager.combo();
    }

    public void clearInfo() {
        pawn = 0;
        boat = 0;
        mine = 0;
        bomber = 0;
        submarine = 0;
        helicopter = 0;
    }

    private final RamboatContext runtime;
    private final ViewGroup enemyGroup;
    private final ViewGroup submarineGroup;

    /**
     * One instance of each kind, so at most one of each can be on screen; the spawners check
     * hasParent before reusing it.
     */
    private final EnemyBox enemyBox;
    private final EnemyBoat enemyBoat;
    private final EnemyMine enemyMine;
    private final EnemyBomber enemyBomber;
    private final EnemyHelicopter enemyHelicopter;
    /**
     * Five fixed lanes, spaced 160 px apart from x 80 to 720.
     */
    private final EnemySubmarine[] enemySubmarines;

    private Animation[] enemyPawnAnimations;
    private Animation enemyBoxAnimation;
    private Animation enemyGiftAnimation;
    private Animation enemyPawnParachute;
    private Animation enemyPawnJetpack;
    private Animation enemyBoatAnimation;
    private Animation enemyMineAnimation;
    private Animation enemyHelicopterBody;
    private Animation enemyHelicopterBlade;
    private Animation enemyBomberBody;
    private Animation enemyBomberBlade;
    private Animation enemySubmarineBody;
    private Animation enemySubmarineBlade;

    public EnemyManager(RamboatContext runtime) {
        super(runtime.getScreen());
        this.runtime = runtime;

        enemyGroup = new ViewGroup(getScreen());
        submarineGroup = new ViewGroup(getScreen());
        addView(enemyGroup);
        addView(submarineGroup);

        setTouchable(Touchable.none);
        // Pawns are built by reflection with runtime as the constructor argument.
        setPool(EnemyPawn.class, new ReflectionPool<>(new Object[]{runtime}, EnemyPawn.class));
        enemyBox = new EnemyBox(runtime);
        enemyBoat = new EnemyBoat(runtime);
        enemyMine = new EnemyMine(runtime);
        enemyBomber = new EnemyBomber(runtime);
        enemyHelicopter = new EnemyHelicopter(runtime);
        enemySubmarines = new EnemySubmarine[5];

        enemySubmarines[0] = new EnemySubmarine(runtime, 80);
        enemySubmarines[1] = new EnemySubmarine(runtime, 240);
        enemySubmarines[2] = new EnemySubmarine(runtime, 400);
        enemySubmarines[3] = new EnemySubmarine(runtime, 560);
        enemySubmarines[4] = new EnemySubmarine(runtime, 720);

        TextureAtlas enemyFrames = getGame().getTextureAtlas("data/image/enemy.cfg");
        // enemyPawnAnimations
        EnemyPawn.PawnType[] pawnTypes = EnemyPawn.PawnType.values();
        // Indexed by ordinal, and each region name must match a PawnType name.
        enemyPawnAnimations = new Animation[pawnTypes.length];
        for (EnemyPawn.PawnType pawnType : pawnTypes) {
            Array<TextureAtlas.AtlasRegion> keyFrames = enemyFrames.findRegions(pawnType.name());
            enemyPawnAnimations[pawnType.ordinal()] = new Animation(0.1f, keyFrames);
        }

        enemyBoxAnimation=   animation(enemyFrames, "enemyBox", 0.1f);
        enemyGiftAnimation = animation(enemyFrames, "enemyGift", 0.1f);

        enemyPawnParachute=    animation(enemyFrames, "enemyParachute", 0.1f);
        enemyPawnJetpack =animation(enemyFrames, "enemyJetpack", 0.1f);
        enemyBoatAnimation = animation(enemyFrames, "enemyBoat", 0.1f);
        // The mine and every body animation use long frame times (1 s), while blades spin at 0.03
        // s per frame.
        enemyMineAnimation = animation(enemyFrames, "enemyMine", 1f);

        enemyHelicopterBody= animation(enemyFrames, "enemyHelicopterBody", 1);
        enemyHelicopterBlade= animation(enemyFrames, "enemyHelicopterBlade", 0.03f);
        enemyBomberBody = animation(enemyFrames, "enemyBomberBody", 1);
        enemyBomberBlade =animation(enemyFrames, "enemyBomberBlade", 0.03f);
        enemySubmarineBody =animation(enemyFrames, "enemySubmarineBody", 1);
        enemySubmarineBlade =animation(enemyFrames, "enemySubmarineBlade", 0.03f);
    }

    private Animation animation(TextureAtlas frames, String name,float frameDuration){
        Array<TextureAtlas.AtlasRegion> keyFrames = frames.findRegions(name);
        return new Animation(frameDuration , keyFrames);
    }
    /**
     * Casts the screen given in the constructor, so the runtime's screen must be a GameScreen.
     */
    @Override
    public GameScreen getScreen() {
        return (GameScreen) super.getScreen();
    }

    /**
     * The caller chooses draw order: enemyGroup with this method, submarineGroup later with
     * drawForeground.
     */
    public void drawBackground(ImageRenderer renderer, float parentAlpha) {
        enemyGroup.render(renderer, parentAlpha);
    }

    public void drawForeground(ImageRenderer renderer, float parentAlpha) {
        submarineGroup.render(renderer, parentAlpha);
    }

    public boolean isNoneEnemy() {
        // Counts as empty only when neither enemyGroup nor submarineGroup has children.
        return enemyGroup.getChildren().size == 0 && submarineGroup.getChildren().size == 0;
    }

    /**
     * Each call creates three new boxes rather than reusing the single enemyBox. They start 0, 0.5
     * and 1 s apart with a random tilt between -15 and 15.
     */
    public void newEnemyGift() {
        for (int i = 0; i < 3; i++) {
            EnemyBox giftBox = new EnemyBox(runtime);
            enemyGroup.addView(giftBox);
            giftBox.setParachute(enemyPawnParachute);
            giftBox.setBox(enemyGiftAnimation);
            giftBox.setRotation(MathUtils.random(-15, 15));
            giftBox.setHealthPoint(1);
            giftBox.taskStart(0.5f * i);
        }
    }

    /**
     * Pawn with jetpack flight but a parachute path. No attack value is set here, unlike
     * newEnemyParachute.
     */
    public EnemyPawn newGuideEnemyParachute() {
        EnemyPawn enemy = obtainObject(EnemyPawn.class);
        enemyGroup.addView(enemy);
        enemy.setAnimationEnemys(enemyPawnAnimations);
        enemy.setAnimationParachute(enemyPawnParachute);
        enemy.setAnimationJetpack(enemyPawnJetpack);
        //Random
        int index = MathUtils.random(0, EnemyPawn.PawnType.values().length - 1);
        enemy.setPawnType(EnemyPawn.PawnType.values()[index]);
        enemy.setFlyType(EnemyPawn.FlyType.jetpack);
        enemy.attackStart(EnemyPaths.randomParachutePath());
        // Health grows 10% per level up to level 8. Example: level 3 gives 99 × 1.331 = 131.8,
        // truncated to 131; level 8 or higher caps at 212.
        enemy.setHealthPoint((int) (99 * Math.pow(1.1f, Math.min(8, runtime.getLevel()))));
        // Drops the actions attackStart queued on the pawn.
        enemy.clearActions();
        return enemy;
    }

    public EnemyBox newEnemyBox() {
        EnemyBox enemyBox = this.enemyBox;
        // Returns null when the box is already on screen.
        if (enemyBox.hasParent()) {
            enemyBox = null;
        } else {
            enemyGroup.addView(enemyBox);
            enemyBox.setParachute(enemyPawnParachute);
            enemyBox.setBox(enemyBoxAnimation);
            enemyBox.setHealthPoint(1);
            enemyBox.taskStart(0);
        }
        return enemyBox;
    }

    public EnemyPawn newEnemyParachute() {
        EnemyPawn enemy = obtainObject(EnemyPawn.class);
        enemyGroup.addView(enemy);
        enemy.setAnimationEnemys(enemyPawnAnimations);
        enemy.setAnimationParachute(enemyPawnParachute);
        enemy.setAnimationJetpack(enemyPawnJetpack);

        int index = MathUtils.random(0, EnemyPawn.PawnType.values().length - 1);
        enemy.setPawnType(EnemyPawn.PawnType.values()[index]);
        enemy.setFlyType(EnemyPawn.FlyType.parachute);
        enemy.attackStart(EnemyPaths.randomParachutePath());

        enemy.setHealthPoint((int) (99 * Math.pow(1.1f, Math.min(8, runtime.getLevel()))));
        enemy.setAttack(MathUtils.random(10, 30));
        return enemy;
    }

    public void newEnemyJetpack() {
        EnemyPawn enemy = obtainObject(EnemyPawn.class);
        enemyGroup.addView(enemy);
        enemy.setAnimationEnemys(enemyPawnAnimations);
        enemy.setAnimationParachute(enemyPawnParachute);
        enemy.setAnimationJetpack(enemyPawnJetpack);

        // Rolls from 0 to length-2 and turns a roll of 3 into 4. Ordinal 3 is never used, and
        // ordinal 4 takes the chances of both rolls.
        int index = MathUtils.random(0, EnemyPawn.PawnType.values().length - 2);
        if (index == 3) {
            index = 4;
        }
        enemy.setPawnType(EnemyPawn.PawnType.values()[index]);
        enemy.setFlyType(EnemyPawn.FlyType.jetpack);
        enemy.attackStart(EnemyPaths.randomJetpackPath());

        enemy.setHealthPoint((int) (99 * Math.pow(1.1f, Math.min(8, runtime.getLevel()))));
        enemy.setAttack(MathUtils.random(10, 30));
    }

    public void newEnemyBoat() {
        if (!enemyBoat.hasParent()) {
            enemyGroup.addView(enemyBoat);
            enemyBoat.setAiming(enemyBoatAnimation);
            enemyBoat.attackStart();
            // The level is capped at 8. Example: a boat at level 8 gets 300 × 1.1^8 = 643 health.
            int lv = Math.min(8, runtime.getLevel());
            enemyBoat.setHealthPoint((int) (300 * Math.pow(1.1f, lv)));
            enemyBoat.setAttack(MathUtils.random(50, 80));
        }
    }

    public void newEnemyMine() {
        if (!enemyMine.hasParent()) {
            enemyGroup.addView(enemyMine);
            enemyMine.setMine(enemyMineAnimation);
            enemyMine.attackStart();
            int lv = Math.min(8, runtime.getLevel());
            enemyMine.setHealthPoint((int) (200 * Math.pow(1.1f, lv)));
            enemyMine.setAttack(MathUtils.random(30, 50));
        }
    }

    public void newEnemyHelicopter() {
        if (!enemyHelicopter.hasParent()) {
            enemyGroup.addView(enemyHelicopter);
            enemyHelicopter.setBlade(enemyHelicopterBlade);
            enemyHelicopter.setBody(enemyHelicopterBody);
            enemyHelicopter.attackStart();
            int lv = Math.min(8, runtime.getLevel());
            // The helicopter scales fastest, at 20% per level: level 8 gives 400 × 4.30 = 1719
            // health.
            enemyHelicopter.setHealthPoint((int) (400 * Math.pow(1.2f, lv)));
            enemyHelicopter.setAttack(MathUtils.random(10, 30));
        }
    }

    public void newEnemyBomber() {
        if (!enemyBomber.hasParent()) {
            enemyGroup.addView(enemyBomber);
            enemyBomber.setBlade(enemyBomberBlade);
            enemyBomber.setBody(enemyBomberBody);
            enemyBomber.attackStart();
            int lv = Math.min(8, runtime.getLevel());
            enemyBomber.setHealthPoint((int) (350 * Math.pow(1.15f, lv)));
            enemyBomber.setAttack(MathUtils.random(50, 80));
        }
    }

    public void newEnemySubmarine() {
        // A pooled scratch list of submarines that are not attached. One of them is chosen at
        // random.
        Array<EnemySubmarine> array = obtainObject(Array.class);
        array.clear();
        for (EnemySubmarine submarine : enemySubmarines) {
            if (!submarine.hasParent()) {
                array.add(submarine);
            }
        }
        int size = array.size;
        if (array.size >= 1) {
            EnemySubmarine submarine = array.random();
            submarineGroup.addView(submarine);
            submarine.setBlade(enemySubmarineBlade);
            submarine.setBody(enemySubmarineBody);
            // The second argument grows with the number of submarines already active. Example: two
            // active leave size 3, which gives (5 - 3) × 0.5 = 1.0.
            submarine.taskStart(3, (5 - size) * 0.5f);
            submarine.setHealthPoint(10);
            array.clear();
            freeObject(array);
        }
    }

    /**
     * Damages at most one enemy: the last child whose center is within its hurt size of (x, y).
     * Enemies centered at y ≤ 120 are skipped, as in the other scans.
     */
    public boolean attackEnemy(float x, float y,  int power) {
        Array<View> enemys = enemyGroup.getChildren();
        for (int i = enemys.size - 1; i >= 0; i--) {
            Enemy enemy = (Enemy) enemys.get(i);
            if (!enemy.hasParent()) {
                continue;
            }
            float ex = enemy.getCenterX();
            float ey = enemy.getCenterY();
            if (ey <= 120) {
                continue;
            }
            if (Vector2.dst(x, y, ex, ey) < enemy.getHurtSize()) {
                enemy.hurtByPower(x, y, power);
                return true;
            }
        }
        return false;
    }

    public boolean attackSubmarine(float x, float y) {
        boolean ret = false;
        for (EnemySubmarine submarine : enemySubmarines) {
            if (!submarine.hasParent()) {
                continue;
            }
            float dst2 = Vector2.dst2(submarine.getCenterX(), submarine.getCenterY(), x, y);
            // Squared distance avoids a square root; the hit radius is about 44.7 px, and the
            // power is fixed at 100.
            if (dst2 < 2000) {
                submarine.hurtByPower(x, y, 100);
                ret = true;
                break;
            }
        }
        return ret;
    }

    public boolean hasSubmarine() {
        boolean ret = false;
        for (EnemySubmarine submarine : enemySubmarines) {
            if (submarine.hasParent()) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Same test as the damaging overload but without dealing damage; returns null when nothing is
     * hit.
     */
    public Enemy attackEnemy(float x, float y) {
        Array<View> enemys = enemyGroup.getChildren();
        for (int i = enemys.size - 1; i >= 0; i--) {
            Enemy enemy = (Enemy) enemys.get(i);
            if (!enemy.hasParent()) {
                continue;
            }
            float ex = enemy.getCenterX();
            float ey = enemy.getCenterY();
            if (ey <= 120) {
                continue;
            }
            if (Vector2.dst(x, y, ex, ey) < enemy.getHurtSize()) {
                return enemy;
            }
        }
        return null;
    }

    /**
     * Gives priority to the boat, then the mine, when either is attached and inside the target
     * window. Otherwise it returns the nearest enemy inside that window, or null.
     */
    public Enemy popNearestEnemy(float x, float y) {
        Enemy nearest;
        if (canShoot(enemyBoat, x, y)) {
            nearest = enemyBoat;
        } else if (canShoot(enemyMine, x, y)) {
            nearest = enemyMine;
        } else {
            nearest = null;
            // Starts above any on-screen distance, so the first enemy in the window always wins
            // the first comparison.
            float nearestDistance = Integer.MAX_VALUE;
            Array<View> enemys = enemyGroup.getChildren();
            for (int i = enemys.size - 1; i >= 0; i--) {
                Enemy enemy = (Enemy) enemys.get(i);
                if (!enemy.hasParent()) {
                    continue;
                }
                float ex = enemy.getCenterX();
                float ey = enemy.getCenterY();
                // Target window: centers with y from 100 to 420 and x from 20 to 780.
                if (ey < 100) {
                    continue;
                }
                if (ey > 420) {
                    continue;
                }
                if (ex < 20 || ex > 780) {
                    continue;
                }
                float distance = Vector2.dst(ex, ey, x, y);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = enemy;
                }
            }
        }
        return nearest;
    }

    /**
     * Same window as the loop in popNearestEnemy, plus the attached check.
     */
    private boolean canShoot(Enemy enemy, float x, float y) {
        float ex = enemy.getCenterX();
        float ey = enemy.getCenterY();
        return enemy.hasParent() && !(ey < 100) && !(ey > 420) && !(ex < 20 || ex > 780);

    }

    /**
     * Hits every attached enemy above y 120 with 2000 power. Submarines are left alone because
     * only enemyGroup is scanned.
     */
    public void clearAll() {
        Array<View> enemys = enemyGroup.getChildren();
        // Walking backward keeps the unvisited indices valid if hurtByPower detaches the enemy.
        for (int i = enemys.size - 1; i >= 0; i--) {
            Enemy enemy = (Enemy) enemys.get(i);
            if (!enemy.hasParent()) {
                continue;
            }
            float ey = enemy.getCenterY();
            if (ey <= 120) {
                continue;
            }
            enemy.hurtByPower(enemy.getCenterX(), enemy.getCenterY(), 2000);
        }
    }
}
