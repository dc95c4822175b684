// Stand-in for the cluster library's ClusterException: a cluster command could not be run.
package oracle.ops.mgmt.cluster;

public class ClusterException extends Exception
{
  public ClusterException(String msg)
  {
    super(msg);
  }
}
