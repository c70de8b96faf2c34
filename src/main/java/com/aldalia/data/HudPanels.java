/*
 * Builds and animates the game's HUD overlays on scene2d: toasts, the pay and supply purchase
 * popups, the exit dialog, a reward banner, a plane banner that slides in with achievement text,
 * button glow effects and typed-out text. Every member is static; widgets are assembled as Groups
 * and pushed onto the ui or top layer through StageManager. Timing is expressed as scene2d
 * Actions, many of them DelegatedAction wrappers around the small callback classes in this
 * package. Shared fields carry state between calls: font must be set before any label is made,
 * loadTopIcons must run before showRewardBanner, and initPlane must run before playPlaneFlyAway or
 * addPlaneToTop. toastGroup and exitDialog track the current instance so a new one replaces the
 * old, and payPopup stops the pay popup from being built again while it is set.
 */
package com.aldalia.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.aldalia.config.VersionConfig;
import com.aldalia.game.GameMain;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.ColorRect;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.core.AssetManager;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.GameProgress;
import com.aldalia.core.Layer;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.aldalia.ui.LimitDialog;
import com.aldalia.ui.MenuScreen;
import com.aldalia.ui.ShopView;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.pay.product.PayItem;

/** Static helpers for HUD popups, dialogs, toasts and effects. */
public class HudPanels {

    static String[] tierRegionIds = {"002",
            "005",
            "008"};

    /**
     * The sequence currently running on planeGroup; playPlaneFlyAway appends to it while it still
     * runs, so fly-bys queue instead of overlapping.
     */
    static SequenceAction planeAction;

    static Image planeSideImage;

    /**
     * Null until initPlane runs; playPlaneFlyAway does nothing while it is null.
     */
    static Group planeGroup;

    /**
     * Empty when created; LabelTextUpdater fills it at the start of each fly-by.
     */
    static Label planeLabel;

    static String[] rewardRegionIds = {"001", "006", "007"};

    /**
     * Shared by every label createLabel makes, so it has to be assigned before any HUD text is
     * built.
     */
    public static BitmapFont font;

    /**
     * The exit dialog now shown, or the last one; showExitDialog removes it before building a new
     * one.
     */
    public static Group exitDialog;

    /**
     * Created by loadTopIcons and reused by every showRewardBanner call; adding them to a new
     * banner takes them out of the previous one, since an actor has only one parent.
     */
    static Image rewardGlow;
    static Image rewardIcon;
    static TextureAtlas payAtlas;

    /**
     * Set the first time showPayPopup builds the popup; while it stays non-null, later calls build
     * nothing.
     */
    static Group payPopup;

    /**
     * The latest toast; showToast removes it first, so at most one toast from here is on the
     * stage.
     */
    static Group toastGroup;

    static Image rewardCoin;

    public static ShopView shopView;

    /**
     * 这里是显示道具购买的时候提示。
     */
    private static String[] supplyRegionIds = {"011", "010", "026", "012", "030", "006", "005", "009"};

    /**
     * Parallel to supplyRegionIds: both have eight entries indexed by showSupplyPanel's itemIndex,
     * so valid indexes run 0 to 7.
     */
    private static String[] supplyTipRegionIds = {"013", "015", "027", "014", "028", "017", "018", "019"};

    private static String[] bonusRegionIds = {"02", "04", "07", "03"};

    /**
     * Created once when the class loads; getHudRoot always returns this same Group.
     */
    private static Group hudRoot = new Group();

    /**
     * addShopButton resets this to false when it shows the shop2 image.
     */
    public static boolean shopOpen = false;

    /**
     * 创建一个标签，用于显示文本。
     *
     * @param text      文本内容
     * @param textColor 文本颜色
     * @param fontScale 文本显示大小
     * @return 标签
     */
    public static Label createLabel(String text, Color textColor, float fontScale) {
        // A fresh LabelStyle per call ties the label to the font field's current value and the
        // given colour.
        Label label = new Label(text, new Label.LabelStyle(font, textColor));
        label.setFontScale(fontScale);
        return label;
    }

