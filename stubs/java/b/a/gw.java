// Stand-in for the analytics SDK's report item (b.a.gw): anything the reporter gp queues.
package b.a;

public interface gw {
}
