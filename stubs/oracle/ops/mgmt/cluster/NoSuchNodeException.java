// Stand-in for the cluster library's NoSuchNodeException: a node that a result was asked for is not held.
package oracle.ops.mgmt.cluster;

public class NoSuchNodeException extends Exception
{
  public NoSuchNodeException(String msg)
  {
    super(msg);
  }
}
