// Stand-in for the analytics SDK's send policy (com.umeng.a.l), the base of i, j, k and m:
// a(triggerByCache) says whether reports may be sent now.
package com.umeng.a;

public abstract class l {
    public abstract boolean a(boolean triggerByCache);
}
