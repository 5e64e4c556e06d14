package com.calvarex.gdx.game.scene2d;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.calvarex.gdx.game.pools.Pool;
import com.calvarex.gdx.game.scene2d.actions.Action;
import com.calvarex.gdx.game.scene2d.actions.ActionBuilder;
import com.calvarex.gdx.game.scene2d.listeners.TouchListener;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 视图。The position is where the anchor point (anchorX * width, anchorY * height) sits in the
 * parent's child space, whose origin is the parent's anchor point. A plain view draws nothing;
 * update runs its actions. Hidden views are not drawn or hit, but they still update.
 */
public class View {
	private final Screen screen;
	private ViewGroup parent;
	private float x, y, width, height;
	private float anchorX, anchorY;
	private float scaleX = 1, scaleY = 1, rotation;
	private boolean flipX, flipY;
	private final Color color = new Color(Color.WHITE);
	private final Color packedColor = new Color();
	private boolean visible = true;
	private Touchable touchable = Touchable.all;
	private String name;
	private int tag;
	private final SnapshotArray<Action> actions = new SnapshotArray<Action>(Action.class);
	private final SnapshotArray<TouchListener> listeners = new SnapshotArray<TouchListener>(TouchListener.class);

	public View(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public Game getGame() {
		return screen.getGame();
	}

	/**
	 * The content root of the screen.
	 */
	public ViewGroup getRoot() {
		return getScreen().getRoot();
	}

	public ViewGroup getParent() {
		return parent;
	}

	public boolean hasParent() {
		return parent != null;
	}

	/**
	 * Called with the group on attach and with null on detach.
	 */
	protected void setParent(ViewGroup parent) {
		this.parent = parent;
	}

	/**
	 * Detaches this view from its parent. Returns false if it had none.
	 */
	public boolean remove() {
		return parent != null && parent.removeView(this);
	}

	/**
	 * Runs the actions: each finished one leaves this view. Actions added or removed meanwhile
	 * are safe; a removed one is skipped.
	 */
	public void update(float delta) {
		if (actions.size == 0) {
			return;
		}
		Action[] items = actions.begin();
		for (int i = 0, n = actions.size; i < n; i++) {
			Action action = items[i];
			if (actions.contains(action, true) && action.update(delta) && actions.removeValue(action, true)) {
				action.leaveHost();
			}
		}
		actions.end();
	}

	/**
	 * Draws the view in its parent's child space. Draws nothing here.
	 */
	public void render(ImageRenderer batch, float parentAlpha) {
	}

	// ---- geometry

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void moveBy(float x, float y) {
		this.x += x;
		this.y += y;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public void setAnchorX(float anchorX) {
		this.anchorX = anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public void setAnchorY(float anchorY) {
		this.anchorY = anchorY;
	}

	public void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	public void setAnchorCenter() {
		setAnchor(0.5f, 0.5f);
	}

	/**
	 * The anchor point in local pixels, from the bottom-left corner.
	 */
	public float getOriginX() {
		return anchorX * width;
	}

	public float getOriginY() {
		return anchorY * height;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** Degrees, counter-clockwise, about the anchor. */
	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public boolean isFlipX() {
		return flipX;
	}

	public void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}

	public boolean isFlipY() {
		return flipY;
	}

	public void setFlipY(boolean flipY) {
		this.flipY = flipY;
	}

	// ---- appearance

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	/**
	 * Copies the colour into out and returns out.
	 */
	public Color getColor(Color out) {
		return out.set(color);
	}

	public void setAlpha(float alpha) {
		color.a = alpha;
	}

	/**
	 * The colour to draw with: this view's colour, its alpha times parentAlpha. The returned
	 * object is reused by the next call.
	 */
	public Color computePackedColor(float parentAlpha) {
		packedColor.set(color);
		packedColor.a *= parentAlpha;
		return packedColor;
	}

	float getAlpha() {
		return color.a;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Touchable getTouchable() {
		return touchable;
	}

	public void setTouchable(Touchable touchable) {
		this.touchable = touchable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** A free int for the user, 0 by default. */
	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	// ---- actions

	public ActionBuilder action() {
		return ActionBuilder.get();
	}

	/**
	 * Runs the action alongside the others, with this view as its host.
	 */
	public void addAction(Action action) {
		action.setHost(this);
		actions.add(action);
	}

	/**
	 * Removes every action; each one leaves this view (a pooled one goes back to its pool).
	 */
	public void clearActions() {
		if (actions.size == 0) {
			return;
		}
		Array<Action> removed = new Array<Action>(actions);
		actions.clear();
		for (Action action : removed) {
			action.leaveHost();
		}
	}

	public boolean hasActions() {
		return actions.size > 0;
	}

	public boolean hasAction(Action action) {
		return actions.contains(action, true);
	}

	public Array<Action> getActions() {
		return actions;
	}

	// ---- input

	public void addListener(TouchListener listener) {
		listeners.add(listener);
	}

	public SnapshotArray<TouchListener> getListeners() {
		return listeners;
	}

	/**
	 * The view hit at the local point (origin at the bottom-left corner), or null.
	 */
	public View hit(float x, float y) {
		if (!visible || touchable != Touchable.all) {
			return null;
		}
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	/**
	 * Turns a point in the parent's child space into this view's local coordinates.
	 */
	Vector2 parentToLocal(Vector2 point) {
		point.sub(x, y);
		if (rotation != 0) {
			float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
			point.set(point.x * cos + point.y * sin, point.y * cos - point.x * sin);
		}
		point.x /= scaleX;
		point.y /= scaleY;
		return point.add(getOriginX(), getOriginY());
	}

	/**
	 * Turns a point in the screen's viewport coordinates into this view's local coordinates.
	 */
	Vector2 stageToLocal(Vector2 point) {
		if (parent != null) {
			parent.stageToLocal(point).sub(parent.getOriginX(), parent.getOriginY());
		}
		return parentToLocal(point);
	}

	// ---- services of the screen and game

	public void addDialog(View dialog) {
		getScreen().addDialog(dialog);
	}

	public void playSound(String path) {
		getGame().playSound(path);
	}

	public void playMusic(int channel, String path) {
		getGame().playMusic(channel, path);
	}

	public Sound getSound(String path) {
		return getGame().getSound(path);
	}

	/**
	 * An object from the screen's pool for the type. Without a registered pool, one is made that
	 * builds objects with the constructor taking the screen, else the no-arg one.
	 */
	@SuppressWarnings("unchecked")
	public <T> T obtainObject(Class<T> type) {
		return (T) getScreen().getPool(type).obtain();
	}

	@SuppressWarnings("unchecked")
	public void freeObject(Object object) {
		getScreen().getPool(object.getClass()).free(object);
	}

	public <T> void setPool(Class<T> type, Pool<T> pool) {
		getScreen().setPool(type, pool);
	}

	// ---- copy

	/**
	 * A new view with this view's properties. Listeners, actions and the parent are not copied.
	 */
	public View copy() {
		View view = new View(getScreen());
		view.copyFrom(this);
		return view;
	}

	/**
	 * Takes the properties of another view (what copy keeps). Subclasses add their own.
	 */
	protected void copyFrom(View view) {
		x = view.x;
		y = view.y;
		width = view.width;
		height = view.height;
		anchorX = view.anchorX;
		anchorY = view.anchorY;
		scaleX = view.scaleX;
		scaleY = view.scaleY;
		rotation = view.rotation;
		flipX = view.flipX;
		flipY = view.flipY;
		color.set(view.color);
		visible = view.visible;
		touchable = view.touchable;
		name = view.name;
		tag = view.tag;
	}
}