    /**
     * 将整个 Group 尺寸匹配到某 Actor（如按钮）的尺寸。
     */
    public static void fitGroupToActor(Group group, Actor source) {
        // Copies the actor's size, then centres the group on x = 240, the middle of the 480-wide
        // layout, and on half the screen height; for a 200 by 100 actor on an 800-high screen the
        // group lands at (140, 350) with origin (100, 50), so later scale actions grow from its
        // centre.
        group.setWidth(source.getWidth());
        group.setHeight(source.getHeight());
        group.setPosition(240 - group.getWidth() / 2,
                GameMain.screenHeight / 2 - group.getHeight() / 2);
        group.setOrigin(group.getWidth() / 2, group.getHeight() / 2);
    }

    // ====================================================================
    // 音频
    // ====================================================================

    /** Creates an action that plays the given sound once. */
    public static Action playSoundAction(final String soundName) {
        return DelegatedAction.create(new SoundPlayCallback(soundName));
    }

    /** Intentionally empty. */
    public static void placeEmpty(float actorX, float actorY, Group layer, boolean flag) {
        // empty
    }

    public static void showToastDefault(String tip) {
        // Two seconds at full visibility; with the 0.2 s fades on each side the toast lives 2.4 s.
        showToast(tip, 2);
    }

    // 显示 Toast 提示
    public static void showToast(String tooltip, float duration) {
        // The old toast is removed before the empty-text check, so an empty or null call still
        // clears any toast on screen.
        if (toastGroup != null) {
            toastGroup.remove();
        }

        if (tooltip == null || tooltip.equals("")) {
            return;
        }

        // 提示文字过长时，按比例拉宽背景
        float bgScale = 1;
        // The background widens by a tenth per character once the text passes ten: a 25-character
        // tip gives a scale of 2.5.
        if (tooltip.length() > 10) {
            bgScale = tooltip.length() / 10f;
        }

        toastGroup = new Group();
        toastGroup.setPosition(240, GameMain.screenHeight * 5 / 6);
        Image bgImage = new Image(MenuScreen.menuAtlas.findRegion("7"));
        bgImage.setScaleX(bgScale);
        // Scaling works from the image's left edge, so shifting by half the scaled width centres
        // the background on the group's x of 240.
        bgImage.setX(-bgImage.getWidth() * bgScale / 2);
        toastGroup.addActor(bgImage);
        // Fully transparent at first so the fade-in below starts from nothing.
        toastGroup.setColor(1, 1, 1, 0);
        Label tipLabel = createLabel(tooltip, Color.WHITE, 1);
        // Centred horizontally by its own width and raised 5 units above the background's bottom.
        tipLabel.setPosition(-tipLabel.getWidth() / 2, 5);
        toastGroup.addActor(tipLabel);

        // 显示隐藏提示
        Action fadeInOut = Actions.sequence(Actions.fadeIn(0.2f),
                Actions.delay(duration),
                Actions.fadeOut(0.2f),
                Actions.removeActor());

        // removeActor at the end detaches the group after the fade-out while toastGroup still
        // points to it; the next call's remove then has nothing left to detach.
        toastGroup.addAction(fadeInOut);
        StageManager.addActorToLayer(Layer.ui, toastGroup);
    }

    // 土豪金
    public static void addTuhaojinButton(int x, int y, Group layer) {
        // An actor with no drawing, 120 by 80 and centred on (x, y), serves as the touch area over
        // the looping effect.
        Actor clickRect = new Actor();
        clickRect.setBounds(x - 60, y - 40, 120, 80);
        AnimLibrary.playEffect("ui_tuhaojin", layer, x, y, true);
        clickRect.addListener(new StartClickListener());
        layer.addActor(clickRect);
    }

    //商店
    public static void addShopButton(float x, float y, Group layer, boolean notShopUnlocks) {
        Group buttonGroup = new Group();
        // notShopUnlocks picks the image: true shows shop1, false shows shop2 and also resets
        // shopOpen.
        Image shopBtn = new Image(MenuScreen.menuAtlas.findRegion(notShopUnlocks ? "shop1" : "shop2"));
        if(!notShopUnlocks){
            shopOpen=false;
        }
        // The image's lower-left corner sits 60 left of and 50 below (x, y), while the effect
        // plays at (x - 10, y - 20).
        shopBtn.setX(x - 60);
        shopBtn.setY(y - 50);
        shopBtn.addListener(new OpenPanelClickListener());
        buttonGroup.addActor(shopBtn);
        layer.addActor(buttonGroup);
        AnimLibrary.playEffect("ui_shop", buttonGroup, x - 10, y - 20, true);
    }

