/*
 * View that draws the current background scene and runs a transition. During the transition, a
 * cover scene with wall and pillar sprites slides across to hide the swap to another scene.
 * gotoNextScene queues a sequence: slide in to center, run movement until transition() reports the
 * new scene ready, then slide out. The adapter moves the transition scene, and the cover sprites
 * follow its x. hasActions() marks a transition in progress; it gates drawing and updating the
 * transition scene and rejects overlapping requests.
 */
package com.calvarex.ramboat.screen.game.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.actions.Action;
import com.calvarex.gdx.game.scene2d.actions.FloatAction;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.Ramboat;

public class SceneManager extends View {

	/**
	 * Drawn width of the transition scene, and the base for the cover sprites' right-hand offsets.
	 */
	private static final int length = 1200;

	/**
	 * Cover sprite offsets relative to the transition scene's x, so walls and pillars move with
	 * it.
	 */
	private static final int wallLx = -524, pillLx = -204;
	private static final int wallRx = length, pillRx = length - 171;
	/**
	 * The slide runs from 1324 to -200, then to -1724: 1524 units each way over 2.5 seconds.
	 */
	private static final int launch = length + 124;
	private static final int center = -200;
	private static final int finish = -1724;

	/** 场景过渡 **/
	private final Scene transitionScene;
	/** 当前场景 **/
	private Scene currentScene;
	/** 封面图片 **/
	private Sprite coverWallLeft, coverWallRight, coverPillarLeft,
			coverPillarRight;
	/** 目标场景 **/
	private int sceneIndex = 0;
	/** 当前场景 **/
	private int currentIndex = 0;
	/** 移动速度 **/
	private float speedScale = 1;

