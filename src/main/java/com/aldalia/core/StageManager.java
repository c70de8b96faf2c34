package com.aldalia.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Sort;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import com.aldalia.data.ObjectPool;

import java.util.Comparator;

/**
 * 舞台的管理與繪製
 */

public final class StageManager {

	/**
	 * The default {@link SpriteBatch} shader, created when OpenGL 2.0 is
	 * available.
	 */
	public static ShaderProgram shader;

	private static SpriteBatch batch;

	private static LayerRenderer renderer;

	private static float originX, originY;

	private static float deltaTime;

	/** The total time in seconds accumulated over all rendered frames. */
	private static double elapsedTime;

	private static Stage stage;

	private static int maxFps = 60;

	private static com.badlogic.gdx.utils.StringBuilder textBuffer = new com.badlogic.gdx.utils.StringBuilder();

	private static int fps = 60;

	private static long frameCounter = 0;

	private static boolean paused = false;

	private static float fixedStep = 0.03333334F;
	private static ObjectMap<String, Updater> updaters = new ObjectMap<String, Updater>();

	private static Color clearColor = Color.BLACK;

	public static void addActorToLayer(Layer aLayer, Actor aActor) {
		getLayer(aLayer).addActor(aActor);
	}

	/** Clears all layers and empties the pools. */
	public static void clearAll() {
		for (Layer layer : Layer.values()) {
			clearLayer(layer);
		}

		ObjectPool.freeAllPools();

		System.gc();
	}

	/** Clears the specified layer. */
	public static void clearLayer(Layer aLayer) {
		getLayer(aLayer).clear();
	}

	/**
	 * Clears all listeners from the root of the stage.
	 */
	public static void clearRootListeners() {
		getRoot().clearListeners();
	}

	private static void initLayer(Layer aLayer) {
		PausableGroup layer = new PausableGroup();

		aLayer.setGroup(layer);

		stage.addActor(layer);
	}

	public static OrthographicCamera getCamera() {
		return (OrthographicCamera) stage.getCamera();
	}

	public static float getDeltaTime() {
		return deltaTime;
	}

	public static PausableGroup getLayer(Layer aLayer) {
		return aLayer.getGroup();
	}

	/** Returns the fixed delta time. */
	public static float getFixedStep() {
		return fixedStep;
	}

	public static Stage getStage() {
		return stage;
	}

	/** Returns the height of the stage's coordinate system. */
	public static float getStageHeight() {
		return stage.getHeight();
	}

	public static Group getRoot() {
		return stage.getRoot();
	}

	/**
	 * Initialize the stage. Sets up each layer, and translates the camera by
	 * originX and originY.
	 * 
	 * @param aWidth
	 *            - The visible width of the game.
	 * @param height
	 *            - The visible height of the game.
	 * @param aOriginX
	 *            - The origin point on the x axis of the camera.
	 * @param aOriginY
	 *            - The origin point on the y axis of the camera.
	 */
	public static void init(float aWidth, float height, float aOriginX,
			float aOriginY, LayerRenderer aLayerRenderer) {
		if (Gdx.gl20 != null) {
			shader = SpriteBatch.createDefaultShader();
		}

		originX = aOriginX;
		originY = aOriginY;

		renderer = aLayerRenderer;

		batch = new SpriteBatch(3000);

		stage = new Stage(new StretchViewport(aWidth, height), batch);

		getCamera().setToOrtho(true, aWidth, height);
		getCamera().translate(aOriginX, aOriginY);

		Gdx.input.setInputProcessor(stage);

		createLayers();

		afterInit();
	}

	private static void afterInit() {

	}

	private static void createLayers() {
		for (Layer layer : Layer.values()) {
			initLayer(layer);
		}
	}

	/** Adds an {@link Updater} to the stage and calls it every step. */
	public static void registerUpdater(String aId, Updater aUpdater) {
		if (aUpdater != null) {
			updaters.put(aId, aUpdater);
		} else {
			updaters.remove(aId);
		}
	}

	public static void removeActorFromLayer(Layer aLayer, Actor aActor) {
		getLayer(aLayer).removeActor(aActor);
	}

	public static void render() {
		Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b,
				clearColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		deltaTime = Gdx.graphics.getDeltaTime();

		updateLayers();

		updateUpdaters(deltaTime);
        
		stage.act(deltaTime);
		stage.draw();
		
		if (renderer != null) {
			batch.begin();
			renderer.renderForeground(batch, getCamera().viewportHeight, originX);
			renderer.renderBackground(batch, getCamera().viewportWidth, originY);
			batch.end();
		}
		
		elapsedTime += deltaTime;
	}

	public static void setClearColor(Color aClearColor) {
		clearColor = aClearColor;
	}

	public static void sortChildren(Group aGroup, Comparator aComparator) {
		Sort.instance().sort(aGroup.getChildren(), aComparator);
	}

	/** Sorts the children of the specified layer with the layer's comparator. */
	public static void updateLayer(Layer aLayer) {
		sortChildren(getLayer(aLayer), aLayer.getComparator());
	}

	private static void updateLayers() {
		for (Layer layer : Layer.values()) {
			if (layer.getComparator() != null) {
				updateLayer(layer);
			}
		}
	}

	private static void updateUpdaters(float aDelta) {
		if (!paused) {
			for (Updater updater : updaters.values().toArray()) {
				if (updater.update(aDelta)) {
					updaters.remove(updaters.findKey(updater, true));
				}
			}
		}
	}

	/**
	 * A callback to update certain parts of the {@link Stage}, without being an
	 * {@link Actor}.
	 */
	public static interface Updater {
		/**
		 * Called every step with the delta time. Returning true removes the
		 * updater.
		 */
		boolean update(float aDelta);
	}

	public static interface LayerRenderer {
		void renderForeground(SpriteBatch aBatch, float aHeight, float aOriginX);

		void renderBackground(SpriteBatch aBatch, float aWidth, float aOriginY);
	}
}
