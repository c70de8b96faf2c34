package com.aldalia.animation;

import android.util.Log;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.aldalia.animation.AnimationManager.ActorAction;
import com.aldalia.animation.AnimationManager.ActorCallback;
import com.aldalia.animation.AnimationManager.AnimationData;
import com.aldalia.animation.AnimationManager.ElementData;
import com.aldalia.animation.AnimationManager.FrameData;
import com.aldalia.animation.AnimationManager.StringCallback;
import com.aldalia.core.AssetManager;
import com.aldalia.core.ShapeDrawer;
import com.aldalia.core.StageManager;

/**
 * Simple implementation for GamePlay animation.
 */
public class SimpleAnimation extends Actor implements Pool.Poolable
{

	public boolean applyTransform = false;
	/** Cache of loaded texture atlases, keyed by atlas name **/
	private static final ObjectMap atlasCache = new ObjectMap();
	/**
	 * Static and shared by every instance, so drawing relies on one thread. reset nulls it for all
	 * instances, and the next flipRegion recreates it.
	 */
	private static TextureAtlas.AtlasRegion scratchRegion; // holds horizontally or vertically flipped regions
	/** Enable debug drawing (draws bounding boxes) **/
	public static boolean debugDraw = false;
	/** Scratch for composing frames only need 1 since composing doesnt allocate objects **/
	private static final ElementData scratchFrame = new ElementData(null);
	/** Scratch used to avoid repeated object creation **/
	private static final ElementData tempFrame = new ElementData(null);
	/** Player used for this animation **/
	private FramePlayer player;
	/** All frames for this animation **/
	private Frame[][] frames;
	/** All loops for this animation **/
	private FrameData[] sequences;
	/** Animation file of the current animation **/
	private String fileName;
	/** Default flip mode to use when setting unspecified animations (2 = vertical) **/
	private byte defaultFlip = 2;
	/** Frame flip flags (1 = horizontal, 2 = vertical, 3 = both) **/
	private byte flipFlags;
	/** Frame index (within the animations list of frames) **/
	private short frameIndex = 1;
	/** Current frame index **/
	private short currentFrame = 0;
	/** True if animation should loop **/
	private boolean looping = true;
	/** Listener (optional) to notify animation events **/
	private ActorAction listener;
	/** Name mapper (optional mapping of atlas names) **/
	private StringCallback nameMapper;
	/** Region suffix of the current animation **/
	private String suffix = "";

	/**
	 * Empty constructor for pooling
	 */
	public SimpleAnimation()
	{
	}

	/**
	 * Constructs a new animation
	 * 
	 * @param fileName the name of the animation to load w/o extension name.
	 * @param name the name of the requested animation
	 */
	public SimpleAnimation(String fileName, String name)
	{
		// Field initializers have already run at this point, so these pass defaultFlip 2, no
		// mapper, no listener and no transform.
		changeAnimation(fileName, name, defaultFlip, nameMapper, listener, applyTransform, "");
	}

	/**
	 * Constructs a new animation
	 * 
	 * @param fileName the name of the animation to load w/o extension name.
	 * @param name the name of the requested animation
	 * @param flip the flip mode
	 */
	public SimpleAnimation(String fileName, String name, byte flip, StringCallback nameMapper, ActorAction listener, boolean applyTransform)
	{
		changeAnimation(fileName, name, flip, nameMapper, listener, applyTransform, "");
	}	

