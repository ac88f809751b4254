/*
 * Runnable that switches MainActivity to the tab given by a MainMode. It compares that tab's tag
 * with currentTag and, if they differ, fetches the tab's fragment from StackedFragment by tag. The
 * first time, it creates, tags and pushes the default fragment: NetSpeedFragment,
 * RemoteFileFragment, StorageFragment or CloudHomeFragment. It then switches from the current
 * tag's fragment to the new one, records the new currentTag and checks the matching tab button.
 * Choosing the tab that is already current changes nothing.
 */
package com.priviren.newwifi.widget.activity;

import android.support.v4.app.FragmentManager;

import com.priviren.newwifi.widget.filebrowser.CloudHomeFragment;
import com.priviren.newwifi.widget.filebrowser.NetSpeedFragment;
import com.priviren.newwifi.widget.filebrowser.RemoteFileFragment;
import com.priviren.newwifi.widget.filebrowser.StackedFragment;
import com.priviren.newwifi.widget.filebrowser.StorageFragment;

final class MainTabSwitcher implements Runnable {
    final MainActivity activity;
    private final MainMode mode;

    MainTabSwitcher(MainActivity a, MainMode m) {
        activity = a;
        mode = m;
    }

    @Override
    public final void run() {
        // The fragment manager is fetched once and passed to switchFragment for whichever tab is
        // chosen.
        FragmentManager fm = activity.getSupportFragmentManager();
        switch (mode) {
            case MODE_MAIN_STATUS:
                // equals is called on the tab's own tag, so statusTag must be non-null, while
                // currentTag may be null.
                if (!activity.statusTag.equals(activity.currentTag)) {
                    StackedFragment fragment = StackedFragment.peekFragment(activity.statusTag);
                    // A null result means this tag has no fragment yet, so the root fragment is
                    // built, given its tag and the activity, and pushed before first use.
                    if (fragment == null) {
                        fragment = new NetSpeedFragment();
                        fragment.setStackTag(activity.statusTag);
                        fragment.setActivity(activity);
                        StackedFragment.pushFragment(activity.statusTag, fragment);
                    }

                    // The outgoing fragment is looked up by the old currentTag, so currentTag has
                    // to be updated only after switchFragment.
                    StackedFragment from = StackedFragment.peekFragment(activity.currentTag);
                    activity.switchFragment(fm, from, fragment);
                    activity.currentTag = activity.statusTag;
                    // The button is checked after the switch, so the tab bar matches the fragment
                    // that is now shown.
                    activity.statusButton.setChecked(true);
                    // return ends the method after a switch, and break covers the case where the
                    // tab is already current.
                    return;
                }
                break;
            case MODE_MAIN_FILE:
                // These are the same steps as the status tab, using fileTag, RemoteFileFragment
                // and fileButton.
                if (!activity.fileTag.equals(activity.currentTag)) {
                    StackedFragment fragment = StackedFragment.peekFragment(activity.fileTag);
                    if (fragment == null) {
                        fragment = new RemoteFileFragment();
                        fragment.setStackTag(activity.fileTag);
                        fragment.setActivity(activity);
                        StackedFragment.pushFragment(activity.fileTag, fragment);
                    }

                    StackedFragment from = StackedFragment.peekFragment(activity.currentTag);
                    activity.switchFragment(fm, from, fragment);
                    activity.currentTag = activity.fileTag;
                    activity.fileButton.setChecked(true);
                    return;
                }
                break;
            case MODE_MAIN_APP:
                // These are the same steps, using appTag, StorageFragment and appButton.
                if (!activity.appTag.equals(activity.currentTag)) {
                    StackedFragment fragment = StackedFragment.peekFragment(activity.appTag);
                    if (fragment == null) {
                        fragment = new StorageFragment();
                        fragment.setStackTag(activity.appTag);
                        fragment.setActivity(activity);
                        StackedFragment.pushFragment(activity.appTag, fragment);
                    }

                    StackedFragment from = StackedFragment.peekFragment(activity.currentTag);
                    activity.switchFragment(fm, from, fragment);
                    activity.currentTag = activity.appTag;
                    activity.appButton.setChecked(true);
                    return;
                }
                break;
            case MODE_MAIN_SETTING:
                // These are the same steps, using settingTag, CloudHomeFragment and settingButton.
                if (!activity.settingTag.equals(activity.currentTag)) {
                    StackedFragment fragment = StackedFragment.peekFragment(activity.settingTag);
                    if (fragment == null) {
                        fragment = new CloudHomeFragment();
                        // Here setActivity is called before setStackTag, which is the reverse of
                        // the order used for the other three tabs.
                        fragment.setActivity(activity);
                        fragment.setStackTag(activity.settingTag);
                        StackedFragment.pushFragment(activity.settingTag, fragment);
                    }

                    StackedFragment from = StackedFragment.peekFragment(activity.currentTag);
                    activity.switchFragment(fm, from, fragment);
                    activity.currentTag = activity.settingTag;
                    activity.settingButton.setChecked(true);
                    return;
                }
                break;
        }
    }
}
