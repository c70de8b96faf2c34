package com.aldalia.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Look, hit box, flight time and damage of one bullet type (BulletPattern duration, or goods item
 * type 1..12), read from its section of the db file after EnemyInfo's.
 */
public class BulletConfig {
	private static BulletConfig[] configs;
	private int mode, rectX, rectY, rectWidth, rectHeight, damage;
	private String spriteName;
	private float delay;
	private boolean rotating;

	public static BulletConfig lookup(int type) {
		return configs[type];
	}

	/** short count; per entry (id = index): byte mode, str sprite, short x, y, w, h, float delay, byte rotating, short damage. */
	public static void load(DataInputStream in) throws IOException {
		configs = new BulletConfig[in.readShort()];
		for (int i = 0; i < configs.length; i++) {
			BulletConfig c = configs[i] = new BulletConfig();
			c.mode = in.readByte();
			c.spriteName = in.readUTF();
			c.rectX = in.readShort();
			c.rectY = in.readShort();
			c.rectWidth = in.readShort();
			c.rectHeight = in.readShort();
			c.delay = in.readFloat();
			c.rotating = in.readByte() != 0;
			c.damage = in.readShort();
		}
	}

	/** 0: animation file spriteName with "g_0"; 1: region spriteName of sucai.pack; other: none (laser). */
	public int getMode() {
		return mode;
	}

	public String getSpriteName() {
		return spriteName;
	}

	public int getRectX() {
		return rectX;
	}

	public int getRectY() {
		return rectY;
	}

	public int getRectWidth() {
		return rectWidth;
	}

	public int getRectHeight() {
		return rectHeight;
	}

	/** Seconds the bullet flies (its move duration). */
	public float getDelay() {
		return delay;
	}

	public boolean isRotating() {
		return rotating;
	}

	public int getDamage() {
		return damage;
	}
}