    /** Creates an action that sets the label's text from the given tracker entry. */
    static Action updatingLabelAction(Label label, int itemIndex) {
        // The text is read from AchievementTracker when the action runs, not when it is created,
        // so a queued fly-by shows the entry as it stands at its turn.
        return DelegatedAction.create(new LabelTextUpdater(label, itemIndex));
    }

    public static void playPlaneFlyAway(int achievementIndex) {
        // Nothing happens until initPlane has created the group.
        if (planeGroup != null) {
            // An empty action list means the last sequence finished and scene2d dropped it, so a
            // new one is started; otherwise the steps are appended to the running sequence, and
            // three quick calls play back to back over 6 s.
            if (planeGroup.getActions().size == 0) {
                planeAction = Actions.sequence();
                planeGroup.addAction(planeAction);
            }

            //飞机飞过去的那个就现象
            planeAction.addAction(playSoundAction("planebigtosmall.ogg"));
            // Each call takes 2 s: the text updates, the plane slides down to y = 5, holds for 1 s,
            // then slides back to its hidden y of -90.
            planeAction.addAction(Actions.sequence(updatingLabelAction(planeLabel, achievementIndex),
                    Actions.moveTo(90, 5, 0.5f),
                    Actions.delay(1),
                    Actions.moveTo(90, -90, 0.5f)));
        }
    }

    // ====================================================================
    // 内购面板 (pay.pack)
    // ====================================================================

    public static void showPayPopup(int rewardType, int id) {
        // Without canRetry no popup is shown: rewardIndex is set to 0 and onRewardReceived is
        // called at once.
        if (!GameProgress.canRetry) {
            GameProgress.rewardIndex = 0;
            GameProgress.onRewardReceived();
        } else {
            // The popup is built only while payPopup is null; once set, further calls add nothing.
            if (payPopup == null) {
                payAtlas = AssetManager.loadAtlas("ui/pay.pack");

                payPopup = new Group();
                ColorRect dim = new ColorRect();
                dim.setColor(0, 0, 0, 0.9f);
                dim.setPosition(0, 0);
                // The dim rectangle starts at (-300, -200) relative to the popup and spans 1000 by
                // 1100, covering the whole 480-wide layout around it.
                dim.setRect(true, -300, -200, 1000, 1100);
                payPopup.addActor(dim);
                payPopup.setPosition(5, 17);
                // Scaling is around the layout centre, so the popup grows outward from the middle
                // of the screen.
                payPopup.setOrigin(240, GameMain.screenHeight / 2);
                Image bgImage = new Image(payAtlas.findRegion("001"));
                payPopup.addActor(bgImage);
                Image payTip = new Image(MenuScreen.commonAtlas.findRegion("pay_tip"));
                payTip.setPosition(90, 630);
                payPopup.addActor(payTip);

                Button payBtn = ButtonFactory.createButton(new TextureRegion[]{payAtlas.findRegion("003")});
                payBtn.setPosition(55, 690);

                // 扫码图标
                ActorButton scanAdvActor = AnimLibrary.get("ui_payscan").play(payPopup, 240, GameMain.screenHeight / 2 - 90);
                scanAdvActor.setLooping(true);
                payBtn.addListener(new PayConfirmClickListener(payBtn));

                Button cancelBtn = ButtonFactory.createButton(new TextureRegion[]{payAtlas.findRegion("002")});
                // Cancel starts at half the background's width, putting it in the right half
                // beside the pay button at x = 55.
                cancelBtn.setPosition(bgImage.getWidth() / 2, 690);
                cancelBtn.addListener(new PayCancelClickListener(cancelBtn));
                payPopup.addActor(cancelBtn);

                payPopup.addActor(payBtn);
                payPopup.addActor(scanAdvActor);
                // The looping glow is centred on the pay button and flattened to 0.9 of its
                // height.
                addBigButtonEffect(payBtn, payPopup, 1, 0.9f);
                // Starts invisible and at zero size; the scale and fade actions below run side by
                // side over 0.3 s.
                payPopup.setScale(0);
                payPopup.setColor(1, 1, 1, 0);
                payPopup.addAction(Actions.scaleTo(1, 1, 0.3f));
                payPopup.addAction(Actions.fadeIn(0.3f));

                StageManager.addActorToLayer(Layer.ui, payPopup);
            }
        }
    }

