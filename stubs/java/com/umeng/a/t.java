// Stand-in for the analytics SDK's background task (com.umeng.a.t), the base of q and r.
package com.umeng.a;

public abstract class t {
    public abstract void a();
}
