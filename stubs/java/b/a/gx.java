// Stand-in for the analytics SDK's report store as the send policy com.umeng.a.j sees it: its count.
package b.a;

public interface gx {
    int a();
}
