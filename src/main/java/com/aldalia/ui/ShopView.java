/*
 * Builds the shop overlay as a scene2d Group. The constructor stores the view in a static field
 * and calls build(), which loads three atlases and then adds the sliding background, a back button
 * and five item cards, in that order. Each card's buy button goes through ItemClickListener to
 * selectItem, which opens a supply panel or starts a purchase depending on
 * VersionConfig.adsEnabled. Closing, through hide() or BackToMenuListener, hides the group,
 * unloads atlases, refreshes the screen chosen by GameMain.gameState and clears
 * HudPanels.shopOpen.
 */
package com.aldalia.ui;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.aldalia.animation.AnimationManager;
import com.aldalia.animation.SimpleAnimation;
import com.aldalia.config.VersionConfig;
import com.aldalia.core.AssetManager;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.game.GameMain;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.RewardPopup;
import com.aldalia.actor.anim.AnimDef;

public class ShopView extends Group {
    /**
     * Holds the most recently constructed view; each new ShopView overwrites it.
     */
    private static Group instance;

    private Group lowerGroup;
    private TextureAtlas bgAtlas;
    private Group upperGroup;
    private TextureAtlas planeAtlas;

    /**
     * Indexed by item type 0..4, so types 0, 1 and 2 share icon region "14".
     */
    private String[] iconRegions = {"14", "14", "14", "12", "13"};
    /**
     * There are only three entries because badges are read only for non-highlighted cards, and
     * buildItems creates those just for types 0, 1 and 2.
     */
    private String[] badgeRegions = {"9", "10", "11"};
    private String[] overlayRegions = {"4", "5", "6", "7", "8"};
    private Group itemGroup;
    private TextureAtlas shopAtlas;

    public ShopView() {
        instance = this;
        this.build();
    }

