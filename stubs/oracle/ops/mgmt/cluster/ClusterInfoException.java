// Stand-in for the cluster library's ClusterInfoException: the cluster configuration could not be read or lacks a record.
package oracle.ops.mgmt.cluster;

public class ClusterInfoException extends Exception
{
  public ClusterInfoException(String msg)
  {
    super(msg);
  }
}
