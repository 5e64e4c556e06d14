/*
 * Groups the concrete weapons behind Player.PlayerShooter. BulletShooter keeps the ammo counters
 * and per-level tables, and updateLevel copies power, range and firing interval for the current
 * ShooterLevel. Its shoot decrements ammo and reports the count to the context. Each subclass
 * fills the tables and a gun number in its constructor, then calls updateLevel. In shoot, each
 * subclass first calls the base shoot, then asks BulletManager for its own bullet kind and plays a
 * sound.
 */
package com.calvarex.ramboat.screen.game.player;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.calvarex.ramboat.UserData;
import com.calvarex.ramboat.screen.game.RamboatContext;
import com.calvarex.ramboat.screen.game.bullet.BulletManager;

public class PlayerShooters {

	public static class BulletShooter extends Player.PlayerShooter {
		/** 子弹弹夹 */
		public int count;

		/** 子弹数量 */
		public int amount;

		/**
		 * Weapon number; it sets the ammo size in updateLevel and is compared with UserData.setGun
		 * in shoot.
		 */
		public int gun;

		final BulletManager bulletSystem;
		final RamboatContext runtime;

		/**
		 * Six-entry tables indexed by ShooterLevel ordinal. Subclasses fill them before calling
		 * updateLevel; the base constructor leaves them unset.
		 */
		int powers[];
		int ranges[];
		float speeds[];

		/**
		 * Starts at level_1, so the tables' second entries apply until setLevel is called.
		 */
		ShooterLevel level = ShooterLevel.level_1;

		public BulletShooter(RamboatContext runtime) {
			bulletSystem = runtime.bulletManager;
			this.runtime = runtime;
			this.count = 25;
			this.amount = 25;
		}

		public ShooterLevel getLevel() {
			return level;
		}

		public void setBullet(int bullet) {
			count = bullet;
			amount = bullet;
		}

		public void setLevel(ShooterLevel level) {
			this.level = level;
			updateLevel();
		}

		/**
		 * Both setLevel and every subclass constructor end here, so the stats always match the
		 * current level.
		 */
		public void updateLevel() {
			power = powers[level.ordinal()];
			range = ranges[level.ordinal()];
			speed = speeds[level.ordinal()];
			// Integer division: gun 2 gives 30 - 1*5 = 25, gun 6 gives 15 and gun 11 gives 5. Both
			// counters take this value.
			amount = count = 30 - gun / 2 * 5;
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			// Runs before a subclass spawns its bullet. At 0 or below, the context's
			// onPlayerBullet is called instead of a UI update. The UI gets -1 in place of the
			// count when gun equals UserData.setGun.
			count--;
			if (count <= 0) {
				runtime.onPlayerBullet();
			} else {
				runtime.uiManager.updateBullet(gun == UserData.setGun ? -1 : count);
			}
		}

	}

	/**
	 * The ordinal indexes the per-level tables, so every table needs six entries.
	 */
	public static enum ShooterLevel {
		level_0, level_1, level_2, level_3, level_4, level_5
	}

	/**
	 * Auto-firing shooter with the same stats at every level, launching homing missile bomb
	 * bullets.
	 */
	public static class NB extends BulletShooter {

		public NB(RamboatContext runtime) {
			super(runtime);
			this.amount = 60;
			this.count = 60;
			this.autoShoot = true;

			gun = 6;

			// With identical entries, setLevel changes only the ammo reset for this shooter.
			powers = new int[] { 500, 500, 500, 500, 500, 500 };
			speeds = new float[] { 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f };
			ranges = new int[] { 1000, 1000, 1000, 1000, 1000, 1000 };
			updateLevel();
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			super.shoot(x, y, direction);
			bulletSystem.newPlayerHomingMissileBombBullet(x, y, direction, power);
			runtime.playSound("data/sound/launch.mp3");
		}
	}

	public static class BulletMachineShooter extends BulletShooter {