    /**
     * Builds one card at (posX, posY): an icon, a title banner, then either a badge for normal
     * cards or a recommend image with the ui_hot effect for highlighted ones, and a buy button.
     * Highlighted cards get button region "2" at (260,145), and normal cards get "3" at (32,122).
     */
    private void addItemPanel(float posX, float posY, int itemType, boolean highlighted) {
        Group card = new Group();
        card.setPosition(posX, posY);

        Image icon = new Image(this.shopAtlas.findRegion(this.iconRegions[itemType]));
        card.addActor(icon);

        Image overlay = new Image(this.shopAtlas.findRegion(this.overlayRegions[itemType]));
        overlay.setPosition(21.0f, 5.0f);
        // The overlay is not added here. addTitleBanner hands it to OnceAddListener, which adds it
        // to the card when the banner animation calls back.
        this.addTitleBanner(itemType, card, overlay);

        if (!highlighted) {
            Image hot = new Image(this.shopAtlas.findRegion(this.badgeRegions[itemType]));
            // This centres the badge over the icon. For example, an icon 140 wide with a badge 60
            // wide gives x 40.
            hot.setPosition((icon.getWidth() - hot.getWidth()) / 2.0f, 20.0f);
            card.addActor(hot);
        } else {
            Image recommend = new Image(this.shopAtlas.findRegion("1"));
            recommend.setPosition(375.0f, 0.0f);
            card.addActor(recommend);
            HudPanels.addActorEffect(recommend, "ui_hot", card, 1.0f, 1.0f);
        }

        String buttonRegion = highlighted ? "2" : "3";
        Button buyButton = ButtonFactory.createButton(new TextureRegion[]{this.shopAtlas.findRegion(buttonRegion)});
        buyButton.setPosition(highlighted ? 260 : 32, highlighted ? 145 : 122);
        buyButton.addListener(new ItemClickListener(this, itemType, buyButton));
        card.addActor(buyButton);
        HudPanels.addActorEffect(buyButton, "ui_get", card, highlighted ? 0.8f : 0.5f, 0.9f);

        // Alpha starts at 0 so the delayed fadeIn reveals the card over 0.8 s after 0.2 s.
        // Children are drawn with the group's alpha, so the whole card fades together.
        card.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        card.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeIn(0.8f)));
        this.itemGroup.addActor(card);
    }

    /**
     * With ads enabled, types 0..4 open supply panels 7, 5, 6, 3 and 0; otherwise they begin
     * purchases 5, 2, 3, 13 and 15. For example, type 3 opens panel 3 or begins purchase 13.
     * purchaseFailed is set true before either branch, even for types outside 0..4.
     */
    final void selectItem(int itemType) {
        GameProgress.purchaseFailed = true;
        if (VersionConfig.adsEnabled) {
            switch (itemType) {
                case 0: {
                    HudPanels.showSupplyPanel(7);
                    break;
                }
                case 1: {
                    HudPanels.showSupplyPanel(5);
                    break;
                }
                case 2: {
                    HudPanels.showSupplyPanel(6);
                    break;
                }
                case 3: {
                    HudPanels.showSupplyPanel(3);
                    break;
                }
                case 4: {
                    HudPanels.showSupplyPanel(0);
                    break;
                }
            }
        } else {
            switch (itemType) {
                case 0: {
                    GameProgress.beginPurchase(5);
                    break;
                }
                case 1: {
                    GameProgress.beginPurchase(2);
                    break;
                }
                case 2: {
                    GameProgress.beginPurchase(3);
                    break;
                }
                case 3: {
                    GameProgress.beginPurchase(13);
                    break;
                }
                case 4: {
                    GameProgress.beginPurchase(15);
                    break;
                }
            }
        }
    }

    /**
     * Plays the g_0 sequence of the tittle animation with OnceAddListener as its callback, so tile
     * is added to parent exactly once. After 0.8 s, parent also runs a ui_tile spawn action at
     * (26,17).
     */
    private void addTitleBanner(int itemType, Group parent, Actor tile) {
        AnimationManager.load("tittle");
        SimpleAnimation banner = new SimpleAnimation("tittle", "g_0", (byte) 0, null, new OnceAddListener(this, parent, tile), false);
        banner.setPosition(26.0f, 19.0f);
        parent.addActor(banner);

        AnimDef spawn = AnimLibrary.get("ui_tile");
        parent.addAction(Actions.sequence(Actions.delay(0.8f),
                HudPanels.spawnActorAction(spawn, 26.0f, 17.0f, parent, 0.8f)));
    }

    /**
     * Draw order follows the add order: the sky, then both side images, then lowerGroup and
     * upperGroup on top.
     */
    private void buildBackground() {
        Image bgSky = new Image(this.bgAtlas.findRegion("001"));
        bgSky.setPosition(0.0f, 0.0f);
        this.addActor(bgSky);

        Image leftSide = new Image(this.planeAtlas.findRegion("003"));
        // Flipped around its left origin, so it sits left of x = 0 and slides 17 px in, mirroring
        // rightSide from x = 480.
        leftSide.setScaleX(-1.0f);
        leftSide.setPosition(0.0f, 0.0f);
        leftSide.addAction(Actions.moveBy(17.0f, 0.0f, 0.9f));
        this.addActor(leftSide);

        Image rightSide = new Image(this.planeAtlas.findRegion("003"));
        rightSide.setPosition(480.0f, 0.0f);
        rightSide.addAction(Actions.moveBy(-17.0f, 0.0f, 0.9f));
        this.addActor(rightSide);

        // upperBar sits 168 px below upperGroup's origin, and the group slides up 168 over 0.9 s,
        // so the bar ends at y 0.
        Image upperBar = new Image(this.planeAtlas.findRegion("001"));
        upperBar.setPosition(0.0f, -168.0f);
        this.upperGroup.addActor(upperBar);

        // lowerGroup starts at y = screenHeight and slides down 192 over 0.9 s. For example, a
        // screenHeight of 800 ends at 608.
        this.lowerGroup.setPosition(0.0f, (float) GameMain.screenHeight);
        Image lowerBar = new Image(this.planeAtlas.findRegion("002"));
        this.lowerGroup.addActor(lowerBar);

        Image titleBanner = new Image(this.shopAtlas.findRegion("0"));
        titleBanner.setPosition(5.0f, -158.0f);
        this.upperGroup.addActor(titleBanner);

        this.upperGroup.addAction(Actions.moveBy(0.0f, 168.0f, 0.9f));
        this.lowerGroup.addAction(Actions.moveBy(0.0f, -192.0f, 0.9f));

        this.addActor(this.lowerGroup);
        this.addActor(this.upperGroup);
    }

    /**
     * navBar starts at screenHeight-60 with the button 192 above it, then slides down 192 over 0.9
     * s, like lowerGroup. The button therefore ends at screenHeight-60 plus 5 px of inset.
     */
    private void buildBackButton() {
        Group navBar = new Group();
        navBar.setPosition(0.0f, (float) (GameMain.screenHeight - 60));
        Button backButton = ButtonFactory.createButton(new TextureRegion[]{this.planeAtlas.findRegion("006")});
        backButton.setPosition(5.0f, 192.0f);
        backButton.addListener(new BackToMenuListener(this, backButton));
        navBar.addActor(backButton);
        navBar.addAction(Actions.moveBy(0.0f, -192.0f, 0.9f));
        this.addActor(navBar);
    }

    /**
     * Runs the same teardown as BackToMenuListener.clicked, minus the sound, in the same order, so
     * both close paths leave identical state.
     */
    public void hide() {
        this.setVisible(false);
        if (MenuScreen.instance != null && MenuScreen.instance.menuPanel != null) {
            HudPanels.placeEmpty(390.0f, 280.0f, MenuScreen.instance.menuPanel, false);
        }
        this.disposeAtlases();
        this.notifyScreenEntered();
        HudPanels.shopOpen = false;
    }

    /**
     * itemGroup must exist before addItemPanel runs. Types 3 and 4 get highlighted cards at y 115
     * and 315. Types 0 to 2 form a row 150 px apart at screenHeight/2 + 120, which is y 520 for a
     * screenHeight of 800.
     */
    private void buildItems() {
        this.itemGroup = new Group();
        this.addActor(this.itemGroup);

        this.addItemPanel(20.0f, 115.0f, 3, true);
        this.addItemPanel(20.0f, 315.0f, 4, true);

        Log.i("MicroGame Log", "GMain.screenHeight_3" + GameMain.screenHeight);
        Log.i("MicroGame Log", "GMain.screenId" + GameMain.gameState);

        this.addItemPanel(20.0f, GameMain.screenHeight / 2 + 120, 0, false);
        this.addItemPanel(170.0f, GameMain.screenHeight / 2 + 120, 1, false);
        this.addItemPanel(320.0f, GameMain.screenHeight / 2 + 120, 2, false);
    }

    /**
     * Must run first in build(), because it creates upperGroup and lowerGroup and loads every
     * atlas that the later steps read regions from.
     */
    private void loadAtlases() {
        this.upperGroup = new Group();
        this.lowerGroup = new Group();
        this.planeAtlas = AssetManager.loadAtlas("ui/select_plane.pack");
        this.bgAtlas = AssetManager.loadAtlas("ui/menu_bg.pack");
        this.shopAtlas = AssetManager.loadAtlas("ui/shop.pack");
    }

    /**
     * ui/select_plane.pack stays loaded while gameState is 1 or 6, but ui/shop.pack is unloaded on
     * every close.
     */
    final void disposeAtlases() {
        if (GameMain.gameState != 1 && GameMain.gameState != 6) {
            AssetManager.unload("ui/select_plane.pack");
        }
        AssetManager.unload("ui/shop.pack");
    }

    /**
     * Only states 6 and 7 do anything. State 6 resets the gem counter through
     * StrengthenScreen.instance, which must be non-null then, and state 7 calls
     * RewardPopup.refreshStars().
     */
    final void notifyScreenEntered() {
        switch (GameMain.gameState) {
            case 6: {
                StrengthenScreen.instance.showGemCounter(0.0f, 0.0f);
                break;
            }
            case 7: {
                RewardPopup.refreshStars();
                break;
            }
        }
    }

    /**
     * The order matters: the atlases and bar groups must exist before the background, back button
     * and items are built, and placeEmpty runs last on the filled upperGroup.
     */
    public void build() {
        this.loadAtlases();
        this.buildBackground();
        this.buildBackButton();
        this.buildItems();
        HudPanels.placeEmpty(280.0f, -127.0f, this.upperGroup, true);
    }
}
