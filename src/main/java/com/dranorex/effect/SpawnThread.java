/*
 * On its own thread, drops five DropItems into the owner world's shots at random offsets of -50 to
 * +49 pixels around the point, sleeping 300 ms after each.
 */
package com.dranorex.effect;

import com.dranorex.effect.shot.DropItem;

import java.util.Random;

final class SpawnThread extends java.lang.Thread
{
	final PlantSprite	owner;
	private final float	x;
	private final float	y;
	SpawnThread(final PlantSprite owner, final float x1, final float y1)
	{
		this.owner = owner;
		x = x1;
		y = y1;
	}
	@Override
	public void run()
	{
		for (int i = 5; i > 0; i--)
		{
			owner.world.getShots().add(new DropItem(owner.world, owner, x - 50 + new Random().nextInt(100), y - 50 + new Random().nextInt(100)));
			try
			{
				Thread.sleep(300);
			}
			catch (final InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
