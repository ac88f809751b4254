// Stand-in for the analytics SDK's send record (b.a.hb): c is the time of the last send, in ms.
package b.a;

public class hb {
    public long c;
}
