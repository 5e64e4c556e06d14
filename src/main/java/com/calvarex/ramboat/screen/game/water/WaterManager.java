/*
 * Scrolls an 800-pixel-wide water sprite leftward and gives a matching cosine bob height for
 * objects on the water. The update method moves offsetPosition by the current speed, eases that
 * speed toward a target and wraps the offset into (-800, 0]. The render method tiles the sprite
 * from that offset.
 */
package com.calvarex.ramboat.screen.game.water;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

public class WaterManager extends View {
	private final Sprite sprite;

	private float offsetPosition = 0;

	private float speed;
	private float currentSpeed;
	private static final float acc = 400f;
	private final float defaultSpeed = 600;

	private static final int offsetY = -15;

	public static final int waterHeight = 135;

	public WaterManager(Screen screen) {
		super(screen);
		currentSpeed = speed = defaultSpeed;

		sprite = getGame().getTextureSprite("data/game/water/water.png");
		sprite.setY(offsetY);
	}

	public float getPosition() {
		return offsetPosition;
	}

	/**
	 * Cosine wave of amplitude 5 with two cycles every 800 units, moving with the scroll; e.g. x -
	 * offsetPosition = 200 gives 200/800*720 = 180 degrees, so -5.
	 */
	public float getWaterOffset(float x) {
		return 5 * MathUtils.cosDeg((x - offsetPosition) % 800 / 800f * 360 * 2);
	}

	public void setSpeed(float speed) {
		currentSpeed = this.speed = speed;
	}

	/**
	 * Sets only the target speed, so update ramps toward it; scale 2 makes 1200, reached from 600
	 * after 1.5 s at 400 per second.
	 */
	public void scaleSpeed(float scale) {
		speed = defaultSpeed * scale;
	}

	@Override
	public void render(ImageRenderer renderer, float parentAlpha) {
		Sprite sprite = this.sprite;

		// With offsetPosition in (-800, 0) this draws two copies, at offsetPosition and
		// offsetPosition + 800, covering 0 to 800; at exactly 0 one copy is drawn.
		for (int x = 0; (offsetPosition + x) < 800; x += 800) {
			sprite.setColor(computePackedColor(parentAlpha));
			sprite.setX(offsetPosition + x);
			sprite.draw(renderer);
		}
	}

	@Override
	public void update(float dt) {
		super.update(dt);

		float desiredSpeed = speed;
		float currentSpeed = this.currentSpeed;

		// The offset moves by this frame's speed before any acceleration is applied.
		offsetPosition -= currentSpeed * dt;

		if (currentSpeed != desiredSpeed) {
			if (desiredSpeed > currentSpeed) {
				this.currentSpeed = Math.min(desiredSpeed, currentSpeed + acc * dt);
			} else {
				this.currentSpeed = Math.max(desiredSpeed, currentSpeed - acc * dt);
			}
		}

		// A single add of 800 restores the range when one frame moves less than 800.
		if (offsetPosition <= -800) offsetPosition += 800;
	}
}
