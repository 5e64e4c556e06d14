package com.calvarex.gdx.game.scene2d.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.graphics.g2d.Drawable;

/**
 * 界面解析器：把布局 JSON 建成控件树。Each node is one widget object:
 * <pre>
 * { "type": "Panel|ImageView|Button|CheckBox|LabelAtlas|LabelBMFont|LoadingBar|PageView",
 *   "name", "x", "y" (the anchor point's place), "width", "height" (default: the image's size),
 *   "anchorX", "anchorY", "touchable", "children": [ ... ],
 *   ImageView: "image"; Button: "normal", "pressed", "disabled"; CheckBox: "normal", "selected";
 *   LabelAtlas: "charMap", "itemWidth", "itemHeight", "startChar", "text";
 *   LabelBMFont: "font" (.fnt), "text"; LoadingBar: "image", "direction" (left|right), "progress" }
 * </pre>
 * Image and font paths are relative to the layout's folder, and every image is loaded through
 * getDrawable. Buttons, check boxes and page views take touches by default; other widgets only
 * pass them to their children unless "touchable" is true.
 */
public class UiParser {
	private final Screen screen;
	private FileHandle folder;

	public UiParser(Screen screen) {
		this.screen = screen;
	}

	public UiWidget parseWidgetByJson(String path) {
		FileHandle file = Gdx.files.internal(path);
		folder = file.parent();
		return parse(new JsonReader().parse(file));
	}

	/**
	 * Loads one image of the layout; tag is the JSON key that named it.
	 */
	protected Drawable getDrawable(FileHandle file, String tag) {
		return new Drawable(new TextureRegion(screen.getGame().getTexture(file.path())));
	}

	private Drawable image(JsonValue json, String key) {
		String path = json.getString(key, null);
		return path == null ? null : getDrawable(folder.child(path), key);
	}

	private UiWidget parse(JsonValue json) {
		String type = json.getString("type");
		UiWidget widget;
		Drawable size = null;
		if ("ImageView".equals(type)) {
			UiImageView view = new UiImageView(screen);
			view.setImage(size = image(json, "image"));
			widget = view;
		} else if ("Button".equals(type)) {
			UiButton button = new UiButton(screen);
			button.setImages(size = image(json, "normal"), image(json, "pressed"), image(json, "disabled"));
			widget = button;
		} else if ("CheckBox".equals(type)) {
			UiCheckBox box = new UiCheckBox(screen);
			box.setImages(size = image(json, "normal"), image(json, "selected"));
			widget = box;
		} else if ("LabelAtlas".equals(type)) {
			UiLabelAtlas label = new UiLabelAtlas(screen, image(json, "charMap"), json.getInt("itemWidth"),
					json.getInt("itemHeight"), json.getString("startChar").charAt(0));
			label.setValue(json.getString("text", ""));
			widget = label;
		} else if ("LabelBMFont".equals(type)) {
			UiLabelBMFont label = new UiLabelBMFont(screen, new BitmapFont(folder.child(json.getString("font"))));
			label.setValue(json.getString("text", ""));
			widget = label;
		} else if ("LoadingBar".equals(type)) {
			UiLoadingBar bar = new UiLoadingBar(screen);
			bar.setImage(size = image(json, "image"), "right".equals(json.getString("direction", "left")));
			bar.setProgress(json.getFloat("progress", 1));
			widget = bar;
		} else if ("PageView".equals(type)) {
			widget = new UiPageView(screen);
		} else {
			widget = new UiWidget(screen);
		}
		widget.setName(json.getString("name", null));
		if (json.has("width")) {
			widget.setSize(json.getFloat("width"), json.getFloat("height"));
		} else if (size != null) {
			widget.setSize(size.getWidth(), size.getHeight());
		}
		widget.setAnchor(json.getFloat("anchorX", 0), json.getFloat("anchorY", 0));
		widget.setPosition(json.getFloat("x", 0), json.getFloat("y", 0));
		boolean touchable = widget instanceof UiButton || widget instanceof UiCheckBox || widget instanceof UiPageView;
		widget.setTouchable(json.getBoolean("touchable", touchable) ? Touchable.all : Touchable.children);
		JsonValue children = json.get("children");
		if (children != null) {
			for (JsonValue child = children.child; child != null; child = child.next) {
				widget.addView(parse(child));
			}
		}
		return widget;
	}
}
