/*
 * Holds the tuning constants shared by the game and builds powerUpTable, which maps a power-up key
 * to its levels. Level 0 of each entry holds the display name and two texture regions, and levels
 * 1 to 5 hold that level's parameters. initPowerUps loads Textures from internal files, so it must
 * run after the graphics context exists. Calling it again loads new textures and replaces the
 * entries.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class PowerUpConfig {
	
	public static String jumpEvent = "Jump";
	public static String hitEvent = "Hit";
	public static String landHitEvent = "Landhit";
	public static String scoreEvent = "Score";
	
	/**
	 * 7*16 = 112 and 48*7 = 336.
	 */
	public static int baseSize = 7*16;
	public static float worldHeight = 48.0f*7;
	public static float gravity = 1.9f;
	/**
	 * Computed once at class load, so a later change to gravity leaves halfGravity at 0.95.
	 */
	public static float halfGravity = gravity/2.0f;
	public static float friction = 0.3f;
	public static int retryCount = 30;
	
	public static float baseSpeed = 100.0f;
	
	/**
	 * Values are stored as Object, so a reader must cast them: time, speedRate, sizeBy and
	 * maxAngle are Float, name is String, and the regions are TextureRegion. TreeMap keeps the
	 * levels in ascending order.
	 */
	public static Map<String, TreeMap<Integer, Map<String, Object>>> powerUpTable = new HashMap<String, TreeMap<Integer, Map<String, Object>>>();
	
	public static void initPowerUps() {
		
		TreeMap<Integer, Map<String, Object>> pow = new TreeMap<Integer, Map<String, Object>>();
		
		pow.put(0, new HashMap<String, Object>());
		
		pow.get(0).put("name", "Slow");
		pow.get(0).put("buttonregion", new TextureRegion(new Texture(Gdx.files.internal("data/powerups/slow.png"))));
		pow.get(0).put("pillregion", new TextureRegion(new Texture(Gdx.files.internal("data/powerups/slowpill.png"))));
		
		pow.put(1, new HashMap<String, Object>());
		// For every power-up, time rises by 2000 per level, from 5000 at level 1 to 13000 at level
		// 5. speedRate stays 0.7 at every level.
		pow.get(1).put("time", 5000f);
		pow.get(1).put("speedRate", 0.7f);
		
		pow.put(2, new HashMap<String, Object>());
		pow.get(2).put("time", 7000f);
		pow.get(2).put("speedRate", 0.7f);
		
		pow.put(3, new HashMap<String, Object>());
		pow.get(3).put("time", 9000f);
		pow.get(3).put("speedRate", 0.7f);
		
		pow.put(4, new HashMap<String, Object>());
		pow.get(4).put("time", 11000f);
		pow.get(4).put("speedRate", 0.7f);
		
		pow.put(5, new HashMap<String, Object>());
		pow.get(5).put("time", 13000f);
		pow.get(5).put("speedRate", 0.7f);
		
		powerUpTable.put("slow", pow);
		
		TreeMap<Integer, Map<String, Object>> pow2 = new TreeMap<Integer, Map<String, Object>>();
		
		pow2.put(0, new HashMap<String, Object>());
		
		pow2.get(0).put("name", "Mouth");
		pow2.get(0).put("buttonregion", new TextureRegion(new Texture(Gdx.files.internal("data/powerups/mouth.png"))));
		pow2.get(0).put("pillregion", new TextureRegion(new Texture(Gdx.files.internal("data/powerups/mouthpill.png"))));
		
		pow2.put(1, new HashMap<String, Object>());
		pow2.get(1).put("time", 5000f);
		// Mouth is the only power-up whose own parameter grows: sizeBy goes 10, 12, 14, 16, then
		// 20.
		pow2.get(1).put("sizeBy", 10f);
		
		pow2.put(2, new HashMap<String, Object>());
		pow2.get(2).put("time", 7000f);
		pow2.get(2).put("sizeBy", 12f);
		
		pow2.put(3, new HashMap<String, Object>());
		pow2.get(3).put("time", 9000f);
		pow2.get(3).put("sizeBy", 14f);
		
		pow2.put(4, new HashMap<String, Object>());
		pow2.get(4).put("time", 11000f);
		pow2.get(4).put("sizeBy", 16f);
		
		pow2.put(5, new HashMap<String, Object>());
		pow2.get(5).put("time", 13000f);
		pow2.get(5).put("sizeBy", 20f);
		
		powerUpTable.put("mouth", pow2);
		
		TreeMap<Integer, Map<String, Object>> pow3 = new TreeMap<Integer, Map<String, Object>>();
		
		pow3.put(0, new HashMap<String, Object>());
		
		pow3.get(0).put("name", "Magnet");
		pow3.get(0).put("buttonregion", new TextureRegion(new Texture(Gdx.files.internal("data/powerups/magnet.png"))));
		pow3.get(0).put("pillregion", new TextureRegion(new Texture(Gdx.files.internal("data/powerups/magnetpill.png"))));
		
		pow3.put(1, new HashMap<String, Object>());
		// Magnet levels carry only a time.
		pow3.get(1).put("time", 5000f);
		
		pow3.put(2, new HashMap<String, Object>());
		pow3.get(2).put("time", 7000f);
		
		pow3.put(3, new HashMap<String, Object>());
		pow3.get(3).put("time", 9000f);
		
		pow3.put(4, new HashMap<String, Object>());
		pow3.get(4).put("time", 11000f);
		
		pow3.put(5, new HashMap<String, Object>());
		pow3.get(5).put("time", 13000f);
		
		powerUpTable.put("magnet", pow3);
		
		TreeMap<Integer, Map<String, Object>> pow4 = new TreeMap<Integer, Map<String, Object>>();
		
		pow4.put(0, new HashMap<String, Object>());
		pow4.get(0).put("name", "Flat");
		pow4.get(0).put("buttonregion", new TextureRegion(new Texture(Gdx.files.internal("data/powerups/flat.png"))));
		pow4.get(0).put("pillregion", new TextureRegion(new Texture(Gdx.files.internal("data/powerups/flatpill.png"))));
		
		pow4.put(1, new HashMap<String, Object>());
		pow4.get(1).put("time", 5000f);
		// maxAngle is 10 at every level.
		pow4.get(1).put("maxAngle", 10f);
		
		pow4.put(2, new HashMap<String, Object>());
		pow4.get(2).put("time", 7000f);
		pow4.get(2).put("maxAngle", 10f);
		
		pow4.put(3, new HashMap<String, Object>());
		pow4.get(3).put("time", 9000f);
		pow4.get(3).put("maxAngle", 10f);
		
		pow4.put(4, new HashMap<String, Object>());
		pow4.get(4).put("time", 11000f);
		pow4.get(4).put("maxAngle", 10f);
		
		pow4.put(5, new HashMap<String, Object>());
		pow4.get(5).put("time", 13000f);
		pow4.get(5).put("maxAngle", 10f);
		
		powerUpTable.put("flat", pow4);
		
	}

}
