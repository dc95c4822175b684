// Stand-in for the cluster library's LocalCSSException: no local CSS home is configured.
package oracle.ops.mgmt.cluster;

public class LocalCSSException extends ClusterInfoException
{
  public LocalCSSException(String msg)
  {
    super(msg);
  }
}
