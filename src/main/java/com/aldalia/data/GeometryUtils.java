/*
 * Provides 2D helpers for angles, actor-relative transforms, segment intersection and integer
 * parsing. Several methods share the static point array: setPoint or a successful intersects
 * writes it, computeActorPoint reads it as an offset and overwrites it with the result, and
 * getPointX/getPointY read it back. Calls on it must therefore not interleave between a write and
 * its read, including across threads. transformQuad likewise reuses static arrays for its
 * per-corner values, and toQuad builds a box's corners and transforms them with the actor's origin
 * temporarily zeroed.
 */
package com.aldalia.data;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.entity.GameActor;

public class GeometryUtils {
	private final static float[] point = new float[2];
	
    /**
     * Returns degrees in [0, 360), with a target of larger y mapped to 360 minus the acos angle;
     * e.g. from (0,0) to (1,1) acos gives 45 and disY > 0 turns it into 315, while (1,-1) stays
     * 45. Identical points return 0.
     */
    public static float angleBetween(float pointX, float pointY, float targetX, float targetY) {
	    float deg = 0;
	    if (pointX != targetX || pointY != targetY) {
	    	float disX = (targetX - pointX);
	    	float disY = (targetY - pointY);
	    	// 两点间的距离
	    	float distance = (float) Math.sqrt((disX * disX + disY * disY));
	    	// cos值
	        float cos = disX / distance;
	        // 得到弧度
	        float rad = (float) Math.acos(cos);
	        // 弧度转换成角度
	        deg = rad * 57.29578f;
	        if (disY > 0) {
	        	deg = 360 - deg;
	        }
	    }
	    return deg;
    }
	
	private static float[] localX = new float[4];
    private static float[] localY = new float[4];
    private static float[] baseX = new float[4];
    private static float[] baseY = new float[4];
    
    private static final float[] scratch = new float[8];
    
	/**
	 * Moves each corner of quad, given as x,y pairs in the actor's local space, into parent space
	 * by scaling and rotating it about the actor's origin; baseX works out to getX plus originX,
	 * so each result is that base plus the transformed (corner minus origin). quad is overwritten
	 * and returned.
	 */
	public static float[] transformQuad (Actor object, float[] quad) {
		float scaleX = object.getScaleX();
		float scaleY = object.getScaleY();
		float rotation = object.getRotation();

		for (int i = 0; i < 4; i++) {
			float x = quad[0 + (i * 2)];
			float y = quad[1 + (i * 2)];
			
			
			localX[i] = x - object.getOriginX();
			localY[i] = y - object.getOriginY();
			baseX[i] = x + object.getX() - localX[i];
			baseY[i] = y + object.getY() - localY[i];
			
			if (scaleX != 1 || scaleY != 1) {
					localX[i] *= scaleX; localY[i] *= scaleY;
			}
		}

		if (rotation == 0) {
			for (int i = 0; i < 4; i++) {
				quad[0 + (i * 2)] = localX[i] + baseX[i];
				quad[1 + (i * 2)] = localY[i] + baseY[i];
			}
		}

		final float cos = MathUtils.cosDeg(rotation);
		final float sin = MathUtils.sinDeg(rotation);
		
		for (int i = 0; i < 4; i++) {
			quad[0 + (i * 2)] = (localX[i] * cos - localY[i] * sin) + baseX[i];
			quad[1 + (i * 2)] = (localX[i] * sin + localY[i] * cos) + baseY[i];
		}
		
		return quad;
	}
	
	// box is {x, y, width, height}; quad receives the four corners as x,y pairs.
	public static float[] toQuad(GameActor actor, int[] box, float[] quad) {
		quad[0] = quad[6] = box[0];
		quad[1] = quad[3] = box[1];
		quad[2] = quad[4] = quad[0] + box[2];
		quad[5] = quad[7] = quad[1] + box[3];
		
		float originX = actor.getOriginX();
		float originY = actor.getOriginY();
		
		// A zero origin makes transformQuad scale and rotate the box around the actor's position;
		// the saved origin is restored after. Corners are written as (x,y), (x+w,y), (x+w,y+h),
		// (x,y+h).
		actor.setOrigin(0, 0);
		transformQuad(actor, quad);

		{
			actor.setOrigin(originX, originY);
			return quad;
		}
	}