		public BulletMachineShooter(RamboatContext runtime) {
			super(runtime);
			this.amount = 80;
			this.count = 80;

			gun = 2;

			// Index 0..5 follows level_0..level_5; at the default level_1 this gun has power 45, a
			// 0.2 s interval and range 350.
			powers = new int[] { 40, 45, 55, 70, 90, 115 };
			speeds = new float[] { 0.2f, 0.2f, 0.15f, 0.15f, 0.1f, 0.1f };
			ranges = new int[] { 350, 350, 350, 350, 350, 500 };
			updateLevel();
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			super.shoot(x, y, direction);
			bulletSystem.newPlayerMachineBullet(x, y, direction, power);
			runtime.playSound("data/sound/bulletMachine.mp3");
		}
	}

	public static class BulletRocketShooter extends BulletShooter {

		public BulletRocketShooter(RamboatContext runtime) {
			super(runtime);
			// No ammo is set here; updateLevel gives gun 3 thirty minus 5, which is 25 rounds.
			gun = 3;

			powers = new int[] { 120, 120, 140, 140, 140, 170 };
			speeds = new float[] { 0.5f, 0.4f, 0.4f, 0.3f, 0.3f, 0.3f };
			ranges = new int[] { 350, 350, 350, 500, 500, 500 };
			updateLevel();
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			super.shoot(x, y, direction);
			bulletSystem.newPlayerRocketBullet(x, y, direction, power);
			runtime.playSound("data/sound/launch.mp3");
		}
	}

	public static class BulletHomingMissileShooter extends BulletShooter {

		public BulletHomingMissileShooter(RamboatContext runtime) {
			super(runtime);
			// Same gun number 6 as NB, so updateLevel gives both 15 rounds.
			gun = 6;

			powers = new int[] { 150, 150, 150, 200, 200, 250 };
			speeds = new float[] { 0.4f, 0.4f, 0.3f, 0.3f, 0.3f, 0.3f };
			ranges = new int[] { 350, 500, 500, 500, 800, 800 };
			updateLevel();
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			super.shoot(x, y, direction);
			bulletSystem.newPlayerHomingMissileBullet(x, y, direction, power);
			runtime.playSound("data/sound/launch.mp3");
		}
	}

	public static class BulletShotgunShooter extends BulletShooter {

		public BulletShotgunShooter(RamboatContext runtime) {
			super(runtime);
			gun = 4;

			powers = new int[] { 80, 105, 135, 170, 210, 255 };
			speeds = new float[] { 0.4f, 0.35f, 0.3f, 0.3f, 0.25f, 0.2f };
			ranges = new int[] { 350, 350, 350, 500, 500, 500 };
			updateLevel();
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			super.shoot(x, y, direction);
			bulletSystem.newPlayerShotgunBullet(x, y, direction, power);
			// Three pellets: straight, then rotated +15, then -30 from there, i.e. -15 from the
			// original. The caller's vector is left rotated by -15.
			direction.rotate(15).nor();
			bulletSystem.newPlayerShotgunBullet(x, y, direction, power);
			direction.rotate(-30).nor();
			bulletSystem.newPlayerShotgunBullet(x, y, direction, power);
			runtime.playSound("data/sound/bulletShotgun.mp3");
		}
	}

	public static class BulletFrameShooter extends BulletShooter {

		public BulletFrameShooter(RamboatContext runtime) {
			super(runtime);
			// Gun 5 gives 30 - 2*5 = 20 rounds per reload from updateLevel.
			gun = 5;

			powers = new int[] { 150, 190, 240, 300, 370, 450 };
			speeds = new float[] { 0.4f, 0.35f, 0.3f, 0.3f, 0.25f, 0.2f };
			ranges = new int[] { 350, 350, 350, 500, 500, 500 };
			updateLevel();
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			super.shoot(x, y, direction);
			bulletSystem.newPlayerFrameBullet(x, y, direction, power);
			runtime.playSound("data/sound/fire.mp3");
		}
	}

	public static class BulletLaserShooter extends BulletShooter {