    // ====================================================================
    // 道具购买面板 (supply.pack)
    // ====================================================================

    public static void showSupplyPanel(int itemIndex) {
        // With the panel disabled, items 0, 3 and 4 skip the panel and start a purchase with their
        // product number; every other index still gets the panel.
        if (!GameProgress.supplyPanelEnabled && (itemIndex == 0 || itemIndex == 3 || itemIndex == 4)) {
            // 直接发起购买
            switch (itemIndex) {
                case 0:
                    GameProgress.beginPurchase(15);
                    break;
                case 3:
                    GameProgress.beginPurchase(14);
                    break;
                case 4:
                    GameProgress.beginPurchase(16);
                    break;
                default:
                    break;
            }
        } else {
            TextureAtlas supplyAtlas = AssetManager.loadAtlas("ui/supply.pack");
            Group panel = new Group();
            ColorRect dim = new ColorRect();
            // The dim layer goes straight into the ui layer rather than into the panel, so the
            // listeners below receive both panel and dim.
            dim.setRect(true, 0, 0, 480, GameMain.screenHeight);
            dim.setColor(0, 0, 0, 0.8f);
            StageManager.addActorToLayer(Layer.ui, dim);

            Image bgImage;
            // Items 5 to 7 use the other background; their pay tip and buy button sit 70 units
            // lower (230 and 269 instead of 300 and 339).
            if (isBigSupply(itemIndex)) {
                bgImage = new Image(supplyAtlas.findRegion("002"));
            } else {
                bgImage = new Image(supplyAtlas.findRegion("001"));
            }
            panel.setHeight(bgImage.getHeight());
            panel.setWidth(bgImage.getWidth());
            // Centred on x = 240 and half the screen height with the origin in the middle, so the
            // scale from zero grows from the centre; this is fitGroupToActor's arithmetic applied
            // to the background's size.
            panel.setPosition(240 - panel.getWidth() / 2, GameMain.screenHeight / 2 - panel.getHeight() / 2);
            panel.setOrigin(panel.getWidth() / 2, panel.getHeight() / 2);
            panel.setScale(0);
            panel.addActor(bgImage);

            // itemIndex indexes both region arrays, so anything outside 0 to 7 fails here.
            Image itemImage = new Image(supplyAtlas.findRegion(supplyRegionIds[itemIndex]));
            // Centred horizontally, nudged 5 units left and set 27 above the panel bottom.
            itemImage.setPosition(panel.getWidth() / 2 - itemImage.getWidth() / 2 - 5, 27);
            panel.addActor(itemImage);

            // Item 2 gets no pay tip.
            if (itemIndex != 2) {
                Image payTip = new Image(supplyAtlas.findRegion("pay_tip"));
                if (isBigSupply(itemIndex)) {
                    payTip.setPosition(46, 230);
                } else {
                    payTip.setPosition(46, 300);
                }
                panel.addActor(payTip);
            }

            Image tipImage = new Image(supplyAtlas.findRegion(supplyTipRegionIds[itemIndex]));
            // Each index has its own tip offset, with indexes 4 to 6 sharing (46, 65); item 0 also
            // plays the ui_tuhaojinbg animation centred on the panel.
            if (itemIndex == 0) {
                tipImage.setPosition(50, 88);
                AnimLibrary.get("ui_tuhaojinbg").play(panel, panel.getWidth() / 2, panel.getHeight() / 2);
            } else if (itemIndex == 1) {
                tipImage.setPosition(60, 90);
            } else if (itemIndex == 2) {
                tipImage.setPosition(66, 90);
            } else if (itemIndex == 3) {
                tipImage.setPosition(60, 90);
            } else if (itemIndex == 7) {
                tipImage.setPosition(38, 65);
            } else {
                tipImage.setPosition(46, 65);
            }
            panel.addActor(tipImage);

            Button buyBtn = ButtonFactory.createButton(new TextureRegion[]{supplyAtlas.findRegion("big_button")});
            if (isBigSupply(itemIndex)) {
                buyBtn.setPosition(80, 269);
            } else {
                buyBtn.setPosition(80, 339);
            }
            buyBtn.addListener(new ShopItemClickListener(panel, dim, itemIndex, buyBtn));
            panel.addActor(buyBtn);
            // The ui_get effect is centred from the button's position inside the panel, so the
            // button has to be placed before this call.
            addActorEffect(buyBtn, "ui_get", panel);

            Button closeBtn = ButtonFactory.createButton(new TextureRegion[]{supplyAtlas.findRegion("004")});
            closeBtn.setPosition(342, 25);
            closeBtn.addListener(new DialogCloseClickListener(panel, dim, itemIndex, closeBtn));
            panel.addActor(closeBtn);

            // exp10Out puts most of the 0.2 s growth at its start.
            panel.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
            StageManager.addActorToLayer(Layer.ui, panel);
        }
    }