	public SceneManager(Screen screen, int sceneId) {
		super(screen);
		setTouchable(Touchable.none);
		// Scene id 10 serves as the transition scene, which is reused for every switch.
		transitionScene = new Scene(10);// 切换场景
		currentScene = new Scene(sceneId);
		currentIndex = sceneIndex = sceneId;
		// 刷新封面
		reloadCover();
		transitionScene.complete();
		// A fixed length of 1200 makes the transition strip span the full covered width.
		transitionScene.setLength(length);
		currentScene.complete();
		// 初始化
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				sceneChange(currentScene);
			}
		});
	}

	public void reloadCover() {
		TextureAtlas textureAtlas = Ramboat.asset
				.getTextureAtlas("data/scenes/images/caveCover.txt");
		// 获取图片
		coverWallLeft = textureAtlas.createSprite("transitionCover", 1);
		coverWallRight = textureAtlas.createSprite("transitionCover", 1);
		coverPillarLeft = textureAtlas.createSprite("transitionCover", 2);
		coverPillarRight = textureAtlas.createSprite("transitionCover", 2);
		// 初始化大小
		float wallScale = coverWallLeft.getHeight() / 480f;
		coverWallLeft.setSize(coverWallLeft.getWidth() / wallScale, 480f);
		coverWallRight.setSize(coverWallLeft.getWidth(), 480f);

		float pillarScale = coverPillarLeft.getHeight() / 480f;
		coverPillarLeft.setSize(coverPillarLeft.getWidth() / pillarScale,
				480f);
		coverPillarRight.setSize(coverPillarLeft.getWidth(), 480f);

		// Mirrors the right-side copies so both edges face inward.
		coverWallRight.flip(true, false);
		coverPillarRight.flip(true, false);
	}

	/** 背景及内容绘制(地图) **/
	public void renderScene(final Batch batch, final float groupAlpha) {
		currentScene.render(batch);
		if (hasActions()) {
			transitionScene.render(batch);
			float offset = transitionScene.getX();
			coverWallLeft.setX(wallLx + offset);
			coverWallRight.setX(wallRx + offset);
			coverWallLeft.draw(batch);
			coverWallRight.draw(batch);
		}
	}

	/** 封面绘制 **/
	public void renderCover(final Batch batch, final float groupAlpha) {
		// A separate pass from renderScene, so callers can draw content between the walls and the
		// pillars in front.
		if (hasActions()) {
			float offset = transitionScene.getX();
			coverPillarLeft.setX(pillLx + offset);
			coverPillarRight.setX(pillRx + offset);
			coverPillarLeft.draw(batch);
			coverPillarRight.draw(batch);
		}
	}

	@Override
	public void render(ImageRenderer batch, float parentAlpha) {
		renderScene(batch, parentAlpha);
		renderCover(batch, parentAlpha);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		currentScene.update(delta);
		if (hasActions()) {
			transitionScene.update(delta);
		}
	}

	/**
	 * sceneIndex changes at the request, while currentIndex changes only when transition() swaps
	 * scenes.
	 */
	public int getSceneForEffect() {
		return sceneIndex;
	}

	public boolean isTransition() {
		return hasActions();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public boolean gotoNextScene(int level) {
		// A request during a running transition is refused, and sceneIndex is left unchanged.
		if (hasActions()) {
			return false;
		}
		sceneIndex = level;// 下个场景
		// 临时场景重置
		sceneChange(transitionScene);
		// Placed at launch before the action starts, so the scene enters from off-screen right.
		transitionScene.setX(launch);
		SequenceAction action = action().sequence();
		Action enter = action().floatTo(launch, center, adapter, 2.5f,
				Interpolation.pow2);
		Action exit = action().floatTo(center, finish, adapter, 2.5f,
				Interpolation.pow2);
		action.addAction(enter);
		action.addAction(movement);
		action.addAction(exit);
		addAction(action);
		return true;
	}

	private final FloatAction.FloatAdapter adapter = new FloatAction.FloatAdapter() {
		@Override
		public void floatChanged(float value) {
			transitionScene.setX(value);
		}
	};
	/**
	 * Keeps the sequence at center; transition() returns false until the new scene is complete.
	 */
	private Action movement = new Action() {
		@Override
		public boolean update(float delta) {
			return transition();
		}
	};

	public void setSpeedMax(float scale) {

		speedScale = scale;
		transitionScene.scaleSpeed(speedScale);
		currentScene.scaleSpeed(speedScale);
	}

	/**
	 * Adds 0.05 per call with a cap of 2, so 1.98 becomes 2.03, which is clamped to 2.
	 */
	public void addSpeed() {
		speedScale += 0.05f;
		if (speedScale >= 2) {
			speedScale = 2f;
		}
		setSpeedMax(speedScale);
	}

	public void cutSpeed() {
		// Lowers the scale more slowly, by 0.01 per call, with a floor of 1.
		speedScale = speedScale - 0.01f;
		if (speedScale <= 1) {
			speedScale = 1f;
		}
		setSpeedMax(speedScale);
	}

	/** 场景转换 **/
	public boolean transition() {
		// 如果与目标场景不符,加入场景
		if (currentIndex != sceneIndex) {
			// Runs once per switch: it frees the old scene's atlases and queues the new ones, and
			// updating currentIndex makes later polls skip this step. Requesting the current index
			// reloads nothing.
			disposeScene(currentScene);// 回收
			currentScene = new Scene(sceneIndex);
			currentScene.prepare();
			currentIndex = sceneIndex;
		}
		// Polled every frame by movement, so in effect it waits on asset loading alone. The speed
		// scale is reapplied because new layers start at data.speed.
		if (transitionComplete() && Ramboat.asset.isFinishLoading()) {
			// complete
			currentScene.complete();
			currentScene.scaleSpeed(speedScale);
			sceneChange(currentScene);
			return true;
		}
		return false;
	}

	public boolean transitionComplete() {

		return true;
	}

	public void sceneChange(Scene scene) {

	}

	private void disposeScene(Scene scene) {
		// The shared transition scene is kept, since it is reused by every switch.
		if (scene != transitionScene) {
			scene.dispose();
		}
	}

}
