/*
 * Holds the frame bitmaps, frame sequences and playback position of an animated sprite, along with
 * static helpers that compare two rectangles by overlap, center distance and angle. setFrame or
 * setFrames loads bitmaps, works out a bottom-centered draw offset for each one inside the
 * frameWidth by frameHeight box, and counts the non-null frames. setSequence then limits playback
 * to one sequence, taking its frame count from frameCounts or counting the frames that sequence
 * lists, and nextFrame steps through that count. setFrameSize with fix_size true pins the box, so
 * later frame loads cannot resize it. onUpdate, onDraw and onRelease do nothing here and can be
 * overridden.
 */
package com.dranorex.control.animation;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.ArrayList;

public abstract class SpriteAnimation
{
    /**
     * Starts as an empty RectF, and getBounds returns this same instance, so a caller that changes
     * it changes the sprite's bounds.
     */
    protected RectF bounds;

    protected RectF collisionRect;



    /**
     * May contain null entries, which get no draw position and are left out of frameCount.
     */
    private Bitmap[] frames = null;

    /**
     * Runs parallel to frames: each entry is the top-left offset that puts its bitmap
     * bottom-centered in the frame box, and an entry is null where its frame is null.
     */
    private Point[] framePositions = null;

    /**
     * When non-null, setSequence reads the frame count of sequence i from index i here instead of
     * counting bitmaps.
     */
    protected int[] frameCounts = null;

    /**
     * Raw list of int[] arrays, one per sequence, each listing indexes into frames; setSequences
     * appends to it.
     */
    protected ArrayList sequences;

    protected float alpha;

    protected float speed;

    protected float scaleFactor;

    protected int currentSequence;

    protected int currentFrame;

    protected int flag;

    protected int state;

    private int frameWidth;

    private int frameHeight;

    private int frameCount;

    /**
     * When true, setFrameWidth and setFrameHeight ignore their argument, so the box given to
     * setFrameSize survives later frame loads.
     */
    private boolean sizeFixed;

    /**
     * alpha, speed and scaleFactor stay at 0 until their setters are called.
     */
    public SpriteAnimation()
    {
        sequences = new ArrayList();

        this.flag = 0;

        this.currentSequence = 0;
        this.currentFrame = 0;
        this.frameCount = 0;

        this.bounds = new RectF();
        this.collisionRect = new RectF();

        this.state = 0;

        sizeFixed = false;

    }

    public void onUpdate()
    {
    }

    public void onDraw()
    {
    }

    public void onRelease()
    {
    }

    /**
     * Returns false at once if either rectangle has zero or negative width, and height is not
     * checked that way. Otherwise it derives a horizontal span colWidth and a vertical span
     * colHeight from the edges and reports a collision when each span is at most the sum of the
     * two widths or heights.
     */
    public static boolean intersects(RectF firstBounds, RectF secondBounds)
    {
        boolean isColliding = false;
        float colWidth = 0, colHeight = 0;

        if ((firstBounds.width() <= 0) || (secondBounds.width() <= 0))
        {
            return false;
        }

        // Example: first spans x 0..10 and second spans 5..20, so first starts further left and
        // ends before second ends; colWidth = 20 - 0 = 20, which is later compared with 10 + 15 =
        // 25.
        if (firstBounds.left < secondBounds.left)
        {
            if (firstBounds.right > secondBounds.right)
            {
                colWidth = firstBounds.right - firstBounds.left;
            }
            else
            {
                colWidth = secondBounds.right - firstBounds.left;
            }

        }
        else
        {
            if (firstBounds.right > secondBounds.right)
            {
                colWidth = firstBounds.right - secondBounds.left;
            }
            else
            {
                colWidth = secondBounds.right - secondBounds.left;

            }
        }

        // colHeight is chosen by comparing the top and bottom edges, using whichever formula
        // belongs to the branch that matches.
        if (firstBounds.top < secondBounds.top)
        {
            if (firstBounds.bottom > secondBounds.bottom)
            {
                colHeight = secondBounds.bottom - secondBounds.top;
            }
            else
            {
                colHeight = secondBounds.bottom - firstBounds.top;
            }
        }
        else
        {
            if (firstBounds.bottom > secondBounds.bottom)
            {
                colHeight = firstBounds.bottom - secondBounds.top;
            }
            else
            {
                colHeight = firstBounds.bottom - firstBounds.top;
            }
        }

        if (colWidth <= ((firstBounds.width() + secondBounds.width()) * 1.0f) && colHeight <= ((firstBounds.height() + secondBounds.height()) * 1.0f))
        {
            isColliding = true;
        }

        return isColliding;
    }

