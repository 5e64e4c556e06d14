package com.calvarex.ramboat.screen.game.enemys;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Fixed flight paths for pawns. A path is shared, so its points must not be changed.
 */
public class EnemyPaths {

    /**
     * Point 0 is the start. durations[i] is the time of the straight move from point i to point i+1.
     */
    public static class Path {
        public final Vector2[] points;
        public final float[] durations;

        Path(float[] xy, float... durations) {
            points = new Vector2[xy.length / 2];
            for (int i = 0; i < points.length; i++) {
                points[i] = new Vector2(xy[i * 2], xy[i * 2 + 1]);
            }
            this.durations = durations;
        }
    }

    /**
     * Drop in from above the screen, drifting left, down to the water at y 120.
     */
    private static final Path[] parachutePaths = {
            new Path(new float[]{760, 540, 640, 330, 540, 120}, 5, 5),
            new Path(new float[]{680, 540, 600, 300, 480, 120}, 6, 5),
            new Path(new float[]{600, 540, 520, 360, 400, 120}, 4, 6),
            new Path(new float[]{520, 540, 460, 280, 360, 120}, 6, 4),
            new Path(new float[]{440, 540, 380, 320, 300, 120}, 5, 5),
    };

    /**
     * Fly in from the right, hover at two heights, then leave up and to the right.
     */
    private static final Path[] jetpackPaths = {
            new Path(new float[]{880, 400, 650, 380, 650, 380, 550, 300, 550, 300, 900, 540}, 1.5f, 2, 2, 2, 2),
            new Path(new float[]{880, 300, 600, 320, 600, 320, 700, 400, 700, 400, 900, 540}, 1.5f, 2, 2, 2, 2),
            new Path(new float[]{880, 350, 500, 400, 500, 400, 620, 260, 620, 260, 900, 540}, 2, 2, 2, 2, 2),
            new Path(new float[]{880, 420, 720, 300, 720, 300, 450, 350, 450, 350, 900, 540}, 1.5f, 2, 3, 2, 2.5f),
    };

    public static Path randomParachutePath() {
        return parachutePaths[MathUtils.random(parachutePaths.length - 1)];
    }

    public static Path randomJetpackPath() {
        return jetpackPaths[MathUtils.random(jetpackPaths.length - 1)];
    }
}
