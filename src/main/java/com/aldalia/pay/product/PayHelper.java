/*
 * Turns payment SDK outcomes into game state and analytics for an index into PayItem.items, 0 to
 * 8. payItem marks the game active and reports the sale to Umeng, resetState returns the game to
 * idle, and unlockFeature grants the reward.
 */
package com.aldalia.pay.product;

import com.android.lib.StringUtil;
import com.aldalia.core.GameProgress;
import com.umeng.analytics.game.UMGameAgent;

public class PayHelper {
	public static String[] idKeys = new String[]{"id"};

	public static void payItem(int itemIndex) {
		// Integer division happens before widening: 1000 cents gives 10, then 10.0; coin gets the
		// same value.
		double price = PayItem.items[itemIndex].priceCents / 100;
		double coin  = PayItem.items[itemIndex].priceCents / 100;
		String eventStr = PayItem.items[itemIndex].eventName;

		GameProgress.setActive();

		// Each catalogue entry sets a non-empty eventName, so the event-named overload runs for
		// all nine.
		if (!StringUtil.isEmpty(eventStr)) {
			UMGameAgent.pay(price, eventStr, 1, coin, 21);
		} else {
			UMGameAgent.pay(price, coin, 21);
		}
	}

	public static void resetState(int itemIndex) {
		GameProgress.setIdle();

		switch (itemIndex) {
		case PayItem.INDEX_0:
			break;

		case PayItem.INDEX_1:

			break;
		}
	}

	public static void unlockFeature(int itemIndex) {
        // Result codes do not follow index order (index 0 passes 15), and an index outside 0 to 8
        // grants nothing.
        switch (itemIndex) {
        case PayItem.INDEX_0:
        	GameProgress.onPurchaseResult(15);
        	break;

        case PayItem.INDEX_1:
        	GameProgress.onPurchaseResult(4);
            break;

        case PayItem.INDEX_2:
        	GameProgress.onPurchaseResult(14);
        	break;

        case PayItem.INDEX_3:
            GameProgress.onPurchaseResult(5);
            break;

        case PayItem.INDEX_4:
        	GameProgress.onPurchaseResult(3);
        	break;

        case PayItem.INDEX_5:
        	GameProgress.onPurchaseResult(2);
        	break;

        case PayItem.INDEX_6:
        	GameProgress.onPurchaseResult(0);
        	break;

        case PayItem.INDEX_7:
        	GameProgress.onPurchaseResult(1);
        	break;

        case PayItem.INDEX_8:
        	GameProgress.onPurchaseResult(17);
        	break;
        }
	}
}
