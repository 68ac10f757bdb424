/*
 * Lists what the game core asks of its host platform: screenshots, ads, leaderboards,
 * achievements, purchases, item flags, analytics, localized strings, power-up levels, food and
 * scores. Obstacle calls onRoundEnd through GameScreen.platform when a collision ends a round.
 */
package com.obrobex.game;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.pay.Transaction;

import java.util.HashMap;
import java.util.Map;

public interface PlatformServices {
	
	public void saveScreenshot(String message, Pixmap pixmap);
	public void onRoundEnd();
	public void resumeGame();
	public void loadInterstitialAd();
	public void showLeaderboard();
	public void showAchievements();

	public void buyItem(String itemId);
	public void setFlag(String itemId);
	public void trackAction(String action);
	public void openStorePage(String packageName);
	public void unlockAchievement(String achievementId);
	/**
	 * Several queries return Boolean wrappers, so an implementation may return null, and a caller
	 * that unboxes it would throw NullPointerException.
	 */
	public Boolean isUnlocked(String itemId);
	public void handlePurchase(Transaction transaction);
	
	public int getItemBought(String itemId);
	public String getLocalizedString(String name, String defaultValue);
	public void setPowerUpLevel(String powerUp, Integer level);
	public void trackAction(String action, Map<String, String> params);
	public HashMap<String, Integer> getPowerUpLevels();
	
	
	public int countGamePlayed();
	public int getFlag(String itemId);
	public int getFood();
	public Boolean isConnected();
	public Boolean isPackageMissing(String itemId);
	
	public void setFood(int food);
	public int getBestScore();
	
	public void submitScore(int score);
	
	public void logEvent(String event);

}