	/**
	 * Draws the rectangular region using the given parent-frame and sub-frame dimensions
	 */
	private void drawFrame(Batch batch, ElementData parent, TextureAtlas.AtlasRegion region)
	{
		float x = parent.x - getOriginX(); // positions are relative to the actor's origin
		float y = parent.y - getOriginY();
		float originX = parent.originX;
		float originY = parent.originY;
		float scaleX = parent.scaleX;
		float scaleY = parent.scaleY;
		float rotation = parent.rotation;
		float width = parent.width;
		float height = parent.height;
		int color = parent.argb;
		// getColor returns the batch's own color, which the tint below changes, so its alpha is
		// kept to restore it.
		Color c = batch.getColor();
		float alpha = c.a;
		// 0xFFFFFFFF is -1, the value that means "no tint". Only the top alpha byte is used:
		// 0x80FFFFFF scales batch alpha by 128/255, about 0.5.
		boolean recolor = (color != 0xFFFFFFFF);

		// change the color and draw the frame
		if(recolor)
		{
			float a = ((color & 0xFF000000) >>> 24)/255f;
			batch.setColor(c.r, c.g, c.b, a * c.a);
		}		
		flipRegion(region, parent.transMode);		
		// The short draw ignores size, origin, scale and rotation, so it is only taken when all of
		// these are identity and the region is not packed rotated.
		if(scaleX != 1 || scaleY != 1 || rotation != 0 || scratchRegion.rotate)
		{
			// special rotation calculation if frame was scaled
			if((scaleX * scaleY) < 0 ) rotation = 360f - rotation;
			if(scratchRegion.rotate )
			{
				// rotated atlas regions need the extra flag
				batch.draw(scratchRegion, x, y, originX, originY, width, height, scaleX, scaleY, rotation, false /* clockwise */);
			}
			else
			{
				batch.draw(scratchRegion, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
			}
		}
		else
		{
			batch.draw(scratchRegion, x, y);
		}
		if(recolor) batch.setColor(c.r, c.g, c.b, alpha);
	}

	/**
	 * Iterates and draw each frames and their subsequent frames
	 */
	private void drawFrames(Batch batch, Frame[] rframes)
	{
		Frame f;		
		for(int i = 0; rframes != null && i < rframes.length; i++)
		{
			if (!rframes[i].hasChildren())
			{
				drawFrame(batch, composeFrame(currentFrameState(), rframes[i].data), rframes[i].region);
			}
			else
			{
				// handle frames recursively				
				f = rframes[i];				
				int color = f.data.argb;
				Color c = batch.getColor();
				float alpha = c.a;
				boolean recolor = color != 0xFFFFFFFF;
				// change the color and draw the frame
				if(recolor)
				{
					float a = ((color & 0xFF000000) >>> 24)/255f;
					batch.setColor(c.r, c.g, c.b, a * c.a);
				}					
				for(int j = 0; j < f.children.length; j++)
				{					
					// A nested container was composed into the actor's frame when it was built,
					// so it is drawn like a top-level one.
					if(f.children[j].hasChildren())
					{
						drawFrames(batch, new Frame[] { f.children[j] });
						continue;
					}
					ElementData data = f.children[j].data;
					// With applyTransform false, children are stored untransformed and are
					// composed with their container on every draw. With it true, the Frame
					// constructor has already composed them once.
					if(!applyTransform)data = composeFrame(f.data, data);					
					drawFrame(batch, composeFrame(currentFrameState(), data), f.children[j].region);
				}
				// restore previous color
				if(recolor) batch.setColor(c.r, c.g, c.b, alpha);
			}
		}
	}

	private ElementData currentFrameState()
	{
		tempFrame.x = getX();
		tempFrame.y = getY();
		tempFrame.width = getWidth();
		tempFrame.height = getHeight();
		tempFrame.originX = getOriginX();
		tempFrame.originY = getOriginY();
		tempFrame.rotation = getRotation();
		tempFrame.scaleX = getScaleX();
		tempFrame.scaleY = getScaleY();
		tempFrame.transMode = flipFlags;
		// -1 equals 0xFFFFFFFF, so the actor-level state never applies a tint.
		tempFrame.argb = -1;		
		return tempFrame;
	}

	/**
	 * Internal method to compose coordinates systems or containers together.
	 */
	private ElementData composeFrame(ElementData parent, ElementData child)
	{

		float ox = parent.originX;
		float oy = parent.originY;

		// begin setup of world frame
		float x = child.x;
		float y = child.y;
		float rotation = child.rotation;
		float scaleX = child.scaleX;
		float scaleY = child.scaleY;

		// offset of the child's origin from the parent's origin
		float worldOriginX = x + child.originX - ox;
		float worldOriginY = y + child.originY - oy;

		// move to the parent's origin
		x -= worldOriginX;
		y -= worldOriginY;

		// scale the offset and the child by the parent's scale
		float parentScaleX = parent.scaleX;
		float parentScaleY = parent.scaleY;
		if (parentScaleX != 1 || parentScaleY != 1)
		{
			worldOriginX *= parentScaleX;
			worldOriginY *= parentScaleY;

			scaleX *= parentScaleX;
			scaleY *= parentScaleY;
		}

		// Rotate around the parent's origin
		float parentRotation = parent.rotation;
		if (parentRotation != 0)
		{
			float cos = MathUtils.cosDeg(parentRotation);
			float sin = MathUtils.sinDeg(parentRotation);

			// Standard 2D rotation of the origin offset. Both new values are computed before
			// either is assigned, because each one reads the old X and Y.
			float worldOriginYNew = worldOriginY * cos + worldOriginX * sin;
			float worldOriginXNew = worldOriginX * cos - worldOriginY * sin;

			worldOriginX = worldOriginXNew;
			worldOriginY = worldOriginYNew;

			rotation += parentRotation;
		}

		// Translate back by the transformed offset
		x += worldOriginX;
		y += worldOriginY;

		// set up the new variables
		float newOriginX = child.originX;
		float newOriginY = child.originY;
		float parentWidth = parent.width;
		float parentHeight = parent.height;
		float worldWidth = child.width;
		float worldHeight = child.height;
		// Flips combine by XOR, so a flip applied twice cancels: parent 1 with child 3 gives 2, a
		// vertical flip only.
		byte flipFlags = (byte) (parent.transMode ^ child.transMode);
		// mirror the child inside the parent according to the parent's flip
		switch (parent.transMode)
		{
			case 1: // horizontal
				// Mirrors the child inside the parent's box: parentWidth 100, x 10, width 20 gives
				// x 70.
				x = parentWidth - x - worldWidth;
				newOriginX = worldWidth - newOriginX;
				// A single-axis mirror reverses the direction of rotation, so 30 degrees becomes
				// 330.
				rotation = 360f - rotation;
				break;
			case 2: // vertical
				y = parentHeight - y - worldHeight;
				newOriginY = worldHeight - newOriginY;
				rotation = 360f - rotation;
				break;
			// Flipping both axes keeps the direction of rotation, so the rotation is left
			// unchanged.
			case 3: // both
				x = parentWidth - x - worldWidth;
				y = parentHeight - y - worldHeight;
				newOriginX = worldWidth - newOriginX;
				newOriginY = worldHeight - newOriginY;				
				break;
		}
		scratchFrame.transMode = flipFlags;

		// translate frame
		x += parent.x;
		y += parent.y;

		scratchFrame.width = worldWidth;
		scratchFrame.height = worldHeight;
		scratchFrame.resDir = child.resDir;
		scratchFrame.resName = child.resName;
		scratchFrame.resType = child.resType;
		scratchFrame.curFrame = child.curFrame;
		scratchFrame.x = x;
		scratchFrame.y = y;
		scratchFrame.rotation = rotation;
		scratchFrame.scaleX = scaleX;
		scratchFrame.scaleY = scaleY;
		scratchFrame.originX = newOriginX;
		scratchFrame.originY = newOriginY;
		scratchFrame.argb = child.argb;

		return scratchFrame;		
	}	

	/**
	 * Copies the region into the shared scratch region and flips it.
	 */
	private TextureAtlas.AtlasRegion flipRegion(TextureAtlas.AtlasRegion region, int flipFlag)
	{
		if (scratchRegion == null)
		{
			scratchRegion = new TextureAtlas.AtlasRegion(region);
		}
		else
		{
			// setRegion copies the source texture coordinates, which discards the flip applied for
			// the previous frame so flips never accumulate.
			copyRegion(region);
		}

		// based on the flip flag decide flipping region
		switch (flipFlag)
		{
			case 1: // horizontal
				scratchRegion.flip(true, false);
				break;
			case 2: // vertical
				scratchRegion.flip(false, true);
				break;
			case 3: // both
				scratchRegion.flip(true, true);
				break;
		}		
		return scratchRegion;
	}

	/**
	 * Dispatches sequence events
	 */
	private void dispatchSequence(int frameIndex)
	{
		ActorCallback l;
		
		// A negative index is skipped, because it cannot address sequences.
		if (((l = AnimationManager.getSequenceCallback()) != null) && frameIndex >= 0)
		{
			if (sequences[frameIndex].scripts != null && sequences[frameIndex].scripts.length != 0)
				l.invoke(this, sequences[frameIndex].scripts);
		}
	}

	/**
	 * Dispatches events
	 */
	private void dispatchEvents(String[][] events)
	{
		ActorCallback l;
		if (((l = AnimationManager.getEventCallback()) != null) && events != null && events.length != 0)
		{
			l.invoke(this, events);
		}
	}

	private void copyRegion(TextureAtlas.AtlasRegion region)
	{
		scratchRegion.setRegion(region);
		scratchRegion.index = region.index;
		scratchRegion.name = region.name;
		scratchRegion.offsetX = region.offsetX;
		scratchRegion.offsetY = region.offsetY;
		scratchRegion.packedWidth = region.packedWidth;
		scratchRegion.packedHeight = region.packedHeight;
		scratchRegion.originalWidth = region.originalWidth;
		scratchRegion.originalHeight = region.originalHeight;
		scratchRegion.rotate = region.rotate;
		scratchRegion.names = region.names; scratchRegion.values = region.values;
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		if (player != null)
		{
			if (listener != null)
			{
				// Checked before advancing, so onLastFrame fires for the frame drawn during the
				// previous draw.
				if (player.isLastFrame())
				{
					listener.run(this);
				}
			}
			// advance animation if looping else step to the next index
			if (looping)
				frameIndex = player.advance(delta);
			else
			{
				frameIndex = (short) player.nextIndex(frameIndex);
			}
			// grab the current frame index
			currentFrame = (short) (Math.abs(frameIndex) - 1);
			if (player.hasChanged())
				dispatchSequence(currentFrame);
		}
	}

	public void setAnimation(String animationName)
	{
		changeAnimation(this.fileName, animationName, defaultFlip, nameMapper, listener, applyTransform, "");
	}

	public void setAnimationFlip(String animationName, byte flips)
	{
		changeAnimation(this.fileName, animationName, flips, nameMapper, listener, applyTransform, "");
	}

	public void setAnimation(String fileName, String name)
	{
		changeAnimation(fileName, name, defaultFlip, nameMapper, listener, applyTransform, "");
	}

	protected void changeAnimation(String fileName, String name, byte flips, StringCallback nameMapper, ActorAction listener, boolean applyTransform, String suffix)
	{
		// Exceptions are logged and swallowed, so the actor keeps whatever fields were assigned
		// before the failure.
		try {

		// Begin loading the animation file for this animation name
		AnimationData fo = AnimationManager.findData(fileName, name);
		// Assigned before the lookup, so it changes even when the animation is not found.
		this.applyTransform = applyTransform;
		if (fo != null)
		{
			defaultFlip = flips;
			this.listener = listener;
			this.fileName = fileName;
			this.nameMapper = nameMapper;
			this.suffix = suffix;

			// get frame data out of file, create computed animation frames
			ElementData[][] data = fo.elements;
			// Built apart and kept only when every frame is built, so a failure leaves the old
			// frames, player and sequences together.
			Frame[][] frames = new Frame[data.length][];
			for (int i = 0; i < data.length; i++)
			{
				frames[i] = new Frame[data[i].length];
				for (int j = 0; j < data[i].length; j++)
				{
					// No copy is made, so these frames hold the AnimationData's own ElementData
					// objects.
					frames[i][j] = new Frame(data[i][j], false, suffix);
				}
			}
			this.frames = frames;
			sequences = fo.frames;			
			// The cache only lives while the frames above are being built, so frames that share an
			// atlas load it once. The atlases stay referenced by their regions, but the next
			// change loads them again.
			atlasCache.clear();			
			// animation setup
			player = new FramePlayer(StageManager.getFixedStep(), sequences, flips);
			// Advancing by 0 sets the first frame index without consuming time.
			frameIndex = player.advance(0);

			// actor setup
			setOrigin(fo.originX, fo.originY);
			setSize(fo.width, fo.height);
			setName(fo.name);
			dispatchEvents(fo.scripts);
			// grab the current frame index
			currentFrame = (short) (Math.abs(frameIndex) - 1);
		}
		else 
		{
			String[] a = AnimationManager.getNames();
			int l = a.length;

			String txt = "can't find animation [" + fileName + " " + name + "]\r\n begin";
			System.err.println(txt);			
			for(int i = 0; i < l; i++)
			{
				String m = a[i];				
				System.err.println(" __________ " + m );
			}
			System.err.println(" __________ end");
			

		}
		}
		catch(Exception e)
		{
			Log.e("GSimpleAnimation.changeAnimation**********" , e.toString()) ;
		}
	}

	public void setAnimationWithSuffix(String fileName, String name, String suffix)
	{
		changeAnimation(fileName, name, defaultFlip, nameMapper, listener, applyTransform, suffix);
	}

	public void setAnimationWithSuffixFlip(String fileName, String name, String suffix, byte flips)
	{
		changeAnimation(fileName, name, flips, nameMapper, listener, applyTransform, suffix);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (player != null)
		{
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

			// draw only while the frame index is not negative
			if (frameIndex >= 0)
			{
				drawFrames(batch, frames[currentFrame]);
			}
			if (debugDraw)
			{
				float x = getX() - getOriginX() * getScaleX();
				float y = getY() - getOriginY() * getScaleY();
				float w = getWidth() * getScaleX();
				float h = getHeight() * getScaleY();
				float ox = getOriginX() * getScaleX();
				float oy = getOriginY() * getScaleY();
				float r = getRotation();
				// Matches the 360 - r rule used for single-axis flips in composeFrame.
				r = (flipFlags == 1 || flipFlags == 2) ? 360f - r : r;  // adjust rotation in case of flipping;

				ShapeDrawer.drawRotatedRect(batch, Color.GREEN, x, y, w, h, ox, oy, r, false);
			}
		}
	}

	/**
	 * Convenience flip method for non-flipped animations.
	 */
	public void flip(boolean horizontal, boolean vertical)
	{
		// XOR toggles, so calling flip(true, false) twice restores the original state.
		if (horizontal)
			flipFlags ^= 1;
		if (vertical)
			flipFlags ^= 2;		
	}

	public String getSuffix()
	{
		return suffix;
	}

	public void setLooping(boolean looping)
	{
		this.looping = looping;
	}

	public void setCallback(ActorAction listener)
	{
		this.listener = listener;
	}

	/**
	 * Returns the current animation's file name
	 */
	public String getFileName()
	{
		return fileName;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable)
	{
		// actor coordinates are relative to the origin
		return super.hit(getOriginX() + x, getOriginY() + y, touchable);
	}

	/**
	 * Resets this animation for reuse from a pool
	 */
	@Override
	public void reset()
	{
		defaultFlip = 2;
		// flipFlags starts at 0 (unflipped), while defaultFlip returns to 2 for the next animation
		// set.
		flipFlags = 0;
		frameIndex = 1;
		currentFrame = 0;
		looping = true;
		player = null;
		listener = null;
		nameMapper = null;
		scratchRegion = null;
		sequences = null;
		fileName = null;
		suffix = "";
		setColor(Color.WHITE);
		setBounds(0, 0, 0, 0);
		setName(null);
	}

	/** This recursive wrapper class to handles the containership hierarchy **/
	private class Frame 
	{			
		TextureAtlas.AtlasRegion region;
		ElementData data;
		Frame[] children;
		
		public boolean hasChildren()
		{
			return children != null;
		}

		public Frame(ElementData data, boolean copy, CharSequence suffix)
		{	
			// add first level indirection in case copy is needed
			if(copy)
			{
				this.data = new ElementData(data);
			}
			else
			{
				this.data = data;
			}
			// get the type of this frame
			switch (data.resType)
			{
				// region lookup
				case 0:					
					String k = data.resDir;
					String l = data.resName;

					// find it in cache or load it if not found
					if (nameMapper != null)
					{
						// The mapped name becomes both the cache key and the atlas file name.
						k = nameMapper.resolve(fileName, k);
					}
					TextureAtlas rr = (TextureAtlas) atlasCache.get(k);
					if (rr == null)
					{						
						// load texture atlas						
						rr = AssetManager.loadAtlas(k+".pack");						
						atlasCache.put(k, rr);	
						Array a = AnimationManager.getAtlasNames(fileName);
						// Records each atlas name once per animation.
						if(!a.contains(k, false)) a.add(k);
					}
					// Tries the suffixed region first and falls back to the plain name when the
					// atlas has no such variant.
					region = rr.findRegion(l + suffix);
					if (region == null)
						region = rr.findRegion(l);
					break;
				default:
					// container so we need build subframe with special logic here 
					String name = AnimationManager.joinName(data.resDir, data.resName);
					AnimationData fo = AnimationManager.findData(name);
					
					// specifies the sequence or loop to use
					int sequence = FramePlayer.indexToFrame(fo.frames, data.curFrame);
					ElementData[] cc = fo.elements[sequence];				
					children = new Frame[cc.length];					
					for (int i = 0; i < cc.length; i++)
					{
						ElementData  pp = cc[i];
						// Composed with this frame's own data: data may be the shared scratchFrame,
						// which each compose overwrites. A nested container is always composed, so
						// it sits in the actor's frame like a top-level one.
						if(applyTransform || pp.resType != 0) pp = composeFrame(this.data, pp);	
						// Copying is required when pp was composed, because pp is then the
						// shared scratchFrame and is overwritten on the next compose.
						children[i] = new Frame(pp, pp != cc[i], suffix);
					}
			}
		}
	}
}