		public BulletLaserShooter(RamboatContext runtime) {
			super(runtime);
			// Gun 7 gives 30 - 3*5 = 15 rounds per reload.
			gun = 7;

			powers = new int[] { 300, 380, 470, 570, 680, 800 };
			speeds = new float[] { 0.5f, 0.4f, 0.3f, 0.3f, 0.2f, 0.2f };
			ranges = new int[] { 400, 400, 400, 600, 600, 600 };
			updateLevel();
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			super.shoot(x, y, direction);
			bulletSystem.newPlayerLaserBullet(x, y, direction, power);
			runtime.playSound("data/sound/bulletLaser.mp3");
		}
	}

	public static class BulletClusterShooter extends BulletShooter {

		public BulletClusterShooter(RamboatContext runtime) {
			super(runtime);
			gun = 8;

			powers = new int[] { 150, 200, 200, 250, 250, 250 };
			speeds = new float[] { 0.5f, 0.5f, 0.4f, 0.4f, 0.3f, 0.3f };
			ranges = new int[] { 400, 400, 400, 400, 400, 600 };
			updateLevel();
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			super.shoot(x, y, direction);
			bulletSystem.newPlayerClusterBullet(x, y, direction, power);
			runtime.playSound("data/sound/bulletCluster.mp3");
		}
	}

	public static class BulletCannonShooter extends BulletShooter {

		int angle;

		public BulletCannonShooter(RamboatContext runtime) {
			super(runtime);
			gun = 9;
			powers = new int[] { 80, 80, 80, 100, 100, 120 };
			speeds = new float[] { 0.35f, 0.35f, 0.2f, 0.2f, 0.1f, 0.1f };
			ranges = new int[] { 400, 600, 600, 600, 600, 600 };
			updateLevel();
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			super.shoot(x, y, direction);
			// The pair's spin angles advance by 90 on each shot: 90 and 270, then 0 and 180, then
			// 270 and 90.
			angle += 90;
			angle %= 360;
			// Each bullet's direction gets a random whole-degree jitter from -15 to 15. The second
			// jitter adds to the first, so the second bullet can be up to 30 degrees off the aimed
			// line.
			direction.rotate(MathUtils.random(-15, 15)).nor();
			bulletSystem.newPlayerCannonBullet(x, y, direction, power).setAngle(angle);
			angle += 180;
			angle %= 360;
			direction.rotate(MathUtils.random(-15, 15)).nor();
			bulletSystem.newPlayerCannonBullet(x, y, direction, power).setAngle(angle);
			runtime.playSound("data/sound/bulletCannon.mp3");
		}

	}

	public static class BulletRedLaserShooter extends BulletShooter {

		public BulletRedLaserShooter(RamboatContext runtime) {
			super(runtime);
			gun = 11;
			// Reuses the laser sound; power steps from 150 to 200 at level_3 while the interval
			// drops to 0.18 s.
			powers = new int[] { 150, 150, 150, 200, 200, 200 };
			speeds = new float[] { 0.35f, 0.26f, 0.26f, 0.18f, 0.18f, 0.18f };
			ranges = new int[] { 400, 400, 600, 600, 600, 800 };

			updateLevel();
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			super.shoot(x, y, direction);
			bulletSystem.newPlayerRedLaserBullet(x, y, direction, power);
			runtime.playSound("data/sound/bulletLaser.mp3");
		}
	}

	public static class BulletPlasmaShooter extends BulletShooter {

		public BulletPlasmaShooter(RamboatContext runtime) {
			super(runtime);
			gun = 10;
			// The largest power table here, from 500 at level_0 to 1530 at level_5; range widens
			// to 800 only at the top level.
			powers = new int[] { 500, 630, 780, 980, 1220, 1530 };
			speeds = new float[] { 0.5f, 0.4f, 0.3f, 0.3f, 0.2f, 0.2f };
			ranges = new int[] { 500, 500, 500, 500, 500, 800 };
			updateLevel();
		}

		@Override
		public void shoot(float x, float y, Vector2 direction) {
			super.shoot(x, y, direction);
			bulletSystem.newPlayerPlasmaBullet(x, y, direction, power);
			runtime.playSound("data/sound/bulletPlasma.mp3");
		}
	}

}
