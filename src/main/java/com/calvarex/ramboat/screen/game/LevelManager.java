/*
 * Drives enemy spawning per level from data/config/level.csv through seven EnemyWave channels,
 * each holding parsed definitions (waves) and a queue of enemies waiting to appear (enemys). Each
 * frame, update first drains the pending queues into EnemyManager. Only when every queue is empty
 * do the channels advance their timers and refill the queues from their definitions. When both the
 * definitions and the live enemies are gone, a 3-second countdown raises the level, moves to a
 * random scene and reloads every channel. It also shows a scene-dependent ambient particle roughly
 * every second.
 */
package com.calvarex.ramboat.screen.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pools;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.utils.CsvSheet;
import com.calvarex.ramboat.screen.game.enemys.EnemyManager;
import com.calvarex.ramboat.screen.game.scenes.SceneManager;

/**
 * 控制敌人产生
 */
public class LevelManager extends View {
    private final RamboatContext runtime;
    /**
     * Maps an enemy name to how many enemies one spawn group of that name creates. It is read from
     * seven config cell pairs of ';'-separated names and matching counts, and a counts list
     * shorter than its names list throws.
     */
    private final ObjectMap<String, Integer> cfgMap = new ObjectMap<>();
    private final Array<EnemyWave> enemyWaves = new Array<>();
    private final CsvSheet csvData = new CsvSheet("data/config/level.csv");
    /**
     * Candidate scene indices, one picked at random on each level-up.
     */
    int[] levels = {1, 2, 4, 5, 6, 7, 8, 9};
    /**
     * Seconds spent with no definitions and no live enemies; the level advances once this passes
     * 3.
     */
    private float delayLevel;
    /**
     * Throttle timer for channel 0 only, reset when it spawns.
     */
    private float delayEnemy;
    private int level;
    /**
     * Counts time outside transitions toward a 5-second warm-up. It is never reset, so after that
     * the particles keep recurring.
     */
    private float showTime;
    private float showDelay;

    public LevelManager(RamboatContext runtime) {
        super(runtime.getScreen());
        setTouchable(Touchable.none);

        this.runtime = runtime;

        for (int i = 1; i <= 7; i++) {
            String[] keys = csvData.getCell(1, i).split(";");
            String[] values = csvData.getCell(2, i).split(";");
            int j = 0, n = keys.length;
            for (; j < n; j++) {
                cfgMap.put(keys[j], Integer.parseInt(values[j]));
            }
        }

        // List position fixes the spawn kind: 0 parachute or jetpack, 1 boat, 2 mine, 3 bomber, 4
        // submarine, 5 helicopter, 6 box. The number selects the CSV cells the channel reads.
        enemyWaves.add(new EnemyWave(10));
        enemyWaves.add(new EnemyWave(11));
        enemyWaves.add(new EnemyWave(12));
        enemyWaves.add(new EnemyWave(13));
        enemyWaves.add(new EnemyWave(14));
        enemyWaves.add(new EnemyWave(15));
        enemyWaves.add(new EnemyWave(16));
    }

    public int getLevel() {
        return level;
    }

    /**
     * Restarts the level-up countdown, postponing the next level by a full 3 seconds.
     */
    public void delay() {
        delayLevel = 0;
    }

