// Stand-in for the analytics SDK's session callback (com.umeng.a.o), the type of p.c.
package com.umeng.a;

public interface o {
}
