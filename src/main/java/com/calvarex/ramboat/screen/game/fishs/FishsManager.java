/*
 * Keeps up to five swimming fish sprites on screen. update runs a timer and spawns a fish when it
 * passes five seconds. newFishSprite picks a random atlas region and path and chains pooled
 * FishAction moves into one sequence, and render draws every active sprite. Sprites cycle between
 * the active and free lists: the last move of each path returns its sprite to the free list, where
 * the next spawn reuses it.
 */
package com.calvarex.ramboat.screen.game.fishs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.calvarex.gdx.game.pools.Pool;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.game.scene2d.actions.TemporalAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

public class FishsManager extends View {

	/**
	 * Sprites whose path has ended, reused before any new Sprite is created.
	 */
	private final Array<Sprite> freeFishs = new Array<Sprite>();
	private final Array<Sprite> activiteFishs = new Array<Sprite>();
	/**
	 * Atlas regions loaded once in the constructor; each spawn copies one at random.
	 */
	private final Array<Sprite> templateFishs = new Array<Sprite>();

	private final Pool<FishAction> movementPool = new Pool<FishAction>() {
		@Override
		protected FishAction newObject() {
			return new FishAction();
		}

	};

	private float refreshTime;

	public FishsManager(Screen screen) {
		super(screen);
		TextureAtlas atlas = getGame().getTextureAtlas("data/game/fishs/fishs.txt");
		templateFishs.addAll(atlas.createSprites());
	}

	@Override
	public void render(ImageRenderer renderer, float parentAlpha) {
		Array<Sprite> activiteFishs = this.activiteFishs;
		for (int i = 0, n = activiteFishs.size; i < n; i++) {
			activiteFishs.get(i).draw(renderer);
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if ((refreshTime += delta) > 5.0f) {
			if (activiteFishs.size < 5) {
				// The timer restarts at a random whole number from -1 to 3, so the next spawn
				// comes 2 to 6 seconds later. While five fish are active the timer keeps growing,
				// so a fish spawns on the first update after one is freed.
				refreshTime = MathUtils.random(-1, 3);
				newFishSprite();
			}
		}
	}

	private void newFishSprite() {
		Sprite sprite;
		if (freeFishs.size > 0) {
			sprite = freeFishs.pop();
		} else {
			sprite = new Sprite();
		}
		sprite.set(templateFishs.random());
		sprite.setScale(0.8f);
		float time = MathUtils.random(3, 6);
		SequenceAction action = action().sequence();
		Vector2[] points = FishsPaths.randomFishsPath().points;
		for (int i = 0, n = points.length; i < n; i++) {
			Vector2 point = points[i];
			if (i == 0) {
				sprite.setPosition(point.x, point.y);
				// Sprite.flip toggles, so this leaves the sprite flipped on X exactly when the
				// start point has x of 400 or more.
				sprite.flip(sprite.isFlipX() == point.x < 400, sprite.isFlipY());
			} else {
				// Segment i lasts i/n of the chosen time: four points and time 4 give moves of 1,
				// 2 and 3 seconds. Only the last move frees the sprite.
				action.addAction(moveTo(sprite, (i == n - 1), point.x, point.y, i * 1.0f / n * time));
			}
		}
		addAction(action);

		activiteFishs.add(sprite);
	}

	private FishAction moveTo(Sprite fish, boolean free, float x, float y, float duration) {
		FishAction action = movementPool.obtain();
		action.setDuration(duration);
		action.setPool(movementPool);
		action.fish = fish;
		action.free = free;
		action.endX = x;
		action.endY = y;
		return action;
	}

	public class FishAction extends TemporalAction {

		private float startX, startY;
		private float endX, endY;
		private Sprite fish;
		private boolean free;

		@Override
		protected void begin() {
			startX = fish.getX();
			startY = fish.getY();
		}

		@Override
		protected void schedule(float percent) {
			fish.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
		}

		@Override
		protected void end() {
			// Only the path's last segment has free set, so the sprite is moved to the free list
			// once per path.
			if (free) {
				activiteFishs.removeValue(fish, true);
				freeFishs.add(fish);
			}
		}
	}

}
