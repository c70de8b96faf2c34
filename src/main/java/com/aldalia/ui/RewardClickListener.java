/*
 * Grants the daily reward picked by MenuScreen.streak, shows its lines in a story dialog on the
 * parent menu and saves progress. Streaks 0, 2, 4 and 5 add 500, 1000, 1500 and 2000 money.
 * Streaks 1 and 3 raise the open and play counts, and 3 also adds a life. Streak 6 grants one
 * random item, 7 adds random money, and any other streak shows the dialog with null lines. Every
 * path plays the confirm sound first and ends with the dialog, save(0, null) and the parent click
 * handling.
 */
package com.aldalia.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SaveManager;
import com.aldalia.core.SoundManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.Texts;

class RewardClickListener extends ClickListener {
	final MenuScreen parent;

	RewardClickListener(MenuScreen screen) {
		this.parent = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundManager.playSound("sure.ogg");
		String[] lines;
		switch (MenuScreen.streak)
		{
			case 0:{
				GameProgress.addMoney(500);
				lines = (new String[]{Texts.gift1.getText()+""});
				break;
			}
			case 1:{
				lines = (new String[]{Texts.gift2.getText(), Texts.gift3.getText()});
				GameProgress.incrementOpenCount();
				GameProgress.incrementPlayCount();
				break;
			}
			case 2:{
				GameProgress.addMoney(1000);
				lines = (new String[]{Texts.gift1.getText()+""});
				break;
			}
			case 3:{
				lines = (new String[]{Texts.gift4.getText(), Texts.gift3.getText(), Texts.life1.getText()});
				GameProgress.incrementOpenCount();
				GameProgress.incrementPlayCount();
				GameProgress.incrementLives();
				break;
			}
			case 4:{
				GameProgress.addMoney(1500);
				lines = (new String[]{Texts.gift1.getText()+""});
				break;
			} case 5:{
				GameProgress.addMoney(2000);
				lines = (new String[]{Texts.gift1.getText()+""});
				break;
			}
			case 6:{
				// random item: 0 = play count, 1 = open count, 2 = life
				int n = MathUtils.random(0,2);
				// The message is gift5 text followed by itemNames[n], so itemNames needs at least
				// three entries. Each branch shows the dialog and saves itself, then returns so
				// the shared tail does not run a second time.
				lines = (new String[]{Texts.gift5.getText()+ this.parent.itemNames[n]});
				switch (n){
					case 0:{
						GameProgress.incrementPlayCount();
						MenuScreen.showStoryDialog(this.parent, 0, lines, null);
						SaveManager.save(0, null);
						super.clicked(event, x, y);
						return;
					}
					case 1:{
						GameProgress.incrementOpenCount();
						MenuScreen.showStoryDialog(this.parent, 0, lines, null);
						SaveManager.save(0, null);
						super.clicked(event, x, y);
						return;
					}
					case 2:{
						GameProgress.incrementLives();
						MenuScreen.showStoryDialog(this.parent, 0, lines, null);
						SaveManager.save(0, null);
						super.clicked(event, x, y);
						return;
					}
					default:{
						MenuScreen.showStoryDialog(this.parent, 0, lines, null);
						SaveManager.save(0, null);
						super.clicked(event, x, y);
						return;
					}
				}
			}
			case 7:{
				// The range is inclusive, 500 to 1000. The same amount is added to money and
				// appended to the message, for example 742.
				int random = MathUtils.random(500, 1000);
				lines = (new String[]{Texts.gift1.getText() + "" + random});
				GameProgress.addMoney(random);
				break;
			}
			default:{
				lines = null;
			}
		}
		MenuScreen.showStoryDialog(this.parent, 0, lines, null);
		SaveManager.save(0, null);
		super.clicked(event, x, y);
	}
}
