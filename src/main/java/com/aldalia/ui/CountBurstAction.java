/*
 * One-shot callback that adds three BadgeActors to MenuScreen2's mission panel and starts each
 * counting up from 0 via MenuScreen2.countAction. It reads GameProgress kill count, total money
 * and PlayerPlane.missionCoins when it runs, not when it is created.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.BadgeActor;
import com.aldalia.data.GameProgress;
import com.aldalia.plane.PlayerPlane;

class CountBurstAction implements DelegatedAction.ActorCallback {
    CountBurstAction(MenuScreen2 screen, float delay) {
        this.screen=screen;
        this.delay=delay;
    }

    final MenuScreen2 screen;
    /**
     * Passed to every badge as its count duration, not as a wait before counting.
     */
    final float delay;

    @Override
    public boolean run(float dTime, Actor a) {
        BadgeActor badgeLabel=new BadgeActor(MenuScreen.menuAtlas.findRegion("002"), GameProgress.getKillCount(),-8,(byte) 0);

        // Each badge sits 10 units above one of the icon rows that buildMissionPanel places at y =
        // 110, 55 and 165.
        badgeLabel.setPosition(250,120);
        badgeLabel.addAction(MenuScreen2.countAction(badgeLabel, 0, GameProgress.getKillCount(), delay));
        BadgeActor coinLabel = new BadgeActor(MenuScreen.menuAtlas.findRegion("002"), 0, -8, (byte) 0);
        coinLabel.setPosition(250, 65);
        coinLabel.addAction(MenuScreen2.countAction(coinLabel, 0, PlayerPlane.missionCoins, delay));

        BadgeActor moneyLabel = new BadgeActor(MenuScreen.menuAtlas.findRegion("002"), GameProgress.getTotalMoney(), -8, (byte) 0);
        moneyLabel.setPosition(250, 175);
        moneyLabel.addAction(MenuScreen2.countAction(moneyLabel, 0, GameProgress.getTotalMoney(), delay));

        screen.missionPanel.addActor(badgeLabel);
        screen.missionPanel.addActor(moneyLabel);
        screen.missionPanel.addActor(coinLabel);

        // Returning true, as CountAction does when finished, marks this callback done after its
        // single call, so the badges are built once.
        return true;
    }
}
