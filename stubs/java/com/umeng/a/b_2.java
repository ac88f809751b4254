// Stand-in for the analytics SDK's class com.umeng.a.b_2, the type of a_2.f; nothing of it is used.
package com.umeng.a;

public class b_2 {
}
