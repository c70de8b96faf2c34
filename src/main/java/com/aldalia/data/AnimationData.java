/*
 * Builds two static tables of animation descriptions, one for bosses and one for enemies, from a
 * binary stream of big-endian shorts and length-prefixed UTF-8 strings. loadBosses and loadEnemies
 * each replace their table, and getBoss and getEnemy index into it, so a lookup before the
 * matching load throws NullPointerException. The string "Null" marks an absent value for every
 * string read except the name. Box strings are split with StringUtils.split and converted with
 * GeometryUtils.parseInts. The getters return the stored arrays themselves, so changing them
 * changes the shared table.
 */
package com.aldalia.data;

import com.aldalia.core.StringUtils;

import java.io.DataInputStream;
import java.io.IOException;

public class AnimationData {
	private static AnimationData[] bossAnis;
	private static AnimationData[] enemyAnis;
	
	public static AnimationData getBoss(int id) {
		return bossAnis[id];
	}
	
	public static AnimationData getEnemy(int id) {
		return enemyAnis[id];
	}
	
	public static void loadBosses(DataInputStream in) throws IOException {
		short count;
		try {
			count  = in.readShort();
			// If reading the count fails, the error is logged and the previous table stays in
			// place; errors inside the loop propagate and leave this new table partly filled with
			// null entries.
			bossAnis = new AnimationData[count];
		} catch (Exception e) {
			System.err.println("read bossAni error!");
			e.printStackTrace();
			return;
		}
		for (int i = 0; i < count; i++){
			bossAnis[i] = new AnimationData();
			// Each string is a short byte length followed by that many UTF-8 bytes, read in the
			// order atlas, texture, frame boxes, attack boxes, name, tags.
			short len = in.readShort();
			byte[] bytes = new byte[len];
			in.readFully(bytes);
			String str = new String(bytes, "UTF-8");
			bossAnis[i].atlas = str.equals("Null") ? null : str;
			
			len = in.readShort();
			bytes = new byte[len];
			in.readFully(bytes);
			str = new String(bytes, "UTF-8");
			bossAnis[i].texture = str.equals("Null") ? null : str;
			
			len = in.readShort();
			bytes = new byte[len];
			in.readFully(bytes);
			str = new String(bytes, "UTF-8");
			if (!str.equals("Null")) {
				// Boxes are separated by '/' and their integers by ',', e.g.
				// "0,0,32,48/32,0,32,48" becomes {{0,0,32,48},{32,0,32,48}}; with "Null" the field
				// stays null.
				String[] split = StringUtils.split(str, "/");
				int[][] boxes = new int[split.length][];
				for (int j = 0; j < split.length; j++) {
					boxes[j] = GeometryUtils.parseInts(StringUtils.split(split[j], ","));
				}
				
				bossAnis[i].frameBoxes = boxes;
			}
			
			len = in.readShort();
			bytes = new byte[len];
			in.readFully(bytes);
			str = new String(bytes, "UTF-8");
			if (!str.equals("Null")) {
				String[] split = StringUtils.split(str, "/");
				int[][] boxes = new int[split.length][];
				for (int j = 0; j < split.length; j++) {
					boxes[j] = GeometryUtils.parseInts(StringUtils.split(split[j], ","));
				}
				
				bossAnis[i].attackBoxes = boxes;
			}
			
			len = in.readShort();
			bytes = new byte[len];
			in.readFully(bytes);
			bossAnis[i].name = new String(bytes, "UTF-8");
			
			len = in.readShort();
			bytes = new byte[len];
			in.readFully(bytes);
			str = new String(bytes, "UTF-8");
			if (!str.equals("Null")) {
				// Tags are comma separated; with "Null" getTags returns null.
				String[] split = StringUtils.split(str, ",");
				bossAnis[i].tags = split;
			}
		}
	}
	
	public static void loadEnemies(DataInputStream in) throws IOException {
		short count;
		try {
			count  = in.readShort();
			enemyAnis = new AnimationData[count];
		} catch (Exception e) {
			System.err.println("read enemyAni error!");
			e.printStackTrace();
			return;
		}
		for (int i = 0; i < count; i++){
			enemyAnis[i] = new AnimationData();
			// Every enemy gets this same fixed atlas; only texture, frame box, name and tags come
			// from the stream.
			enemyAnis[i].atlas = "dijiall";
			
			short len = in.readShort();
			byte[] bytes = new byte[len];
			in.readFully(bytes);
			String str = new String(bytes, "UTF-8");
			enemyAnis[i].texture = str.equals("Null") ? null : str;
			
			// The single frame box is four raw shorts rather than a string, and enemies never get
			// attack boxes, so getAttackBoxes returns null for them.
			int[][] boxes = new int[1][4];
			boxes[0][0] = in.readShort();
			boxes[0][1] = in.readShort();
			boxes[0][2] = in.readShort();
			boxes[0][3] = in.readShort();
			enemyAnis[i].frameBoxes = boxes;
			
			len = in.readShort();
			bytes = new byte[len];
			in.readFully(bytes);
			enemyAnis[i].name = new String(bytes, "UTF-8");
			
			len = in.readShort();
			bytes = new byte[len];
			in.readFully(bytes);
			str = new String(bytes, "UTF-8");
			if (!str.equals("Null")) {
				String[] split = StringUtils.split(str, ",");
				enemyAnis[i].tags = split;
			}
		}
	}
	
	private int[][] frameBoxes;
	private int[][] attackBoxes;
	private String texture;
	private String atlas;
	private String name;
	private String[] tags;
	
	public String getName() {
		return name;
	}
	
	public String[] getTags(){
		return tags;
	}

	public int[][] getFrameBoxes() {
		return frameBoxes;
	}
	
	public int[][] getAttackBoxes() {
		return attackBoxes;
	}
	
	public String getTexture() {
		return texture;
	}
	
	public String getAtlas() {
		return atlas;
	}
}
