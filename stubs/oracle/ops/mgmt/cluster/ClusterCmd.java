// Stand-in for the cluster library's node commands. It checks each node from this
// machine (name lookup, then InetAddress.isReachable); it logs in to no node.
package oracle.ops.mgmt.cluster;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class ClusterCmd
{
  // seconds validateUserEquivalence gives each node
  private static final int EQUIV_TIMEOUT = 5;

  /**
   * Status per node: 0 up, 1 unknown host, 2 no answer within timeout seconds.
   * Returns true when all are up, else throws the results in a RemoteFileOperationException.
   */
  public boolean areNodesAlive(String[] nodes, int timeout, NodeLivenessListener listener)
    throws ClusterException, RemoteFileOperationException
  {
    if (nodes == null || nodes.length == 0)
      throw new ClusterException("No node names given");
    RemoteFileOperationException results =
      new RemoteFileOperationException("Some nodes are not reachable");
    boolean allUp = true;
    for (int i = 0; i < nodes.length; i++)
    {
      int status = 0;
      String msg = "";
      try
      {
        if (!InetAddress.getByName(nodes[i]).isReachable(timeout * 1000))
          status = 2;
      }
      catch (UnknownHostException ex)
      {
        status = 1;
        msg = "ping: unknown host " + nodes[i];
      }
      catch (IOException ex)
      {
        status = 2;
      }
      if (status == 2)
        msg = nodes[i] + ": 1 packets transmitted, 0 received, 100% packet loss";
      results.setResult(nodes[i], status, msg);
      if (listener != null)
        listener.updateStatus(new NodeLivenessEvent(nodes[i], status == 0));
      if (status != 0)
        allUp = false;
    }
    if (!allUp)
      throw results;
    return true;
  }

  public boolean validateUserEquivalence(String[] nodes)
    throws ClusterException, RemoteFileOperationException
  {
    return areNodesAlive(nodes, EQUIV_TIMEOUT, null);
  }
}
