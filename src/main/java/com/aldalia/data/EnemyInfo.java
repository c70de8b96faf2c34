package com.aldalia.data;

import com.aldalia.core.StringUtils;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One enemy model of the spawn tables (ActionStep model = index), read from its section of the
 * db file after the AnimationData sections.
 */
public class EnemyInfo {
	private static EnemyInfo[] infos;
	private boolean boss;
	private int look, health, defence, drops, item, score;
	private String[] patterns;

	public static EnemyInfo of(int model) {
		return infos[model];
	}

	/** short count; per entry: byte boss, short look, int health, short defence, short drops, short item, int score, str patterns. */
	public static void load(DataInputStream in) throws IOException {
		infos = new EnemyInfo[in.readShort()];
		for (int i = 0; i < infos.length; i++) {
			EnemyInfo e = infos[i] = new EnemyInfo();
			e.boss = in.readByte() != 0;
			e.look = in.readShort();
			e.health = in.readInt();
			e.defence = in.readShort();
			e.drops = in.readShort();
			e.item = in.readShort();
			e.score = in.readInt();
			String s = in.readUTF();
			e.patterns = s.equals("Null") ? new String[0] : StringUtils.split(s, ",");
		}
	}

	public boolean isBoss() {
		return boss;
	}

	/** Look and hit boxes: AnimationData.getBoss(look) or getEnemy(look). */
	public AnimationData getLook() {
		return boss ? AnimationData.getBoss(look) : AnimationData.getEnemy(look);
	}

	public int getHealth() {
		return health;
	}

	public int getDefence() {
		return defence;
	}

	/** Crystals dropped on death. */
	public int getDrops() {
		return drops;
	}

	/** Pickup type dropped on death, -1 for none. */
	public int getItem() {
		return item;
	}

	/** Money for the kill. */
	public int getScore() {
		return score;
	}

	/** The shooters' patterns: every pattern of each listed BulletPattern key, in order. */
	public BulletPattern[] getPatterns() {
		int n = 0;
		for (String key : patterns)
			n += BulletPattern.lookupPatterns(key).length;
		BulletPattern[] all = new BulletPattern[n];
		n = 0;
		for (String key : patterns) {
			BulletPattern[] p = BulletPattern.lookupPatterns(key);
			System.arraycopy(p, 0, all, n, p.length);
			n += p.length;
		}
		return all;
	}
}
