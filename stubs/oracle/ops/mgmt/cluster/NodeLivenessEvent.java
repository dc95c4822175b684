// Stand-in for the cluster library's liveness result of one node.
package oracle.ops.mgmt.cluster;

public class NodeLivenessEvent
{
  private String node;
  private boolean alive;

  NodeLivenessEvent(String node, boolean alive)
  {
    this.node = node;
    this.alive = alive;
  }

  public String getNode()
  {
    return node;
  }

  public boolean isAlive()
  {
    return alive;
  }
}
