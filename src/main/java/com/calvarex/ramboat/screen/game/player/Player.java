/*
 * Draws and drives one player figure attached to a parent view. update advances the animation
 * clock with the context's normalized delta, aims at the nearest enemy and fires through the
 * attached PlayerShooter, while render picks the animation for the current PlayerState. The state
 * drops from firing to aiming when shooting stops, and from aiming back to idle once the shot
 * angle eases to zero. Aiming and firing frames are chosen from the shot angle, not from time, and
 * the parent's color and actions feed into drawing and auto-fire.
 */
package com.calvarex.ramboat.screen.game.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.RuntimeDrawer;
import com.calvarex.ramboat.screen.game.enemys.Enemy;

public abstract class Player extends View {
	private PlayerState state = PlayerState.idle;

	/**
	 * Scratch vectors reused on every shot: distance holds the enemy direction and then the bullet
	 * direction handed to the shooter, and direction holds the muzzle offset.
	 */
	private final Vector2 distance = new Vector2();
	private final Vector2 direction = new Vector2();

	private float shootAngle;
	private float stateTime;
	/**
	 * Seconds since the last bullet, compared with the shooter's speed as the firing interval.
	 */
	private float shooterDuration;

	private Animation<TextureRegion> idle;
	private Animation<TextureRegion> aiming;
	private Animation<TextureRegion> firing;
	private Animation<TextureRegion> dying;
	private PlayerShooter shooter;

	/** 正在射击 */
	private boolean shoot;

	/**
	 * Reused color buffer, filled from the parent on each render.
	 */
	private Color output = new Color();
	private final RamboatContext runtime;

	/**
	 * 玩家
	 * 
	 * @param runtime
	 */
	public Player(RamboatContext runtime) {
		super(runtime.getScreen());
		this.runtime = runtime;
		this.setTouchable(Touchable.none);
		this.setAnchor(0.5f, 0.5f);
	}

	/**
	 * 正在射击
	 * 
	 * @return
	 */
	public boolean isShoot() {
		return shoot;
	}

	/**
	 * 正在射击
	 * 
	 * @param shoot
	 */
	public void setShoot(boolean shoot) {
		this.shoot = shoot;
		// Releasing the trigger only demotes firing to aiming; other states stay as they are.
		if (!shoot) {
			if (state == PlayerState.firing) {
				setPlayerStatus(PlayerState.aiming);
			}
		}
	}

	public Animation getIdle() {
		return idle;
	}

	public Animation getAiming() {
		return aiming;
	}

	public Animation getFiring() {
		return firing;
	}

	public Animation getDying() {
		return dying;
	}

	public void setIdle(Animation idle) {
		this.idle = idle;
	}

	public void setAiming(Animation aiming) {
		this.aiming = aiming;
	}

	public void setFiring(Animation firing) {
		this.firing = firing;
	}

	public void setDying(Animation dying) {
		this.dying = dying;
	}

	public PlayerShooter getShooter() {
		return shooter;
	}

	public void setShooter(PlayerShooter shooter) {
		this.shooter = shooter;
	}

	public float getShootAngle() {
		return shootAngle;
	}

	public void setShootAngle(float shootAngle) {
		// Java % keeps the sign, so the result is folded into -180..180: 270 becomes -90 and -200
		// becomes 160.
		float angle = shootAngle % 360;
		if (angle > 180) {
			angle -= 360;
		} else if (angle < -180) {
			angle += 360;
		}
		this.shootAngle = angle;
	}

	public PlayerState getPlayerStatus() {
		return state;
	}

	public void setPlayerStatus(PlayerState playerStatus) {
		this.state = playerStatus;
	}

	@Override
	public void render(ImageRenderer renderer, float parentAlpha) {
		setColor(getParent().getColor(output));
		if (hasParent()) {
			switch (state) {
			case idle:
				drawIdle(renderer, parentAlpha);
				break;
			case aiming:
				drawAiming(renderer, parentAlpha);
				break;
			case firing:
				drawFiring(renderer, parentAlpha);
				break;
			case dying:
				drawDying(renderer, parentAlpha);
				break;
			}
		}
	}

	@Override
	public void update(float delta) {
		if (runtime == null) {
			stateTime += delta;
		} else {
			// The context's normalized delta replaces the frame delta for everything below.
			delta = runtime.norDelta;
			if (hasParent()) {
				super.update(delta);
				updateShoot(delta);
				stateTime += delta;
				// While aiming, the angle steps 3 degrees per update toward 0 and the state turns
				// idle on reaching it: 10 goes to 7, 4, 1, then clamps to 0.
				if (state == PlayerState.aiming) {
					if (shootAngle > 0) {
						shootAngle -= 3;
						if (shootAngle <= 0) {
							shootAngle = 0;
							setPlayerStatus(PlayerState.idle);
						}
					} else if (shootAngle < 0) {
						shootAngle += 3;
						if (shootAngle >= 0) {
							shootAngle = 0;
							setPlayerStatus(PlayerState.idle);
						}
					}
				}
			}
		}
	}