    public static void showRewardBanner(String bonusLabel, byte bannerType) {
        // Null or empty text shows nothing.
        if (bonusLabel == null || bonusLabel.equals("")) {
            return;
        }

        Group banner = new Group();

        ColorRect dim = new ColorRect();
        dim.setRect(true, -480, -420, 1000, 1520);
        dim.setColor(0, 0, 0, 0.3f);
        banner.addActor(dim);
        // An invisible actor as tall as the screen enlarges the banner's touch area, so taps well
        // away from the visible parts still bubble to the dismiss listener.
        Actor target = new Actor();
        target.setWidth(480);
        target.setHeight(GameMain.screenHeight);
        target.setPosition(0, -200);
        banner.addActor(target);

        // The banner starts at x = 480, just past the right edge, and the jump-in action slides it
        // to (15, screenHeight - 600) in 0.3 s.
        banner.setPosition(480, GameMain.screenHeight - 300);
        // These three images come from loadTopIcons, which has to run first; icon and coin grow
        // from their top-right corners after a 0.1 s delay.
        rewardIcon.setOrigin(rewardIcon.getWidth(), rewardIcon.getHeight());
        rewardIcon.setScale(0);
        rewardIcon.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1, 1, 0.2f)));
        // The coin sits 2 units inside the icon's right edge.
        rewardCoin.setPosition(rewardIcon.getWidth() - 2, 135);
        rewardCoin.setOrigin(rewardCoin.getWidth(), rewardCoin.getHeight());
        rewardCoin.setScale(0);
        rewardCoin.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1, 1, 0.2f)));

        rewardGlow.setPosition(170, 0);

        banner.addActor(rewardGlow);
        banner.addActor(rewardIcon);

        Label bannerLabel = createLabel(bonusLabel, Color.WHITE, 1);
        bannerLabel.setPosition(25, 48);
        bannerLabel.setColor(1, 1, 1, 0);
        // The text fades in at 0.3 s, once the slide has finished.
        bannerLabel.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeIn(0.1f)));
        banner.addActor(bannerLabel);

        banner.addActor(rewardCoin);

        Action jumpIn = Actions.sequence(Actions.moveTo(15, GameMain.screenHeight - 600, 0.3f));

        banner.addAction(jumpIn);
        StageManager.addActorToLayer(Layer.ui, banner);
        banner.addListener(new ToastDismissClickListener(banner,bannerType));
    }

    public static void showExitDialog(int id) {
        // A dialog still on screen is removed and made transparent before being replaced.
        if (exitDialog != null) {
            exitDialog.remove();
            exitDialog.setColor(0, 0, 0, 0);
        }

        exitDialog = new Group();
        // id 0 gives the large 358 by 329 dialog from the common atlas, 50 units below centre, for
        // example at (61, 185.5) on an 800-high screen; any other id gives a 262 by 122 dialog
        // from the menu atlas.
        if (id == 0) {
            exitDialog.setWidth(358);
            exitDialog.setHeight(329);
        } else {
            exitDialog.setWidth(262);
            exitDialog.setHeight(122);
        }
        exitDialog.setOrigin(exitDialog.getWidth() / 2, exitDialog.getHeight() / 2);

        if (id == 0)
            exitDialog.setPosition(240 - exitDialog.getWidth() / 2,
                    GameMain.screenHeight / 2 - exitDialog.getHeight() / 2 - 50);
        else
            exitDialog.setPosition(240 - exitDialog.getWidth() / 2,
                    GameMain.screenHeight / 2 - exitDialog.getHeight() / 2);

        ColorRect dim = new ColorRect();
        dim.setColor(0, 0, 0, 0.8f);
        // Offsetting by the dialog's own position puts the dim at the stage origin, covering 480
        // by 848 behind the dialog.
        dim.setRect(true, -exitDialog.getX(), -exitDialog.getY(), 480, 848);
        exitDialog.addActor(dim);

        Image bgImage = id == 0 ? new Image(MenuScreen.commonAtlas.findRegion("exit_bg")) : new Image(MenuScreen.menuAtlas.findRegion("6"));
        exitDialog.addActor(bgImage);

        if (id != 0) {
            // The region name is id + 4, so id 1 reads region "5".
            Image bonusImage = new Image(MenuScreen.menuAtlas.findRegion("" + (id + 4)));
            bonusImage.setPosition((exitDialog.getWidth() - bonusImage.getWidth()) / 2, 10);
            exitDialog.addActor(bonusImage);
        }

        Button closeSprite = ButtonFactory.createButton(new TextureRegion[]{id == 0 ? MenuScreen.commonAtlas.findRegion("07") : MenuScreen.menuAtlas.findRegion("007")});
        if (id == 0)
            closeSprite.setPosition(exitDialog.getWidth() - closeSprite.getWidth() - 22, exitDialog.getHeight() - closeSprite.getHeight() - 17);
        else
            closeSprite.setPosition(exitDialog.getWidth() - closeSprite.getWidth() - 10, exitDialog.getHeight() - closeSprite.getHeight() - 10);
        closeSprite.addListener(new ExitDialogCloseClickListener(id, closeSprite));
        exitDialog.addActor(closeSprite);

        Button exitSprite = ButtonFactory.createButton(new TextureRegion[]{id == 0 ? MenuScreen.commonAtlas.findRegion("01") : MenuScreen.menuAtlas.findRegion("006")});
        // The exit button's y is based on the close button's height, so both buttons share the
        // same top row.
        if (id == 0)
            exitSprite.setPosition(20, exitDialog.getHeight() - closeSprite.getHeight() - 15);
        else
            exitSprite.setPosition(10, exitDialog.getHeight() - closeSprite.getHeight() - 10);
        exitDialog.addActor(exitSprite);

        exitSprite.addListener(new ExitDialogConfirmClickListener(exitSprite));

        // Only the small dialog pops in, with elasticIn over 0.2 s; the large one appears at full
        // size.
        if (id != 0) {
            exitDialog.setScale(0);
            exitDialog.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.elasticIn));
        }

        StageManager.addActorToLayer(Layer.ui, exitDialog);

        // With ads on, the large dialog also gets LimitDialog with the ninth pay item, shown after
        // the dialog is on the stage.
        if (VersionConfig.adsEnabled && id == 0) {
            LimitDialog.show(exitDialog, PayItem.items[8]);
        }
    }

    public static DelegatedAction visibleAction(ActorButton actor) {
        return DelegatedAction.create(new ShowActorAction(actor));
    }

    /**
     * The animation is spawned when the action first runs, not here; the action then lasts
     * duration seconds.
     */
    public static DelegatedAction spawnActorAction(AnimDef loadedSprite, float actorX, float actorY,
                                                   float scaleX, float scaleY, Group layer, float duration) {
        return DelegatedAction.create(
                new TimedSpawnAction(layer, loadedSprite, actorX, actorY, scaleX, scaleY, duration));
    }

    // duration: 定义显示时间
    public static DelegatedAction spawnActorAction(AnimDef loadedSprite, float actorX, float actorY,
                                                   Group layer, float duration) {
        return spawnActorAction(loadedSprite, actorX, actorY, 1, 1, layer, duration);
    }

    public static Group getHudRoot() {
        return hudRoot;
    }

    /**
     * 逐字显示文本的动作。
     */
    public static Action typewriterAction(String text, float interval, Label label) {
        // The action finishes once the whole text shows, which lets it chain inside a sequence.
        return DelegatedAction.create(new TypewriterAction(text, interval, label));
    }

    /** Adds one empty label per line and types the lines out one after another. */
    public static void addTypewriterLines(String[] lines, Color textColor, float charInterval,
                                          Group layer, int startX, int startY, int lineSpacing, float delay) {
        // One sequence on the layer runs the per-line actions in turn, so each line starts typing
        // only after the previous one is complete.
        SequenceAction lineAction = Actions.sequence();

        // With startY 100 and lineSpacing 30 the lines sit at y 100, 130 and 160.
        for (int ix = 0; ix < lines.length; ix++) {
            // Every label exists from the start but stays empty until its turn.
            Label labelA = createLabel("", textColor, 1.2f);
            // The y axis points down, so a positive lineSpacing stacks the lines downward.
            labelA.setPosition(startX, startY + ix * lineSpacing);
            lineAction.addAction(typewriterAction(lines[ix], charInterval, labelA));
            layer.addActor(labelA);
        }

        layer.addAction(lineAction);
    }

    /**
     * Builds the plane banner used by playPlaneFlyAway.
     */
    public static void initPlane() {
        planeGroup = new Group();
        Image planeIcon = new Image(MenuScreen.menuAtlas.findRegion("1"));
        planeSideImage = new Image(MenuScreen.menuAtlas.findRegion("2"));
        planeSideImage.setPosition(260, 24);
        planeGroup.addActor(planeIcon);
        planeGroup.addActor(planeSideImage);

        // Starts above the top edge, the same resting point the fly-away move returns to. Call
        // this before playPlaneFlyAway or addPlaneToTop.
        planeGroup.setPosition(90, -90);
        planeLabel = createLabel("", Color.WHITE, 1);
        planeLabel.setPosition(66, 30);
        planeGroup.addActor(planeLabel);
    }

    public static void loadTopIcons() {
        // Must run before showRewardBanner, which reuses these three images.
        rewardGlow = new Image(MenuScreen.menuAtlas.findRegion("003-2"));
        rewardIcon = new Image(MenuScreen.menuAtlas.findRegion("014"));
        rewardCoin = new Image(MenuScreen.menuAtlas.findRegion("001"));
    }

    public static boolean isBigSupply(int itemIndex) {
        // Items 5, 6 and 7 count as big; they use the other supply background and lower element
        // positions.
        return (itemIndex == 5 || itemIndex == 6 || itemIndex == 7);
    }

    public static void addBigButtonEffect(Button button, Group layer) {
        addBigButtonEffect(button, layer, 1, 1);
    }

    // 播放特效
    public static void addBigButtonEffect(Button button, Group layer, float scaleX, float scaleY) {
        // The effect is centred from the button's coordinates, so button and layer must share a
        // coordinate space.
        ActorButton effect = AnimLibrary.get("ui_bigbutton").play(layer, button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);

        effect.setLooping(true);

        effect.setScaleX(scaleX);
        effect.setScaleY(scaleY);
        layer.addActor(effect);
    }

    public static void addActorEffect(Actor actor, String fxName, Group group) {
        // Defaults to scale 1 and looping.
        addActorEffect(actor, fxName, group, 1, 1);
    }

    public static void addActorEffect(Actor actor, String fxName, Group group, float scaleX, float scaleY) {
        addActorEffect(actor, fxName, group, scaleX, scaleY, true);
    }

    public static void addActorEffect(Actor actor, String fxName, Group group, float scaleX, float scaleY, boolean loop) {
        ActorButton effect = AnimLibrary.get(fxName).play(group, actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);

        effect.setLooping(loop);

        effect.setScaleX(scaleX);
        effect.setScaleY(scaleY);
        group.addActor(effect);
    }

    /**
     * Adds the plane banner to the top layer.
     */
    public static void addPlaneToTop() {
        // planeGroup must already exist, so initPlane has to run first.
        StageManager.addActorToLayer(Layer.top, planeGroup);
    }
}
