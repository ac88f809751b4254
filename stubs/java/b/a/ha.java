// Stand-in for the analytics SDK's session state (b.a.ha): com.umeng.a.p only creates and holds it.
package b.a;

public class ha {
}
