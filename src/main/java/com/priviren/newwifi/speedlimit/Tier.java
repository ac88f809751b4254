/*
 * Three tiers, each exposing the int 1, 2 or 3 through getValue.
 */
package com.priviren.newwifi.speedlimit;

public enum Tier
{
  ONE(1),
  TWO(2),
  THREE(3);

  private int value;

  private Tier(int paramInt)
  {
    this.value = paramInt;
  }

  public final int getValue()
  {
    return this.value;
  }
}
