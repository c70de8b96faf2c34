/*
 * Wraps one libGDX AssetManager in static methods. queue records each path in a set so it reaches
 * manager.load once; get queues and then blocks until that asset is loaded. Sounds, music and
 * fonts get a folder prefix, while custom files go through DataLoader, which runs the caller's
 * callback and wraps its result. unload only acts on paths that were queued, and removing one lets
 * it load again later.
 */
package com.aldalia.core;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

/**
 * Static facade over one libGDX AssetManager: atlases and fonts load flipped (y-down camera), each
 * name is queued once, and custom data files load through an AssetLoadCallback.
 */
public final class AssetManager {

	public interface AssetLoadCallback {
		Object load(String fileName, FileHandle file);
	}

	/** Holds a callback's result, which may be null (libGDX waits forever on a null asset). */
	static final class Data {
		/**
		 * May be null; the wrapper itself is what the manager stores.
		 */
		final Object value;

		Data(Object value) {
			this.value = value;
		}
	}

	static final class DataParameter extends AssetLoaderParameters<Data> {
		final AssetLoadCallback callback;

		DataParameter(AssetLoadCallback callback) {
			this.callback = callback;
		}
	}

	static final class DataLoader extends SynchronousAssetLoader<Data, DataParameter> {
		DataLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public Data load(com.badlogic.gdx.assets.AssetManager manager, String fileName, FileHandle file,
				DataParameter parameter) {
			// Runs the callback given with the path's first queue, as a synchronous step of the
			// manager's update or finishLoading.
			return new Data(parameter.callback.load(fileName, file));
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, DataParameter parameter) {
			// Custom files have no dependencies to load first.
			return null;
		}
	}

	private static final com.badlogic.gdx.assets.AssetManager manager = new com.badlogic.gdx.assets.AssetManager(
			new InternalFileHandleResolver());
	private static final ObjectSet<String> queued = new ObjectSet<String>();
	/**
	 * The true argument loads atlas textures flipped; the font parameter is set to flip in the
	 * static block.
	 */
	private static final TextureAtlasParameter atlasParameter = new TextureAtlasParameter(true);
	private static final BitmapFontParameter fontParameter = new BitmapFontParameter();

	static {
		// Routes every Data.class path to DataLoader.
		manager.setLoader(Data.class, new DataLoader(manager.getFileHandleResolver()));
		fontParameter.flip = true;
		// Hands libGDX this manager for reloading managed textures after the GL context is lost.
		Texture.setAssetManager(manager);
	}

	private static <T> void queue(String path, Class<T> type, AssetLoaderParameters<T> parameter) {
		// ObjectSet.add returns false for a path already present, so a repeat queue, even with
		// other parameters or another callback, is ignored and the first parameters stay.
		if (queued.add(path)) {
			manager.load(path, type, parameter);
		}
	}

	private static <T> T get(String path, Class<T> type, AssetLoaderParameters<T> parameter) {
		queue(path, type, parameter);
		// Blocks the calling thread until this path has finished loading.
		if (!manager.isLoaded(path)) {
			manager.finishLoadingAsset(path);
		}
		return manager.get(path, type);
	}

	public static TextureAtlas loadAtlas(String name) {
		return get(name, TextureAtlas.class, atlasParameter);
	}

	public static void queueAtlas(String name) {
		queue(name, TextureAtlas.class, atlasParameter);
	}

	public static void queueSound(String name) {
		queue("sound/" + name, Sound.class, null);
	}

	public static void queueMusic(String name) {
		queue("music/" + name, Music.class, null);
	}

	public static void queueFont(String name) {
		queue("font/" + name, BitmapFont.class, fontParameter);
	}

	public static Sound getSound(String name) {
		return get("sound/" + name, Sound.class, null);
	}

	public static Music getMusic(String name) {
		return get("music/" + name, Music.class, null);
	}

	public static BitmapFont getFont(String name) {
		return get("font/" + name, BitmapFont.class, fontParameter);
	}

	public static void queueCustom(String path, AssetLoadCallback callback) {
		queue(path, Data.class, new DataParameter(callback));
	}

	public static Object loadCustom(String path, AssetLoadCallback callback) {
		// Because repeat paths are not requeued, the value comes from whichever callback first
		// queued the path.
		return get(path, Data.class, new DataParameter(callback)).value;
	}

	/** Pumps the loading for up to 16 ms (one frame), yielding to the loader thread. */
	public static boolean update() {
		// Returns true once everything queued has loaded.
		return manager.update(16);
	}

	/** Loading progress in percent, 0 to 100. */
	public static float getProgress() {
		// The manager reports 0 to 1, so 0.25 becomes 25.
		return manager.getProgress() * 100;
	}

	public static boolean isFinished() {
		return manager.isFinished();
	}

	public static void beginLoading() {
		// One update step, starting work on whatever is queued.
		manager.update();
	}

	public static void finishLoading() {
		manager.finishLoading();
	}

	/** Names that were never queued (such as "" or an animation prefix) are ignored. */
	public static void unload(String name) {
		if (queued.remove(name)) {
			manager.unload(name);
		}
	}

	public static void onResume() {
		// Blocks until all queued assets have loaded.
		manager.finishLoading();
	}
}
