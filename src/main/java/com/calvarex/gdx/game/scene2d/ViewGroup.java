package com.calvarex.gdx.game.scene2d;

import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.SnapshotArray;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;

/**
 * 视图组。Children are placed in the group's child space, whose origin is the group's anchor point;
 * render moves, rotates and scales them with the group. Children may be added or removed while the
 * group updates or draws them.
 */
public class ViewGroup extends View {
	private final SnapshotArray<View> children = new SnapshotArray<View>(View.class);
	private final Affine2 worldTransform = new Affine2();
	private final Matrix4 computedTransform = new Matrix4();
	private final Matrix4 oldTransform = new Matrix4();

	public ViewGroup(Screen screen) {
		super(screen);
	}

	/**
	 * Adds the view on top. A view that has a parent moves here straight away, without a detach
	 * in between (a pooled view would go back to its pool on detach).
	 */
	public void addView(View view) {
		ViewGroup parent = view.getParent();
		if (parent != null) {
			parent.children.removeValue(view, true);
		}
		children.add(view);
		view.setParent(this);
	}

	boolean removeView(View view) {
		if (!children.removeValue(view, true)) {
			return false;
		}
		view.setParent(null);
		return true;
	}

	/**
	 * The live list of children, bottom first.
	 */
	public SnapshotArray<View> getChildren() {
		return children;
	}

	/**
	 * The top-most child, or null.
	 */
	public View getFront() {
		return children.size == 0 ? null : children.peek();
	}

	/**
	 * The first descendant with the name, depth first in child order, or null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewByName(String name) {
		for (int i = 0; i < children.size; i++) {
			View child = children.get(i);
			if (name.equals(child.getName())) {
				return (T) child;
			}
			if (child instanceof ViewGroup) {
				View found = ((ViewGroup) child).findViewByName(name);
				if (found != null) {
					return (T) found;
				}
			}
		}
		return null;
	}

	public ViewGroup findViewGroupByName(String name) {
		return findViewByName(name);
	}

	/**
	 * Also true while a descendant has actions.
	 */
	@Override
	public boolean hasActions() {
		if (super.hasActions()) {
			return true;
		}
		for (int i = 0; i < children.size; i++) {
			if (children.get(i).hasActions()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Own actions first, then the children. A child removed meanwhile is skipped.
	 */
	@Override
	public void update(float delta) {
		super.update(delta);
		View[] items = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			View child = items[i];
			if (child.getParent() == this) {
				child.update(delta);
			}
		}
		children.end();
	}

	/**
	 * Draws the visible children with the group's transform and alpha.
	 */
	@Override
	public void render(ImageRenderer batch, float parentAlpha) {
		boolean transform = getX() != 0 || getY() != 0 || getRotation() != 0 || getScaleX() != 1 || getScaleY() != 1;
		if (transform) {
			oldTransform.set(batch.getTransformMatrix());
			worldTransform.setToTrnRotScl(getX(), getY(), getRotation(), getScaleX(), getScaleY());
			batch.setTransformMatrix(computedTransform.set(worldTransform).mulLeft(oldTransform));
		}
		float alpha = parentAlpha * getAlpha();
		View[] items = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			View child = items[i];
			if (child.getParent() == this && child.isVisible()) {
				child.render(batch, alpha);
			}
		}
		children.end();
		if (transform) {
			batch.setTransformMatrix(oldTransform);
		}
	}

	/**
	 * Tests the children top-most first, then (with Touchable.all) the group's own bounds.
	 */
	@Override
	public View hit(float x, float y) {
		if (!isVisible() || getTouchable() == Touchable.none) {
			return null;
		}
		Vector2 point = new Vector2();
		float childX = x - getOriginX(), childY = y - getOriginY();
		for (int i = children.size - 1; i >= 0; i--) {
			View child = children.get(i);
			child.parentToLocal(point.set(childX, childY));
			View hit = child.hit(point.x, point.y);
			if (hit != null) {
				return hit;
			}
		}
		return getTouchable() == Touchable.all ? super.hit(x, y) : null;
	}

	/**
	 * A new group with this group's properties and copies of its children.
	 */
	@Override
	public View copy() {
		ViewGroup group = new ViewGroup(getScreen());
		group.copyFrom(this);
		return group;
	}

	@Override
	protected void copyFrom(View view) {
		super.copyFrom(view);
		if (view instanceof ViewGroup) {
			SnapshotArray<View> children = ((ViewGroup) view).children;
			for (int i = 0; i < children.size; i++) {
				addView(children.get(i).copy());
			}
		}
	}
}