    /**
     * The comparison is inclusive, so a diff of 0 is true only when the two centers coincide.
     */
    public static boolean isNear(RectF firstBounds, RectF secondBounds, float diff)
    {
        return centerDistance(firstBounds, secondBounds) <= diff;
    }

    /**
     * Gives the Euclidean distance between the two centers; for example, centers at (0,0) and
     * (3,4) give 5.
     */
    public static double centerDistance(RectF firstBounds, RectF secondBounds)
    {
        // The centers are subtracted directly, so negative coordinates are handled as well.
        float diffX = (firstBounds.left + firstBounds.width() / 2) - (secondBounds.left + secondBounds.width() / 2);
        float diffY = (firstBounds.top + firstBounds.height() / 2) - (secondBounds.top + secondBounds.height() / 2);
        return Math.sqrt((diffX * diffX) + (diffY * diffY));
    }

    /**
     * acos of dx divided by the distance gives 0 to 180 degrees. The sign is flipped when the
     * second center has a smaller y, and the result is wrapped into 0 to 360. Example: second
     * directly to the right gives acos(1) = 0 degrees; second directly above, with a smaller y,
     * gives 90, then -90, then (-90 + 360) % 360 = 270.
     */
    public static double angleBetween(RectF firstBounds, RectF secondBounds)
    {
        float firstCenterX = firstBounds.centerX();
        float secondCenterX = secondBounds.centerX();
        float firstCenterY = firstBounds.centerY();
        float secondCenterY = secondBounds.centerY();
        float radianAngle = 0.0f;
        double degreeAngle = 0.0;

        radianAngle = (float) Math.acos((secondCenterX - firstCenterX) / (float) Math.sqrt(Math.pow((double) (secondCenterX - firstCenterX), 2.0) + Math.pow((double) (firstCenterY - secondCenterY), 2.0)));

        if (secondCenterY < firstCenterY)
        {
            radianAngle = -radianAngle;
        }

        degreeAngle = Math.toDegrees((double) radianAngle);

        degreeAngle = (degreeAngle + 360) % 360;

        return degreeAngle;
    }

    /**
     * Wraps to 0 after the last frame, so frameCount 3 steps 0, 1, 2, 0. With 0 or 1 frames,
     * currentFrame is left unchanged.
     */
    public void nextFrame()
    {
        if (frameCount > 1)
        {
            currentFrame = (currentFrame + 1) % frameCount;
        }
    }

    public void setScale(float factor)
    {
        this.scaleFactor = factor;
    }

    public void setSpeed(float r)
    {
        this.speed = r;
    }

    public final void setFlag(int flag)
    {
        this.flag = flag;
    }

    public final void setAlpha(float alpha)
    {
        this.alpha = alpha;
    }

    /**
     * Needs sequence 0 to exist in frameCounts or in sequences, because setSequence indexes it
     * directly.
     */
    public final void reset()
    {
        this.setSequence(0);
        this.currentFrame = 0;
    }

    /**
     * Stores the box size even when sizeFixed is false, then recomputes positions for frames
     * already loaded. This is skipped when there are no frames or the first frame is null.
     */
    public void setFrameSize(boolean fix_size, int w, int h)
    {
        sizeFixed = fix_size;
        this.frameWidth = w;
        this.frameHeight = h;

        if (frames != null && frames[0] != null)
        {
            framePositions = new Point[frames.length];
            for (int i = 0; i < frames.length; i++)
            {
                if (frames[i] != null)
                {
                    //
                    // Calculate the x,y point where the frame will be rendered.
                    // Keep it bottom/center
                    //
                    framePositions[i] = new Point();
                    // Integer division; with a 64x64 box and a 32x48 bitmap, x = 32 - 16 = 16 and
                    // y = 64 - 48 = 16.
                    framePositions[i].x = (int) (this.frameWidth / 2 - frames[i].getWidth() / 2);
                    framePositions[i].y = (int) (this.frameHeight - frames[i].getHeight());
                }

            }

        }
    }

    /**
     * Positions are computed using the box size from before this frame's own size is applied.
     * frameCount is reset before counting, so repeated calls do not add to it.
     */
    public final void setFrame(Bitmap frameBitmap)
    {
        
        int i;

        this.frames = new Bitmap[1];

        this.frames[0] = frameBitmap;

        frameCount = 0;


        framePositions = new Point[frames.length];

        for (i = 0; i < frames.length; i++)
        {
            if (this.frames[i] != null)
            {
                //
                // Calculate the x,y point where the frame will be rendered.
                // Keep it bottom/center
                //
                framePositions[i] = new Point();
                framePositions[i].x = (int) (frameWidth / 2 - frames[i].getWidth() / 2);
                framePositions[i].y = (int) (frameHeight - frames[i].getHeight());
            }

        }

        // frames was just assigned, so only a null bitmap takes this exit, which leaves the size
        // unchanged and frameCount at 0.
        if (frames == null || frames[0] == null)
        {
            return;
        }

        setFrameWidth(frames[0].getWidth());
        setFrameHeight(frames[0].getHeight());

        for (Bitmap b : frames)
        {
            if (b != null)
            {
                frameCount++;
            }
        }

    }

