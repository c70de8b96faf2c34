/*
 * Keeps the static purchase and reward state of the game: one-time reward flags, a counter saved
 * with them, nine mode flags and a busy latch that allows only one purchase at a time.
 * beginPurchase stores the chosen reward index, sets the latch and passes a billing index to
 * GameMain.setGameState. The outcome then comes back through onRewardReceived, grantPurchase,
 * onPurchaseResult or onPurchaseFailed. Each of these clears the latch, credits items in
 * com.aldalia.data.GameProgress or dismisses popups, and shows a toast. load and save must read
 * and write the twenty flags and the short counter in the same order.
 */
package com.aldalia.core;

import android.os.Message;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.reward.config.RewardAmounts;
import com.aldalia.config.ItemTexts;
import com.aldalia.config.VersionConfig;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.EnhanceManager;
import com.aldalia.data.HudPanels;
import com.aldalia.game.GameMain;
import com.aldalia.main.MainActivity;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.RewardPopup;
import com.aldalia.stage.StageController;
import com.aldalia.ui.LoadingScreen;
import com.aldalia.ui.MagicPlaneScreen;
import com.aldalia.ui.MenuScreen;
import com.aldalia.ui.MenuScreen2;
import com.aldalia.ui.PlaneSelectScreen;
import com.aldalia.ui.StrengthenScreen;
import com.umeng.analytics.game.UMGameAgent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GameProgress {
	public static int pendingCount=0;
	/**
	 * When purchaseFailed is set, onPurchaseResult and onPurchaseFailed reset it, show the failure
	 * toast and return early, and onRewardReceived routes to showPendingReward. pendingReward is
	 * read and cleared by the index-14 branches, which then dismiss the overlay.
	 */
	public static boolean purchaseFailed=false, pendingReward=false;
	/**
	 * Set by beginPurchase and read by onRewardReceived, onPurchaseFailed and showPendingReward to
	 * pick a branch; it is also the index into ItemTexts.itemNames.
	 */
	public static int rewardIndex;
	/**
	 * Saved as a short, so a value above 32767 comes back negative after load; onRewardReceived
	 * adds 2 for each reward, and 4 in total for index 0.
	 */
	private static int progressCounter;
	public static final int[] rewardCounts = { 4, 4, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 15, 15, 15, 29 };
	/**
	 * These nine fields are only rewritten together, through setFlags from applyMode.
	 */
	public static boolean gameActive = true, isHidden, isBoss, showTips, autoPlay = true,
			showHud = true, isLocked, isPaused, isReady = true;
	/**
	 * Twenty entries, saved and loaded in index order; the reward code sets entries 0, 1 and 16,
	 * and beginPurchase indexes this array with its argument, so that argument must be in 0..19.
	 */
	public static boolean[] rewardFlags=new boolean[20];
	private static boolean initialized = false;
	/**
	 * Package-private latch; while it is true beginPurchase drops new requests, and every result
	 * callback sets it back to false.
	 */
	static boolean busy = false;
	public static boolean canSkip = true, canRetry = true, hasShield;
	/** When false, HudPanels buys items 0/3/4 directly instead of opening the supply panel. */
	public static boolean supplyPanelEnabled = true;
	/**
	 * Starts at -1 and becomes 0 through setIdle or 1 through setActive.
	 */
	public static int state = -1;

	static {
		// Runs once, when the class is first initialised, and registers a DeferredAction with
		// StageManager under the key "messageUpdate".
		StageManager.registerUpdater("messageUpdate", new DeferredAction());
	}

	public static void setIdle() {
		state = 0;
	}

	/**
	 * Branches on GameMain.gameState: 1 shows a toast, 2 resets the plane select screen, 3 clears
	 * the bonus delay, 5 clears it and switches to a new MenuScreen2, and 8 goes back to the menu
	 * screen; any other state does nothing.
	 */
	public static void onModeAction() {
		switch (GameMain.gameState) {
		case 1:
			HudPanels.showToastDefault("尚未开启高级功能！");
			break;
		case 2:
			PlaneSelectScreen.instance.resetToFirst();
			break;
		case 3:
			MenuScreen2.hasBonusDelay = false;
			break;
		case 5:
			MenuScreen2.hasBonusDelay = false;
			MagicPlaneScreen.instance.setScreen(GameMain.createMenuScreen2());
			break;
		case 8:
			MenuScreen2.instance.setScreen(GameMain.createMenuScreen());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only states 1 and 5 move to another screen; every state then receives the three credits and
	 * the toast that lists the amounts.
	 */
	public  static void showRewardSummary(){
		switch(GameMain.gameState){
		case 1:LoadingScreen.enterScene(1, MenuScreen.instance);
			break;
		case 5:MenuScreen2.hasBonusDelay = false;
			MagicPlaneScreen.instance.setScreen(GameMain.createMenuScreen2());	
			break;
		default:
			break;
		}
		// Qualified in full because com.aldalia.data.GameProgress is a different class with the
		// same simple name; each count is added to its current value, so an open count of 3 with
		// killsReward 2 is stored as 5.
		com.aldalia.data.GameProgress.addScore(RewardAmounts.gemsReward);
		com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.killsReward + com.aldalia.data.GameProgress.getOpenCount());
		com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsReward + com.aldalia.data.GameProgress.getPlayCount());
		HudPanels.showToastDefault("获得护盾X"+RewardAmounts.shieldsReward+",必杀X"+RewardAmounts.killsReward+",宝石X"+RewardAmounts.gemsReward);
	}

	/**
	 * Each case passes the nine flags in setFlags parameter order; mode 2, for example, sets
	 * active, tips, hud, locked and shield to true and the rest to false. Any mode outside 0..8
	 * leaves every flag as it was.
	 */
	public static void applyMode(int mode) {
		switch (mode) {
		case 0:
			setFlags(true, false, false, false, true, true, false, false, false);
			break;
		case 1:
			setFlags(false, false, false, false, true, true, false, false, false);
			break;
		case 2:
			setFlags(true, false, false, true, false, true, true, false, true);
			break;
		case 3:
			setFlags(false, false, false, true, false, true, false, false, false);
			break;
		case 4:
			setFlags(true, false, false, false, true, true, true, false, false);
			break;
		case 5:
			setFlags(true, false, false, false, true, true, false, false, false);
			break;
		case 6:
			setFlags(true, false, false, false, true, true, false, false, false);
			break;
		case 7:
			setFlags(true, false, true, false, true, true, false, false, false);
			break;
		case 8:
			setFlags(true, true, false, false, true, true, false, true, false);
			break;
		default:
		}
	}

	/**
	 * Arguments are assigned by position, so callers must keep the order active, hidden, boss,
	 * tips, auto, hud, locked, paused, shield.
	 */
	private static void setFlags(boolean active, boolean hidden, boolean boss,
			boolean tips, boolean auto, boolean hud, boolean locked,
			boolean paused, boolean shield) {
		gameActive = active;
		isHidden = hidden;
		isBoss = boss;
		showTips = tips;
		autoPlay = auto;
		showHud = hud;
		isLocked = locked;
		isPaused = paused;
		hasShield = shield;
	}

	/**
	 * Reads exactly what save writes: twenty booleans, then one signed short; a stream that ends
	 * early throws IOException.
	 */
	public static void load(DataInputStream input) throws IOException {
		for (int i = 0; i < rewardFlags.length; i++) {
			rewardFlags[i] = input.readBoolean();
		}
		progressCounter = input.readShort();
	}

	/**
	 * A request that arrives while busy is only printed to the console and dropped. Otherwise busy
	 * stays set until one of the result callbacks clears it.
	 */
	public static void beginPurchase(int rewardIndex) {
		if (busy)
			System.out.println("ssss");
		else {
			busy = true; 
			GameProgress.rewardIndex = rewardIndex;
			boolean flag = rewardFlags[GameProgress.rewardIndex];
			int index = rewardIndex;
			// Index 6 stands for an upgrade, shifted by the selected slot: selectedIndex 3 bills
			// code 9. The stored rewardIndex stays 6, so the callbacks see 6.
			if (rewardIndex == 6) {
				index += StrengthenScreen.selectedIndex;
			}
			// packs 13 and 14 are billed as pack 12
			if (index > 12 && index < 15)
				index=12;
			// The billing index goes to GameMain; the result returns later through one of the
			// callbacks below.
			GameMain.instance.setGameState(index);
		}
	}

	/**
	 * Branches on the result argument, not on the stored rewardIndex, and ends every path that
	 * passes the purchaseFailed check with the failure toast. Codes 2, 3, 13 and 15 shrink
	 * popupGroup to zero in 0.1 seconds and queue timedAction(3) on it; when there is no group
	 * they queue that action on the overlay.
	 */
	public static void onPurchaseResult(int result) {
		busy = false;
		if(purchaseFailed){
			purchaseFailed=false;
			HudPanels.showToastDefault("购买失败！");
			return;
		}
		switch (result) {
		case 0:
			HudPanels.showRewardBanner("开启高级功能失败！",(byte)2);
			break;
		case 2:
			if (RewardPopup.popupGroup != null) {						
				RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
				RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3, RewardPopup.popupGroup));
			} else if(RewardPopup.overlay!=null){
				RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
			}
			break;
		case 3:
			if (RewardPopup.popupGroup != null) {						
				RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
				RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3, RewardPopup.popupGroup));
			} else if(RewardPopup.overlay!=null){
				RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
			}
			break;
		case 4:
			// With ads off and stage mode 0, the failure is sent to the analytics agent under the
			// last sign day, slot 0 is reloaded and the menu screen is shown; any other setup only
			// shows the banner.
			if (!VersionConfig.adsEnabled && StageController.getMode()==0) {					
				UMGameAgent.failLevel("level-" + com.aldalia.data.GameProgress.getLastSignDay());
				SaveManager.load(0, (SaveManager.LoadCallback) null);				
				RewardPopup.screen.setScreen(GameMain.createMenuScreen());					
			} else {					
				HudPanels.showRewardBanner("挑战关卡失败！",(byte)3);
			}					
			break;
		case 12:
			RewardPopup.showReward(2);
			break;
		case 13:
			if (RewardPopup.popupGroup != null) {						
				RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
				RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3, RewardPopup.popupGroup));
			} else if(RewardPopup.overlay!=null){
				RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
			}
			break;
		case 14:
			// The Android message with what=3 is posted only when ads are off and no reward is
			// pending; a pending reward instead dismisses the overlay and clears the flag.
			if (VersionConfig.adsEnabled || pendingReward) {
				if (pendingReward && RewardPopup.overlay != null) {
					RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
					pendingReward = false;
				}
			} else {
				Message msg = new Message();
				msg.what = 3;
				MainActivity.messageHandler.sendMessage(msg);
			}
			break;
		case 15:
			if (RewardPopup.popupGroup != null) {						
				RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
				RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3, RewardPopup.popupGroup));
			} else if(RewardPopup.overlay!=null){
				RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
			}
			break;
		case 16:
			// This only acts in game state 7: giftGroup shrinks elastically over 0.3 seconds
			// before its timed action, and without a group the battle is unpaused and resumed
			// directly.
			if (GameMain.gameState == 7) {
				if (RewardPopup.giftGroup != null) {
					RewardPopup.giftGroup.addAction(Actions.sequence(
							Actions.scaleTo(0f, 0f, 0.3f, Interpolation.elasticOut),
							RewardPopup.timedAction(3, RewardPopup.giftGroup)));
				} else {
					AnimLibrary.setPaused(false);
					AnimLibrary.resumeBattle();
				}
			}
			break;
		default:
			break;
		}
		HudPanels.showToastDefault("购买失败！");
		busy = false;
	}

	/**
	 * Same dispatch as onPurchaseResult, but keyed on the rewardIndex that beginPurchase stored.
	 * It differs only for index 14, which reopens the purchase dialog when StrengthenScreen
	 * exists.
	 */
	public static void onPurchaseFailed() {
		busy = false;
		if(purchaseFailed){
			purchaseFailed=false;
			HudPanels.showToastDefault("购买失败！");
			return;
		}
		switch (rewardIndex) {
		case 0:
			HudPanels.showRewardBanner("开启高级功能失败！",(byte)2);
			break;
		case 2:
			if (RewardPopup.popupGroup != null) {						
				RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
				RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3, RewardPopup.popupGroup));
			} else if(RewardPopup.overlay!=null){
				RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
			}
			break;
		case 3:
			if (RewardPopup.popupGroup != null) {						
				RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
				RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3, RewardPopup.popupGroup));
			} else if(RewardPopup.overlay!=null){
				RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
			}
			break;
		case 4:
			if (!VersionConfig.adsEnabled && StageController.getMode()==0) {					
				UMGameAgent.failLevel("level-" + com.aldalia.data.GameProgress.getLastSignDay());
				SaveManager.load(0, (SaveManager.LoadCallback) null);				
				RewardPopup.screen.setScreen(GameMain.createMenuScreen());					
			} else {					
				HudPanels.showRewardBanner("挑战关卡失败！",(byte)3);
			}					
			break;
		case 12:
			RewardPopup.showReward(2);
			break;
		case 13:
			if (RewardPopup.popupGroup != null) {						
				RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
				RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3, RewardPopup.popupGroup));
			} else if(RewardPopup.overlay!=null){
				RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
			}
			break;
		case 14:
			if(StrengthenScreen.instance!=null) StrengthenScreen.instance.showPurchaseDialog(0,0);
			if (pendingReward && RewardPopup.overlay != null) {
				RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
				pendingReward = false;
			}
			break;
		case 15:
			if (RewardPopup.popupGroup != null) {						
				RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
				RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3, RewardPopup.popupGroup));
			} else if(RewardPopup.overlay!=null){
				RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
			}
			break;
		case 16:
			if (GameMain.gameState == 7) {
				if (RewardPopup.giftGroup != null) {
					RewardPopup.giftGroup.addAction(Actions.sequence(
							Actions.scaleTo(0f, 0f, 0.3f, Interpolation.elasticOut),
							RewardPopup.timedAction(3, RewardPopup.giftGroup)));
				} else {
					AnimLibrary.setPaused(false);
					AnimLibrary.resumeBattle();
				}
			}
			break;
		default:
			break;
		}
		HudPanels.showToastDefault("购买失败！");
		busy = false;
		// pendingReward is cleared on every path that gets this far, including indices whose
		// branch never reads it.
		pendingReward = false;
	}

	/**
	 * Once purchaseFailed is cleared, showPendingReward credits the items without touching popups.
	 * Otherwise the purchase is reported, 2 is added to the counter, and the item is credited by
	 * rewardIndex. An index with no case still gets the counter bump, an empty toast and a save.
	 */
	public static void onRewardReceived() {
		busy = false;
		if (purchaseFailed) {
			purchaseFailed = false;
			showPendingReward();
		} else {
			String msg = "";
			// ItemTexts.itemNames needs an entry at every rewardIndex that reaches this point,
			// since it is indexed before the switch.
			GameMain.instance.reportPurchase(ItemTexts.itemNames[rewardIndex]);
			progressCounter += 2;
			switch (GameProgress.rewardIndex) {
			case 0:
				// With the general bump above, index 0 adds 4 to the counter in total.
				progressCounter += 2;
				showRewardSummary();
				// Setting the flag after showRewardSummary persists the one-time unlock through
				// save(); grantPurchase cases 0, 2 and 100 set the same flag.
				rewardFlags[GameProgress.rewardIndex] = true;
				msg = "开启高级功能成功！";
				break;
			case 1:
				msg = "成功获得魔装机神！";
				HudPanels.showRewardBanner("恭喜您，\n成功获得魔装机神！",(byte)1);
				rewardFlags[GameProgress.rewardIndex] = true;
				com.aldalia.data.GameProgress.setUnlocked(3, false);
				AchievementTracker.unlock(8);
				break;
			case 2:
				com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.killsAlt+com.aldalia.data.GameProgress.getOpenCount());
				if (RewardPopup.popupGroup != null) {						
					RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
					RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3, RewardPopup.popupGroup));
				} else if(RewardPopup.overlay!=null){
					RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
				}
				msg = "获得必杀X"+RewardAmounts.killsAlt+"！";
				break;

			case 3:
				msg = "获得护盾X"+RewardAmounts.shieldsAlt+"！";
				if (RewardPopup.popupGroup != null) {						
					RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
					RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3, RewardPopup.popupGroup));
				} else if(RewardPopup.overlay!=null){
					RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
				}
				com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsAlt + com.aldalia.data.GameProgress.getPlayCount());
				break;

			case 4:
				msg = "成功获得生命X"+RewardAmounts.lives;
				// setLives replaces the count with RewardAmounts.lives here, while grantPurchase
				// case 4 adds it to the current lives.
				com.aldalia.data.GameProgress.setLives(RewardAmounts.lives);
				RewardPopup.refreshStars();
				AnimLibrary.getPlayer().revive();
				AnimLibrary.getPlayer().resetWingPositions();
				AchievementTracker.unlock(7);
				RewardPopup.overlay.setVisible(false);
				AnimLibrary.resumeBattle();
				// The revive path hides the overlay before resuming the battle, then sets
				// reviveState to 1, as grantPurchase case 4 also does.
				RewardPopup.reviveState=1;
				break;

			case 5:
				msg = " 获得宝石X"+RewardAmounts.gemsAlt;
				com.aldalia.data.GameProgress.addScore(RewardAmounts.gemsAlt);
				if(StrengthenScreen.instance!=null)
					StrengthenScreen.instance.showGemCounter(0.0F, 0.0F);
				break;

			case 6:
				msg = "强化成功！";
				// Uses StrengthenScreen.selectedIndex, which must be unchanged since beginPurchase
				// because that same index chose the billing code.
				StrengthenScreen.instance.playUpgradeEffects(StrengthenScreen.selectedIndex);
				break;
				
			case 12:
				msg = "获得畅玩礼包！";
				if (GameMain.gameState == 7) {
					RewardPopup.refreshStars();
				}
				// A dead player is revived and the popup and overlay are dismissed; a living
				// player instead gets extraLives when mmBilling is set. Either way the kill,
				// shield and coin credits below are applied.
				if (!AnimLibrary.getPlayer().isAlive()) {
					AnimLibrary.getPlayer().revive();
					AnimLibrary.getPlayer().resetWingPositions();
					AchievementTracker.unlock(7);
					RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
					RewardPopup.overlay.setVisible(false);
					AnimLibrary.resumeBattle();
				}
				else if(VersionConfig.mmBilling) com.aldalia.data.GameProgress.setLives(RewardAmounts.extraLives+ com.aldalia.data.GameProgress.getLives());
				// Runs after both branches, so the dead-player path calls unlock(7) twice.
				AchievementTracker.unlock(7);
				com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.shieldsGift+ com.aldalia.data.GameProgress.getOpenCount());
				com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsGift2 + com.aldalia.data.GameProgress.getPlayCount());
				com.aldalia.data.GameProgress.addScore(RewardAmounts.coinsGift);
				break;

			case 13:
				msg = "获得超值礼包！";
				// Case 13 credits the same items as case 12 but always refreshes stars, and it
				// dismisses giftGroup and popupGroup when they exist rather than reviving the
				// player.
				if(VersionConfig.mmBilling) com.aldalia.data.GameProgress.setLives(RewardAmounts.extraLives+ com.aldalia.data.GameProgress.getLives());
				RewardPopup.refreshStars();
				com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.shieldsGift+ com.aldalia.data.GameProgress.getOpenCount());
				com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsGift2 + com.aldalia.data.GameProgress.getPlayCount());
				com.aldalia.data.GameProgress.addScore(RewardAmounts.coinsGift);
				if (RewardPopup.giftGroup != null) {
					RewardPopup.giftGroup.addAction(Actions.sequence(
							Actions.scaleTo(0f, 0f, 0.3f, Interpolation.elasticOut), 
							RewardPopup.timedAction(3, RewardPopup.giftGroup)));
				} 
				if(RewardPopup.popupGroup!=null){
					RewardPopup.popupGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
					RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3, RewardPopup.popupGroup));
				} 
				break;
			case 14:
				msg = "获得超值礼包！";
				// Case 14 credits like case 13, refreshes the gem counter and dismisses the
				// overlay only when a reward was pending.
				if(VersionConfig.mmBilling) com.aldalia.data.GameProgress.setLives(RewardAmounts.extraLives+ com.aldalia.data.GameProgress.getLives());
				com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.shieldsGift+ com.aldalia.data.GameProgress.getOpenCount());
				com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsGift2 + com.aldalia.data.GameProgress.getPlayCount());
				com.aldalia.data.GameProgress.addScore(RewardAmounts.coinsGift);
				if(StrengthenScreen.instance!=null)
					StrengthenScreen.instance.showGemCounter(0.0F, 0.0F);
				if (pendingReward && RewardPopup.overlay != null) {
					RewardPopup.overlay.addAction(RewardPopup.timedAction(3, null));
					pendingReward = false;
				}
				break;
			case 15:
				msg = "获得畅玩礼包！";
				com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.killsGift+ com.aldalia.data.GameProgress.getOpenCount());
				com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.killsGift2 + com.aldalia.data.GameProgress.getPlayCount());
				com.aldalia.data.GameProgress.addScore(RewardAmounts.scoreBonus);
				if(VersionConfig.mmBilling) com.aldalia.data.GameProgress.setLives(RewardAmounts.lifeBonus+ com.aldalia.data.GameProgress.getLives());				
				// In game state 7 the branch resumes the battle and ends here, after the items
				// above are credited, so giftGroup and the gem counter are not touched.
				if (GameMain.gameState == 7) {
					AnimLibrary.setPaused(false);
					AnimLibrary.resumeBattle();
					RewardPopup.refreshStars();
					break;
				}
				if (RewardPopup.giftGroup != null) {
					RewardPopup.giftGroup.addAction(Actions.sequence(
							Actions.scaleTo(0f, 0f, 0.3f, Interpolation.elasticOut),
							RewardPopup.timedAction(3, RewardPopup.giftGroup)));
				}
				if(StrengthenScreen.instance!=null)
					StrengthenScreen.instance.showGemCounter(0.0F, 0.0F);
				break;
			case 16:
				// Fixed amounts, not taken from RewardAmounts: 2888 gems and one each of kills and
				// shields; rewardFlags[16] persists that the pack was bought, and the HUD root is
				// hidden.
				msg = "获得新手礼包,宝石X2888，必杀X1，护盾X1";
				com.aldalia.data.GameProgress.setOpenCount(com.aldalia.data.GameProgress.getOpenCount() + 1);
				com.aldalia.data.GameProgress.setPlayCount(com.aldalia.data.GameProgress.getPlayCount() + 1);
				com.aldalia.data.GameProgress.addScore(2888);
				if (RewardPopup.giftGroup != null) {
					RewardPopup.giftGroup.addAction(Actions.sequence(
							Actions.scaleTo(0f, 0f, 0.3f, Interpolation.elasticOut),
							RewardPopup.timedAction(3, RewardPopup.giftGroup)));
				}
				if(StrengthenScreen.instance!=null)
					StrengthenScreen.instance.showGemCounter(0.0F, 0.0F);
				rewardFlags[16]=true;
				HudPanels.getHudRoot().setVisible(false);
				break;
			case 17:
				msg="获得限时优惠礼包！";
				com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.killsGift3+ com.aldalia.data.GameProgress.getOpenCount());
				com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsGift3 + com.aldalia.data.GameProgress.getPlayCount());
				com.aldalia.data.GameProgress.addScore(RewardAmounts.coinsGift2);
				break;
			default:
				break;
			}
			// The toast comes before the save of slot 0, so every credit above is written even
			// when msg is empty.
			HudPanels.showToastDefault(msg);
			SaveManager.save(0, (SaveManager.SaveCallback) null);
		}
	}

	/**
	 * Credits by the argument instead of the stored rewardIndex and touches no popups; -1 clears
	 * busy and returns with no toast and no save.
	 */
	public static void grantPurchase(int rewardIndex) {
		busy = false;
		if (rewardIndex == -1)
			return;
		String msg="";
		switch(rewardIndex){
		case 0:rewardFlags[0]=true;msg="开启高级功能成功！";
			break;
		case 1:msg="成功获得魔装机神！";
			com.aldalia.data.GameProgress.setUnlocked(3,false);
			rewardFlags[1]=true;
			AchievementTracker.unlock(8);
			break;
		case 2:msg="开启高级功能成功！成功获得魔装机神！";
			com.aldalia.data.GameProgress.setUnlocked(3,false);
			rewardFlags[1]=true;
			rewardFlags[0]=true;
			AchievementTracker.unlock(8);
			break;
		case 3:msg="获得护盾！";
			com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsAlt + com.aldalia.data.GameProgress.getPlayCount());
			break;
		case 4:msg="获得生命X"+RewardAmounts.lives;
			// Adds RewardAmounts.lives to the current count, so 2 lives plus a reward of 3 gives
			// 5.
			com.aldalia.data.GameProgress.setLives(RewardAmounts.lives+com.aldalia.data.GameProgress.getLives());	
			RewardPopup.reviveState=1;
			break;
		case 5:msg="获得宝石X"+RewardAmounts.gemsAlt;
			com.aldalia.data.GameProgress.addScore(RewardAmounts.gemsAlt);	
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		// Codes 6..11 map to upgrade slots by subtracting 6: code 9 upgrades EnhanceManager item
		// 3, which matches the 6 + selectedIndex offset in beginPurchase.
		case 11:msg="强化成功！";EnhanceManager.getItem(rewardIndex-6).upgrade();
			break;
		case 12:msg="获得超值礼包！";
			if(VersionConfig.mmBilling) com.aldalia.data.GameProgress.setLives(RewardAmounts.extraLives+ com.aldalia.data.GameProgress.getLives());
			com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.shieldsGift+ com.aldalia.data.GameProgress.getOpenCount());
			com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsGift2 + com.aldalia.data.GameProgress.getPlayCount());
			com.aldalia.data.GameProgress.addScore(RewardAmounts.coinsGift);	
			break;
		case 13:msg="获得超值礼包！";
			if(VersionConfig.mmBilling) com.aldalia.data.GameProgress.setLives(RewardAmounts.extraLives+ com.aldalia.data.GameProgress.getLives());
			com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.shieldsGift+ com.aldalia.data.GameProgress.getOpenCount());
			com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsGift2 + com.aldalia.data.GameProgress.getPlayCount());
			com.aldalia.data.GameProgress.addScore(RewardAmounts.coinsGift);	
			break;
		case 14:msg="获得超值礼包！";
			if(VersionConfig.mmBilling) com.aldalia.data.GameProgress.setLives(RewardAmounts.extraLives+ com.aldalia.data.GameProgress.getLives());
			com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.shieldsGift+ com.aldalia.data.GameProgress.getOpenCount());
			com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsGift2 + com.aldalia.data.GameProgress.getPlayCount());
			com.aldalia.data.GameProgress.addScore(RewardAmounts.coinsGift);	
			break;		
		case 15:
			msg="获得畅玩礼包！";
			com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.killsGift+ com.aldalia.data.GameProgress.getOpenCount());
			com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.killsGift2 + com.aldalia.data.GameProgress.getPlayCount());
			com.aldalia.data.GameProgress.addScore(RewardAmounts.scoreBonus);
			if(VersionConfig.mmBilling) com.aldalia.data.GameProgress.setLives(RewardAmounts.lifeBonus+ com.aldalia.data.GameProgress.getLives());
			break;
		case 16:com.aldalia.data.GameProgress.setOpenCount(com.aldalia.data.GameProgress.getOpenCount()+1);
		com.aldalia.data.GameProgress.setPlayCount(com.aldalia.data.GameProgress.getPlayCount() + 1);
		com.aldalia.data.GameProgress.addScore(2888);
		rewardFlags[16]=true;
		HudPanels.getHudRoot().setVisible(false);
		// falls through
		case 100:msg="开启高级功能成功！开启魔装机神成功！";
			com.aldalia.data.GameProgress.setUnlocked(3,false);
			rewardFlags[1]=true;rewardFlags[0]=true;
			AchievementTracker.unlock(8);
			break;		
		case 17:msg="获得限时优惠礼包！";
			com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.killsGift3+ com.aldalia.data.GameProgress.getOpenCount());
			com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsGift3 + com.aldalia.data.GameProgress.getPlayCount());
			com.aldalia.data.GameProgress.addScore(RewardAmounts.coinsGift2);	
			break;
			default:break;
		}
		// The toast stays up for 5 seconds, against 2 seconds in showPendingReward; slot 0 is
		// saved each time, even for codes with no case.
		HudPanels.showToast(msg,5.0F);
		SaveManager.save(0, (SaveManager.SaveCallback) null);
	}

	/**
	 * Credits only indices 2, 3, 5, 13, 15 and 16, with the same amounts as onRewardReceived and
	 * no popup changes; any other index still shows an empty 2-second toast and saves.
	 */
	public static void showPendingReward() {
		String msg = "";
		busy = false;
		switch (rewardIndex) {
		case 2:
			com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.killsAlt+com.aldalia.data.GameProgress.getOpenCount());
			msg = "获得必杀X"+RewardAmounts.killsAlt+"！";
			break;
		case 3:
			msg = "获得护盾X"+RewardAmounts.shieldsAlt+"！";
			com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsAlt + com.aldalia.data.GameProgress.getPlayCount());
			break;
		case 5:
			msg = " 获得宝石X"+RewardAmounts.gemsAlt;
			com.aldalia.data.GameProgress.addScore(RewardAmounts.gemsAlt);
			break;
		case 13:
			msg = "获得超值礼包！";
			if(VersionConfig.mmBilling) com.aldalia.data.GameProgress.setLives(RewardAmounts.extraLives+ com.aldalia.data.GameProgress.getLives());
			com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.shieldsGift+ com.aldalia.data.GameProgress.getOpenCount());
			com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.shieldsGift2 + com.aldalia.data.GameProgress.getPlayCount());
			com.aldalia.data.GameProgress.addScore(RewardAmounts.coinsGift);
			break;
		case 15:
			msg = "获得畅玩宝箱！";
			com.aldalia.data.GameProgress.setOpenCount(RewardAmounts.killsGift+ com.aldalia.data.GameProgress.getOpenCount());
			com.aldalia.data.GameProgress.setPlayCount(RewardAmounts.killsGift2 + com.aldalia.data.GameProgress.getPlayCount());
			com.aldalia.data.GameProgress.addScore(RewardAmounts.scoreBonus);
			if(VersionConfig.mmBilling) com.aldalia.data.GameProgress.setLives(RewardAmounts.lifeBonus+ com.aldalia.data.GameProgress.getLives());
			break;
		case 16:
			msg = "获得新手礼包,宝石X2888，必杀X1，护盾X1";
			com.aldalia.data.GameProgress.setOpenCount(com.aldalia.data.GameProgress.getOpenCount() + 1);
			com.aldalia.data.GameProgress.setPlayCount(com.aldalia.data.GameProgress.getPlayCount() + 1);
			com.aldalia.data.GameProgress.addScore(2888);
			HudPanels.getHudRoot().setVisible(false);
			rewardFlags[16]=true;
			break;
		default:
			break;
		}
		HudPanels.showToast(msg, 2.0F);
		SaveManager.save(0, (SaveManager.SaveCallback) null);
	}

	public static void setActive() {
		state = 1;
	}

	/**
	 * Mirror of load: twenty booleans, then the counter, of which writeShort keeps only the low 16
	 * bits.
	 */
	public static void save(DataOutputStream output) throws IOException {
		for (int i = 0; i < rewardFlags.length; i++) {
			output.writeBoolean(rewardFlags[i]);
		}
		output.writeShort(progressCounter);
	}
}