	/**
	 * Treats the offset stored in point as actor-local and writes its parent-space position back
	 * into point. E.g. actor at (10,20), origin (5,5), rotation 90, point (5,0): local (0,-5)
	 * rotates to (5,0), and adding the world origin (15,25) gives (20,25).
	 */
	public static float[] computeActorPoint(Actor obj){
		float x = obj.getX() + point[0];
		float y = obj.getY() + point[1];
		float originX = obj.getOriginX() - point[0];
		float originY = obj.getOriginY() - point[1];
		
		float scaleX = obj.getScaleX();
		float scaleY = obj.getScaleY();
		
		float rotation = obj.getRotation();
		
		final float localX = -originX;
		final float localY = -originY;
		
		float worldOriginX = x - localX;
		float worldOriginY = y - localY;
		
		float fx = localX;
		float fy = localY;
		
		if (scaleX != 1 || scaleY != 1) {
			fx *= scaleX;
			fy *= scaleY;
		}

		
		if (rotation != 0) {
			final float cos = MathUtils.cosDeg(rotation);
			final float sin = MathUtils.sinDeg(rotation);
			point[0] = cos * fx - sin * fy + worldOriginX;
			point[1] = sin * fx + cos * fy + worldOriginY;
		} else {
			point[0] = fx + worldOriginX;
			point[1] = fy + worldOriginY;
		}
		
		return point;
	}

	public static float getPointX(){
		return point[0];
	}
	
	public static float getPointY(){
		return point[1];
	}
	
	/**
	 * On a hit the crossing lands in the shared point, readable via getPointX/getPointY; on a miss
	 * point is left as it was.
	 */
	public static boolean intersects(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4){
		return segmentIntersect(point, x1, y1, x2, y2, x3, y3, x4, y4);
	}
	
	/**
	 * 判断两条线段是否相交，相交时把交点写入 dest 并返回 true，否则返回 false
	 * */
	public static boolean segmentIntersect(float[] dest, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		// Orders each segment's end points so x1>=x2 and x3>=x4; each y moves with its x, so the
		// segment keeps its direction. The x range checks below rely on this.
		if (!(x1 > x2))  { 
			float t = x1; x1 = x2; x2 = t; 
			t = y1; y1 = y2; y2 = t; 
		} 
		
		if (!(x3 > x4))  { 
			float t = x3; x3 = x4; x4 = t; 
			t = y3; y3 = y4; y4 = t; 
		} 
		
		float x12 = x2 - x1;
		float x34 = x4 - x3;
		float y12 = y2 - y1;
		float y34 = y4 - y3;
		
		// Zero means parallel or collinear segments, which are reported as not intersecting even
		// when they overlap.
		float denom = y12 * x34 - y34 * x12; 
		
		if (denom == 0) { 
			return false;
		} else { 
			// E.g. (0,0)-(2,2) against (0,2)-(2,0): after ordering, denom is 8 and x is 8/8 = 1,
			// then y from the first segment's slope is 1, giving (1,1).
			float x = ((y4 - y2) * x12 * x34 + y12 * x34 * x2 - y34 * x12 * x4) / denom; 
			
			float y = 0;
			// y comes from the first segment's line unless that segment is vertical, in which case
			// the second's is used.
			if (x12 != 0) {
				y = (x - x2) * y12 / x12 + y2;
			} else {
				y = (x - x4) * y34 / x34 + y4;
			}
			
			// The crossing may lie up to 1 unit outside either segment's bounding box and still
			// count, so near misses at end points report a hit.
			float dis = 1;
			if (x2 - x > dis || x - x1 > dis || Math.min(y1, y2) - y > dis || y - Math.max(y1, y2) > dis) { 
				return false;
			} 
			if (x4 - x > dis || x - x3 > dis || Math.min(y3, y4) - y > dis || y - Math.max(y3, y4) > dis) { 
				return false;
			}

			dest[0] = x; 
			dest[1] = y; 
			
			return true; 
		}
	}  
	
	public static void setPoint(float x, float y) {
		point[0] = x;
		point[1] = y;
	}
	
	public static int[] parseInts(String[] values) {
		return parseInts(values, 0, values.length);
	}
	
	public static int[] parseInts(String[] values, int begin) {
		return parseInts(values, begin, values.length);
	}
	
	/**
	 * Converts values[begin] through values[end-1]; a non-numeric entry throws
	 * NumberFormatException, and end below begin throws NegativeArraySizeException.
	 */
	public static int[] parseInts(String[] values, int begin, int end) {
		int[] output = new int[end - begin];
		for (int i = 0; i < output.length; i++) {
			output[i] = Integer.parseInt(values[i + begin]);
		}
		return output;
	}
}
