package com.calvarex.gdx.game.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.calvarex.gdx.game.pools.Pool;
import com.calvarex.gdx.game.pools.ReflectionPool;
import com.calvarex.gdx.game.scene2d.actions.ActionBuilder;
import com.calvarex.gdx.game.scene2d.events.InputEvent;
import com.calvarex.gdx.game.scene2d.listeners.TouchListener;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 屏幕。Three roots drawn in this order: the content, the dialogs above it and the prompt root on
 * top. Every frame all three update with the same delta and then draw through one renderer, in a
 * viewport stretched over the whole display. Touches go to the top-most view hit and bubble up
 * to its ancestors' listeners.
 */
public class Screen {
	private final Game game;
	private final ViewGroup root, dialogRoot, promptRoot;
	private final ImageRenderer renderer = new ImageRenderer();
	private Viewport viewport;
	/** Listeners that took a pointer on touch down. */
	private final Array<Focus> focuses = new Array<Focus>();
	private final Vector2 point = new Vector2();
	private final ObjectMap<Class, Pool> pools = new ObjectMap<Class, Pool>();

	public Screen(Game game) {
		this.game = game;
		root = new ViewGroup(this);
		dialogRoot = new ViewGroup(this);
		promptRoot = new ViewGroup(this);
		// The roots themselves take no touches, so each lets the touch fall to the one below.
		root.setTouchable(Touchable.children);
		dialogRoot.setTouchable(Touchable.children);
		promptRoot.setTouchable(Touchable.children);
		setViewportSize(800, 480);
	}

	public Game getGame() {
		return game;
	}

	/**
	 * Switches to the screen once the current frame is done.
	 */
	public void setScreen(Screen screen) {
		game.setScreen(screen);
	}

	/**
	 * The size of the coordinate system for drawing and touches, stretched over the display.
	 */
	public void setViewportSize(float width, float height) {
		viewport = new StretchViewport(width, height);
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	void resize(int width, int height) {
		viewport.update(width, height, true);
	}

	public ViewGroup getRoot() {
		return root;
	}

	public ViewGroup getDialogRoot() {
		return dialogRoot;
	}

	public ViewGroup getPromptRoot() {
		return promptRoot;
	}

	public void addView(View view) {
		root.addView(view);
	}

	public void addDialog(View dialog) {
		dialogRoot.addView(dialog);
	}

	/**
	 * The first view with the name in the content, then the dialogs, then the prompts; or null.
	 */
	public <T extends View> T findViewByName(String name) {
		T view = root.findViewByName(name);
		if (view == null) {
			view = dialogRoot.findViewByName(name);
		}
		if (view == null) {
			view = promptRoot.findViewByName(name);
		}
		return view;
	}

	public ActionBuilder action() {
		return ActionBuilder.get();
	}

	public void playSound(String path) {
		game.playSound(path);
	}

	public void playMusic(int channel, String path) {
		game.playMusic(channel, path);
	}

	/**
	 * Asks the screen to bring its data up to date. what tells which; nothing here.
	 */
	public void validate(int what) {
	}

	// ---- frame

	void render(float delta) {
		updateScreen(delta);
		viewport.apply();
		// Alpha 0: frame buffers cleared with it are drawn over the scene later.
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		renderer.setProjectionMatrix(viewport.getCamera().combined);
		renderer.setColor(1, 1, 1, 1);
		renderer.begin();
		root.render(renderer, 1);
		dialogRoot.render(renderer, 1);
		promptRoot.render(renderer, 1);
		renderer.end();
	}

	/**
	 * Updates the content, the dialogs and the prompts.
	 */
	public void updateScreen(float delta) {
		root.update(delta);
		dialogRoot.update(delta);
		promptRoot.update(delta);
	}

	// ---- back key

	/**
	 * The back key: removes the front dialog, or with none open asks backable(). Returns whether it
	 * was handled.
	 */
	public boolean keyBack() {
		View front = dialogRoot.getFront();
		if (front != null) {
			front.remove();
			return true;
		}
		return backable();
	}

	/**
	 * The back key with no dialog open. Returns whether it was handled; not here.
	 */
	public boolean backable() {
		return false;
	}

	// ---- touches

	boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// A pointer that went down again without going up drops its old listeners.
		for (int i = focuses.size - 1; i >= 0; i--) {
			if (focuses.get(i).pointer == pointer) {
				focuses.removeIndex(i);
			}
		}
		viewport.unproject(point.set(screenX, screenY));
		float stageX = point.x, stageY = point.y;
		View hit = promptRoot.hit(stageX, stageY);
		if (hit == null) {
			hit = dialogRoot.hit(stageX, stageY);
		}
		if (hit == null) {
			hit = root.hit(stageX, stageY);
		}
		if (hit == null) {
			return false;
		}
		InputEvent event = new InputEvent(stageX, stageY);
		for (View view = hit; view != null; view = view.getParent()) {
			SnapshotArray<TouchListener> listeners = view.getListeners();
			if (listeners.size == 0) {
				continue;
			}
			event.setTarget(view);
			view.stageToLocal(point.set(stageX, stageY));
			float x = point.x, y = point.y;
			TouchListener[] items = listeners.begin();
			for (int i = 0, n = listeners.size; i < n; i++) {
				if (items[i].touchDown(event, x, y, pointer, button)) {
					focuses.add(new Focus(items[i], view, pointer, button));
				}
			}
			listeners.end();
		}
		return true;
	}

	boolean touchDragged(int screenX, int screenY, int pointer) {
		return touchFocused(screenX, screenY, pointer, false);
	}

	boolean touchUp(int screenX, int screenY, int pointer) {
		return touchFocused(screenX, screenY, pointer, true);
	}

	/**
	 * Sends a drag or the release of the pointer to the listeners that took it, wherever it is.
	 */
	private boolean touchFocused(int screenX, int screenY, int pointer, boolean up) {
		Array<Focus> targets = new Array<Focus>();
		for (int i = focuses.size - 1; i >= 0; i--) {
			if (focuses.get(i).pointer == pointer) {
				targets.insert(0, up ? focuses.removeIndex(i) : focuses.get(i));
			}
		}
		if (targets.size == 0) {
			return false;
		}
		viewport.unproject(point.set(screenX, screenY));
		InputEvent event = new InputEvent(point.x, point.y);
		for (Focus focus : targets) {
			event.setTarget(focus.view);
			focus.view.stageToLocal(point.set(event.getStageX(), event.getStageY()));
			if (up) {
				focus.listener.touchUp(event, point.x, point.y, pointer, focus.button);
			} else {
				focus.listener.touchDragged(event, point.x, point.y, pointer, focus.button);
			}
		}
		return true;
	}

	private static class Focus {
		final TouchListener listener;
		final View view;
		final int pointer, button;

		Focus(TouchListener listener, View view, int pointer, int button) {
			this.listener = listener;
			this.view = view;
			this.pointer = pointer;
			this.button = button;
		}
	}

	// ---- pools behind View.obtainObject/freeObject/setPool

	Pool getPool(Class type) {
		Pool pool = pools.get(type);
		if (pool == null) {
			// Objects that take the screen get this one; others are built with no argument.
			Object[] args = {this};
			pool = new ReflectionPool(args, type);
			pools.put(type, pool);
		}
		return pool;
	}

	void setPool(Class type, Pool pool) {
		pools.put(type, pool);
	}

	// ---- lifecycle

	/**
	 * Called when the game moves to another screen. Touches held on this screen are dropped.
	 */
	public void hide() {
		focuses.clear();
	}

	public void dispose() {
		renderer.dispose();
	}
}
