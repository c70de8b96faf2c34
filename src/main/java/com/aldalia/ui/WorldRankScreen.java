/*
 * Shows a 14-row leaderboard built around a rank estimated from the player's total money. onShow
 * stores that rank, builds the title and back button, and either asks GameMain for a player name
 * or fills and renders the list. populateRanks makes a static list of generated rows, cached until
 * rankDirty is set again. The player's own row uses the real money and name. The other rows take
 * rewardFor(rank) and a random nickname. dispose clears the ui layer, unloads the pack and drops
 * the static instance.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.aldalia.game.GameMain;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.ClipGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaderboard screen.
 */
public class WorldRankScreen extends BaseScreen {

    /**
     * Set in onShow; rankForRow and buildRankList read it to place the window of rows and
     * highlight the player.
     */
    private static int myRank;
    Group root; // scene2d group for this screen
    TextureAtlas atlas;

    ClipGroup panel;
    Image rankImages[];

    /**
     * Set by the constructor and cleared in dispose.
     */
    public static WorldRankScreen instance;

    private String nickname;
    /**
     * Static, so it outlives a single screen and is reused while rankDirty stays false.
     */
    private static List<RankEntry> rankList;
    private Group listGroup;
    /**
     * RankButtonListener reads this to choose which menu to return to.
     */
    public static boolean isWorldTab = false;
    /**
     * In this class only populateRanks writes it, setting it false after building the list.
     */
    public static boolean rankDirty = true;

    public WorldRankScreen() {
        instance = this;
    }

	/**
	 * Rewards for ranks 1 to 10, stored halved: rewardFor and currentRankIndex both double them,
	 * so rank 1 shows 6200800.
	 */
	static int[] rewardTable = {
		3100400, 1930700, 1200700, 889800, 803200,
		750200, 683000, 654300, 627000, 600000
	};
	
	/*
	 * Ranks below 10 read the table; the others follow a quadratic in the
	 * distance from rank 5000, rounded down to hundreds (at least 200).
	 */
	public static int rewardFor(int rank) {
		// Rank 10 falls to the curve rather than the table. For rank 3000 the distance is 2000,
		// giving about 231058.6 - 95529.3 = 135529, which becomes 135500. Rank 4500 gives about
		// -9441, which becomes 200.
		int reward;
		if (rank < 10) {
			reward = rewardTable[rank - 1] * 2;
		} else {
			int distance = 5000 - rank;
			reward = (int) (distance * -47.76465f + 0.05776465f * (distance * distance) + 0.0f) / 100 * 100;
			if (reward <= 0) {
				reward = 200;
			}
		}
		return reward;
	}

    // Inverts the reward curve to estimate a rank from the player's total money.
    static int rankOffset(int rank) {
        // yuan is the negated total. The formula is the quadratic formula for 0.05776465 d² -
        // 47.76465 d = money, where 2281.462 is 47.76465² and 0.2310586 is four times the
        // coefficient.
        float yuan = 0.0f - GameProgress.getTotalMoney();
        int n = (int) ((47.764652252197266 - Math.sqrt(2281.462f - 0.2310586f * yuan)) / 0.11552930623292923);
        // For a positive total the minus root is negative, so the plus root below is used. About
        // 135500 gives a distance near 2000, a rank near 3000, which matches rewardFor(3000).
        if (n > 0)
            return rank - n;
        else {
            n = (int) ((Math.sqrt(2281.462f - yuan * 0.2310586f) + 47.764652252197266) / 0.11552930623292923);
        }
		return rank - n;
	}

    /**
     * Returns the first table rank whose doubled reward the total exceeds. A total of 2000000
     * passes 1779600 first and returns 4. Totals above 8000 that exceed no table entry use the
     * curve, and 8000 or less gives 5001.
     */
    public static int currentRankIndex() {
		int yuan = GameProgress.getTotalMoney();
		for (int i = 0; i < rewardTable.length; i++) {
			if (yuan > rewardTable[i] * 2)
				return i + 1;
		}
		return yuan > 8000 ? rankOffset(5000) : 5001;
	}

    @Override
    public void dispose() {
        com.aldalia.core.StageManager.clearLayer(com.aldalia.core.Layer.ui);
        com.aldalia.core.AssetManager.unload("ui/worldrank.pack");
        // Clearing the static reference means code reading instance after dispose sees null.
        instance = null;
    }

    /**
     * Maps a row 0 to 13 to a displayed rank so the window holds the player. myRank 3 shows ranks
     * 1 to 14. myRank 100 shows 93 to 106, with the player in row 7. myRank 4990 shows 4990 onward
     * from row 0. Above 5000 the window is 4988 to 5001.
     */
    int rankForRow(int row) {
        int result;
        if (myRank > 5000)
            result = row + 5001 - 13;
        else if (myRank > 4986)
            result = row + myRank;
        else if (myRank <= 7)
			result = row + 1;
        else
            result = row + myRank - 7;
        return result;
    }

