package com.obrobex.game;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.pay.Transaction;

import java.util.HashMap;
import java.util.Map;

public interface PlatformServices {
	
	public void saveScreenshot(String path, Pixmap pixmap);
	public void pauseGame();
	public void resumeGame();
	public void rateApp();
	public void showAd();
	public void hideAd();

	public void buyItem(String itemId);
	public void setFlag(String itemId);
	public void activateItem(String itemId);
	public void hasItem(String itemId);
	public void removeItem(String itemId);
	public Boolean isUnlocked(String itemId);
	public void handlePurchase(Transaction transaction);
	
	public int getInt2(String name);
	public String getString2(String name, String defaultValue);
	public void putInt(String key, Integer value);
	public void putMap(String key, Map<String, String> value);
	public HashMap<String, Integer> getAllScores();
	
	
	public int getHighScore();
	public int getCount(String name);
	public int getBest();
	public Boolean isConnected();
	public Boolean isPackageMissing(String itemId);
	
	public void setLives(int lives);
	public int getCoins();
	
	public void setMode(int mode);
	
	public void logEvent(String event);

}
