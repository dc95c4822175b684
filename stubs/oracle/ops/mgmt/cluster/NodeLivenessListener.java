// Stand-in for the cluster library's listener of per-node liveness results.
package oracle.ops.mgmt.cluster;

public interface NodeLivenessListener
{
  public void updateStatus(NodeLivenessEvent event);
}
