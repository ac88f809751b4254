// Stand-in for the analytics SDK's class com.umeng.a.a.b_2, which p creates and holds unused.
package com.umeng.a.a;

public class b_2 {
}