    @Override
    public void update(float dt) {
        EnemyManager enemyManager = runtime.enemyManager;
        SceneManager sceneManager = runtime.sceneManager;
        if (!sceneManager.isTransition()) {
            // Scene indices 0, 2, 3 and 4 get no particle.
            if (showTime > 5) {
                if (showDelay > 1) {
                    ParticleManager particleManager = runtime.particleManager;
                    switch (sceneManager.getCurrentIndex()) {
                        case 0:
                            break;
                        case 1:
                            particleManager.show(ParticleManager.ParticleType.tx250, 500f, 300f);
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            particleManager.show(ParticleManager.ParticleType.tx240, 500f, 300f);
                            break;
                        case 6:
                            particleManager.show(ParticleManager.ParticleType.tx240, 500f, 300f);
                            break;
                        case 7:
                            particleManager.show(ParticleManager.ParticleType.tx210, 500f, 300f);
                            break;
                        case 8:
                            particleManager.show(ParticleManager.ParticleType.tx220, 500f, 300f);
                            break;
                        case 9:
                            particleManager.show(ParticleManager.ParticleType.tx230, 500f, 300f);
                            break;
                    }
                    showDelay = 0;
                } else {
                    showDelay += dt;
                }
            } else {
                showTime += dt;
            }
        }

        boolean noneBorns = isNoneBorns();
        boolean noneDatas = isNoneDatas();
        boolean noneEnemy = enemyManager.isNoneEnemy();
        // Pending enemies take priority: while any queue holds entries, nothing new is generated
        // and the level cannot advance.
        if (!noneBorns) {
            if (!sceneManager.isTransition()) {
                for (int i = 0, n = enemyWaves.size; i < n; i++) {
                    EnemyWave enemyWave = enemyWaves.get(i);
                    {
                        Array<Enemy> enemys = enemyWave.enemys;
                        // Only channel 0 accumulates delayEnemy, so it releases at most one enemy
                        // per 0.25s, while every other channel releases one per frame.
                        if (enemys.size > 0) {

                            // only the first wave is throttled
                            if (i != 0 || ((delayEnemy += dt) > 0.25f)) {
                                // Pops from the end of the queue. For channel 0, rand picks
                                // parachute over jetpack, and the record goes back to the pool
                                // after spawning.
                                Enemy enemy = enemys.pop();
                                boolean rand = enemy.rand;
                                switch (i + 1) {
                                    case 1:
                                        if (rand) {
                                            enemyManager.newEnemyParachute();
                                        } else {
                                            enemyManager.newEnemyJetpack();
                                        }
                                        delayEnemy = 0;
                                        break;
                                    case 2:
                                        enemyManager.newEnemyBoat();
                                        break;
                                    case 3:
                                        enemyManager.newEnemyMine();
                                        break;
                                    case 4:
                                        enemyManager.newEnemyBomber();
                                        break;
                                    case 5:
                                        enemyManager.newEnemySubmarine();
                                        break;
                                    case 6:
                                        enemyManager.newEnemyHelicopter();
                                        break;
                                    case 7:
                                        enemyManager.newEnemyBox();
                                        break;
                                }
                                Pools.free(enemy);
                            }
                            // Once channel 0 has neither definitions nor queued enemies left, all
                            // other channels are freed and cleared, ending that level's remaining
                            // spawns.
                            if (i == 0 && enemyWave.waves.size + enemys.size <= 0) {
                                for (int j = 1, s = enemyWaves.size; j < s; j++) {
                                    EnemyWave waveClear = enemyWaves.get(j);
                                    Pools.freeAll(waveClear.waves, true);
                                    Pools.freeAll(waveClear.enemys, true);
                                    waveClear.waves.clear();
                                    waveClear.enemys.clear();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (!noneDatas) {
                for (EnemyWave wave : enemyWaves) {
                    wave.update(dt);
                }
            } else {
                // At start, level is 0 and every channel is empty. After 3 seconds with no
                // enemies, level becomes 1 and the channels load their level-1 data, so level 0
                // itself never spawns.
                if (noneEnemy) {
                    if ((delayLevel += dt) > 3f) {
                        level++;
                        delayLevel = 0;

                        sceneManager.gotoNextScene(levels[MathUtils.random(0, levels.length - 1)]);
                        if (level > 0) {
                            for (EnemyWave wave : enemyWaves) {
                                wave.reload();
                            }
                        }

                    }
                }
            }
        }
    }

    private boolean isNoneBorns() {
        for (EnemyWave wave : enemyWaves) {
            if (wave.enemys.size > 0) {
                return false;
            }
        }
        return true;
    }

    private boolean isNoneDatas() {
        for (EnemyWave wave : enemyWaves) {
            if (wave.waves.size > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pooled definition: an enemy name and how many spawn groups remain.
     */
    public static class Wave {
        private String name;
        private int amount;
    }

    public static class Enemy {
        private String name;
        private int type;
        private boolean rand;
    }

    private class EnemyWave {
        private final Array<Enemy> enemys = new Array<>();
        private final Array<Wave> waves = new Array<>();
        private final int type;

        //next duration
        private float curDuration;
        private float minDuration;
        private float maxDuration;
        /**
         * Time accumulated toward curDuration; delay is the start delay, counted down first.
         */
        private float duration;
        private float delay;

        public EnemyWave(int type) {
            this.type = type;
        }

        public void reload() {
            duration = 0;

            waves.clear();
            enemys.clear();

            // Reads the start delay, a "min;max" gap range and the definition list from this
            // channel's cells; malformed numbers throw NumberFormatException.
            delay = Float.parseFloat(csvData.getString(1, type));
            {
                String[] durations = csvData.getString(2, type).split(";");
                minDuration = Float.parseFloat(durations[0]);
                maxDuration = Float.parseFloat(durations[1]);

                curDuration = MathUtils.random(minDuration, maxDuration);
            }
            // Levels up to 8 use their own index; beyond 8 the index cycles 6, 7, 8 (level 9 gives
            // 6, 10 gives 7, 12 gives 6 again). The definitions sit at index + 2.
            int index = level > 8 ? (level % 3 + 6) : level;
            {
                String[] enemysName = csvData.getString(index + 2, type).split(";");
                for (String s : enemysName) {
                    // Each entry is "name=amount"; an entry without '=' throws on ss[1].
                    String[] ss = s.split("=");
                    Wave wave = Pools.obtain(Wave.class);
                    wave.amount = Integer.parseInt(ss[1]);
                    wave.name = ss[0];
                    waves.add(wave);
                }
            }
        }

        private void update(float dt) {
            if (waves.size > 0) {
                if (delay > 0) {
                    delay -= dt;
                } else {
                    if ((duration += dt) > curDuration) {

                        // Names missing from cfgMap give groups of zero enemies.
                        int index = MathUtils.random(0, waves.size - 1);
                        Wave wave = waves.get(index);
                        //enemy name,enemy amount
                        int wa = cfgMap.get(wave.name, 0);
                        // Post-decrement means amount N yields exactly N groups: amount 1 passes,
                        // becomes 0 and is removed below. For example, boat=2 with cfgMap boat=3
                        // queues two groups of three.
                        if (wave.amount-- > 0) {
                            // random(0, 100) is inclusive, so 25 of 101 outcomes give the whole
                            // group one shared rand; otherwise each enemy draws its own.
                            if (MathUtils.random(0, 100) < 25) {
                                boolean rand = MathUtils.randomBoolean();
                                while (wa-- > 0) {
                                    Enemy enemy = Pools.obtain(Enemy.class);
                                    enemy.type = type;
                                    enemy.name = wave.name;
                                    enemy.rand = rand;
                                    enemys.add(enemy);
                                }
                            } else {
                                while (wa-- > 0) {
                                    Enemy enemy = Pools.obtain(Enemy.class);
                                    enemy.type = type;
                                    enemy.name = wave.name;
                                    enemy.rand = MathUtils.randomBoolean();
                                    enemys.add(enemy);
                                }
                            }
                        }

                        if (wave.amount <= 0) {
                            waves.removeValue(wave, true);
                            Pools.free(wave);
                        }

                        // A new gap between min and max is drawn after every group, so spacing
                        // varies.
                        curDuration = MathUtils.random(minDuration, maxDuration);
                        duration = 0;
                    }
                }
            }
        }
    }
}
