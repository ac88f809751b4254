/*
 * Enumerates rate limits, each pairing a level number with a byte count; toList copies every
 * constant, in declaration order, into a new mutable list.
 */
package com.priviren.newwifi.speedlimit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public enum SpeedLevel
  implements Serializable
{
  /**
   * Level 0 carries a byte count of -1 rather than a size, so it needs separate handling wherever
   * byte counts are compared.
   */
  SPEED_LEVEL_NO(0, -1L),
  /**
   * Levels run 1 to 8 and each byte count doubles the previous one, from 64 × 1024 up to 8 × 1024
   * × 1024.
   */
  SPEED_LEVEL_64KB(1, 65536L),
  SPEED_LEVEL_128KB(2, 131072L),
  SPEED_LEVEL_256KB(3, 262144L),
  SPEED_LEVEL_512KB(4, 524288L),
  SPEED_LEVEL_1M(5, 1048576L),
  SPEED_LEVEL_2M(6, 2097152L),
  SPEED_LEVEL_4M(7, 4194304L),
  SPEED_LEVEL_8M(8, 8388608L);

  private long bytes;
  private int level;

  private SpeedLevel(int paramInt, long paramLong)
  {
    this.level = paramInt;
    this.bytes = paramLong;
  }

  public static List<SpeedLevel> toList()
  {
    ArrayList<SpeedLevel> localArrayList = new ArrayList<SpeedLevel>();
    SpeedLevel[] arrayOfSpeedLevel = values();
    int i = arrayOfSpeedLevel.length;
    for (int j = 0; j < i; j++)
      localArrayList.add(arrayOfSpeedLevel[j]);
    return localArrayList;
  }

  public final long getBytes()
  {
    return this.bytes;
  }

  public final int getLevel()
  {
    return this.level;
  }
}
