/*
 * Plays a frame animation by mapping elapsed time to a slot in an expanded sequence where each
 * frame repeats by its count. advance adds time and returns the slot's value, hasChanged reports a
 * new slot, isLastFrame checks whether the play mode's end is reached, and nextIndex uses that
 * result to step a 1-based index kept by the caller. They share frameIndex, which advance sets,
 * and the finished flag, which isLastFrame sets and nextIndex clears.
 */
package com.aldalia.animation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ShortArray;

/**
 * 帧动画状态机
 */
public class FramePlayer {
    private float frameDuration; //每个帧播放时长
    private float totalDuration; //总时长
    private float elapsed;   //逝去的时间
    private int frameIndex; //当前帧
    private short[] sequence; //帧序列
    private byte playMode = 0; //播放模式
    private int lastIndex = -1; //上一个帧数
    private boolean finished = false; //播放结束标记

    /**
     * frameInterval is the time per slot, not per frame, so frames with larger counts last longer.
     */
    public FramePlayer(float frameInterval, AnimationManager.FrameData[] frames, byte playMode) {
        this.frameDuration = frameInterval;
        this.playMode = playMode;
        this.sequence = buildSequence(frames);
        totalDuration = sequence.length * frameInterval;
    }

    /** 获取动画的帧索引 */
    public static int indexToFrame(AnimationManager.FrameData[] frames, int index) {
        // Example with counts {2, 0, -1}: slots 0 and 1 map to frame 0, slot 2 to frame 1, slot 3
        // to frame 2, and slot 4 gives -1.
        int currentIndex = -1;
        for (int frameNo = 0; frameNo < frames.length; frameNo++) {
            AnimationManager.FrameData frame = frames[frameNo];
            int count = frame.count;
            // Like buildSequence, a count of 0 still takes one slot.
            int times = Math.max(1, Math.abs(count));
            for (int i = 0; i < times; i++) {
                currentIndex++;
                if (currentIndex == index) {
                    return frameNo;
                }
            }
        }
        return -1;
    }

    /**
     * 创建帧动画序列，每帧至少出现一次
     * @param frames 帧动画数组
     * @return 帧动画周期序列
     */
    private static short[] buildSequence(AnimationManager.FrameData[] frames) {
        ShortArray seq = new ShortArray();
        for (int i = 0; i < frames.length; i++) {
            int count = frames[i].count; //第i帧需要画的次数
            int j = 0;
            do {
                // Values are frame numbers plus one, negative when the count is 0 or less: counts
                // {2, 0, -1} give [1, 1, -2, -3].
                seq.add(count > 0 ? i + 1 : -(i + 1));
                j++;
            } while (j < Math.abs(count));
        }
        return seq.toArray();
    }

    /**
     * 返回对应的相位序数 sequence.length 是动画过程所需要的所有步骤
     * @param index 当前位置
     * @return  下一个播放位置
     */
    public int nextIndex(int index) {
        // 重置标记
        if (finished) {
            // Only moves when isLastFrame has set the flag; otherwise the index comes back
            // unchanged.
            finished = false;
            index += 1;
            // Example with length 4: index 4 becomes 5, which mode 2 wraps to 1 and mode 1 holds
            // at 4; other modes return 5.
            if (index > sequence.length) {
                switch (playMode) {
                    case 1:
                        // 停在最后一帧
                        index = sequence.length;
                        break;
                    case 2:
                        // 循环播放
                        index = 1;
                        break;
                }
            }
        }
        return index;
    }

    /**
     * 时间向前推进，同时在相位序列中前进
     * @param delta 经过的时间
     * @return 当前序列值
     */
    public short advance(float delta) {
        short resIndex = 1;
        short length = (short) sequence.length; //序列长度
        // Uses the time from before this delta is added, so the first call gives slot 0 and each
        // result lags one call behind.
        frameIndex = (int) (elapsed / frameDuration); //获取当前frameIndex
        elapsed += delta;  //累计时间
        // A one-slot sequence always returns 1 and stays on slot 0.
        if (length == 1) frameIndex = 0;
        // A one-slot sequence returns 1 without reading the sequence, even when that frame's
        // stored value is negative.
        if (length == 1 || frameIndex < 0) return resIndex;   //一帧或者没有帧直接返回
        //从0帧开始
        switch (playMode) {
            case 0:    //一次播放所有帧
                frameIndex = (short) Math.min(length - 1, frameIndex); //串行
                break;
            case 1:  //逆序播放
                frameIndex = (short) Math.max(length - frameIndex - 1, 0);
                break;
            case 2:
                frameIndex = (short) (frameIndex % length);
                break;   //循环播放
            case 3:
                frameIndex = (short) (frameIndex % length);
                frameIndex = (short) (length - frameIndex - 1);
                break; /* 逆序无限帧 */
            case 4:
                // Ping-pong over 2 * length - 2 slots so the ends are not repeated: length 4 plays
                // 0, 1, 2, 3, 2, 1, then 0 again.
                frameIndex = (short) (frameIndex % (length * 2 - 2));
                if (frameIndex >= length) {
                    frameIndex = (short) (length - 2 - (frameIndex - length));
                }
                break;
            case 5:
                frameIndex = (short) MathUtils.random(length - 1);
                break;
            default: {
                frameIndex = (short) Math.min(length - 1, frameIndex);
                break;
            }
        }
        return sequence[frameIndex];
    }

    /**
     * 帧动画完结
     * @return 是否到达结束帧
     */
    public boolean isLastFrame() {
        finished = true;
        switch (playMode) {
            case 2:
                finished = sequence.length - 1 == frameIndex;
                break;
            default:
                finished = sequence.length - 1 == frameIndex;
                break;
            case 1:
                finished = frameIndex == 0;
                break;
            case 3:
                finished = frameIndex == 0;
                break;
            case 4:
                // Ends at slot 1 on the way back down; lastIndex is only updated by hasChanged, so
                // this needs hasChanged to have seen the higher slot.
                finished = frameIndex == 1 && lastIndex > frameIndex;
                break;
            case 5:
                finished = false;
        }
        return finished;
    }

    public boolean hasChanged() {
        if (lastIndex != frameIndex) {
            // lastIndex starts at -1, so the first call after the first advance always reports a
            // change.
            lastIndex = frameIndex;
            return true;
        }
        return false;
    }


}
