// Stand-in for the analytics SDK's crash listener (b.a.gz): told of an uncaught throwable.
package b.a;

public interface gz {
    void a(Throwable e);
}
