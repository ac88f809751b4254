/*
 * Serves a fixed list of page views to a ViewPager through PagerAdapter's View-based methods.
 * instantiateItem adds the view for a position to the pager and returns that same view as the page
 * key; destroyItem removes it again. The list is kept as given, and no state is saved or restored.
 */
package com.priviren.newwifi.widget.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter
{
    private List views;

    public ViewPagerAdapter(List paramList)
    {
        this.views = paramList;
    }

    public final void destroyItem(View paramView, int paramInt, Object paramObject)
    {
        ((ViewPager)paramView).removeView((View)this.views.get(paramInt));
    }

    public final void finishUpdate(View paramView)
    {
    }

    public final int getCount()
    {
        return this.views == null ? 0 : this.views.size();
    }

    public final Object instantiateItem(View paramView, int paramInt)
    {
        Object localObject;
        // A null or empty list returns a null key without adding anything to the pager.
        if ((this.views != null) && (!this.views.isEmpty()))
        {
            ((ViewPager)paramView).addView((View)this.views.get(paramInt));
            localObject = this.views.get(paramInt);
        }
        else
        {
            localObject = null;
        }
        return localObject;
    }

    public final boolean isViewFromObject(View paramView, Object paramObject)
    {
        // Comparing by identity is enough because instantiateItem returns the page view itself as
        // the key.
        return paramView == paramObject;
    }

    public final void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
    {
    }

    public final Parcelable saveState()
    {
        return null;
    }

    public final void startUpdate(View paramView)
    {
    }
}