	/**
	 * 玩家自动发射子弹或手动控制发射子弹
	 * 
	 * @param delta
	 */
	private void updateShoot(float delta) {
		if (state == PlayerState.dying) return;

		shooterDuration += delta;
		if (shooter != null) {
			boolean autoShoot = shooter.autoShoot;
			// A parent with running actions forces auto-fire even when the shooter has it off.
			if (getParent().hasActions()) {
				autoShoot = true;
			}
			if (shoot || autoShoot) {
				float x = getParent().getX();
				float y = getParent().getY();
				Enemy enemy = runtime.enemyManager.popNearestEnemy(x, y);
				float angle;
				// With no enemy, a manual shot keeps the last angle, while auto-fire only switches
				// to aiming and fires nothing.
				if (enemy == null) {
					angle = shootAngle;
					if (!shoot) {
						setPlayerStatus(PlayerState.aiming);
						return;
					}
				} else {
					distance.set(enemy.getCenterX(), enemy.getCenterY());
					distance.sub(x, y);
					distance.nor();
					// Degrees counterclockwise from +x, folded by setShootAngle into -180..180.
					angle = distance.angle();
					setShootAngle(angle);
				}
				setPlayerStatus(PlayerState.firing);
				// Fires at most once per speed seconds, e.g. every 0.2 s at speed 0.2; the state
				// stays firing between shots.
				if (shooterDuration > shooter.speed) {
					// The bullet starts 50 units out from the parent along the shot angle.
					direction.set(50, 0);
					direction.rotate(angle);
					x += direction.x;
					y += direction.y;
					// distance is reset to a unit vector at the angle before each shot, so
					// shooters may rotate it in place.
					shooter.shoot(x, y, distance.set(1, 0).rotate(angle));
					shooterDuration = 0;
				}
			} else if (state == PlayerState.firing) {
				// Only firing falls back to aiming, so idle stays once the angle is back at 0.
				setPlayerStatus(PlayerState.aiming);
			}
		}
	}

	protected void drawIdle(Batch batch, float parentAlpha) {
		if (idle != null) {
			TextureRegion keyFrame = idle.getKeyFrame(stateTime, true);
			RuntimeDrawer.drawWithOriginalSize(keyFrame, this, batch, parentAlpha);
		}
	}

	protected void drawAiming(Batch batch, float parentAlpha) {
		if (aiming != null) {
			TextureRegion[] keyFrames = aiming.getKeyFrames();
			TextureRegion keyFrame = getKeyFrameByAngle(keyFrames);
			RuntimeDrawer.drawWithOriginalSize(keyFrame, this, batch, parentAlpha);
		}
	}

	protected void drawFiring(Batch batch, float parentAlpha) {
		if (firing != null) {
			TextureRegion[] keyFrames = firing.getKeyFrames();
			TextureRegion keyFrame = getKeyFrameByAngle(keyFrames);
			RuntimeDrawer.drawWithOriginalSize(keyFrame, this, batch, parentAlpha);
		}
	}

	protected void drawDying(Batch batch, float parentAlpha) {
		if (dying != null) {
			TextureRegion keyFrame = dying.getKeyFrame(stateTime, true);
			RuntimeDrawer.drawWithOriginalSize(keyFrame, this, batch, parentAlpha);
		}
	}

	/**
	 * Adds 90 so that straight up maps to 180, then splits the circle, and angles left of vertical
	 * flip on X. With 8 frames, 0 maps to 90 and frame 4, 45 maps to 135 and frame 2, and 180 maps
	 * to 270 and frame 4 flipped. Straight down gives index 8, which the modulo turns into 0.
	 */
	private TextureRegion getKeyFrameByAngle(TextureRegion[] keyFrames) {
		TextureRegion keyFrame;
		float angle = shootAngle;
		if (angle < 0) {
			angle += 360;
		}
		angle = (angle + 90) % 360;
		if (angle < 180) {
			setFlipX(false);
			int frame = (int) (((180 - angle) / 180) * keyFrames.length);
			keyFrame = keyFrames[frame % keyFrames.length];
		} else {
			setFlipX(true);
			int frame = (int) (((angle - 180) / 180) * keyFrames.length);
			keyFrame = keyFrames[frame % keyFrames.length];
		}
		return keyFrame;
	}

	/**
	 * 玩家状态
	 * 
	 */
	public enum PlayerState {
		/** 空闲状态 */
		idle,
		/** 瞄准敌人 */
		aiming,
		/** 射击敌人 */
		firing,
		/** 死亡状态 */
		dying,
	}

	/**
	 * 玩家射击器
	 * 
	 */
	public static abstract class PlayerShooter {
		/** 子弹威力 */
		public int power = 30;
		/** 子弹攻击范围 */
		public int range = 350;
		/** 子弹发射间隔 */
		public float speed = 0.05f;

		/**
		 * 是否自动攻击
		 */
		public boolean autoShoot = false;

		/**
		 * 发射子弹
		 * 
		 * @param x
		 * @param y
		 * @param direction
		 */
		public abstract void shoot(float x, float y, Vector2 direction);

	}

}