    /**
     * A null array throws before the null check below. frameCount is added to rather than reset.
     */
    public final void setFrames(Bitmap[] frames)
    {
        int i;

        // The caller's array itself is stored, so later changes to it show through getFrames.
        this.frames = frames;

        framePositions = new Point[frames.length];

        for (i = 0; i < frames.length; i++)
        {
            if (this.frames[i] != null)
            {
                //
                // Calculate the x,y point where the frame will be rendered.
                // Keep it bottom/center
                //
                framePositions[i] = new Point();
                framePositions[i].x = (int) (frameWidth / 2 - frames[i].getWidth() / 2);
                framePositions[i].y = (int) (frameHeight - frames[i].getHeight());
            }

        }

        if (frames == null || frames[0] == null)
        {
            return;
        }

        // The box takes the first frame's size even if the other frames differ, unless sizeFixed
        // is set.
        setFrameWidth(frames[0].getWidth());
        setFrameHeight(frames[0].getHeight());

        // adds to the existing frame count
        for (Bitmap b : frames)
        {
            if (b != null)
            {
                frameCount++;
            }
        }

    }

    /**
     * With frameCounts set, only the count and the indexes change, and the frame box keeps its
     * size. Otherwise sequences must hold this index, its first entry must be a valid index into
     * frames, and frames must already be loaded for the counting loop. Example: sequences
     * {{0,1,2},{3,4}} with frames[4] null makes setSequence(1) size the box from frames[3] and set
     * frameCount to 1.
     */
    public void setSequence(int sequence)
    {
        // frame counts given per sequence
        if (frameCounts != null)
        {
            frameCount = frameCounts[sequence];
            currentFrame = 0;
            this.currentSequence = sequence;

        }
        else
        {
            this.currentFrame = 0;
            this.frameCount = 0;

            // otherwise - take frame dimensions from the sequence's first frame and count its frames
            int firstFrame = (int) ((int[]) sequences.get(sequence))[0];
            if (frames != null && frames[firstFrame] != null)
            {
                setFrameWidth(frames[firstFrame].getWidth());
                setFrameHeight(frames[firstFrame].getHeight());
            }
            else if (frames != null && frames[0] != null)
            {
                setFrameWidth(frames[0].getWidth());
                setFrameHeight(frames[0].getHeight());
            }

            this.currentSequence = sequence;
            for (int i : (int[]) sequences.get(sequence))
            {
                if (frames[i] != null)
                {
                    frameCount++;
                }
            }

        }
    }

    public final void setFrameWidth(int frameWidth)
    {
        if (! sizeFixed)
        {
            this.frameWidth = frameWidth;
        }
    }

    public final void setFrameHeight(int frameHeight)
    {
        if (! sizeFixed)
        {
            this.frameHeight = frameHeight;
        }
    }

    /**
     * No range check is made; if frameCount is above 1, nextFrame's modulo brings an out-of-range
     * index back into range.
     */
    public final void setFrameIndex(int frame)
    {
        this.currentFrame = frame;
    }

    /**
     * Appends after any sequences already added, so earlier indexes keep their meaning.
     */
    public final void setSequences(int[][] sequences)
    {
        for (int[] a : sequences)
        {
            this.sequences.add(a);
        }
    }

    public float getScale()
    {
        return scaleFactor;
    }

    public float getSpeed()
    {
        return speed;
    }

    public final int getFlag()
    {
        return flag;
    }

    public final float getAlpha()
    {
        return alpha;
    }

    public final RectF getBounds()
    {
        return bounds;
    }

    public final int getCurrentSequence()
    {
        return currentSequence;
    }

    public final int getCurrentFrame()
    {
        return currentFrame;
    }

    public final int getFrameWidth()
    {
        return frameWidth;
    }

    public final int getFrameHeight()
    {
        return frameHeight;
    }

    /**
     * Returns the internal array, not a copy.
     */
    public final Bitmap[] getFrames()
    {
        return frames;
    }

    public final int getFrameCount()
    {
        return frameCount;
    }

    public final RectF getCollisionRect()
    {
        return collisionRect;
    }

    /**
     * Indexes match getFrames, with null entries for null frames.
     */
    public final Point[] getFramePositions()
    {
        return framePositions;
    }
}
