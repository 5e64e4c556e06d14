package com.calvarex.ramboat.screen.game.fishs;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Fixed underwater paths (below the water line, y under 125) crossing the screen from one edge to
 * the other. Point 0 is the start, the rest are reached by straight moves.
 */
public class FishsPaths {

	private static final FishsPath[] paths = {
			new FishsPath(-100, 40, 300, 70, 900, 50),
			new FishsPath(900, 80, 500, 50, -100, 60),
			new FishsPath(-100, 90, 250, 60, 550, 90, 900, 70),
			new FishsPath(900, 30, 600, 60, 200, 40, -100, 50),
			new FishsPath(-100, 60, 900, 100),
			new FishsPath(900, 100, -100, 30),
	};

	public static FishsPath randomFishsPath() {
		return paths[MathUtils.random(paths.length - 1)];
	}

	public static class FishsPath {
		/** 路径点 **/
		public final Vector2[] points;

		/** Pairs of x, y. */
		public FishsPath(float... xy) {
			points = new Vector2[xy.length / 2];
			for (int i = 0; i < points.length; i++) {
				points[i] = new Vector2(xy[i * 2], xy[i * 2 + 1]);
			}
		}
	}
}
