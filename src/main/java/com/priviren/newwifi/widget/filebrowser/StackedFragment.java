/*
 * Base for fragments that navigate as stacks inside one container. A static map keyed by tag holds
 * one Stack per navigation line and is shared by every instance. openFragment pushes a new
 * fragment and hides the current one, goBack pops the top and shows the one beneath, and onDestroy
 * drops a fragment from its stack. A fragment needs its tag and MainActivity, set by the setters
 * or copied when another stacked fragment opens it, before it can open others.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.activity.MainActivity;

import java.util.HashMap;
import java.util.Stack;

public abstract class StackedFragment extends BaseFragment {
    /**
     * Set through setActivity or copied in openFragment; setNavigationLayout needs it to be
     * non-null.
     */
    private MainActivity activity;
    private String tag;
    /**
     * Raw map from tag to a Stack of StackedFragment. Being static, it keeps each fragment
     * referenced until the fragment is popped or destroyed.
     */
    public static final HashMap stacksByTag = new HashMap();

    /**
     * lastFragmentName, lastOpenTime and transitioning together throttle openFragment across all
     * instances.
     */
    private static String lastFragmentName = "";

    private static long lastOpenTime = 0L;

    private static boolean transitioning = false;

    @SuppressWarnings("rawtypes")
    public static synchronized void clearStack(String tag
) {
        // A null or unknown tag is ignored. A known tag keeps its stack object in the map, just
        // emptied.
        if (tag != null && stacksByTag.containsKey(tag)) {
            Stack fragmentStack = (Stack) stacksByTag.get(tag);
            if (fragmentStack != null) {
                fragmentStack.clear();
            }
        }
    }

    @SuppressWarnings("rawtypes")
    public static synchronized void pushFragment(String tag, StackedFragment fragment
) {
        if (tag != null && fragment != null) {
            Stack fragmentStack;
            // The same fragment is never pushed twice in a row. For example, pushing A onto a
            // stack whose top is A leaves it unchanged, while pushing A onto [A, B] gives [A, B,
            // A].
            if (stacksByTag.containsKey(tag) && stacksByTag.get(tag) != null) {
                fragmentStack = (Stack) stacksByTag.get(tag);
                if (fragmentStack != null) {
                    if (!fragmentStack.isEmpty()) {
                        if (fragmentStack.peek() != fragment)
                            fragmentStack.push(fragment);
                    } else {
                        fragmentStack.push(fragment);
                    }
                }
            } else {
                // The first push for a tag creates its stack.
                fragmentStack = new Stack();
                fragmentStack.push(fragment);
                stacksByTag.put(tag, fragmentStack);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private static synchronized void popFragment(String tag, StackedFragment fragment
) {
        if (tag != null && fragment != null && stacksByTag.containsKey(tag)) {
            Stack l_stackFragDemo = (Stack) stacksByTag.get(tag);
            if (l_stackFragDemo != null && !l_stackFragDemo.empty()) {
                // Pops only when the given fragment is on top, so a stale call cannot remove a
                // different fragment.
                if (l_stackFragDemo.peek() == fragment)
                    l_stackFragDemo.pop();
            }
        }
    }

    @SuppressWarnings("rawtypes")
    public static StackedFragment peekFragment(String tag) {
        // Returns null for an unknown tag or an empty stack.
        Stack fragmentStack = (Stack) stacksByTag.get(tag);

        if (fragmentStack != null && !fragmentStack.isEmpty())
            return (StackedFragment) fragmentStack.peek();

        return null;
    }

    public final void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public final synchronized void openFragment(StackedFragment fragment
) {
        // A different class may always open. The same class is blocked within 600 ms of the last
        // open: for example, after an open at 0 ms, a call at 400 ms is dropped and a call at 700
        // ms goes through.
        if (!lastFragmentName.equals(fragment.getClass().getName())) {
            transitioning = false;
        } else if (System.currentTimeMillis() - lastOpenTime >= 600L) {
            transitioning = false;
        }

        if (!transitioning) {
            // The new fragment takes on this fragment's activity and tag, so it joins the same
            // stack.
            fragment.activity = this.activity;
            fragment.tag = this.tag;
            pushFragment(this.tag, fragment);

            // This fragment must be attached here, or getActivity() gives nothing to begin the
            // transaction on.
            FragmentTransaction ft = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);

            // This fragment is hidden, not removed, so goBack can show it again.
            ft.hide(StackedFragment.this);
            ft.add(R.id.frag_container, fragment);
            ft.commit();

            // Recorded only when a transaction was committed, so dropped calls do not extend the
            // 600 ms window.
            transitioning = true;
            lastOpenTime = System.currentTimeMillis();
            lastFragmentName = fragment.getClass().getName();
        }
    }

    public final MainActivity getMainActivity() {
        return activity;
    }

    protected final void setNavigationLayout(View v) {
        activity.setNavigationCustomLayout(v);
    }

    public final void setStackTag(String tag) {
        this.tag = tag;
    }

    public final String getStackTag() {
        return this.tag;
    }

    @SuppressWarnings("rawtypes")
    public synchronized boolean goBack() {
        Stack fragmentStack = (Stack) stacksByTag.get(this.tag);
        // Back is handled only when this fragment is on top of its stack and another lies beneath
        // it. Otherwise false is returned so the caller can handle back itself.
        if (fragmentStack != null && !fragmentStack.isEmpty() && fragmentStack.peek() == this && fragmentStack.size() > 1) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
            // Popped before peeking, so peekFragment returns the fragment below, which is then
            // shown again.
            popFragment(this.tag, this);

            ft.remove(this);
            StackedFragment fragment = peekFragment(this.tag);
            ft.show(fragment);
            ft.commit();
            return true;
        }

        return false;
    }

    /**
     * Subclasses may override this; the default steps back one level.
     */
    public boolean handleBack() {
        return goBack();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onDestroy() {
        try {
            // Removes this fragment wherever it sits in its stack. If the tag has no stack, the
            // exception is printed and destruction still continues.
            Stack fragmentStack = (Stack) stacksByTag.get(this.tag);
            fragmentStack.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode
) {
        super.startActivityForResult(intent, requestCode);
    }
}
