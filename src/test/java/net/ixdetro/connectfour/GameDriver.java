package net.ixdetro.connectfour;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.ixdetro.connectfour.Managers.ResourceManager;
import net.ixdetro.connectfour.Managers.ResourceManager.CoinColor;
import net.ixdetro.connectfour.UiElements.Button;
import net.ixdetro.connectfour.UiElements.Coin;
import net.ixdetro.connectfour.UiElements.Dialog;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as Android would and plays it as a user does: touches on the render view, with
 * the main looper's clock moved on between them.
 */
public class GameDriver {
	public final ConnectFourActivity activity;

	private GameDriver(ConnectFourActivity activity) {
		this.activity = activity;
	}

	/** The app's preferences, to set up before a launch or to read after. */
	public static SharedPreferences prefs() {
		// This file name must match the one the app stores its settings under.
		return RuntimeEnvironment.getApplication().getSharedPreferences("SIMON_SHARED_PREFERENCES", Context.MODE_PRIVATE);
	}

	/** Launches the activity as a fresh process would and waits out the splash. */
	public static GameDriver launch() {
		// Statics outlive a test in the same process, so they are reset to start as a fresh
		// process would.
		Utils.nMenuEnters = 0;
		ConnectFourActivity.isReady = false;
		GameDriver driver = new GameDriver(Robolectric.buildActivity(ConnectFourActivity.class).setup().get());
		// The 2.5 seconds covers the splash, so the menu is up on return.
		driver.idle(2.5f);
		return driver;
	}

	public void idle(float seconds) {
		// This runs the tasks posted to the main looper that fall due within that time, moving its
		// clock on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public Scene scene() {
		return ResourceManager.getEngine().getScene();
	}

	/** The scene on top: the current scene's child scene, if it has one. */
	public Scene top() {
		Scene scene = scene();
		// Child scenes can nest, so this walks to the deepest one.
		while (scene.hasChildScene()) {
			scene = scene.getChildScene();
		}
		return scene;
	}

	public View renderView() {
		return ConnectFourActivity.mFrameLayout.getChildAt(0);
	}

	/** Touches the screen at a point in scene coordinates. */
	public void touch(int action, float sceneX, float sceneY) {
		View view = renderView();
		// Scene coordinates are scaled to view pixels. With a camera 480 wide on a view 960 wide,
		// scene x 100 becomes pixel 200.
		float x = sceneX * view.getWidth() / ResourceManager.getCamera().getWidth();
		float y = sceneY * view.getHeight() / ResourceManager.getCamera().getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Recycling returns the event to the pool, so it must not be used after this.
		event.recycle();
	}

	/** A tap on a point of an entity, given in its own coordinates, then time for its animation. */
	public void tap(Entity entity, float localX, float localY) {
		float[] point = entity.convertLocalToSceneCoordinates(localX, localY);
		// A down and an up at the same point make a tap.
		touch(MotionEvent.ACTION_DOWN, point[0], point[1]);
		touch(MotionEvent.ACTION_UP, point[0], point[1]);
		idle(0.5f);
	}

	public void tap(RectangularShape entity) {
		tap(entity, entity.getWidth() / 2, entity.getHeight() / 2);
	}

	/** A release over a column of the board, then time for the coin, and any answer, to fall. */
	public void drop(int column) {
		Sprite board = sprite(scene(), ResourceManager.mBoard);
		// The board is split into 7 equal columns and the touch goes to a column's centre. On a
		// board 375 wide, column 3 is at 3.5 * 375 / 7 = 187.5.
		float[] point = board.convertLocalToSceneCoordinates((column + 0.5f) * board.getWidth() / 7, board.getHeight() / 2);
		touch(MotionEvent.ACTION_DOWN, point[0], point[1]);
		touch(MotionEvent.ACTION_UP, point[0], point[1]);
		// The 2.5 seconds covers the fall and the computer's answer, with its fall.
		idle(2.5f);
	}

	/** Every entity of the given type below the root, in tree order. */
	public static <T> List<T> findAll(Entity root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root itself is included when it matches.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			found.addAll(findAll(root.getChildByIndex(i), type));
		}
		return found;
	}

	/** The first sprite below the root that shows the texture region. */
	public static Sprite sprite(Entity root, ITextureRegion region) {
		for (Sprite sprite : findAll(root, Sprite.class)) {
			// Regions are compared by identity, not by content.
			if (sprite.getTextureRegion() == region) {
				return sprite;
			}
		}
		throw new AssertionError("No sprite of that texture");
	}

	/** The dialog open over the current scene, once its delay has passed. */
	public Dialog dialog() {
		idle(2f);
		// If no dialog has opened, get(0) throws IndexOutOfBoundsException.
		return findAll(top(), Dialog.class).get(0);
	}

	/** The intent the app started last, and takes it off the list. */
	public Intent startedIntent() {
		// Returns null when no started intent is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The texts below the root, as strings. */
	public static List<String> texts(Entity root) {
		List<String> texts = new ArrayList<String>();
		for (Text text : findAll(root, Text.class)) {
			texts.add(text.getText().toString());
		}
		return texts;
	}

	/** The button on the scene whose label reads so. */
	public Button button(Scene scene, String label) {
		for (Button button : findAll(scene, Button.class)) {
			// This relies on the label being the button's first child and a Text.
			if (((Text) button.getChildByIndex(0)).getText().toString().equals(label)) {
				return button;
			}
		}
		throw new AssertionError("No button " + label + " in " + texts(scene));
	}

	/**
	 * A grid of coins drawn row by row from the top: 'R' red, 'Y' yellow, anything else empty.
	 * Coins need the loaded textures, so a game must be launched first.
	 */
	public static Coin[][] grid(String... rows) {
		// Empty cells stay null. Row 0 is the top.
		Coin[][] grid = new Coin[6][7];
		for (int row = 0; row < 6; row++) {
			for (int col = 0; col < 7; col++) {
				// Each row must have at least 7 characters, or charAt throws.
				char c = rows[row].charAt(col);
				if (c == 'R' || c == 'Y') {
					grid[row][col] = new Coin(c == 'R' ? CoinColor.Red : CoinColor.Yellow);
				}
			}
		}
		return grid;
	}
}
