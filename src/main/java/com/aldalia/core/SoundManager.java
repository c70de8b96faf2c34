/*
 * Caches Music and Sound assets fetched through AssetManager and plays them at shared volumes,
 * with separate mute flags for music and sounds. Each successful play or loop starts a cooldown
 * entry that blocks repeats of that sound. The CooldownUpdater, registered with StageManager when
 * the class loads, removes the entry once 0.1 seconds have passed. There is one current music
 * track: selectMusic picks it and resumeMusic starts it looping.
 */
package com.aldalia.core;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 管理遊戲之音效播放
 */

public class SoundManager {
	static Music music;

	private static boolean musicMuted, soundsMuted;

	private static LongMap loopIds = new LongMap<String>();

	static ObjectMap<String, Music> musicCache = new ObjectMap<String, Music>();

	static ObjectMap<String, Float> soundCooldowns = new ObjectMap<String, Float>();
	static {
		registerCooldownUpdater();
	}
	private static ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();

	private static float musicVolume = 1, soundVolume = 1;

	private static Sound getSound(String sound) {
		if (!sounds.containsKey(sound)) {
			loadSound(sound);
		}

		return sounds.get(sound);
	}

	public static void selectMusic(String aMusic) {
		// Stops the current track first. A new name is fetched once and then served from
		// musicCache, and playback waits for resumeMusic.
		stopMusic();

		if (!musicCache.containsKey(aMusic)) {
			music = AssetManager.getMusic(aMusic);

			musicCache.put(aMusic, music);
		}

		music = musicCache.get(aMusic);
	}

	public static void loadSound(String aFileName) {
		if (!sounds.containsKey(aFileName)) {
			Sound sound = AssetManager.getSound(aFileName);
			sounds.put(aFileName, sound);
		}
		sounds.put(aFileName, AssetManager.getSound(aFileName));
	}

	public static void pauseAll() {
		if (music != null) {
			music.pause();
		}

		pauseSounds();
	}

	public static void pauseSounds() {
		for (Sound sound : sounds.values()) {
			sound.pause();
		}
	}

	public static long loopSound(String aSound) {
		// Cooldown is checked per name, so a second call within 0.1 seconds returns -1 without
		// starting another loop.
		if (!soundsMuted && !soundCooldowns.containsKey(aSound)) {
			long id = getSound(aSound).loop(soundVolume);

			loopIds.put(id, aSound);

			soundCooldowns.put(aSound, 0f);

			return id;
		}

		return -1;
	}

	public static void resumeMusic() {
		if (music != null && !musicMuted && !music.isPlaying()) {
			music.setVolume(musicVolume);
			music.setLooping(true);

			music.play();
		}
	}

	public static long playSound(String aSound) {
		if (!soundsMuted && !soundCooldowns.containsKey(aSound)) {
			// The cooldown starts before the lookup, so a missing sound still blocks retries for
			// 0.1 seconds while this returns -1.
			soundCooldowns.put(aSound, 0f);

			Sound sound = getSound(aSound);

			if (sound != null) {
				return sound.play(soundVolume);
			}
		}

		return -1;
	}

	private static void registerCooldownUpdater() {
		StageManager.registerUpdater("soundUpdate", new CooldownUpdater());
	}

	public static void resumeAll() {
		resumeMusic();
		resumeSounds();
	}

	public static void resumeSounds() {
		for (Sound sound : sounds.values()) {
			sound.resume();
		}
	}

	public static void setMusicMuted(boolean aMute) {
		musicMuted = aMute;

		if (music != null) {
			if (musicMuted) {
				// Stopping rather than pausing means that unmuting restarts the track from its
				// beginning.
				music.stop();
			} else {
				resumeMusic();
			}
		}
	}

	public static void setSoundsMuted(boolean aMute) {
		soundsMuted = aMute;

		if (soundsMuted) {
			// Stopping also clears each sound's cooldown, and unmuting later restarts nothing.
			stopAllSounds();
		}
	}

	public static void stopMusic() {
		if (music != null) {
			music.stop();
		}
	}

	public static void stopAllSounds() {
		for (String sound : sounds.keys()) {
			stopSound(sound);
		}
	}

	public static void stopSound(String aSound) {
		getSound(aSound).stop();

		soundCooldowns.remove(aSound);

		loopIds.remove(loopIds.findKey(aSound, true, -1));
	}

}