    @Override
    public void onShow() {
        atlas = com.aldalia.core.AssetManager.loadAtlas("ui/worldrank.pack");
        root = new Group();
        // The rank is saved first and read back, so myRank is whatever GameProgress holds after
        // saving.
        GameProgress.setLastId(currentRankIndex());
        myRank = GameProgress.getLastId();
        buildHeader();
        nickname = GameProgress.getName();
        // A null or empty name requests one and skips the list, leaving only the header on screen.
        if (nickname == null || nickname.equals("")) {
            GameMain.instance.requestPlayerName();
        } else {
            populateRanks();
            buildRankList(40, 125);
        }
        com.aldalia.core.StageManager.addActorToLayer(com.aldalia.core.Layer.ui, root);
    }

    void buildHeader() {
        Image titleImg = new Image(atlas.findRegion("001"));
        // root takes the title image's size and is centred on a 480-wide screen at x = 240 - width
        // / 2.
        root.setWidth(titleImg.getWidth());
        root.setHeight(titleImg.getHeight());
        root.setPosition(240 - titleImg.getWidth() / 2, GameMain.screenHeight / 2 - titleImg.getHeight() / 2);
        root.addActor(titleImg);

        Button backButton = ButtonFactory.createButton(new TextureRegion[] {atlas.findRegion("003")});
        // The button is centred in root, minus 3 px, at y 705 in root coordinates.
        backButton.setPosition(root.getWidth() / 2 - backButton.getWidth() / 2 - 3, 705);
        backButton.addListener(new RankButtonListener(this, backButton));
        root.addActor(backButton);
    }

    void populateRanks() {
        if (rankDirty) {
            rankList = new ArrayList<RankEntry>();
            for (int i = 0; i < 14; i++) {
                // The player's row shows their real total and name instead of a generated reward
                // and nickname.
                if (rankForRow(i) == myRank)
                    rankList.add(new RankEntry(GameProgress.getTotalMoney(), GameProgress.getName(), myRank));
                else
                    rankList.add(new RankEntry(rewardFor(rankForRow(i)), NameGenerator.randomNickname(), rankForRow(i)));
            }
            rankDirty = false;
        }
    }

    /**
     * Requires rankList to be filled, so populateRanks must run first, as onShow does.
     */
    void buildRankList(float x, float y) {
        listGroup = new Group();
        // Disabled touch stops both the group and its rows from receiving input.
        listGroup.setTouchable(Touchable.disabled);
        rankImages = new Image[14];
        panel = new ClipGroup();
        panel.setPosition(x, y);
        // Rows are 41 px apart, so 14 rows span 574 px and fit the 575 px clip height.
        panel.setClip(0, 0, 470, 575);

        // rows stop at the first entry above 5000 unless the player's own rank is beyond 5000
        for (int i = 0; i < 14 && (rankList.get(i).getRank() <= 5000 || myRank > 5000); i++) {
            if (rankList.get(i).getRank() != myRank) {
                // Region "007" marks the player's row and "008" the other rows.
                rankImages[i] = new Image(atlas.findRegion("008"));
            } else {
                rankImages[i] = new Image(atlas.findRegion("007"));
            }
            // Row i is centred at x 197 and y = i * 41 + 25.
            rankImages[i].setPosition(197 - rankImages[i].getWidth() / 2, i * 41 + 25 - rankImages[i].getHeight() / 2);
            listGroup.addActor(rankImages[i]);

            Label nameLabel = HudPanels.createLabel(rankList.get(i).getName(), new Color(0.5450981f, 0.9254902f, 0.9490196f, 1.0f), 1);
            nameLabel.setPosition(160, i * 41 + 10);
            listGroup.addActor(nameLabel);

            Label rewardLabel = HudPanels.createLabel(rankList.get(i).getReward() + "", new Color(0.5450981f, 0.9254902f, 0.9490196f, 1.0f), 1);
            rewardLabel.setPosition(30, i * 41 + 10);
            listGroup.addActor(rewardLabel);

            Label rankLabel = HudPanels.createLabel(rankList.get(i).getRank() + "", new Color(0.5450981f, 0.9254902f, 0.9490196f, 1.0f), 1);
            rankLabel.setPosition(300, i * 41 + 10);
            listGroup.addActor(rankLabel);

            // Adding again on each row moves the actor instead of duplicating it, because addActor
            // first detaches it from its old parent; the panel joins root once at least one row is
            // drawn.
            panel.addActor(listGroup);
            root.addActor(panel);
        }
    }

    /**
     * Nothing changes per frame; the screen stays as onShow built it.
     */
    @Override
    public void update() {
    }
}
