/*
 * Holds a named rate-limit rule as a mutable entity made of a name, a SpeedLevel and a tier stored
 * as a plain int. listTiers returns every Tier constant, in declaration order, as a new list.
 */
package com.priviren.newwifi.speedlimit;

import com.priviren.xcloud.data.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public final class SpeedRule extends BaseEntity
{
  private String name;
  private SpeedLevel speedLevel;
  /**
   * Stored as a raw int rather than a Tier, and nothing here checks that it matches a Tier value
   * such as 1, 2 or 3.
   */
  private int tier;

  public static List<Tier> listTiers()
  {
    ArrayList<Tier> localArrayList = new ArrayList<Tier>();
    Tier[] arrayOfTier = Tier.values();
    int i = arrayOfTier.length;
    for (int j = 0; j < i; j++)
      localArrayList.add(arrayOfTier[j]);
    return localArrayList;
  }

  public final String getName()
  {
    return this.name;
  }

  public final void setTier(int paramInt)
  {
    this.tier = paramInt;
  }

  public final SpeedLevel getSpeedLevel()
  {
    return this.speedLevel;
  }

  public final void setName(String paramString)
  {
    this.name = paramString;
  }

  public final void setSpeedLevel(SpeedLevel paramSpeedLevel)
  {
    this.speedLevel = paramSpeedLevel;
  }

  public final int getTier()
  {
    return this.tier;
  }
}
