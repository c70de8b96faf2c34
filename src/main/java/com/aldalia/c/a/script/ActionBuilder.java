/*
 * Turns one scripted command, given as a name plus a comma-separated parameter string, into a
 * scene2d Action. parseAction splits the parameters into the shared static array and then picks a
 * branch by exact name. Transform, colour, visibility and delay commands map onto libGDX Actions
 * factories. Finish, sound, music and userBullet wrap a Runnable in Actions.run, and the other
 * game commands wrap an ActorCallback from this package in DelegatedAction. The typed get*Param
 * helpers read that array by index, so they only see the parameters of the latest parseAction
 * call.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.aldalia.core.AssetManager;
import com.aldalia.core.StringUtils;
import com.aldalia.action.move.ActorReadyAction;
import com.aldalia.action.move.ArcMoveByAction;
import com.aldalia.action.move.ArcMoveToAction;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.action.move.SetOriginAction;
import com.aldalia.data.GeometryUtils;

public class ActionBuilder {
	/**
	 * Replaced by parseAction on every call and read by all the get*Param helpers. It is null
	 * until the first call, and a helper called outside parseAction sees the previous command's
	 * values.
	 */
	private static String[] parameters;

	// "0" means true and "1" means false; anything else is parsed as a boolean
	private static boolean getBooleanParam(int paramId) {
		return parameters[paramId].equals("0") ? true : (parameters[paramId]
				.equals("1") ? false : Boolean.parseBoolean(parameters[paramId]));
	}

	/**
	 * A negative integer gives white, and zero or any positive value gives red. For example "-1"
	 * yields Color.WHITE, while "0" or "5" yields Color.RED; non-integer text throws
	 * NumberFormatException.
	 */
	private static com.badlogic.gdx.graphics.Color getColorParam(int paramId) {
		return Integer.parseInt(parameters[paramId]) < 0 ? Color.WHITE
				: Color.RED;
	}

	/**
	 * An index past the end of the array throws ArrayIndexOutOfBoundsException, so a command with
	 * too few parameters fails in these helpers rather than producing an action.
	 */
	private static float getFloatParam(int paramId) {
		return Float.parseFloat(parameters[paramId]);
	}

	private static int getIntParam(int intId) {
		return Integer.parseInt(parameters[intId]);
	}

	private static com.badlogic.gdx.math.Interpolation getInterpolationParam(
			int intId) {
		// Any negative value and 0 both give null, 1 gives linear and 3 gives pow2. Values above
		// 35 throw ArrayIndexOutOfBoundsException.
		int interId = Integer.parseInt(parameters[intId]);
		return interId < 0 ? null : interpolations[interId];
	}

	private static String getStringParam(int paramId) {
		return parameters[paramId];
	}

	private static Touchable getTouchableParam(int paramId) {
		Touchable[] touchables = { Touchable.enabled, Touchable.disabled,
				Touchable.childrenOnly };
		// Negative values give disabled, and 0, 1 and 2 select enabled, disabled and childrenOnly
		// in that order. 3 or more throws.
		int id = Integer.parseInt(parameters[paramId]);
		return id < 0 ? Touchable.disabled : touchables[id];
	}

	// actionString[0] is the command, actionString[1] its comma-separated parameters
	public static Action parseAction(String[] actionString) {
		Action action = null;
		String command = actionString[0];
		// The split must happen before any helper runs, because every helper reads this array. For
		// example {"moveTo", "100,200,0.5,1"} yields Actions.moveTo(100, 200, 0.5f,
		// Interpolation.linear).
		parameters = StringUtils.split(actionString[1], ",");
		// Names are compared with equals, so they are case-sensitive, and a command that matches
		// no branch returns null.
		if (command.equals("sizeTo")) {
			action = Actions.sizeTo(getFloatParam(0), getFloatParam(1),
					getFloatParam(2), getInterpolationParam(3));
		} else if (command.equals("sizeBy")) {
			action = Actions.sizeBy(getFloatParam(0), getFloatParam(1),
					getFloatParam(2), getInterpolationParam(3));
		} else if (command.equals("moveTo")) {
			action = Actions.moveTo(getFloatParam(0), getFloatParam(1),
					getFloatParam(2), getInterpolationParam(3));
		} else if (command.equals("moveBy")) {
			action = Actions.moveBy(getFloatParam(0), getFloatParam(1),
					getFloatParam(2), getInterpolationParam(3));
		} else if (command.equals("arcMoveTo")) {
			action = ArcMoveToAction.create(getFloatParam(0),
					getFloatParam(1), getFloatParam(2), getFloatParam(3),
					getFloatParam(4), getInterpolationParam(5));
		} else if (command.equals("arcMoveBy")) {
			// Unlike arcMoveTo, the fifth parameter is read as an int here, so text such as "2.5"
			// throws NumberFormatException.
			action = ArcMoveByAction.create(getFloatParam(0),
                    getFloatParam(1), getFloatParam(2), getFloatParam(3),
                    getIntParam(4), getInterpolationParam(5));
		} else if (command.equals("scaleTo")) {
			action = Actions.scaleTo(getFloatParam(0), getFloatParam(1),
					getFloatParam(2), getInterpolationParam(3));
		} else if (command.equals("scaleBy")) {
			action = Actions.scaleBy(getFloatParam(0), getFloatParam(1),
					getFloatParam(2), getInterpolationParam(3));
		} else if (command.equals("rotateTo")) {
			action = Actions.rotateTo(getFloatParam(0), getFloatParam(1),
					getInterpolationParam(2));
		} else if (command.equals("rotateBy")) {
			action = Actions.rotateBy(getFloatParam(0), getFloatParam(1),
					getInterpolationParam(2));
		} else if (command.equals("color")) {
			// The first parameter is only a sign test through getColorParam, so just white or red
			// can be chosen.
			action = Actions.color(getColorParam(0), getFloatParam(1),
					getInterpolationParam(2));
		} else if (command.equals("alpha")) {
			action = Actions.alpha(getFloatParam(0), getFloatParam(1),
					getInterpolationParam(2));
		} else if (command.equals("delay")) {
			action = Actions.delay(getFloatParam(0));
		} else if (command.equals("touchable")) {
			action = Actions.touchable(getTouchableParam(0));
		} else if (command.equals("visible")) {
			// Through getBooleanParam, "0" makes the actor visible and "1" hides it.
			action = Actions.visible(getBooleanParam(0));
		} else if (command.equals("originTo")) {
			action = SetOriginAction.pointOrigin(getFloatParam(0),
					getFloatParam(1));
		} else if (command.equals("originToAnchor")) {
			action = SetOriginAction.presetOrigin(getIntParam(0));
		} else if (command.equals("shoot")) {
			// The first parameter must still be integer text, or getIntParam throws. The shooter
			// orders come from GeometryUtils.parseInts, given the array and the offset 1.
			int r = getIntParam(0);
			int[] orders = GeometryUtils.parseInts(parameters, 1);
			action = createShoot(orders);
		} else if (command.equals("shootAll")){
			int[] orders = GeometryUtils.parseInts(parameters);
			action = createShootAll();
		} else if (command.equals("stop")) {
			int r = getIntParam(0);
			int[] orders = GeometryUtils.parseInts(parameters, 1);
			action = createStop(orders);
		} else if (command.equals("stopAll")) {
			int[] orders = GeometryUtils.parseInts(parameters);
			action = createStopAll();
		} else if (command.equals("checkHp")) {
			action = createCheckHp(getIntParam(0));
		} else if (command.equals("changeAnimation")) {
			int r = getIntParam(0);
			// The third parameter is narrowed to a byte, so values outside -128 to 127 wrap; for
			// example 300 becomes 44.
			action = createChangeAnimation(getStringParam(1), (byte)getIntParam(2));
		} else if (command.equals("nextAnimation")) {			
			int r = getIntParam(0);
			action = createNextAnimation(getStringParam(1));
		} else if (command.equals("bossAI")){
			action = createBossAI(getStringParam(0));
		} else if (command.equals("changeHit")){
			int hit = getIntParam(0);
			int[] orders = GeometryUtils.parseInts(parameters, 1);
			action = createNoOp(hit, orders);
		} else if (command.equals("addEffect")) {
			// The parameters are effect name, x offset, y offset and the flip flag, which follows
			// the "0" means true rule.
			action = createPlayEffect(getStringParam(0), getIntParam(1),getIntParam(2), getBooleanParam(3));
		} else if (command.equals("addFollowEffect")) {
			// An effect name of exactly "Null" makes the resulting action clear the follow effect
			// instead of setting one.
			action = createFollowEffect(getStringParam(0), getIntParam(1),getIntParam(2));
		} else if (command.equals("fireEffect")) {
			action = createFireEffect(getStringParam(0), getIntParam(1),
					GeometryUtils.parseInts(parameters, 2));
		} else if (command.equals("userBullet")){
			action = createUserBullet(getBooleanParam(0));
		} else if (command.equals("moveShooter")){
			int r = getIntParam(0);
			// Parameters 1 to 3 give the shooter index and its x and y offsets, and parameter 0
			// must still parse as an int.
			action = createMoveShooter(getIntParam(1), getIntParam(2), getIntParam(3));
		} else if (command.equals("finish")) {
			action = createFinish(getBooleanParam(0));
		} else if (command.equals("sound")) {
			action = createSound(getStringParam(0));
		} else if (command.equals("music")) {
    		action = createMusic(getStringParam(0), getBooleanParam(1), getBooleanParam(2));
		} else if (command.equals("teach")) {
    		action = createTeach(getIntParam(0));
		}
		return action;
	}

	public static Action createChangeAnimation(final String animation, final byte pos) {
		return DelegatedAction.create(new ChangeAnimationAction(animation, pos));
	}

	private static Action createCheckHp(final int layer) {
		return DelegatedAction.create(new CheckHpAction(layer));
	}

	private static Action createNoOp(final int thisLayer, final int[] layers) {
		return DelegatedAction.create(new NoOpAction());
	}

	public static Action createShoot(final int[] orders) {
		return DelegatedAction.create(new SetFlagsAction(orders));
	}

	private static Action createShootAll() {
		return DelegatedAction.create(new ShootAllAction());
	}

	private static Action createStop(final int[] orders) {
		return DelegatedAction.create(new StopAction(orders));
	}

	private static Action createStopAll() {
		return DelegatedAction.create(new StopAllAction());
	}

	private static Action createNextAnimation(final String nextAnim) {
		return DelegatedAction.create(new SetTextAction(nextAnim));
	}

	private static Action createBossAI(final String name) {
		return DelegatedAction.create(new SetNameAction(name));
	}

	private static Action createFollowEffect(final String effectName, final int x, final int y) {
		return DelegatedAction.create(new SetStateAction(effectName, x, y));
	}

	private static Action createFireEffect(final String effectName, final int layer, final int[] shooters) {
		return DelegatedAction.create(new SetAnimationAction(effectName, shooters));
	}

	private static Action createPlayEffect(final String effectId, final int deltaX,
			final int deltaY, final boolean relativePos) {
		return DelegatedAction.create(new PlayEffectAction(effectId, deltaX, deltaY, relativePos));
	}

	private static Action createMoveShooter(final int shooter,final int x,final int y) {
		return DelegatedAction.create(new SetTwoLevelAction(shooter, x, y));
	}

	/**
	 * With emitPosEvent true, the sequence runs ActorReadyAction first and the print only after it
	 * completes. With false, only the print runs.
	 */
	public static Action createFinish(boolean emitPosEvent) {
		Action action = Actions.run(new FinishPrintAction());
		if (emitPosEvent) {
			action = Actions.sequence(ActorReadyAction.create(), action);
		}
		return action;
	}

	private static Action createMusic(final String musicName, final boolean looping, final boolean resumeIfPlaying) {
		// The Music is fetched from AssetManager once, when the action is built, and not each time
		// the action runs. PlayMusicAction does nothing if that reference is null.
		final Music music = AssetManager.getMusic(musicName);
		return Actions.run(new PlayMusicAction(music, looping, resumeIfPlaying));
	}

    private static Action createSound(final String name) {
        return Actions.run(new SendStringAction(name));
    }

	private static Action createTeach(final int step) {
		return DelegatedAction.create(new DispatchIntAction(step));
	}

	private static Action createUserBullet(final boolean enabled) {
		return Actions.run(new SetModeAction(enabled));
	}

	/**
	 * Index 0 is null, as is any negative index passed through getInterpolationParam, and the 36
	 * entries make 35 the largest usable index. Reordering this array changes what every scripted
	 * index means.
	 */
	public static Interpolation[] interpolations = { null, Interpolation.linear,
		Interpolation.fade, Interpolation.pow2, Interpolation.pow2In,
		Interpolation.pow2Out, Interpolation.pow3, Interpolation.pow3In,
		Interpolation.pow3Out, Interpolation.pow4, Interpolation.pow4In,
		Interpolation.pow4Out, Interpolation.pow5, Interpolation.pow5In,
		Interpolation.pow5Out, Interpolation.sine, Interpolation.sineIn,
		Interpolation.sineOut, Interpolation.exp10, Interpolation.exp10In,
		Interpolation.exp10Out, Interpolation.exp5, Interpolation.exp5In,
		Interpolation.exp5Out, Interpolation.circle, Interpolation.circleIn,
		Interpolation.circleOut, Interpolation.elastic, Interpolation.elasticIn,
		Interpolation.elasticOut, Interpolation.swing, Interpolation.swingIn,
		Interpolation.swingOut, Interpolation.bounce, Interpolation.bounceIn,
		Interpolation.bounceOut };
}
